/*
 * Carries out the login screen's requests against the user service. sendLoginCode posts the mobile
 * body and emits the raw response body. The two login calls unwrap the envelope and emit only the
 * User from its result. Callers build each RequestBody, and the model adds nothing to it. After
 * onDestroy clears the repository manager, any of these methods throws NullPointerException when
 * called.
 */
package com.zendabex.student.ai.mvp.model;

import com.jess.arms.mvp.BaseModel;
import com.zendabex.student.ai.mvp.model.entity.BaseResponseEntity;
import com.zendabex.student.ai.mvp.model.entity.User;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import app.student.ai.core.mvp.contract.LoginContract;
import app.student.ai.core.mvp.model.api.service.UserService;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class LoginModel extends BaseModel implements LoginContract {

    @Inject
    public LoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<ResponseBody> sendLoginCode(RequestBody mobile) {
        // Shares the sendCode call with RegisterModel and ResetPasswordModel, so any difference
        // between the three requests lies in the body the caller builds.
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(UserService.class).sendCode(mobile);
    }

    @Override
    public Observable<User> loginByPassword(RequestBody user) {
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(UserService.class)
                .loginByPassword(user)
                .map(new Function<BaseResponseEntity<User>, User>() {
                    @Override
                    public User apply(BaseResponseEntity<User> userBaseResponseEntity) throws Exception {
                        return userBaseResponseEntity.getResult();
                    }
                });
    }

    @Override
    public Observable<User> loginBySmsCode(RequestBody user) {
        // Uses the same unwrapping as loginByPassword; under RxJava 2, a null result in the
        // envelope ends the stream with an error.
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(UserService.class)
                .loginBySmsCode(user)
                .map(new Function<BaseResponseEntity<User>, User>() {
                    @Override
                    public User apply(BaseResponseEntity<User> userBaseResponseEntity) throws Exception {
                        return userBaseResponseEntity.getResult();
                    }
                });
    }


    @Override
    public void onDestroy() {
        this.mRepositoryManager = null;
    }
}
