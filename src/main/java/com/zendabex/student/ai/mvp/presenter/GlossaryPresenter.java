/*
 * Loads the word list for display and submits new words. Each is an Rx chain that calls the model
 * off the main thread and updates the view on it. loadGlossary retries once after a delay and
 * makes loading feedback optional. submitWord always shows loading and has no retry. Errors in
 * both go through the injected RxErrorHandler, which onDestroy releases.
 */
package com.zendabex.student.ai.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.zendabex.student.ai.mvp.model.entity.Resp.WordListResp;

import app.common.util.CommonUtils;
import app.client.main.core.mvp.contract.GlossaryModel;
import app.client.main.core.mvp.contract.GlossaryView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.ResponseBody;

public class GlossaryPresenter extends BasePresenter<GlossaryModel, GlossaryView> {
    @Inject
    public RxErrorHandler errorHandler;

    @Inject
    public GlossaryPresenter(GlossaryModel model, GlossaryView rootView) {
        super(model, rootView);
    }

    /**
     * A failed load still ends in a showWordList call, with null, so the view's showWordList must
     * treat null as the no-data case.
     */
    public void loadGlossary(boolean loadLoading) {
        // RetryWithDelay(1, 2) gives one extra attempt after two seconds before the error is
        // reported. doOnSubscribe is placed after the I/O subscribeOn and before the main-thread
        // one, so showLoading runs on the main thread.
        mModel.loadWordList().subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .doOnSubscribe(disposable -> {
                    if (loadLoading) {
                        mRootView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (loadLoading) {
                        mRootView.hideLoading();
                    }
                })
                .compose(CommonUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<WordListResp>(errorHandler) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Null is passed only after the handler has processed the error, so the
                        // view can leave its pending state even though no list arrived.
                        mRootView.showWordList(null);
                    }

                    @Override
                    public void onNext(WordListResp resp) {
                        // The list from the response is passed on unchanged, including when it is
                        // empty.
                        mRootView.showWordList(resp.getWordList());
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /**
     * CommonUtils.stringToBody turns the word into the request body. The content of the response
     * body is never read; its arrival alone triggers onWordSubmitted. With no retry, a single
     * failure goes straight to the error handler.
     */
    public void submitWord(String word) {
        mModel.submitWord(CommonUtils.stringToBody(word)).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(CommonUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ResponseBody>(errorHandler) {

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mRootView.onWordSubmitted();
                    }
                });

    }
}
