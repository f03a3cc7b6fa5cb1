/*
 * Performs the sign-up requests on the user service. sendRegisterCode sends the caller's mobile
 * body and emits the raw response. register posts the user body and emits the User unwrapped from
 * the envelope. Both depend on the repository manager, which onDestroy clears.
 */
package com.zendabex.student.ai.mvp.model;

import com.jess.arms.mvp.BaseModel;
import com.zendabex.student.ai.mvp.model.entity.BaseResponseEntity;
import com.zendabex.student.ai.mvp.model.entity.User;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import app.student.ai.core.mvp.contract.RegisterContract;
import app.student.ai.core.mvp.model.api.service.UserService;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class RegisterModel extends BaseModel implements RegisterContract {

    @Inject
    public RegisterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<ResponseBody> sendRegisterCode(RequestBody mobile) {

        // The raw ResponseBody reaches the subscriber unparsed, so reading and closing it is the
        // subscriber's job.
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(UserService.class).sendCode(mobile);
    }

    @Override
    public Observable<User> register(RequestBody user) {
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(UserService.class).register(user).map(new Function<BaseResponseEntity<User>, User>() {
            @Override
            public User apply(BaseResponseEntity<User> userBaseResponseEntity) throws Exception {
                // Only the envelope's result is passed on; any other envelope fields are dropped
                // here.
                return userBaseResponseEntity.getResult();
            }
        });
    }


    @Override
    public void onDestroy() {
        this.mRepositoryManager = null;
    }
}
