/*
 * Contract for the lesson list screen: the model loads the user's courses as a map keyed by
 * string, loads one lesson's data by id, and reports whether a course configuration file is ready.
 * The view receives the loaded course map and the lesson data through its two setters.
 */
package com.zendabex.student.ai.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.zendabex.student.ai.model.CourseResp;
import com.zendabex.student.ai.mvp.model.entity.CourseCheck;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonDataResp;

import io.reactivex.Observable;

import java.util.Map;

/**
 * ================================================
 * 展示 {@link IModel} 和 {@link IView} 的契约类
 * 便于统一的管理功能模块接口和相互调用
 */
public interface LessonListContract {

    interface View extends IView {

        void setUserCourseData(Map<String, CourseResp> data);

        void setUserLessonData(LessonDataResp data);
    }

    interface Model extends IModel {

        Observable<Map<String, CourseResp>> getUserCourseData();

        /**
         * lessonId selects which single lesson's data is requested.
         */
        Observable<LessonDataResp> getUserLessonData(String lessonId);

        /**
         * 通过check 码检查是否需要更新课程配置文件
         */
        Observable<Boolean> checkConfigReady(CourseCheck courseCheck, String filePath,String checkTimeKey);
    }
}
