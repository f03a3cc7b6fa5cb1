/*
 * Activity-scoped graph for TestActivity over TestModule and AppComponent. DaggerTestComponent
 * implements it and builds a new model and presenter on each inject call, once the Builder has
 * both the view and the AppComponent.
 */
package com.zendabex.student.ai.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.zendabex.student.ai.di.module.TestModule;
import com.zendabex.student.ai.mvp.contract.TestContract;
import com.zendabex.student.ai.mvp.ui.activity.TestActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = TestModule.class, dependencies = AppComponent.class)
public interface TestComponent {
    void inject(TestActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(TestContract.View view);

        Builder appComponent(AppComponent appComponent);

        TestComponent build();
    }
}
