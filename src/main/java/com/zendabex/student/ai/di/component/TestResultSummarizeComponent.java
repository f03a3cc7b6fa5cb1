/*
 * Dagger component for the test result summary screen, scoped to one activity and drawing shared
 * objects from AppComponent; inject() fills the activity's injected fields from this graph.
 */
package com.zendabex.student.ai.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.zendabex.student.ai.di.module.TestResultSummarizeModule;
import com.zendabex.student.ai.mvp.contract.TestResultSummarizeContract;
import com.zendabex.student.ai.mvp.ui.activity.TestResultSummarizeActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = TestResultSummarizeModule.class, dependencies =
        AppComponent.class)
public interface TestResultSummarizeComponent {
    void inject(TestResultSummarizeActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The view is bound as an instance, so both it and appComponent must be supplied before
         * build() can create the component.
         */
        @BindsInstance
        Builder view(TestResultSummarizeContract.View view);

        Builder appComponent(AppComponent appComponent);

        TestResultSummarizeComponent build();
    }
}
