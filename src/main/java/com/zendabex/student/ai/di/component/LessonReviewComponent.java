/*
 * Declares the activity-scoped graph behind the four lesson review screens, using
 * LessonReviewModule and AppComponent. DaggerLessonReviewComponent implements it, keeping one
 * model per component instance and building a new presenter on every inject call.
 */
package com.zendabex.student.ai.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.zendabex.student.ai.di.module.LessonReviewModule;
import com.zendabex.student.ai.mvp.contract.LessonReviewContract;
import com.zendabex.student.ai.mvp.ui.activity.LessonReviewActingTimeActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonReviewExerciseChoiceActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonReviewExerciseTrueOrFalseActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonReviewReciteResultActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = LessonReviewModule.class, dependencies = AppComponent.class)
public interface LessonReviewComponent {
    void inject(LessonReviewActingTimeActivity activity);

    void inject(LessonReviewExerciseChoiceActivity activity);

    void inject(LessonReviewExerciseTrueOrFalseActivity activity);

    void inject(LessonReviewReciteResultActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Every presenter this component creates is constructed with the view given here, so one
         * component serves one view.
         */
        @BindsInstance
        Builder view(LessonReviewContract.View view);

        Builder appComponent(AppComponent appComponent);

        LessonReviewComponent build();
    }
}
