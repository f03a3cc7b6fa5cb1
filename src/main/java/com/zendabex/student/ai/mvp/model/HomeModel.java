/*
 * Loads home-screen data and keeps remote configuration in sync with local storage. syncConfig
 * fetches the config and saves its non-empty web, privacy and agreement URLs in configStore. It
 * then runs five file checks through zip, and each check compares a value kept in checkStore with
 * the server's, skipping the download when they match and the file exists. getHome and getToast
 * are single requests: the first unwraps the envelope and the second reads raw JSON. The two MMKV
 * stores are field-injected, so they can only be used once injection has run after construction.
 */
package com.zendabex.student.ai.mvp.model;

import android.text.TextUtils;

import com.jess.arms.mvp.BaseModel;
import com.zendabex.student.ai.mvp.model.entity.BaseResponseEntity;
import com.zendabex.student.ai.mvp.model.entity.HomeBean;
import com.zendabex.student.ai.mvp.model.entity.Resp.CheckResp;
import com.zendabex.student.ai.mvp.model.entity.Resp.ConfigResp;
import com.tencent.mmkv.MMKV;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import app.student.ai.core.mvp.contract.HomeContract;
import app.student.ai.core.mvp.model.ConfigCombiner;
import app.student.ai.core.mvp.model.DownloadMapper;
import app.student.ai.core.mvp.model.api.service.CommonService;
import app.student.ai.core.mvp.model.api.service.UserService;
import app.student.ai.core.mvp.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class HomeModel extends BaseModel implements HomeContract {

    /**
     * Holds the URLs that syncConfig saves under webAppHost, privacyUrlKey and agreementUrlKey.
     */
    @Inject
    public MMKV configStore;
    /**
     * Holds the last check value for each config file, read by checkAndDownloadFile under the key
     * passed to it.
     */
    @Inject
    public MMKV checkStore;

    @Inject
    public HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HomeBean> getHome(String ignoreVersion) {
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(CommonService.class)
                .getHome(ignoreVersion)
                .map(new Function<BaseResponseEntity<HomeBean>, HomeBean>() {
                    @Override
                    public HomeBean apply(BaseResponseEntity<HomeBean> resultResponse) throws Exception {
                        return resultResponse.getResult();
                    }
                });
    }

    @Override
    public Observable<Boolean> syncConfig() {
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(CommonService.class)
                .getConfig()
                .map(new Function<BaseResponseEntity<ConfigResp>, ConfigResp>() {
                    @Override
                    public ConfigResp apply(BaseResponseEntity<ConfigResp> resultResponse) throws Exception {
                        return resultResponse.getResult();
                    }
                })
                .flatMap(new Function<ConfigResp, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(ConfigResp configResp) throws Exception {
                        // Empty or null values are skipped, so a config without a given URL keeps
                        // whatever was stored before.
                        if (!TextUtils.isEmpty(configResp.getAiweb())) {
                            configStore.encode("webAppHost", configResp.getAiweb());
                        }

                        if (!TextUtils.isEmpty(configResp.getPrivacy())) {
                            configStore.encode("privacyUrlKey", configResp.getPrivacy());
                        }

                        if (!TextUtils.isEmpty(configResp.getAgreement())) {
                            configStore.encode("agreementUrlKey", configResp.getAgreement());
                        }


                        // zip waits for one Boolean from each of the five checks before
                        // ConfigCombiner produces the single result, and if any check errors, the
                        // whole sync errors. Skipped checks emit true at once, so only files that
                        // need downloading delay the result.
                        return Observable.zip(
                                checkAndDownloadFile(configResp.getCourse(), FileUtils.getConfigDir() + File.separator + "course.json", "course_check"),
                                checkAndDownloadFile(configResp.getSmart_teach_course_conf(), FileUtils.getConfigDir() + File.separator + "smart_teach_course_conf.json", "smart_teach_course_conf"),
                                checkAndDownloadFile(configResp.getSmart_teach_comm_conf(), FileUtils.getConfigDir() + File.separator + "smart_teach_comm_conf.json", "smart_teach_comm_conf_check"),
                                checkAndDownloadFile(configResp.getChina(), FileUtils.getConfigDir() + File.separator + "china.json", "china_conf_check"),
                                checkAndDownloadFile(configResp.getGlossary(), FileUtils.getConfigDir() + File.separator + "new_complex.json", "glossary_conf_check"),
                                new ConfigCombiner(this)
                        );
                    }
                });
    }

    /**
     * Downloads the file unless the stored check value still matches and the file is present.
     */
    private Observable<Boolean> checkAndDownloadFile(final CheckResp checkResp, final String filePath, final String checkKey) {

        // The stored value is read when this check is built, which is when the config arrives
        // inside syncConfig's flatMap, not later at download time.
        String savedCheck = checkStore.decodeString(checkKey, "");


        // A missing entry in the config means there is nothing to check, so it counts as success
        // without any download.
        if (null != checkResp) {
            // Both conditions are needed, because a matching check with a deleted file still
            // downloads again. For example, stored v2 and server v2 with the file present emits
            // true, while server v3 triggers a download.
            if (savedCheck.equals(checkResp.getCheck()) && FileUtils.isFileExists(filePath)) {
                return Observable.just(true);
            }

            // The response body is handed to DownloadMapper together with the target path, the
            // check key and the server entry, and whatever it returns becomes this check's
            // Boolean.
            return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(CommonService.class)
                    .downloadFile(checkResp.getUrl())
                    .map(new DownloadMapper(this, filePath, checkKey, checkResp));
        } else {
            return Observable.just(true);
        }
    }

    @Override
    public Observable<String> getToast(String ignoreVersion) {
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(UserService.class).getToast(ignoreVersion).map(new Function<ResponseBody, String>() {
            @Override
            public String apply(ResponseBody responseBody) throws Exception {

                // string() reads the whole body into memory, and malformed JSON throws
                // JSONException, which surfaces as an error on the stream.
                JSONObject jsonObject = new JSONObject(responseBody.string());

                // Yields an empty string when result or toast is absent or empty, since RxJava 2
                // map rejects a null result.
                if (jsonObject.has("result")
                        && jsonObject.getJSONObject("result").has("toast")
                        && !TextUtils.isEmpty(jsonObject.getJSONObject("result").getString("toast"))) {
                    return jsonObject.getJSONObject("result").getString("toast");
                } else {

                    return "";
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        this.mRepositoryManager = null;
    }
}
