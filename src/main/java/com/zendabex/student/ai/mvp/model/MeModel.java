/*
 * Loads the user's profile for the Me screen. getUserInfo calls the user service through the
 * repository manager and emits only the UserInfo result from the envelope. onDestroy clears the
 * manager, after which getUserInfo throws NullPointerException.
 */
package com.zendabex.student.ai.mvp.model;

import com.jess.arms.mvp.BaseModel;
import com.zendabex.student.ai.mvp.model.entity.BaseResponseEntity;
import com.zendabex.student.ai.mvp.model.entity.UserInfo;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import app.student.ai.core.mvp.contract.MeContract;
import app.student.ai.core.mvp.model.api.service.UserService;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

public class MeModel extends BaseModel implements MeContract {

    @Inject
    public MeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<UserInfo> getUserInfo() {
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(UserService.class)
                .getUserInfo()
                .map(new Function<BaseResponseEntity<UserInfo>, UserInfo>() {
                    @Override
                    public UserInfo apply(BaseResponseEntity<UserInfo> userBaseResponseEntity) throws Exception {
                        // A null result makes RxJava 2 map signal an error, so subscribers see
                        // either a UserInfo or a failure.
                        return userBaseResponseEntity.getResult();
                    }
                });
    }

    @Override
    public void onDestroy() {
        this.mRepositoryManager = null;
    }
}
