/*
 * Contract for the test screen: the model uploads file parts to CloudFile results and submits a
 * request body, emitting LessonOnClassResp directly rather than inside BaseDataResponse. The view
 * shows a progress indicator from a string resource id, hides it again, and is told when a submit
 * succeeds.
 */
package com.zendabex.student.ai.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.zendabex.student.ai.mvp.model.entity.CloudFile;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonOnClassResp;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * ================================================
 * 展示 {@link IModel} 和 {@link IView} 的契约类
 * 便于统一的管理功能模块接口和相互调用
 */
public interface TestContract {

    interface View extends IView {
        void showProgress(int strID);

        void dismissProgress();

        void submitSuccess();
    }

    interface Model extends IModel {

        Observable<CloudFile> upload(List<MultipartBody.Part> file);

        Observable<LessonOnClassResp> submit(RequestBody requestBody);
    }
}
