/*
 * Injects a LessonOnClassWatchingTime2Activity with Dagger. Each injectMembers call takes a
 * presenter and a Gson instance from its providers and passes them to the static injectors of
 * BaseActivity and AbsLessonOnClassActivity, which own those fields.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import com.google.gson.Gson;
import com.zendabex.student.ai.mvp.presenter.LessonOnClassPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonOnClassWatchingTime2Activity_MembersInjector implements MembersInjector<LessonOnClassWatchingTime2Activity> {
    private final Provider<LessonOnClassPresenter> mPresenterProvider;

    private final Provider<Gson> gsonProvider;

    public LessonOnClassWatchingTime2Activity_MembersInjector(Provider<LessonOnClassPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.gsonProvider = gsonProvider;
    }

    public static MembersInjector<LessonOnClassWatchingTime2Activity> create(Provider<LessonOnClassPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
        return new LessonOnClassWatchingTime2Activity_MembersInjector(mPresenterProvider, gsonProvider);
    }

    @Override
    public void injectMembers(LessonOnClassWatchingTime2Activity instance) {
        // The presenter is injected first, then Gson.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
        AbsLessonOnClassActivity_MembersInjector.injectGson(instance, gsonProvider.get());
    }
}
