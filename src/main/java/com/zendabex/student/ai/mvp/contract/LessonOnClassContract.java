/*
 * Contract for the in-class lesson screen: the model uploads multipart file parts and emits
 * CloudFile results, and it submits a request body to get back a wrapped LessonOnClassResp. The
 * view receives upload results as a list and exposes its hosting activity.
 */
package com.zendabex.student.ai.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.zendabex.student.ai.model.base.BaseDataResponse;
import com.zendabex.student.ai.mvp.model.entity.CloudFile;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonOnClassResp;
import com.zendabex.student.ai.mvp.ui.activity.AbsLessonOnClassActivity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * ================================================
 * 展示 {@link IModel} 和 {@link IView} 的契约类
 * 便于统一的管理功能模块接口和相互调用
 */
public interface LessonOnClassContract {

    interface View extends IView {
        void setUploadResult(List<CloudFile> results);

        /**
         * Returns the host as the abstract lesson activity type, so callers can use members
         * declared there.
         */
        AbsLessonOnClassActivity getActivity();
    }

    interface Model extends IModel {
        /**
         * 对外提供上传文件接口
         */
        Observable<CloudFile> upload(List<MultipartBody.Part> filePaths);

        Observable<BaseDataResponse<LessonOnClassResp>> submit(RequestBody requestBody);
    }
}
