/*
 * Activity-scoped graph for LessonPreviewWordActivity over LessonPreviewModule and AppComponent.
 * The Builder needs both the view, which becomes injectable through @BindsInstance, and the
 * AppComponent before build() succeeds.
 */
package com.zendabex.student.ai.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.zendabex.student.ai.di.module.LessonPreviewModule;
import com.zendabex.student.ai.mvp.contract.LessonPreviewContract;
import com.zendabex.student.ai.mvp.ui.activity.LessonPreviewWordActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = LessonPreviewModule.class, dependencies = AppComponent.class)
public interface LessonPreviewComponent {
    void inject(LessonPreviewWordActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(LessonPreviewContract.View view);

        Builder appComponent(AppComponent appComponent);

        LessonPreviewComponent build();
    }
}
