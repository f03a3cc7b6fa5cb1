/*
 * Dagger module binding TestResultSummarizeContract.Model to TestResultSummarizeModel;
 * TestResultSummarizeComponent installs it, pairing this model with the view bound in that
 * component's builder.
 */
package com.zendabex.student.ai.di.module;

import com.zendabex.student.ai.mvp.contract.TestResultSummarizeContract;
import com.zendabex.student.ai.mvp.model.TestResultSummarizeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class TestResultSummarizeModule {

    @Binds
    abstract TestResultSummarizeContract.Model bindTestResultSummarizeModel(TestResultSummarizeModel
                                            model);
}
