/*
 * Loads a single lesson by book id and a lesson list by parent id and book id, passing each result
 * straight to the view. loadLesson has one delayed retry and optional loading feedback.
 * loadLessonList is a bare fetch: I/O thread, main-thread delivery, no loading indicator and no
 * retry. Failures in both go to the injected RxErrorHandler, which onDestroy clears.
 */
package com.zendabex.student.ai.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonDataResp;

import app.common.util.CommonUtils;
import app.client.main.core.mvp.contract.LessonModel;
import app.client.main.core.mvp.contract.LessonView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class LessonPresenter extends BasePresenter<LessonModel, LessonView> {
    @Inject
    public RxErrorHandler errorHandler;


    @Inject
    public LessonPresenter(LessonModel model, LessonView rootView) {
        super(model, rootView);
    }

    /**
     * The whole LessonDataResp goes to showLesson; the view unpacks it.
     */
    public void loadLesson(String bookId, boolean loadLoading) {
        // RetryWithDelay(1, 2) resubscribes the model call once, two seconds after the first
        // failure. Because retryWhen sits above doOnSubscribe, showLoading fires only once per
        // loadLesson call.
        mModel.loadLesson(bookId).subscribeOn(Schedulers.io())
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
                .subscribe(new ErrorHandleSubscriber<LessonDataResp>(errorHandler) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // hideLoading runs here whatever the value of loadLoading, after the error
                        // handler has seen the failure.
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onNext(LessonDataResp resp) {
                        mRootView.showLesson(resp);
                    }
                });
    }

    /**
     * List is raw-typed, so the elements are whatever the model emits, and the view receives the
     * list unchanged.
     */
    public void loadLessonList(String parentId, String bookId) {
        mModel.loadLessonList(parentId, bookId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(CommonUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<List>(errorHandler) {
                    @Override
                    public void onNext(List list) {
                        mRootView.showLessonList(list);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

}
