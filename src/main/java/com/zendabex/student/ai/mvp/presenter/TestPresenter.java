/*
 * Uploads a student's recorded test audio and then submits the test's answers and scores as one
 * JSON body. submit() walks a list of TestBean groups, each holding TestQuestionBean items. It
 * counts the questions that have an audio path and uploads each existing audio file through
 * mModel.upload. Each uploaded question's local path is replaced with the returned URL on the same
 * bean. After all uploads complete, it builds the JSON from that same list and posts it with
 * mModel.submit. The view gets showProgress, dismissProgress and submitSuccess calls, and
 * onDestroy() drops the injected references.
 */
package com.zendabex.student.ai.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.zendabex.student.ai.mvp.contract.TestContract;
import com.zendabex.student.ai.mvp.model.entity.CloudFile;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonOnClassResp;
import com.zendabex.student.ai.mvp.model.entity.TestBean;
import com.zendabex.student.ai.mvp.model.entity.TestQuestionBean;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.HttpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class TestPresenter extends BasePresenter<TestContract.Model, TestContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    /**
     * Read only in submit(), to round-trip getAnswers() through JSON into a typed
     * List<TestQuestionBean> whatever its runtime type.
     */
    @Inject
    Gson gson;

    @Inject
    public TestPresenter(TestContract.Model model, TestContract.View rootView) {
        super(model, rootView);
    }

    /**
     * courseId goes into the payload unchanged. testContents is modified in place: each uploaded
     * question's audio path becomes the remote URL before the JSON is built from that list.
     */
    public void submit(final String courseId, final List<TestBean> testContents) {
        // Counts questions whose audio path is non-empty, without checking that the file exists.
        // For example, groups of 2 and 3 questions with 1 and 2 audio paths give 3. An empty list
        // gives 0.
        int maxProgress = 0;
        for (int i = 0; i < testContents.size(); i++) {
            for (int j = 0; j < testContents.get(i).getContent().size(); j++) {
                if (!TextUtils.isEmpty(testContents.get(i).getContent().get(j).getAudio())) {
                    maxProgress++;
                }
            }
        }
        // Effectively final copy so the anonymous Consumer below can read it.
        int finalMaxProgress = maxProgress;
        // Flattens every group into one stream of questions. flatMap may merge upload results in
        // any order, which is acceptable here because only their count is used.
        Observable.fromIterable(testContents)
                .flatMap(new Function<TestBean, ObservableSource<TestQuestionBean>>() {
                    @Override
                    public ObservableSource<TestQuestionBean> apply(TestBean bean) throws Exception {
                        return Observable.fromIterable(bean.getContent());
                    }
                })
                .filter(new Predicate<TestQuestionBean>() {
                    @Override
                    public boolean test(TestQuestionBean bean) throws Exception {
                        // Questions with an empty audio path, or a path to a missing file, are
                        // skipped. They are not uploaded and keep their local value in the
                        // submitted JSON.
                        return !TextUtils.isEmpty(bean.getAudio()) && FileUtils.exists(bean.getAudio());
                    }
                })
                .flatMap(new Function<TestQuestionBean, ObservableSource<TestQuestionBean>>() {
                    @Override
                    public ObservableSource<TestQuestionBean> apply(final TestQuestionBean bean) throws Exception {
                        File file = new File(bean.getAudio());
                        // zipWith pairs the single upload result with its question so the
                        // BiFunction can write the returned URL onto that same bean. Files are
                        // sent as multipart with the label on_class. A failed upload ends the
                        // stream, and onError runs instead of the submit.
                        return mModel.upload(HttpUtils.buildMultiPartBody(file, "on_class")).zipWith(Observable.just(bean), new BiFunction<CloudFile, TestQuestionBean, TestQuestionBean>() {
                            @Override
                            public TestQuestionBean apply(CloudFile file, TestQuestionBean bean) throws Exception {
                                bean.setAudio(file.getUrl());
                                return bean;
                            }
                        });
                    }
                })
                .count()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mRootView.showProgress(0))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // aLong is the number of files actually uploaded. With 3 audio paths and 2
                        // existing files, the progress is (int)(2*1.0/3*100.0) = 66. The guard
                        // also keeps a zero maxProgress out of the division, since an upload count
                        // above 0 implies maxProgress is at least that count.
                        if (aLong > 0) {
                            mRootView.showProgress((int) (aLong * 1.0 / finalMaxProgress * 100.0));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Hides progress as soon as the upload stream fails. onError below repeats
                        // this and also reports the error.
                        mRootView.dismissProgress();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.dismissProgress())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new SingleObserver<Long>() {

                    // Nothing is stored here; ending the chain is left to the lifecycle binding
                    // composed above.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Long aLong) {
                        // Runs only after every upload has completed, so each uploaded question's
                        // audio field now holds a remote URL.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("courseId", courseId);
                            // lesson and type are both fixed to "test" for this payload.
                            object.put("lesson", "test");
                            object.put("type", "test");

                            JSONObject content = new JSONObject();
                            // totalScore sums cs plus es over every question in every group.
                            // Nested answers of the literal-named group are not added. For
                            // example, questions with cs 40, es 30 and cs 20, es 10 give 100.
                            double totalScore = 0;
                            for (int i = 0; i < testContents.size(); i++) {
                                TestBean testBean = testContents.get(i);
                                // Each group becomes one object under content, keyed by its type.
                                // A second group with the same type replaces the first one's
                                // object.
                                String typeKey = testBean.getType();
                                JSONObject type = new JSONObject();
                                for (int j = 0; j < testBean.getContent().size(); j++) {
                                    TestQuestionBean questionBean = testBean.getContent().get(j);
                                    totalScore += questionBean.getCs() + questionBean.getEs();
                                    // Groups whose getTypeCn() equals this literal are written
                                    // flat: each question's fields go straight onto the group
                                    // object under fixed keys. If there are several questions,
                                    // each one replaces the previous question's values.
                                    if ("完形填空并朗读".equals(testBean.getTypeCn())) {
                                        type.put("es", questionBean.getEs());
                                        type.put("cs", questionBean.getCs());
                                        type.put("chose", questionBean.getChose());
                                        type.put("isFinished", questionBean.isFinished());
                                        if (!TextUtils.isEmpty(questionBean.getSentences())) {
                                            // sentences holds JSON text and is parsed into a
                                            // nested object. Malformed text throws JSONException,
                                            // which stops the whole payload build, so nothing is
                                            // submitted.
                                            type.put("sentences", new JSONObject(questionBean.getSentences()));
                                        }
                                        if (!TextUtils.isEmpty(questionBean.getAudio())) {
                                            type.put("audio", questionBean.getAudio());
                                        }
                                        if (questionBean.getAnswers() != null) {
                                            // The Gson round trip turns the answers into typed
                                            // beans. Each becomes an entry under answers, keyed by
                                            // its topic id, with es, cs, chose and isFinished.
                                            List<TestQuestionBean> answers = gson.fromJson(gson.toJson(questionBean.getAnswers()), new TypeToken<List<TestQuestionBean>>() {
                                            }.getType());
                                            if (answers != null) {
                                                JSONObject answersObject = new JSONObject();
                                                for (int k = 0; k < answers.size(); k++) {
                                                    TestQuestionBean q = answers.get(k);
                                                    String questionName = q.getTopicId();
                                                    JSONObject questionObject = new JSONObject();
                                                    questionObject.put("es", q.getEs());
                                                    questionObject.put("cs", q.getCs());
                                                    questionObject.put("chose", q.getChose());
                                                    questionObject.put("isFinished", q.isFinished());
                                                    answersObject.put(questionName, questionObject);
                                                }
                                                type.put("answers", answersObject);
                                            }
                                        }
                                    } else {
                                        // Other groups key each question by its topic id, so two
                                        // questions with the same id keep only the later one.
                                        String questionName = questionBean.getTopicId();
                                        JSONObject questionObject = new JSONObject();
                                        questionObject.put("es", questionBean.getEs());
                                        questionObject.put("cs", questionBean.getCs());
                                        questionObject.put("chose", questionBean.getChose());
                                        questionObject.put("isFinished", questionBean.isFinished());
                                        // Optional fields are added only when non-empty, so the
                                        // payload omits them instead of sending empty strings.
                                        if (!TextUtils.isEmpty(questionBean.getAnswer())) {
                                            questionObject.put("answer", questionBean.getAnswer());
                                        }
                                        if (!TextUtils.isEmpty(questionBean.getSentences())) {
                                            questionObject.put("sentences", new JSONObject(questionBean.getSentences()));
                                        }
                                        if (!TextUtils.isEmpty(questionBean.getAudio())) {
                                            questionObject.put("audio", questionBean.getAudio());
                                        }
                                        type.put(questionName, questionObject);
                                    }
                                }
                                content.put(typeKey, type);
                            }
                            // aveScore carries the plain sum, not an average. coin is the same sum
                            // truncated by the int cast, e.g. 87.5 gives 87.
                            object.put("aveScore", totalScore);
                            object.put("coin", (int) totalScore);
                            object.put("content", content);

                            // Logs the whole payload, audio URLs included, under the TestPresenter
                            // tag.
                            Timber.tag("TestPresenter").d(object.toString());

                            // A second request nested in onSuccess. Its own doFinally hides
                            // progress and its errors go to mErrorHandler, while the outer onError
                            // covers only the upload phase.
                            mModel.submit(HttpUtils.buildJsonBody(object.toString()))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doFinally(() -> mRootView.dismissProgress())
                                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                                    .subscribe(new ErrorHandleSubscriber<LessonOnClassResp>(mErrorHandler) {
                                        @Override
                                        public void onNext(LessonOnClassResp resp) {
                                            // The response body is not read; any emitted response
                                            // counts as success.
                                            mRootView.submitSuccess();
                                        }
                                    });
                        } catch (JSONException e) {
                            // On a JSON error nothing is sent, and the view receives no callback
                            // from this branch.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Covers failures during the upload phase: progress is hidden and the
                        // error goes to the shared handler.
                        mRootView.dismissProgress();
                        mErrorHandler.handleError(e);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
