/*
 * Dagger module binding TestContract.Model to TestModel for any component that installs this
 * module.
 */
package com.zendabex.student.ai.di.module;

import com.zendabex.student.ai.mvp.contract.TestContract;
import com.zendabex.student.ai.mvp.model.TestModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class TestModule {

    @Binds
    abstract TestContract.Model bindTestModel(TestModel model);
}
