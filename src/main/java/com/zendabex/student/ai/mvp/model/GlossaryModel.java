/*
 * Backs the word list screen with two remote calls on the AI service. getWordList unwraps the
 * standard response envelope and emits only its WordListResp. requestFile forwards a body the
 * caller built and emits the raw response body untouched, so parsing and closing it are left to
 * the subscriber. Both go through the repository manager, which onDestroy clears.
 */
package com.zendabex.student.ai.mvp.model;

import com.jess.arms.mvp.BaseModel;
import com.zendabex.student.ai.mvp.model.entity.BaseResponseEntity;
import com.zendabex.student.ai.mvp.model.entity.Resp.WordListResp;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import app.student.ai.core.mvp.contract.GlossaryContract;
import app.student.ai.core.mvp.model.api.service.AiService;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 生词表
 */
public class GlossaryModel extends BaseModel implements GlossaryContract {

    @Inject
    public GlossaryModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<WordListResp> getWordList() {
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(AiService.class)
                .getWordList()
                .map(new Function<BaseResponseEntity<WordListResp>, WordListResp>() {
                    @Override
                    public WordListResp apply(BaseResponseEntity<WordListResp> stringBaseResponseEntity) throws Exception {
                        // If the envelope carries a null result, RxJava 2 map turns that into an
                        // error instead of an emission.
                        return stringBaseResponseEntity.getResult();
                    }
                });
    }

    @Override
    public Observable<ResponseBody> requestFile(final RequestBody words) {
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(AiService.class).requestFile(words);
    }

    @Override
    public void onDestroy() {
        this.mRepositoryManager = null;
    }
}
