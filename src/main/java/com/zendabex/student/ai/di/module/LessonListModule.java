/*
 * Dagger module that makes LessonListModel serve wherever LessonListContract.Model is injected,
 * with no hand-written provider.
 */
package com.zendabex.student.ai.di.module;

import com.zendabex.student.ai.mvp.contract.LessonListContract;
import com.zendabex.student.ai.mvp.model.LessonListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class LessonListModule {

    @Binds
    abstract LessonListContract.Model bindLessonListModel(LessonListModel model);
}
