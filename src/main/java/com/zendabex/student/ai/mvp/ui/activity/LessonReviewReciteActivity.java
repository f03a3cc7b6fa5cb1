/*
 * Runs a timed spoken recitation of the selected lesson pages and scores it with the iFlytek
 * SpeechEvaluator. initData reads the course, pages and step data from the launching Intent, joins
 * the pages' subtitles into the reference text and derives the time limit. Tapping startRecite
 * passes the record-audio permission check and then either starts or stops an evaluation, with
 * isReciting deciding which. The shared evaluatorListener drives the wave line, countdown and
 * loading dialog. On a final, high enough score it hands the Intent data plus the recorded audio
 * path and result XML to LessonReviewReciteResultActivity.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.app.ActivityTimer;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.CoursePage;
import com.zendabex.student.ai.mvp.model.entity.ReadingBean;
import com.zendabex.student.ai.mvp.model.entity.ReviewContentBean;
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog;
import com.zendabex.student.ai.mvp.ui.widget.ReciteTimer;
import com.zendabex.student.ai.mvp.ui.widget.WaveLineView;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.PermissionHelper;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.resultxmlparse.XmlResultParser;
import com.zendabex.student.ai.resultxmlparse.entity.Result;
import com.zendabex.student.ai.utils.HomeworkCacheUtil;
import com.zendabex.student.ai.utils.UserCacheUtil;
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 复习回顾记忆复述(语音评测)
 */
public class LessonReviewReciteActivity extends BaseActivity implements RxViewUtils.Action1<View> {

    @BindView(R.id.toolbarTitle)
    AppCompatTextView toolbarTitle;
    @BindView(R.id.waveLine)
    WaveLineView waveLine;
    @BindView(R.id.default_line)
    View defaultLine;
    @BindView(R.id.reciteTimer)
    ReciteTimer reciteTimer;
    @BindView(R.id.startRecite)
    AppCompatImageView startRecite;
    @BindView(R.id.reciteStatus)
    AppCompatTextView reciteStatus;
    /**
     * Read from the Intent and only forwarded unchanged to the result screen, like
     * currentStepIndex, course and reviewContent.
     */
    private int coinCount;
    private Course course;
    private ArrayList<CoursePage> selectedPages;
    private ReviewContentBean reviewContent;
    private int currentStepIndex;

    private XmlResultParser resultParser;
    private SpeechEvaluator evaluator;
    /**
     * Reference text the evaluator compares the speech against, built once in initData.
     */
    private String evaluatorText;
    /**
     * True between a start tap and the moment a result, error, stop or cancel resets it, so the
     * next tap on startRecite stops instead of starting.
     */
    private boolean isReciting = false;
    private LoadingDialog loadingDialog;
    private ActivityTimer activityTimer;
    /**
     * In seconds; stays -1 until initData adds the durations, and the evaluator is only built
     * later in startEvaluator, so it always sees the final value.
     */
    private int speechTimeout = -1;

    /**
     * One listener shared by every evaluation run; each ending path resets the timer, status text
     * and isReciting so another attempt can start.
     */
    private EvaluatorListener evaluatorListener = new EvaluatorListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            // Offsets and scales the reported level for the wave, e.g. volume 0 draws 30 and
            // volume 10 draws 60.
            waveLine.setVolume(30 + volume * 3);
        }

        @Override
        public void onBeginOfSpeech() {
            waveLine.startAnim();
        }

        @Override
        public void onEndOfSpeech() {
            waveLine.setVolume(0);
            waveLine.stopAnim();

            // Speech has ended, so the countdown stops and the loading dialog covers the wait
            // until onResult or onError hides it.
            reciteTimer.stop();
            showLoading();
        }

        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            // Hidden on every result callback, but only the last one is parsed and acted on.
            hideLoading();
            if (isLast) {
                Result resultData = resultParser.parse(result.getResultString());
                // An except_info of "0" marks a usable result; any other value resets the screen,
                // and only the two listed codes also show a toast.
                if (!resultData.except_info.equals("0")) {//语音评测失败
                    switch (resultData.except_info) {
                        case "28673"://无效的音频流
                        case "28676":
                            AppToast.makeText(LessonReviewReciteActivity.this, getString(R.string.evaluator_error_invalid));
                            break;
                    }
                    waveLine.setVolume(0);
                    reciteTimer.init();
                    reciteStatus.setText(R.string.lesson_homework_recitation_start);
                    isReciting = false;
                } else if (resultData.total_score < 0.05) {
                    //总分过低时认为是用户录音内容有误
                    AppToast.makeText(LessonReviewReciteActivity.this, getString(R.string.toast_record_content_error));
                    waveLine.setVolume(0);
                    reciteTimer.init();
                    reciteStatus.setText(R.string.lesson_homework_recitation_start);
                    isReciting = false;
                } else {
                    // Accepted result: the screen is reset before leaving so no state lingers if
                    // the activity is still shown briefly.
                    waveLine.stopAnim();
                    reciteTimer.init();
                    isReciting = false;

                    // Saves the time spent before switching screens, as the confirmed back dialog
                    // does.
                    timeTick();
                    // Same path passed as ise_audio_path in startEvaluator, so it points at the
                    // audio just recorded.
                    File temPcm = new File(FileUtils.getPcmRootPath() + "/evaluator_temp.wav");
                    Intent intent = new Intent(LessonReviewReciteActivity.this, LessonReviewReciteResultActivity.class);
                    intent.putExtra("lessonIndex", getIntent().getStringExtra("lessonIndex"));
                    intent.putExtra("course", course);
                    intent.putExtra("reviewContent", reviewContent);
                    intent.putExtra("currentStepIndex", currentStepIndex);
                    intent.putExtra("coinCount", coinCount);
                    intent.putParcelableArrayListExtra("selectedPages", selectedPages);
                    intent.putExtra("audioPath", temPcm.getAbsolutePath());
                    intent.putExtra("resultXml", result.getResultString());
                    startActivity(intent);
                    // Finished so that going back from the result screen does not return to a
                    // spent recitation.
                    LessonReviewReciteActivity.this.finish();
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            hideLoading();
            waveLine.setVolume(0);
            reciteTimer.init();
            reciteStatus.setText(getString(R.string.lesson_homework_recitation_start));
            isReciting = false;
            // The numeric code is turned into a string by concatenation; these three codes share
            // the invalid-audio toast, and any other error shows its description and code.
            if ("28673".equals(speechError.getErrorCode() + "")
                    || "28676".equals(speechError.getErrorCode() + "")
                    || "10118".equals(speechError.getErrorCode() + "")) {
                AppToast.makeText(LessonReviewReciteActivity.this, getString(R.string.evaluator_error_invalid));
            } else {
                AppToast.makeText(LessonReviewReciteActivity.this, getString(R.string.evaluator_error, speechError.getErrorDescription(), speechError.getErrorCode()));
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_lesson_review_recite;

    }

    @Override
    protected void tintStatusBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.c_effaff).init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Bound to the lifecycle; timeTick reads the time it has measured.
        activityTimer = new ActivityTimer(getLifecycle());
        RxViewUtils.setOnClickListeners(this, startRecite);
        coinCount = getIntent().getIntExtra("coinCount", 0);
        course = getIntent().getParcelableExtra("course");
        currentStepIndex = getIntent().getIntExtra("currentStepIndex", 0);
        reviewContent = getIntent().getParcelableExtra("reviewContent");
        selectedPages = getIntent().getParcelableArrayListExtra("selectedPages");

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < selectedPages.size(); i++) {
            List<ReadingBean> infoList = selectedPages.get(i).getInfoList();
            for (int k = 0; k < infoList.size(); k++) {
                // Subtitles are joined with no separator between them.
                stringBuilder.append(infoList.get(k).getSubtitle());
                speechTimeout = speechTimeout + infoList.get(k).getDuration();
            }
        }

        // One page gives a title like "Name P3", several give "Name P3~P5" from the first and last
        // list entries.
        if (selectedPages.size() == 1) {
            toolbarTitle.setText(MessageFormat.format("{0} P{1}", course.getCourseNameEn(), selectedPages.get(0).getPage()));
        } else {
            toolbarTitle.setText(MessageFormat.format("{0} P{1}~P{2}", course.getCourseNameEn(), selectedPages.get(0).getPage(), selectedPages.get(selectedPages.size() - 1).getPage()));
        }

        // Tripled to leave room for a slower recitation; it starts at -1, so durations 4 and 6
        // give (-1 + 4 + 6) * 3 = 27 seconds, as getDuration(). The same value sets the countdown
        // and, in milliseconds, the evaluator timeout.
        speechTimeout = speechTimeout * 3;
        evaluatorText = stringBuilder.toString();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startRecite://开始复述

                startEvaluator();
                break;
        }
    }

    /**
     * 开始评测
     */
    private void startEvaluator() {
        PermissionHelper.requestRecordAudio(this, new PermissionHelper.OnPermissionSuccessListener() {
            @Override
            public void onGranted() {
                if (!isReciting) {

                    if (resultParser == null) {
                        resultParser = new XmlResultParser();
                    }

                    if (evaluator == null) {
                        // Built once and reused by later attempts; the timeout is passed in
                        // milliseconds, e.g. 27 seconds becomes 27000.
                        evaluator = IflytekUtils.getEvaluator(LessonReviewReciteActivity.this, 0, 2, speechTimeout * 1000, 1, "");
                    }
                    // Set before every start, so each attempt overwrites the same wav file.
                    evaluator.setParameter("ise_audio_path", FileUtils.getPcmRootPath() + "/evaluator_temp.wav");

                    evaluator.startEvaluating(evaluatorText, null, evaluatorListener);

                    // Swaps the idle line for the wave; nothing here makes it visible again.
                    defaultLine.setVisibility(View.GONE);
                    isReciting = true;

                    // Counts down from the same limit given to the evaluator.
                    reciteTimer.beginTimer(speechTimeout);
                    reciteStatus.setText("");
                    reciteTimer.setOnTimeChangeListener(new ReciteTimer.OnTimeChangeListener() {
                        @Override
                        public void onTimeChange(int remindTime) {
                            // Shows the last ten seconds, e.g. 7 displays "7 s"; larger values
                            // show the reciting text.
                            if (remindTime > 0 && remindTime <= 10) {
                                reciteStatus.setText(MessageFormat.format("{0} s", remindTime));
                            } else if (remindTime == 0) {//停止评测
                                // Reaching zero stops the evaluation like a second tap, and the
                                // outcome still arrives through evaluatorListener.
                                evaluator.stopEvaluating();
                                reciteStatus.setText(getString(R.string.lesson_homework_recitation_start));
                            } else {
                                reciteStatus.setText(getString(R.string.lesson_homework_recitation_reciting));
                            }
                        }
                    });
                } else {
                    // Stopping rather than cancelling lets the recorded speech still be scored;
                    // the loading dialog stays until the listener reports back.
                    isReciting = false;
                    evaluator.stopEvaluating();
                    reciteTimer.stop();
                    showLoading();
                }
            }
        });

    }

    /**
     * 页面停留时间统计
     */
    protected void timeTick() {
        if (course != null && activityTimer != null) {
            // Stored under a key that includes the course id, so each course keeps its own time.
            HomeworkCacheUtil.setSpendTime("lesson_review_class_time_cost_" + course.getCourseId(), activityTimer.getTimeSpend());
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen cancels a running evaluation, so a recitation never continues in the
        // background and must be restarted.
        cancelEvaluator();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Cancelled before the dialog appears, so choosing to stay also leaves a reset screen
        // ready for a new attempt.
        cancelEvaluator();
        AlertDialog.with(this)
                .setContent(getString(R.string.dialog_message_exit_lesson_picture_time))
                .setPositiveButton(getString(R.string.dialog_button_exit_confirm_lesson_picture_time), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Time is saved only when the exit is confirmed.
                        timeTick();
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_button_exit_cancel_lesson_picture_time), null)
                .show();
    }

    /**
     * 取消评测
     */
    private void cancelEvaluator() {
        // The screen reset applies only while an evaluation runs; the wave is cleared in every
        // case.
        if (evaluator != null && evaluator.isEvaluating()) {
            evaluator.cancel();
            reciteTimer.init();
            reciteStatus.setText(R.string.lesson_homework_recitation_start);
            isReciting = false;
        }
        // Checked because the view field can be null, as after the bindings are cleared.
        if (waveLine != null) {
            waveLine.stopAnim();
            waveLine.setVolume(0);
        }
    }

    /**
     * 显示加载dialog
     */
    public void showLoading() {
        // Created lazily on first use and reused after that; the isShowing check keeps stop taps
        // and onEndOfSpeech from showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getString(R.string.evaluator_loading));
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show(getSupportFragmentManager());
    }

    /**
     * 隐藏加载对话框
     */
    public void hideLoading() {
        // Does nothing if the dialog was never created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns the user id held by UserCacheUtil.
     */
    public String getUserId_2() {
        return UserCacheUtil.getUserId();
    }
}
