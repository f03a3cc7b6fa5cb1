/*
 * Contract for the test result summary screen: the model fetches one test's data as a string by
 * test id, and the view receives that string through setUpTestData.
 */
package com.zendabex.student.ai.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * ================================================
 * 展示 {@link IModel} 和 {@link IView} 的契约类
 * 便于统一的管理功能模块接口和相互调用
 */
public interface TestResultSummarizeContract {

    interface View extends IView {

        void setUpTestData(String tesData);
    }

    interface Model extends IModel {

        Observable<String> getTestData(String testId);
    }
}
