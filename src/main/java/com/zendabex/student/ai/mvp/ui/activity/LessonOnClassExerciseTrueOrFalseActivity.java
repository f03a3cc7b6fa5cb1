/*
 * Runs one true-or-false exercise step of an in-class lesson. It reads the lesson, the step
 * position and the question-group position from the launching intent, then builds one pager page
 * per question and walks the student through them. Audio drives the opening: a splash clip
 * ("guide1") plays, then a teacher clip ("guide2"), and each clip's completion starts the next,
 * ending with the current question being played. Each finished question adds its stars to the coin
 * and star tallies. The last question writes a submit cache and then either launches the next
 * question group or step, or submits the lesson through the presenter, while a separate resume
 * cache records position and answers so a later launch can continue mid-group.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.baselibrary.player.AudioPlayer;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.di.component.DaggerLessonOnClassComponent;
import com.zendabex.student.ai.mvp.model.entity.CloudFile;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.ExerciseQuestion;
import com.zendabex.student.ai.mvp.model.entity.Lesson;
import com.zendabex.student.ai.mvp.model.entity.LessonContent;
import com.zendabex.student.ai.mvp.model.entity.LessonQuestion;
import com.zendabex.student.ai.mvp.ui.dialog.OnClassResultDialog;
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog;
import com.zendabex.student.ai.mvp.ui.fragment.ExerciseTrueOrFalseFragment;
import com.zendabex.student.ai.mvp.ui.view.OnClassTransitionView;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.AppUtils;
import com.zendabex.student.ai.mvp.utils.CacheUtils;
import com.zendabex.student.ai.mvp.utils.ResIdUtil;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.utils.SoundPoolManager;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

import io.reactivex.functions.Action;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LessonOnClassExerciseTrueOrFalseActivity extends AbsLessonOnClassActivity implements OnPlayerEventListener {

    @BindView(R.id.guideView)
    OnClassTransitionView guideView;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.coinAnimateView)
    CoinAnimateView coinAnimateView;
    @BindView(R.id.coin_num)
    RaiseNumberTextView tvCoinNum;

    /**
     * One player is reused for both guide clips; it is tied to the activity lifecycle and reports
     * completion to onPlayerEvent.
     */
    private AudioPlayer audioPlayer;
    /**
     * Which clip is playing, "guide1" or "guide2"; onPlayerEvent chooses the follow-up from it,
     * and it is kept across recreation through the saved state.
     */
    private String currentPlayType;

    /**
     * One fragment per question in the current group, in pager order; list positions equal pager
     * positions, which next, plusRecord and both caches rely on.
     */
    private ArrayList<ExerciseTrueOrFalseFragment> fragmentList;
    private LessonContent lessonContent;
    /**
     * Questions of the group at questionIndex inside lessonContent.
     */
    private List<ExerciseQuestion> questionContent;
    /**
     * Every step of the lesson for the launching type; lessonStepIndex indexes into it.
     */
    private ArrayList<LessonContent> lessonContents;

    private int lessonStepIndex;
    private int questionIndex;
    /**
     * Running totals carried between question groups through the intent; each star earned adds one
     * to both.
     */
    private int gainedCoin = 0;
    private int gainedStars = 0;


    /**
     * Offset from the coin animation view to the coin counter, measured after layout in initTitle
     * and used as the flight path of the coin animation.
     */
    private int animateXDistance;
    private int animateYDistance;

    /**
     * Pager page to start on when resuming; pages before it are treated as already answered.
     */
    private int cacheIndex = 0;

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
        // Saved so that a completion event arriving after recreation still knows which clip
        // finished.
        outState.putString("currentPlayType", currentPlayType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // initData already reads this value during creation, so it is only filled here when that
        // did not happen.
        if (savedInstanceState != null && currentPlayType == null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }
    }

    /**
     * Kept so the result dialog can close an open exit dialog before it shows.
     */
    private AlertDialog alertDialog;
    private OnClassResultDialog onClassResultDialog;

    @Override
    protected void tintStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().titleBarMarginTop(R.id.toolbar).init();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_review_exercise_true_or_false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // coinCount is the real total and grows as soon as stars are recorded; showCoin is what
        // the counter displays and only catches up when a coin animation finishes.
        coinCount = getIntent().getIntExtra("coinCount", 0);
        showCoin = coinCount;
        course = getIntent().getParcelableExtra("course");
        lesson = getIntent().getParcelableExtra("lesson");
        String type = getIntent().getStringExtra("type");
        lessonStepIndex = getIntent().getIntExtra("lessonStepIndex", 0);
        questionIndex = getIntent().getIntExtra("questionIndex", 0);
        gainedCoin = getIntent().getIntExtra("gainedCoin", 0);
        gainedStars = getIntent().getIntExtra("gainedStars", 0);
        cacheIndex = getIntent().getIntExtra("cacheIndex", 0);


        audioPlayer = new AudioPlayer(getLifecycle());
        audioPlayer.setOnPlayerEventListener(this);
        audioPlayer.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int errorCode, Bundle eventBundle) {
                AppToast.makeText(LessonOnClassExerciseTrueOrFalseActivity.this, "播放出错~（" + errorCode + ")");
            }
        });

        if (savedInstanceState != null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }
        // The intent's type selects which list of steps in the lesson content this activity works
        // through.
        lessonContents = (ArrayList<LessonContent>) lesson.getContent().get(type);
        // With no steps there is nothing to show, so the user is told and the activity closes
        // after two seconds; nothing below runs.
        if (lessonContents == null || lessonContents.size() <= 0) {
            AppToast.makeText(this, getString(R.string.get_lesson_config_error));
            RxViewUtils.doDelay(this, 2000, new Action() {
                @Override
                public void run() throws Exception {
                    finish();
                }
            });
            return;
        }
        // Both indexes come from the intent unchecked; an index past the end of its list makes get
        // throw.
        lessonContent = lessonContents.get(lessonStepIndex);
        questionContent = ((LessonQuestion) lessonContent.getQuestionContent().get(questionIndex)).getQuestionContent();

        guideView.setUp(lessonStepIndex, R.string.lesson_onclass_exercise_time_title, R.string.lesson_onclass_exercise_time_subtitle, R.mipmap.ic_exercise_time);
        initTitle();
        initFragments();
        // The resume cache is written right away, so leaving at any point can resume at this group
        // and page.
        saveCache();
        boolean isFromCache = getIntent().getBooleanExtra("isFromCache", false);
        //首次到达该场景
        if (questionIndex == 0 && cacheIndex == 0 && !isFromCache) {
            showSplash();
        } else {
            showClassResumeDialog();
        }
    }

    @Override
    protected void doWhenClassResumeDialogDismiss() {
        if (cacheIndex == 0) {
            showTeacherGuide();
        } else {
            playTitle();
        }
    }

    private void playTitle() {
        // Waits half a second, then asks the fragment at cacheIndex to play its question.
        RxViewUtils.doDelay(this, 500, new Action() {
            @Override
            public void run() throws Exception {
                ExerciseTrueOrFalseFragment fragment = fragmentList.get(cacheIndex);
                fragment.playQuestion();
            }
        });

    }

    ///播放引导音频
    private void showSplash() {
        // Shows the transition view and plays the splash clip from the teacher's asset folder; its
        // completion in onPlayerEvent hides the view and moves on to the teacher guide.
        guideView.setVisibility(View.VISIBLE);
        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "ts_g"));
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide1";


    }

    ///播放老师引导
    private void showTeacherGuide() {
        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "gd_e_6"));
        // reset clears the finished splash source before the new one is set.
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide2";
    }

    private void initTitle() {
        tvCoinNum.setText(MessageFormat.format("{0}", showCoin));
        // Window locations are only meaningful once the views are laid out, so the distances are
        // measured in a posted runnable.
        tvCoinNum.post(new Runnable() {
            @Override
            public void run() {
                int[] numberLocation = new int[2];
                tvCoinNum.getLocationInWindow(numberLocation);
                int[] startLocation = new int[2];
                coinAnimateView.getLocationInWindow(startLocation);
                // For example, a counter at (600, 40) and a coin view at (300, 500) give a path of
                // (300, -460).
                animateXDistance = numberLocation[0] - startLocation[0];
                animateYDistance = numberLocation[1] - startLocation[1];
            }
        });
    }

    private void initFragments() {
        ExerciseQuestion question;

        // Answers from the resume cache, as a JSON object keyed by topic id; missing or unparsable
        // text leaves no restore data.
        String answers = getIntent().getStringExtra("answers");
        JSONObject answerJsonObj = null;
        if (!TextUtils.isEmpty(answers)) {
            try {
                answerJsonObj = new JSONObject(answers);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject finalAnswerJsonObj = answerJsonObj;
        fragmentList = new ArrayList<>();
        for (int i = 0; i < questionContent.size(); i++) {
            question = questionContent.get(i);
            // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
            // after recreation the fragment manager already holds these pages; reusing them keeps
            // this list pointing at the fragments actually shown.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
            ExerciseTrueOrFalseFragment fragment = restored instanceof ExerciseTrueOrFalseFragment
                    ? (ExerciseTrueOrFalseFragment) restored : new ExerciseTrueOrFalseFragment();
            // Data, activity and key are set on new and reused fragments alike.
            fragment.setData(question);
            fragment.setActivity(this);
            //把当前key设置给fragment
            fragment.setLogicKey(lessonContent.getName());
            // Only pages before cacheIndex were answered, so only they get their saved score, star
            // and error count; here "choose" holds the raw error count written by saveCache.
            if (finalAnswerJsonObj != null && i < cacheIndex) {
                JSONObject questionObj = finalAnswerJsonObj.optJSONObject(question.getTopicId());
                if (questionObj != null) {
                    fragment.setScore(questionObj.optInt("score"));
                    fragment.setStar(questionObj.optInt("star"));
                    fragment.setErrorCount(questionObj.optInt("choose"));
                }
            }
            fragmentList.add(fragment);
        }

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // Example: cacheIndex 2 with five questions opens the third page and shows progress 3 of
        // 5.
        viewPager.setCurrentItem(cacheIndex);
        progressBar.setMax(fragmentList.size());
        progressBar.setProgress(viewPager.getCurrentItem() + 1);
    }

    /**
     * Star rating for the result dialog; saveSubmitCache sets it, so that call must come before
     * showResultDialog.
     */
    int resultShowStar = 0;

    /**
     * Advances once the current question is finished. On the last page it records the stars and
     * ends the group; otherwise it moves the pager and progress first, records the page just left,
     * then plays the new page's question.
     */
    public void next() {
        int currentPosition = viewPager.getCurrentItem();
        int nextPosition = currentPosition + 1;
        if (currentPosition == questionContent.size() - 1) {
            plusRecord(currentPosition);
            goNextStep();
        } else {
            viewPager.setCurrentItem(nextPosition);
            progressBar.setProgress(viewPager.getCurrentItem() + 1);
            plusRecord(currentPosition);
            fragmentList.get(viewPager.getCurrentItem()).playQuestion();
        }
    }

    private void plusRecord(int currentPosition) {
        ExerciseTrueOrFalseFragment fragment = fragmentList.get(currentPosition);
        // Each star on the page adds one coin and one star: with 2 stars, coinCount 10 and
        // gainedCoin 4 become 12 and 6.
        coinCount += fragment.getStar();
        gainedCoin += fragment.getStar();
        gainedStars += fragment.getStar();
    }

    private void goNextStep() {
        timeTick();
        // The submit cache is written before any branch, so every way out has this group's results
        // stored.
        JSONObject submitJson = saveSubmitCache();
        int nextQuestionIndex = questionIndex + 1;
        // More question groups remain in this step: after the delay, the same step is opened at
        // the next group, with the running totals carried in the bundle.
        if (nextQuestionIndex < lessonContent.getQuestionContent().size()) {
            RxViewUtils.doDelay(this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, new Action() {
                @Override
                public void run() throws Exception {
                    Bundle bundle = new Bundle();
                    bundle.putInt("questionIndex", nextQuestionIndex);
                    bundle.putInt("gainedCoin", gainedCoin);
                    bundle.putInt("gainedStars", gainedStars);
                    AppUtils.goNextClassStep(LessonOnClassExerciseTrueOrFalseActivity.this, lessonContent.getName(), lessonStepIndex, course, lesson, coinCount, bundle);
                    finish();
                }
            });

        } else {
            int nextLessonStepIndex = lessonStepIndex + 1;
            //获取下一个练习type 终止条件是遇到afterVideo或越界
            if (nextLessonStepIndex < lessonContents.size() && !"afterVideo".equals(lessonContents.get(nextLessonStepIndex).getName())) {
                showResultDialog();
                RxViewUtils.doDelay(this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, new Action() {
                    @Override
                    public void run() throws Exception {
                        closeResultDialog();

                        //跳转到下个练习场景
                        LessonContent nextLessonContent = lessonContents.get(nextLessonStepIndex);
                        AppUtils.goNextClassStep(LessonOnClassExerciseTrueOrFalseActivity.this, nextLessonContent.getName(), nextLessonStepIndex, course, lesson, coinCount, null);
                        finish();
                    }
                });
            } else {
                //提交答案
                onClassResult = AppUtils.buildOnClassSubmitParams(lessonContents, submitJson, course.getCourseId(), lesson.getId(), coinCount);
                if (mPresenter != null)
                    mPresenter.submit(onClassResult.getSubmitJson());
            }

        }
    }

    /**
     * Merges this group's results into the conclusion cache for the course and lesson under the
     * step's name, writes it back and returns it. A JSON error is only printed, so the cache is
     * still saved with whatever was put before the failure.
     */
    private JSONObject saveSubmitCache() {
        JSONObject submitCache = CacheUtils.getJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + lesson.getId());
        if (submitCache == null) {
            submitCache = new JSONObject();
        }
        try {
            JSONObject exerciseJsonObj = null;
            if (submitCache.has(lessonContent.getName())) {
                exerciseJsonObj = submitCache.optJSONObject(lessonContent.getName());
            } else {
                exerciseJsonObj = new JSONObject();
            }
            JSONObject trueOrFalseJsonObject = new JSONObject();
            float avgStar = 0;
            int totalScore = 0;
            JSONObject answerJsonObject = new JSONObject();
            ExerciseTrueOrFalseFragment fragment;
            for (int i = 0; i < fragmentList.size(); i++) {
                fragment = fragmentList.get(i);
                totalScore += fragment.getScore();
                avgStar += fragment.getStar();
                JSONObject choiceJsonObject = new JSONObject();
                // The submit cache stores one more than the error count, while the resume cache
                // stores it as is.
                choiceJsonObject.put("choose", fragment.getErrorCount() + 1);
                choiceJsonObject.put("score", fragment.getScore());
                choiceJsonObject.put("star", fragment.getStar());
                answerJsonObject.put(fragment.getTopicId(), choiceJsonObject);
            }
            // Example: stars 3, 2 and 1 over three pages average 2.0; scores 90, 80 and 70 give
            // 240 / 3 = 80 by integer division.
            avgStar = avgStar / fragmentList.size();
            trueOrFalseJsonObject.put("score", totalScore / fragmentList.size());
            trueOrFalseJsonObject.put("star", AppUtils.getStarFromAvgStar(avgStar));
            trueOrFalseJsonObject.put("answer", answerJsonObject);

            exerciseJsonObj.put("trueOrFalse", trueOrFalseJsonObject);
            exerciseJsonObj.put("stepName", "Game Time");
            // talk and interactive keep any existing value, defaulting to 0 when absent.
            exerciseJsonObj.put("talk", exerciseJsonObj.optInt("talk"));
            exerciseJsonObj.put("interactive", exerciseJsonObj.optInt("interactive"));

            // total counts questions across every group in the step, e.g. groups of 4, 4 and 2
            // give 10.
            int total = 0;
            for (int i = 0; i < lessonContent.getQuestionContent().size(); i++) {
                total += ((LessonQuestion) lessonContent.getQuestionContent().get(i)).getQuestionContent().size();
            }
            // The stored step score plus this group's total is divided by the whole step's
            // question count, using integer division.
            exerciseJsonObj.put("score", (exerciseJsonObj.optInt("score") + totalScore) / total);
            // gainedStars spans all groups so far, so the step star is averaged over the whole
            // step: 15 stars over 10 questions gives 1.5.
            resultShowStar = AppUtils.getStarFromAvgStar(gainedStars * 1.0f / total);
            exerciseJsonObj.put("star", AppUtils.getStarFromAvgStar(gainedStars * 1.0f / total));
            submitCache.put(lessonContent.getName(), exerciseJsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + lesson.getId(), submitCache);
        return submitCache;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setUploadResult(List<CloudFile> result) {

    }

    /**
     * Plays the coin sound and flies coins along the measured path. When the flight ends, the
     * counter counts from showCoin to showCoin plus coin over the same duration. Only then does
     * showCoin grow and endListener run, with a null view. If the counter view is gone,
     * endListener is never called.
     */
    public void playCoinAnimation(int coin, View.OnClickListener endListener) {
        SoundPoolManager.INSTANCE.play(this, R.raw.coin_effect);
        coinAnimateView.playAnimation(coin, animateXDistance, animateYDistance, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int start = showCoin;
                int end = showCoin + coin;
                if (tvCoinNum != null) {
                    tvCoinNum.setDuration(coinAnimateView.getDuration());
                    tvCoinNum.setAnimEndListener(new RaiseNumberTextView.AnimEndListener() {
                        @Override
                        public void onAnimFinish() {
                            showCoin += coin;
                            if (endListener != null)
                                endListener.onClick(null);
                        }
                    });
                    tvCoinNum.start(start, end);
                }
            }
        });
    }

    /**
     * Writes the resume cache: step name, indexes, the current pager page as cacheIndex, the
     * totals and each page's score, star and error count by topic id. It is skipped when no step
     * was loaded, as after the empty-config path in initData.
     */
    private void saveCache() {
        JSONObject cacheJson;
        if (lessonContent != null) {
            cacheJson = new JSONObject();
            try {
                cacheJson.put("step", lessonContent.getName());
                cacheJson.put("coinCount", coinCount);
                cacheJson.put("lessonStepIndex", lessonStepIndex);
                cacheJson.put("questionType", "trueOrFalse");
                cacheJson.put("questionIndex", questionIndex);
                cacheJson.put("cacheIndex", viewPager.getCurrentItem());
                JSONObject answers = new JSONObject();
                JSONObject json;
                ExerciseTrueOrFalseFragment fragment;
                if (fragmentList != null) {
                    for (int i = 0; i < fragmentList.size(); i++) {
                        json = new JSONObject();
                        fragment = fragmentList.get(i);
                        json.put("score", fragment.getScore());
                        json.put("star", fragment.getStar());
                        json.put("choose", fragment.getErrorCount());
                        answers.put(fragment.getTopicId(), json);
                    }
                }
                cacheJson.put("gainedCoin", gainedCoin);
                cacheJson.put("gainedStars", gainedStars);
                cacheJson.put("answers", answers);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + lesson.getId(), cacheJson);
        }

    }


    @Override
    protected void showResultDialog() {
        // The exit dialog is closed first so the two dialogs never show together.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        onClassResultDialog = OnClassResultDialog.with(this)
                .setStar(resultShowStar)
                .setCoin(gainedCoin)
                .show();
    }

    @Override
    protected void closeResultDialog() {
        if (onClassResultDialog != null && onClassResultDialog.isShowing())
            onClassResultDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the splash clip plays; otherwise the exit dialog saves the resume
        // cache before finishing, so the current page can be resumed later.
        if (isTitlePlaying()) return;
        alertDialog = AlertDialog.with(this)
                .setContent(getString(R.string.dialog_message_exit_lesson_picture_time))
                .setPositiveButton(getString(R.string.dialog_button_exit_confirm_lesson_picture_time), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveCache();
                        finish();
                    }
                }).setNegativeButton(getString(R.string.dialog_button_exit_cancel_lesson_picture_time), null)
                .show();
    }

    @Override
    protected void onPause() {
        // The counter animation is paused and resumed with the activity, and its animator is
        // cleared on destroy.
        if (tvCoinNum != null)
            tvCoinNum.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (tvCoinNum != null)
            tvCoinNum.resume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (tvCoinNum != null)
            tvCoinNum.clearAnimator();
        super.onDestroy();
    }

    /**
     * 是否正在播放title(guide1)
     */
    public boolean isTitlePlaying() {
        // Only the splash clip counts as the title.
        return audioPlayer != null && audioPlayer.isPlaying() && currentPlayType.equals("guide1");
    }

    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        // Only playback completion is handled; other player events are ignored.
        switch (event) {
            // playback completed
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                // Completion of the splash hides the transition view and starts the teacher guide;
                // completion of the teacher guide plays the question on the resume page.
                switch (currentPlayType) {
                    case "guide1":
                        guideView.setVisibility(View.GONE);
                        showTeacherGuide();
                        break;
                    case "guide2":
                        fragmentList.get(cacheIndex).playQuestion();
                        break;
                }
                break;
        }
    }


    @Override
    public boolean useAutoLayout() {
        return false;
    }
}
