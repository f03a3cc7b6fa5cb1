/*
 * Declares one activity-scoped graph shared by the thirteen in-class lesson screens, drawing on
 * LessonOnClassModule and AppComponent. A screen obtains the graph from the Builder by supplying
 * its view and the AppComponent. It then passes itself to the matching inject overload to receive
 * its fields.
 */
package com.zendabex.student.ai.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.zendabex.student.ai.di.module.LessonOnClassModule;
import com.zendabex.student.ai.mvp.contract.LessonOnClassContract;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassActingTimeActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseChoiceActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseChooseSentenceActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseChooseWordActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseRewriteSentenceActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseScratchActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseTrueOrFalseActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassPictureTimeActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassReadingTimeActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassRoleReading1Activity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassRoleReading2Activity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassWatchingTime1Activity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassWatchingTime2Activity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = LessonOnClassModule.class, dependencies = AppComponent.class)
public interface LessonOnClassComponent {
    /**
     * Overloads are chosen by the argument's compile-time type, so each screen must appear here
     * under its own class. A new screen needs its own method here before it can be injected.
     */
    void inject(LessonOnClassActingTimeActivity activity);

    void inject(LessonOnClassPictureTimeActivity activity);

    void inject(LessonOnClassWatchingTime1Activity activity);

    void inject(LessonOnClassWatchingTime2Activity activity);

    void inject(LessonOnClassReadingTimeActivity activity);

    void inject(LessonOnClassRoleReading1Activity activity);

    void inject(LessonOnClassRoleReading2Activity activity);

    void inject(LessonOnClassExerciseChoiceActivity activity);

    void inject(LessonOnClassExerciseRewriteSentenceActivity activity);

    void inject(LessonOnClassExerciseScratchActivity activity);

    void inject(LessonOnClassExerciseTrueOrFalseActivity activity);

    void inject(LessonOnClassExerciseChooseSentenceActivity activity);

    void inject(LessonOnClassExerciseChooseWordActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(LessonOnClassContract.View view);

        /**
         * A plain dependency: the graph can use only the objects that AppComponent exposes through
         * its methods.
         */
        Builder appComponent(AppComponent appComponent);

        LessonOnClassComponent build();
    }
}
