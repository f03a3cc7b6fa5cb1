/*
 * Dagger module binding LessonPreviewContract.Model to LessonPreviewModel, so code asking for the
 * interface gets that model instance.
 */
package com.zendabex.student.ai.di.module;

import com.zendabex.student.ai.mvp.contract.LessonPreviewContract;
import com.zendabex.student.ai.mvp.model.LessonPreviewModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class LessonPreviewModule {

    @Binds
    abstract LessonPreviewContract.Model bindLessonPreviewModel(LessonPreviewModel model);
}
