/*
 * Shows the preview result: a star rating derived from the average score extra, the score, the
 * coin count, and a completion sound. Continue opens an incoming-call dialog for the course
 * teacher, whose callback moves on to the lesson's first "onClass" content step. Redo restarts the
 * preview video with the same extras. On the first resume the screen subscribes to sticky
 * "show_alert_dialog_preview" events.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.model.base.BaseDataResponse;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.Lesson;
import com.zendabex.student.ai.mvp.model.entity.LessonContent;
import com.zendabex.student.ai.mvp.ui.widget.StarView;
import com.zendabex.student.ai.mvp.utils.AppUtils;
import com.zendabex.student.ai.mvp.utils.CollectorUtils;
import com.zendabex.student.ai.network.ResponseHandlerKt;
import com.zendabex.student.ai.utils.SoundPoolManager;
import com.zendabex.student.ai.view.ui.dialog.IncomeCallDialog;
import com.zendabex.student.ai.view.ui.lesson.LessonPreviewVideoActivity;

import java.text.MessageFormat;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 预习结果
 */
public class LessonPreviewResultActivity extends BaseActivity {

    @BindView(R.id.star_view)
    StarView starView;
    @BindView(R.id.tv_score)
    AppCompatTextView tvScore;
    @BindView(R.id.tv_coin)
    AppCompatTextView tvCoin;
    /**
     * Keeps onResume from subscribing again on every resume.
     */
    private boolean isObserve = false;
    private IncomeCallDialog incomeCallDialog;

    @Override
    public boolean useAutoLayout() {
        return false;
    }

    /**
     * Left empty; no component injects this activity.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    protected void tintStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .titleBarMarginTop(R.id.toolbar)
                .init();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_lesson_preview_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("");
        int avgScore = getIntent().getIntExtra("avgScore", 0);
        int coinCount = getIntent().getIntExtra("coinCount", 0);

        int starCount = 0;
        // Stars follow the score: 80 and above gives 3, 60 to 79 gives 2, 1 to 59 gives 1, and 0
        // or less gives none. For example, 75 gives 2.
        if (avgScore >= 80) {
            starCount = 3;
        } else if (avgScore >= 60) {
            starCount = 2;
        } else if (avgScore >= 1) {
            starCount = 1;
        }

        starView.setStar(starCount);
        // MessageFormat formats the int with the locale's number format, so 1200 may show as
        // "1,200".
        tvScore.setText(MessageFormat.format("{0}", avgScore));
        tvCoin.setText(MessageFormat.format("{0}", coinCount));

        SoundPoolManager.INSTANCE.play(this, R.raw.done_effect);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isObserve) {
            // A sticky observer also receives the last value posted before subscribing; delivery
            // is tied to this activity's lifecycle.
            LiveEventBus.get("show_alert_dialog_preview", BaseDataResponse.class).observeSticky(this, ResponseHandlerKt::handleAlerts);
            isObserve = true;
        }
    }

    @OnClick({R.id.button_continue, R.id.button_redo})
    public void onViewClicked(View view) {
        // The extras are read again on each click.
        String type = getIntent().getStringExtra("type");
        Course course = getIntent().getParcelableExtra("course");
        Lesson lesson = getIntent().getParcelableExtra("lesson");

        switch (view.getId()) {
            case R.id.button_continue:
                CollectorUtils.onEvent(this, "click_class_overview");
                // The dialog is built once and reused, so its callback keeps the course and lesson
                // captured on the first click.
                if (incomeCallDialog == null) {
                    incomeCallDialog = new IncomeCallDialog(course.getTeacher(), new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // 课堂上
                            ArrayList<LessonContent> lessonContentList = (ArrayList<LessonContent>) lesson.getContent().get("onClass");
                            // If the "onClass" list is missing or empty, or its first item is
                            // null, the callback returns without navigating and this screen stays
                            // open.
                            if (lessonContentList != null && lessonContentList.size() > 0) {
                                LessonContent lessonContent = lessonContentList.get(0);
                                if (lessonContent != null) {
                                    AppUtils.goNextClassStep(LessonPreviewResultActivity.this, lessonContent.getName(), 0, course, lesson, 0, null);
                                    finish();
                                }
                            }
                            return null;
                        }
                    });
                }
                // Keeps a second tap from showing the dialog twice.
                if (incomeCallDialog.isShowing()) {
                    return;
                }
                incomeCallDialog.show(getSupportFragmentManager());
                break;
            case R.id.button_redo:
                CollectorUtils.onEvent(this, "click_previewagain_overview");
                Intent intent = new Intent(LessonPreviewResultActivity.this, LessonPreviewVideoActivity.class);
                intent.putExtra("course", course);
                intent.putExtra("lesson", lesson);
                intent.putExtra("type", type);
                startActivity(intent);
                // Finishing keeps this result screen out of the back stack once the preview
                // restarts.
                finish();
                break;
        }
    }
}
