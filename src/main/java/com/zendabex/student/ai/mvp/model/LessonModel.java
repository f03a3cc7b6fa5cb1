/*
 * Supplies lesson content and its lyrics. getLessonData unwraps the AI service envelope. getLyrics
 * serves an .lrc file from the lyrics directory when one is already there; otherwise it downloads
 * the file to that same path, parses it and emits the parsed lines, so each lyric name is fetched
 * once. onDestroy clears both the repository manager and the injected Application.
 */
package com.zendabex.student.ai.mvp.model;

import android.app.Application;

import com.jess.arms.mvp.BaseModel;
import com.zendabex.student.ai.mvp.model.entity.BaseResponseEntity;
import com.zendabex.student.ai.mvp.model.entity.LRC;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonDataResp;

import app.lyric.util.LrcParser;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import app.student.ai.core.mvp.contract.LessonContract;
import app.student.ai.core.mvp.model.api.service.AiService;
import app.student.ai.core.mvp.model.api.service.CommonService;
import app.student.ai.core.mvp.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class LessonModel extends BaseModel implements LessonContract {
    @Inject
    public Application application;

    @Inject
    public LessonModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<LessonDataResp> getLessonData(String lessonId) {
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(AiService.class)
                .getLessonData(lessonId)
                .map(new Function<BaseResponseEntity<LessonDataResp>, LessonDataResp>() {
                    @Override
                    public LessonDataResp apply(BaseResponseEntity<LessonDataResp> responseEntity) throws Exception {
                        return responseEntity.getResult();
                    }
                });
    }

    @Override
    public Observable<List<LRC>> getLyrics(String name, String url) {

        // The name alone picks the cache file, so two calls with the same name but different URLs
        // share one file.
        String path = FileUtils.getLrcDir() + File.separator + name + ".lrc";

        File lrcFile = new File(path);

        // A cached file is parsed right away on the calling thread, before anyone subscribes, and
        // the parsed list is wrapped with just.
        if (lrcFile.exists()) {

            try {
                return Observable.just(LrcParser.parse(new FileInputStream(lrcFile)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }

        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(CommonService.class).downloadFile(url).map(new Function<ResponseBody, List<LRC>>() {
                    @Override
                    public List<LRC> apply(ResponseBody responseBody) throws Exception {

                        // The body is written to the cache path first and then parsed back from
                        // disk, so later calls for this name take the cache branch.
                        if (FileUtils.writeResponseBodyToDisk(responseBody, path)) {
                            List<LRC> lrcList = new ArrayList<>();
                            // If the written file cannot be reopened, the empty list is kept, so
                            // subscribers get no lines rather than an error.
                            try {
                                lrcList = LrcParser.parse(new FileInputStream(new File(path)));
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            return lrcList;
                        }

                        return null;
                    }
                });
    }

    @Override
    public void onDestroy() {
        this.mRepositoryManager = null;
        this.application = null;
    }
}
