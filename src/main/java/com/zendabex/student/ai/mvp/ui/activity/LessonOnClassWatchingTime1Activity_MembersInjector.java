/*
 * Injects a LessonOnClassWatchingTime1Activity with Dagger. injectMembers reads the presenter
 * provider and the Gson provider it was built with and passes each value to the static injector
 * that owns the field, BaseActivity's for the presenter and AbsLessonOnClassActivity's for Gson.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import com.google.gson.Gson;
import com.zendabex.student.ai.mvp.presenter.LessonOnClassPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonOnClassWatchingTime1Activity_MembersInjector implements MembersInjector<LessonOnClassWatchingTime1Activity> {
    private final Provider<LessonOnClassPresenter> mPresenterProvider;

    private final Provider<Gson> gsonProvider;

    public LessonOnClassWatchingTime1Activity_MembersInjector(Provider<LessonOnClassPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.gsonProvider = gsonProvider;
    }

    public static MembersInjector<LessonOnClassWatchingTime1Activity> create(Provider<LessonOnClassPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
        return new LessonOnClassWatchingTime1Activity_MembersInjector(mPresenterProvider, gsonProvider);
    }

    @Override
    public void injectMembers(LessonOnClassWatchingTime1Activity instance) {
        // The presenter is set before Gson, and each get() returns whatever instance the
        // component's binding supplies.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
        AbsLessonOnClassActivity_MembersInjector.injectGson(instance, gsonProvider.get());
    }
}
