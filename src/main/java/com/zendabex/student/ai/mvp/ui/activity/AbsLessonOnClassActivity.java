/*
 * Holds the behaviour that on-class lesson screens share: the loading dialog, toasts, the offer to
 * resume from cached progress and the jump to the end screen. An ActivityTimer measures the visit,
 * and onDestroy saves the elapsed time under a key built from the course and lesson ids. When
 * submit_class_success arrives, the handler clears that time, stops further saving, broadcasts
 * refresh events, deletes cached progress and moves on to LessonOnClassEndVideoActivity, with
 * hooks that subclasses can override along the way.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.app.ActivityTimer;
import com.zendabex.student.ai.mvp.contract.LessonOnClassContract;
import com.zendabex.student.ai.mvp.model.entity.CloudFile;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.Lesson;
import com.zendabex.student.ai.mvp.model.entity.LessonContent;
import com.zendabex.student.ai.mvp.model.entity.OnClassResult;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonOnClassResp;
import com.zendabex.student.ai.mvp.presenter.LessonOnClassPresenter;
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.AppUtils;
import com.zendabex.student.ai.mvp.utils.CacheUtils;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.utils.HomeworkCacheUtil;
import com.zendabex.student.ai.utils.UserCacheUtil;
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * @description 用于上课的通用Activity
 */

public abstract class AbsLessonOnClassActivity extends BaseActivity<LessonOnClassPresenter> implements LessonOnClassContract.View {

    /**
     * course and lesson must be set before submit_class_success arrives or the resume dialog's
     * redo button is used, since the time key and removeCache read their ids without a null check.
     */
    protected Course course;
    protected Lesson lesson;
    protected int coinCount = 0;
    protected int showCoin = 0;
    /**
     * Must be non-null by the time goEndVideo runs, which reads its average star value and
     * conclusion json without a check.
     */
    protected OnClassResult onClassResult;

    @Inject
    Gson gson;
    LoadingDialog loadingDialog;

    /**
     * Created in onCreate and set to null once the class is submitted; timeTick saves time only
     * while it is non-null.
     */
    private ActivityTimer activityTimer;

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        AppToast.makeText(this,message);
    }


    /**
     * Returns early once the activity is finishing, creates the dialog on first use and skips a
     * second show while one is visible, so repeated calls leave a single dialog on screen.
     */
    @Override
    public void showLoading() {
        if(isFinishing()){
            return;
        }

        if(loadingDialog == null){
            loadingDialog = new LoadingDialog();
        }

        if(loadingDialog.isShowing()){
            return;
        }

        loadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityTimer = new ActivityTimer(getLifecycle());
        // The observer is tied to this activity as its lifecycle owner, so it stops receiving
        // events once the activity is destroyed.
        LiveEventBus.get("submit_class_success", LessonOnClassResp.class).observe(this, new Observer<LessonOnClassResp>() {
            @Override
            public void onChanged(final LessonOnClassResp lessonOnClassResp) {
                // This is the key timeTick writes: course id 12 and lesson id 5 give
                // lesson_class_time_cost_12_5, and storing null clears the saved time.
                String tKey = "lesson_class_time_cost_"+course.getCourseId()+"_"+lesson.getId();
                HomeworkCacheUtil.setSpendTime(tKey,null);
                // With the timer set to null, the timeTick in onDestroy does nothing, so the
                // cleared time is not written back when killMyself ends the activity.
                activityTimer = null;
                LiveEventBus.get("refresh_lesson_activity",Boolean.class).post(true);
                LiveEventBus.get("refresh_lesson_list_activity",Boolean.class).post(true);
                LiveEventBus.get("update_user_info",Boolean.class).post(true);
                removeCache();
                showResultDialog();
                // By default the jump waits AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME so the
                // result dialog from showResultDialog stays visible; a subclass that returns false
                // from delayJump jumps at once.
                if (delayJump()) {
                    RxViewUtils.doDelay(getActivity(), AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, new Action() {
                        @Override
                        public void run() throws Exception {
                            goEndVideo(lessonOnClassResp);
                        }
                    });
                }else{
                    goEndVideo(lessonOnClassResp);
                }
            }
        });

    }

    //内部子view显示
    protected void showResultDialog() {

    }

    @Override
    public AbsLessonOnClassActivity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeTick();
    }

    /**
     * Runs after super.onDestroy and stores the timer's elapsed value under the course and lesson
     * key; it does nothing if course, lesson or the timer is null.
     */
    protected void timeTick(){
        if(course!=null && lesson!=null && activityTimer!=null) {
            String tKey = "lesson_class_time_cost_"+course.getCourseId()+"_"+lesson.getId();
            HomeworkCacheUtil.setSpendTime(tKey,activityTimer.getTimeSpend());
        }
    }

    /**
     * Calls the closeResultDialog hook first, then passes course, lesson, star average, conclusion
     * json, coin count and the response's sc value to LessonOnClassEndVideoActivity, and ends this
     * screen.
     */
    private void goEndVideo(LessonOnClassResp lessonOnClassResp){
        closeResultDialog();
        Intent intent = new Intent(AbsLessonOnClassActivity.this,LessonOnClassEndVideoActivity.class);
        intent.putExtra("course",course);
        intent.putExtra("lesson",lesson);
        intent.putExtra("avgStar",onClassResult.getAvgStar());
        intent.putExtra("conclusionArr",onClassResult.getConclusionJson());
        intent.putExtra("coinCount",coinCount);
        intent.putExtra("sc",lessonOnClassResp.getSc());
        startActivity(intent);
        killMyself();
    }

    protected void closeResultDialog() {

    }

    protected boolean delayJump(){
        return true;
    }

    protected String getUid(){
        return UserCacheUtil.getUserId();
    }

    /**
     * Removes both cache entries for this user, course and lesson and deletes every file in the
     * directory given by FileUtils.getOnClassPcmRootPath, so a later visit starts with no saved
     * progress.
     */
    protected void removeCache(){
        CacheUtils.removeCache(getUid(),CacheUtils.CACHE_LESSON_ON_CLASS+ course.getCourseId()+"_"+ lesson.getId());
        CacheUtils.removeCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION+ course.getCourseId()+"_"+ lesson.getId());
        FileUtils.removeAllFileInDir(FileUtils.getOnClassPcmRootPath(getUid(), course.getCourseId(), lesson.getId()));
    }

    protected void showClassResumeDialog(){
        // The redo-or-continue choice is shown only when the screen was launched with isFromCache
        // set to true; otherwise the subclass hook runs at once.
        boolean isFromCache = getIntent().getBooleanExtra("isFromCache",false);
        if(isFromCache){
            AlertDialog.with(this)
                    .setContent(getString(R.string.dialog_class_resume_message))
                    .setPositiveButton(getString(R.string.dialog_class_resume_redo), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Redo clears the cached progress and starts the first onClass step at
                            // index 0 if the list has one. The screen finishes in every case, so
                            // with an empty or missing list it simply closes.
                            removeCache();
                            LessonContent step;
                            ArrayList<LessonContent> steps = (ArrayList<LessonContent>) lesson.getContent().get("onClass");
                            if (steps != null && steps.size() > 0) {
                                step = steps.get(0);
                                if (step != null) {
                                    AppUtils.goNextClassStep(getActivity(), step.getName(), 0,  course, lesson, 0, null);
                                }
                            }
                            finish();
                        }
                    }).setNegativeButton(getString(R.string.dialog_class_resume_continue), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doWhenClassResumeDialogDismiss();
                }
            }).show();
        }
        else{
            doWhenClassResumeDialogDismiss();
        }
    }

    protected void doWhenClassResumeDialogDismiss(){

    }

    @Override
    public void setUploadResult(List<CloudFile> result) {

    }
}
