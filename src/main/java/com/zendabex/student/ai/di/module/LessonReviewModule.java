/*
 * Dagger module binding LessonReviewContract.Model to LessonReviewModel; for a @Binds method
 * Dagger reads only the parameter and return types.
 */
package com.zendabex.student.ai.di.module;

import com.zendabex.student.ai.mvp.contract.LessonReviewContract;
import com.zendabex.student.ai.mvp.model.LessonReviewModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class LessonReviewModule {

    @Binds
    abstract LessonReviewContract.Model bindLessonOnClassModel(LessonReviewModel model);
}
