/*
 * Declares the activity-scoped graph for LessonListActivity, built from LessonListModule on top of
 * AppComponent. Callers give the Builder a view and the AppComponent, call build(), then inject
 * the activity.
 */
package com.zendabex.student.ai.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.zendabex.student.ai.di.module.LessonListModule;
import com.zendabex.student.ai.mvp.contract.LessonListContract;
import com.zendabex.student.ai.mvp.ui.activity.LessonListActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = LessonListModule.class, dependencies = AppComponent.class)
public interface LessonListComponent {
    void inject(LessonListActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(LessonListContract.View view);

        Builder appComponent(AppComponent appComponent);

        LessonListComponent build();
    }
}
