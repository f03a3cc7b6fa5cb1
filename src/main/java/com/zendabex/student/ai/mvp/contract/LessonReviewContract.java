/*
 * Contract for the lesson review screen, with the same upload-then-submit model shape as the
 * in-class contract: file parts yield CloudFile emissions, and a request body yields a wrapped
 * LessonOnClassResp that reaches the view through setSubmitResult.
 */
package com.zendabex.student.ai.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.zendabex.student.ai.model.base.BaseDataResponse;
import com.zendabex.student.ai.mvp.model.entity.CloudFile;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonOnClassResp;
import com.zendabex.student.ai.mvp.ui.activity.BaseActivity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * ================================================
 * 展示 {@link IModel} 和 {@link IView} 的契约类
 * 便于统一的管理功能模块接口和相互调用
 */
public interface LessonReviewContract {

    interface View extends IView {
        void setUploadResult(List<CloudFile> results);

        /**
         * Unlike the in-class contract, the view exposes its activity only as BaseActivity.
         */
        BaseActivity getActivity();

        void setSubmitResult(LessonOnClassResp results);
    }

    interface Model extends IModel {

        Observable<CloudFile> upload(List<MultipartBody.Part> filePaths);

        Observable<BaseDataResponse<LessonOnClassResp>> submit(RequestBody requestBody);
    }
}
