/*
 * Contract for the lesson preview screen: the model posts lesson data as a request body and emits
 * the wrapped LessonOnClassResp, and the view is told of a successful submit with the unwrapped
 * result.
 */
package com.zendabex.student.ai.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.zendabex.student.ai.model.base.BaseDataResponse;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonOnClassResp;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * ================================================
 * 展示 {@link IModel} 和 {@link IView} 的契约类
 * 便于统一的管理功能模块接口和相互调用
 */
public interface LessonPreviewContract {

    interface View extends IView {
        void submitSuccess(LessonOnClassResp result);
    }

    interface Model extends IModel {
        Observable<BaseDataResponse<LessonOnClassResp>> postLessonData(RequestBody requestBody);
    }
}
