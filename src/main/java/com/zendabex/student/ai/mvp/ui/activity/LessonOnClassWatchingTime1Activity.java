/*
 * Runs the first screen of an in-class watching step. It reads the course, lesson, step index and
 * coin count from the launching intent, records progress in a per-user cache, lists the step's
 * questions as numbered text rows, and plays a chain of audio clips. currentPlayType drives that
 * chain: the intro clip ("guide1") plays while the guide view shows, and its completion hides the
 * guide and shows the class-resume dialog. The doWhenClassResumeDialogDismiss hook plays "guide2",
 * whose completion starts the question clips, played one after another from onPlayerEvent. While
 * the intro clip plays, the next button and the back key do nothing.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.baselibrary.player.AudioPlayer;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.di.component.DaggerLessonOnClassComponent;
import com.zendabex.student.ai.mvp.model.entity.LessonContent;
import com.zendabex.student.ai.mvp.model.entity.LessonQuestion;
import com.zendabex.student.ai.mvp.model.entity.QuestionOrAnswer;
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog;
import com.zendabex.student.ai.mvp.ui.view.OnClassTransitionView;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.CacheUtils;
import com.zendabex.student.ai.mvp.utils.ResIdUtil;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.functions.Action;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LessonOnClassWatchingTime1Activity extends AbsLessonOnClassActivity implements OnPlayerEventListener {

    @BindView(R.id.avatar)
    RoundedImageView avatar;
    @BindView(R.id.questionGroup)
    LinearLayout questionGroup;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.guideView)
    OnClassTransitionView guideView;

    /**
     * Position of this step in lessonContentList; it is also written to the cache and forwarded to
     * the next screen.
     */
    private int lessonStepIndex;
    private String teacherAvatar;
    private LessonContent lessonContent;
    private ArrayList<LessonContent> lessonContentList;
    private List<LessonQuestion> questionContent;
    /**
     * Index of the question clip now playing; it starts at 0 and only grows on completion, so each
     * question plays once, in order.
     */
    private int questionIndex = 0;
    private AlertDialog alertDialog;
    private AudioPlayer audioPlayer;
    /**
     * Stage of the audio chain that onPlayerEvent switches on to decide what to play next; it is
     * saved across activity recreation.
     */
    private String currentPlayType; // guide1、guide2、question

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerLessonOnClassComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the stage so a completion event after recreation still takes the right branch.
        outState.putString("currentPlayType", currentPlayType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only fills the field when nothing has set it yet, so a value that initData already read
        // from the same key is kept.
        if (savedInstanceState != null && currentPlayType == null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }
    }

    @Override
    protected void tintStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .titleBarMarginTop(R.id.toolbar)
                .init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String type = getIntent().getStringExtra("type");
        // coinCount, course and lesson are not declared here; they are inherited fields, set from
        // the extras before any other use.
        coinCount = getIntent().getIntExtra("coinCount", 0);
        course = getIntent().getParcelableExtra("course");
        lesson = getIntent().getParcelableExtra("lesson");
        lessonStepIndex = getIntent().getIntExtra("lessonStepIndex", 0);

        // The player is tied to the activity lifecycle, and this activity listens to its events so
        // that each completion advances the chain.
        audioPlayer = new AudioPlayer(getLifecycle());
        audioPlayer.setOnPlayerEventListener(this);

        if (savedInstanceState != null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }

        // The lesson's content map is keyed by the intent's "type" extra, and the cast expects an
        // ArrayList value.
        lessonContentList = (ArrayList<LessonContent>) lesson.getContent().get(type);
        // A missing or empty list shows an error toast and finishes after a 2000 ms delay, with no
        // audio and no question rows.
        if (lessonContentList != null && lessonContentList.size() > 0) {
            // lessonStepIndex must be a valid index into the list.
            lessonContent = lessonContentList.get(lessonStepIndex);

            // The cache is written as soon as the step is known, so leaving and coming back
            // resumes at this step.
            saveCache();

            // 讲师头像
            teacherAvatar = course.getTeacher().getAvatar();
            Glide.with(this)
                    .load(teacherAvatar)
                    .error(R.mipmap.avatar_default)
                    .into(avatar);

            guideView.setUp(lessonStepIndex, R.string.lesson_onclass_watching_time_title, R.string.lesson_onclass_watching_time_subtitle,
                    R.mipmap.ic_watch_and_listen);

            questionContent = lessonContent.getQuestionContent();
            // Adds one bold white TextView per question, with text size 20 and a 28 dp top margin.
            // For example, i = 0 with subtitle "Who?" shows "1.Who?".
            for (int i = 0; i < questionContent.size(); i++) {
                QuestionOrAnswer question = questionContent.get(i).getQuestion();
                TextView tvQuestion = new TextView(this);
                tvQuestion.setTextColor(getResources().getColor(R.color.white));
                tvQuestion.setTextSize(20);
                tvQuestion.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvQuestion.setText(MessageFormat.format("{0}.{1}", i+1, question.getSubtitle()));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, ArmsUtils.dip2px(this, 28), 0, 0);
                tvQuestion.setLayoutParams(params);
                questionGroup.addView(tvQuestion);
            }

            //点击下一步
            RxViewUtils.setOnClickListeners(new RxViewUtils.Action1<View>() {
                @Override
                public void onClick(View view) {
                    // Taps during the intro clip are ignored.
                    if (isTitlePlaying()) {
                        return;
                    }
                    timeTick();

                    Intent intent = new Intent(LessonOnClassWatchingTime1Activity.this, LessonOnClassWatchingTime2Activity.class);
                    // The next screen always gets "onClass" as its type, whatever type this screen
                    // received.
                    intent.putExtra("type", "onClass");
                    intent.putExtra("course", course);
                    intent.putExtra("lesson", lesson);
                    intent.putExtra("lessonStepIndex", lessonStepIndex);
                    intent.putExtra("coinCount", coinCount);
                    startActivity(intent);
                    // Finishing here keeps the back key from returning to this screen.
                    finish();
                }
            }, btnNext);

            // Starts the audio chain.
            showSplash();
        } else {
            AppToast.makeText(LessonOnClassWatchingTime1Activity.this, getString(R.string.get_lesson_config_error));
            RxViewUtils.doDelay(this, 2000, new Action() {
                @Override
                public void run() throws Exception {
                    finish();
                }
            });
        }
    }

    /**
     * Writes the step name, step index and coin count as JSON for the current user. The key is
     * CACHE_LESSON_ON_CLASS + courseId + "_" + lessonId, so course 12, lesson 5 gives the prefix
     * followed by "12_5". A JSONException is only printed, and the object is cached with whatever
     * was put before it.
     */
    private void saveCache() {
        if (lessonContent != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("step", lessonContent.getName());
                jsonObject.put("lessonStepIndex", lessonStepIndex);
                jsonObject.put("coinCount", coinCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + lesson.getId(), jsonObject);
        }
    }

    /**
     * Shows the guide view and plays the teacher folder's "ts_v" asset as the first clip, with no
     * reset because the player has no earlier source.
     */
    private void showSplash() {
        guideView.setVisibility(View.VISIBLE);

        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "ts_v"));

        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide1";
    }

    @Override
    protected void doWhenClassResumeDialogDismiss() {
        // 播放指示语
        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "gd_v_7"));

        // A reset is needed before a new source, because the intro clip has already used this
        // player.
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide2";
    }

    private void playQuestion() {
        // questionIndex must be below the list size; the "question" branch checks this before
        // calling.
        String questionUrl = questionContent.get(questionIndex).getQuestion().getUrl();

        DataSource dataSource = new DataSource();
        // Question audio comes from a data URL, while the guide clips come from asset paths.
        dataSource.setData(questionUrl);
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "question";
    }

    @Override
    public void onBackPressed() {
        // Back does nothing during the intro clip or while the exit dialog is already up.
        // Otherwise a confirm dialog appears: confirming saves the cache and finishes, and cancel
        // just closes the dialog.
        if (isTitlePlaying()) {
            return;
        }

        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }

        alertDialog = AlertDialog.with(this)
                .setContent(getString(R.string.dialog_message_exit_lesson_picture_time))
                .setPositiveButton(getString(R.string.dialog_button_exit_confirm_lesson_picture_time), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveCache();
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_button_exit_cancel_lesson_picture_time), null)
                .show();
    }

    /**
     * True only while the player is actually playing and the stage is "guide1".
     */
    private boolean isTitlePlaying() {
        return audioPlayer != null && audioPlayer.isPlaying() && currentPlayType.equals("guide1");
    }

    @Override
    protected void onDestroy() {
        // An empty stage matches no case in onPlayerEvent, so late completion events do nothing.
        currentPlayType = "";
        super.onDestroy();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE: // playback completed
                switch (currentPlayType) {
                    case "guide1":
                        guideView.setVisibility(View.GONE);
                        showClassResumeDialog();
                        break;
                    case "guide2":
                        playQuestion();
                        break;
                    case "question":
                        // The pre-increment moves to the next question before the check. With 3
                        // questions, the end of question 0 gives index 1 and plays it; the end of
                        // question 2 gives index 3 and stops, leaving the user to tap next.
                        if (++questionIndex < questionContent.size()) {
                            playQuestion();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_lesson_on_class_watching_time_1;
    }
}
