/*
 * Dagger module binding LessonOnClassContract.Model to LessonOnClassModel, so any request for the
 * interface receives the injectable model class.
 */
package com.zendabex.student.ai.di.module;

import com.zendabex.student.ai.mvp.contract.LessonOnClassContract;
import com.zendabex.student.ai.mvp.model.LessonOnClassModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class LessonOnClassModule {

    @Binds
    abstract LessonOnClassContract.Model bindLessonOnClassModel(LessonOnClassModel model);
}
