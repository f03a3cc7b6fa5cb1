/*
 * Reads and edits the user's profile and uploads files for it. getUserInfo and updateUserInfo go
 * to the user service, and uploadFiles goes to the common service; all three unwrap the envelope
 * and emit only its result. getUserInfo repeats MeModel's request for the UserInfoModel contract.
 * The model does not link any calls, so how an upload's CloudFile feeds an update is left to the
 * caller.
 */
package com.zendabex.student.ai.mvp.model;

import com.jess.arms.mvp.BaseModel;
import com.zendabex.student.ai.mvp.model.entity.BaseResponseEntity;
import com.zendabex.student.ai.mvp.model.entity.CloudFile;
import com.zendabex.student.ai.mvp.model.entity.UserInfo;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import app.student.ai.core.mvp.contract.UserInfoModel;
import app.student.ai.core.mvp.model.api.service.CommonService;
import app.student.ai.core.mvp.model.api.service.UserService;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpdateUserInfoModel extends BaseModel implements UserInfoModel {

    @Inject
    public UpdateUserInfoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<UserInfo> getUserInfo() {
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(UserService.class)
                .getUserInfo()
                .map(new Function<BaseResponseEntity<UserInfo>, UserInfo>() {
                    @Override
                    public UserInfo apply(BaseResponseEntity<UserInfo> userBaseResponseEntity) throws Exception {
                        return userBaseResponseEntity.getResult();
                    }
                });
    }

    @Override
    public Observable<UserInfo> updateUserInfo(String otp, RequestBody userInfo) {

        // The otp string is passed to the service as it is, next to the body; the model neither
        // checks nor stores it.
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(UserService.class)
                .updateUserInfo(otp, userInfo)
                .map(new Function<BaseResponseEntity<UserInfo>, UserInfo>() {
                    @Override
                    public UserInfo apply(BaseResponseEntity<UserInfo> userBaseResponseEntity) throws Exception {
                        return userBaseResponseEntity.getResult();
                    }
                });

    }

    @Override
    public Observable<CloudFile> uploadFiles(List<MultipartBody.Part> files) {

        // The whole parts list goes out in one request, and the single CloudFile from the envelope
        // is emitted for the whole batch.
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(CommonService.class)
                .uploadFiles(files)
                .map(new Function<BaseResponseEntity<CloudFile>, CloudFile>() {
                    @Override
                    public CloudFile apply(BaseResponseEntity<CloudFile> userBaseResponseEntity) throws Exception {
                        return userBaseResponseEntity.getResult();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // After this runs, every method here throws NullPointerException at call time because it
        // dereferences the cleared manager.
        this.mRepositoryManager = null;
    }
}
