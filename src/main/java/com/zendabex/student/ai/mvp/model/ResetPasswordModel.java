/*
 * Handles password reset against the user service. sendResetCode requests a code with the caller's
 * mobile body and emits the raw response. resetPassword posts the caller's body and emits the User
 * from the envelope's result. Nothing here orders the two calls, so the caller must keep any
 * code-then-reset sequence.
 */
package com.zendabex.student.ai.mvp.model;

import com.jess.arms.mvp.BaseModel;
import com.zendabex.student.ai.mvp.model.entity.BaseResponseEntity;
import com.zendabex.student.ai.mvp.model.entity.User;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import app.student.ai.core.mvp.contract.ResetPasswordContract;
import app.student.ai.core.mvp.model.api.service.UserService;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class ResetPasswordModel extends BaseModel implements ResetPasswordContract {

    @Inject
    public ResetPasswordModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<User> resetPassword(RequestBody user) {
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(UserService.class)
                .resetPassword(user)
                .map(new Function<BaseResponseEntity<User>, User>() {
                    @Override
                    public User apply(BaseResponseEntity<User> userBaseResponseEntity) throws Exception {
                        // A null result becomes an error under RxJava 2 rather than an emission.
                        return userBaseResponseEntity.getResult();
                    }
                });
    }

    @Override
    public Observable<ResponseBody> sendResetCode(RequestBody mobile) {
        // Calls the same sendCode endpoint as the login and register models.
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(UserService.class).sendCode(mobile);
    }

    @Override
    public void onDestroy() {
        this.mRepositoryManager = null;
    }
}
