/*
 * Sets the two injected fields of a LessonOnClassExerciseChooseSentenceActivity. The providers are
 * stored when the injector is built, and each injectMembers call takes one value from each. The
 * presenter goes through the BaseActivity injector and the Gson instance through the
 * AbsLessonOnClassActivity injector.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import com.google.gson.Gson;
import com.zendabex.student.ai.mvp.presenter.LessonOnClassPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} for {@link LessonOnClassExerciseChooseSentenceActivity}.
 */
public final class LessonOnClassExerciseChooseSentenceActivity_MembersInjector
        implements MembersInjector<LessonOnClassExerciseChooseSentenceActivity> {
    private final Provider<LessonOnClassPresenter> mPresenterProvider;
    private final Provider<Gson> gsonProvider;

    public LessonOnClassExerciseChooseSentenceActivity_MembersInjector(
            Provider<LessonOnClassPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public void injectMembers(LessonOnClassExerciseChooseSentenceActivity instance) {
        // The presenter is assigned before Gson; neither field is assigned by this class until
        // injectMembers runs on the instance.
        BaseActivity_MembersInjector.injectMPresenter(
                instance, mPresenterProvider.get());
        AbsLessonOnClassActivity_MembersInjector.injectGson(
                instance, gsonProvider.get());
    }

    /**
     * create only wraps the constructor, so no provider is queried until injectMembers.
     */
    public static MembersInjector<LessonOnClassExerciseChooseSentenceActivity> create(
            Provider<LessonOnClassPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
        return new LessonOnClassExerciseChooseSentenceActivity_MembersInjector(
                mPresenterProvider, gsonProvider);
    }
}
