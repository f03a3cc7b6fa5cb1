/*
 * Runs one subtype of a review-lesson step as a sequence of true-or-false questions, each shown by
 * its own fragment in a view pager. initData reads the step, subtype, resume position and running
 * totals from the launching intent, builds the fragments, writes a resume snapshot and then either
 * plays intro audio or offers to resume. Audio completion events, routed through currentPlayType,
 * chain the intro into the first question. next() advances through the questions; after the last
 * one, results go into a conclusion cache and the activity either launches the following subtype
 * or step after a delay, or submits the whole review through the presenter. coinCount, gainedCoin
 * and gainedStars travel between these activities as intent extras.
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
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.baselibrary.player.AudioPlayer;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.app.ActivityTimer;
import com.zendabex.student.ai.di.component.DaggerLessonReviewComponent;
import com.zendabex.student.ai.mvp.contract.LessonReviewContract;
import com.zendabex.student.ai.mvp.model.entity.CloudFile;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.LessonReviewContent;
import com.zendabex.student.ai.mvp.model.entity.LessonReviewQuestion;
import com.zendabex.student.ai.mvp.model.entity.OnClassResult;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonOnClassResp;
import com.zendabex.student.ai.mvp.model.entity.ReviewContentBean;
import com.zendabex.student.ai.mvp.model.entity.ReviewQuestion;
import com.zendabex.student.ai.mvp.presenter.LessonReviewPresenter;
import com.zendabex.student.ai.mvp.ui.dialog.OnClassResultDialog;
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog;
import com.zendabex.student.ai.mvp.ui.fragment.ReviewExerciseTrueOrFalseFragment;
import com.zendabex.student.ai.mvp.ui.view.OnClassTransitionView;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.AppUtils;
import com.zendabex.student.ai.mvp.utils.CacheUtils;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.ResIdUtil;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.utils.HomeworkCacheUtil;
import com.zendabex.student.ai.utils.SoundPoolManager;
import com.zendabex.student.ai.utils.UserCacheUtil;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: 复习课-判断题
 */
public class LessonReviewExerciseTrueOrFalseActivity extends BaseActivity<LessonReviewPresenter> implements LessonReviewContract.View, OnPlayerEventListener {
    /**
     * Intro overlay made visible by showSplash and hidden when that splash audio completes.
     */
    @BindView(R.id.guideView)
    OnClassTransitionView guideView;

    /**
     * The current item is the question position, set in code by initFragments and next.
     */
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    /**
     * Max is the question count and progress is the one-based position, so the third of five
     * questions shows 3 of 5.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Starts at showCoin and counts upward when a coin animation finishes.
     */
    @BindView(R.id.coin_num)
    RaiseNumberTextView tvCoinNum;
    @BindView(R.id.coinAnimateView)
    CoinAnimateView coinAnimateView;


    /**
     * One fragment per entry of questionContent, in the same order; the pager adapter, plusRecord
     * and both caches all read this list.
     */
    private ArrayList<ReviewExerciseTrueOrFalseFragment> fragmentList;
    private LessonReviewContent lessonContent;
    /**
     * Every step of the review; lessonContent is the entry at currentStepIndex.
     */
    private ArrayList<LessonReviewContent> lessonContents;

    /**
     * Carried in from the intent and increased by each question's star in plusRecord, so coins and
     * stars grow by the same amount here.
     */
    private int gainedCoin = 0;
    private int gainedStars = 0;
    /**
     * Question to start from when resuming; it is not advanced by next, so onPlayerEvent and
     * playTitle always use the starting question.
     */
    private int questionIndex = 0;

    /**
     * Tag of the audio this activity last started, "guide1" for the splash or "guide2" for the
     * teacher guide; onPlayerEvent uses it to choose what plays next.
     */
    private String currentPlayType;

    private AudioPlayer audioPlayer;

    private OnClassResultDialog onClassResultDialog;
    private ArrayList<ReviewQuestion> questionContent;
    private ReviewContentBean reviewContent;
    private Course course;
    private int currentStepIndex;
    private int subTypeIndex;
    /**
     * Running coin total passed to the next activity and to the submit parameters, while showCoin
     * is the displayed value that only grows through playCoinAnimation.
     */
    private int coinCount;
    private OnClassResult onClassResult;
    private int showCoin;
    /**
     * Window-coordinate offset from coinAnimateView to the coin label, measured after layout in
     * initTitle and 0 until then.
     */
    private int animateXDistance;
    private int animateYDistance;

    /**
     * Bound to the lifecycle; timeTick stores its elapsed time.
     */
    private ActivityTimer activityTimer;

    /**
     * Every cache key and recording folder used here is scoped by this id.
     */
    private String getUid() {
        return UserCacheUtil.getUserId();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with this activity as the view and injects its dependencies,
        // including the presenter that goNextStep submits through.
        DaggerLessonReviewComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_review_exercise_true_or_false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the audio tag so a recreated activity still routes the next completion event
        // correctly.
        outState.putString("currentPlayType", currentPlayType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only fills the tag when initData has not already read it from the same bundle.
        if (savedInstanceState != null && currentPlayType == null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }
    }

    @Override
    protected void tintStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().titleBarMarginTop(R.id.toolbar).init();
    }

    @Override
    public boolean useAutoLayout() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activityTimer = new ActivityTimer(getLifecycle());

        // The displayed and running coin totals start from the same extra.
        showCoin = coinCount = getIntent().getIntExtra("coinCount", 0);
        course = getIntent().getParcelableExtra("course");
        currentStepIndex = getIntent().getIntExtra("currentStepIndex", 0);
        subTypeIndex = getIntent().getIntExtra("subTypeIndex", 0);
        gainedCoin = getIntent().getIntExtra("gainedCoin", 0);
        gainedStars = getIntent().getIntExtra("gainedStars", 0);
        questionIndex = getIntent().getIntExtra("questionIndex", 0);

        // The reviewContent extra and both indices are preconditions: there are no checks, so a
        // missing extra or an index out of range throws here.
        reviewContent = getIntent().getParcelableExtra("reviewContent");
        lessonContents = reviewContent.getContent();
        lessonContent = lessonContents.get(currentStepIndex);

        // The subtype at subTypeIndex within the step supplies the questions that become pages.
        LessonReviewQuestion lessonQuestion = lessonContent.getQuestionContent().get(subTypeIndex);
        questionContent = lessonQuestion.getQuestionContent();

        audioPlayer = new AudioPlayer(getLifecycle());
        audioPlayer.setOnPlayerEventListener(this);
        // Playback errors surface only as a toast carrying the error code.
        audioPlayer.setOnErrorEventListener((errorCode, bundle) -> AppToast.makeText(LessonReviewExerciseTrueOrFalseActivity.this, "播放出错~（" + errorCode + ")"));

        // The saved tag is read here as well, because initData receives the same bundle before
        // onRestoreInstanceState runs.
        if (savedInstanceState != null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }
        // Sets the intro overlay's title and icon; showSplash makes it visible.
        guideView.setUp(-1, R.string.lesson_onclass_exercise_time_title, -1, R.mipmap.ic_exercise_time);

        initTitle();
        initFragments();
        // Runs after initFragments because the snapshot reads the pager's current item and each
        // fragment's results.
        saveCache();

        boolean isFromCache = getIntent().getBooleanExtra("isFromCache", false);

        // Only a fresh start at the first question of the first subtype plays the splash; any
        // other entry, such as subTypeIndex 1 arriving from the previous subtype, goes to
        // showClassResumeDialog, which asks only when the entry came from the cache.
        if (subTypeIndex == 0 && questionIndex == 0 && !isFromCache) {
            showSplash();
        } else {
            showClassResumeDialog();
        }
    }

    /**
     * For a cached resume, redo clears both caches and the recordings, relaunches the review at
     * step 0 with zero coins and finishes; continue carries on exactly like a non-cached entry.
     */
    private void showClassResumeDialog() {
        boolean isFromCache = getIntent().getBooleanExtra("isFromCache", false);
        if (isFromCache) {
            AlertDialog.with(this)
                    .setContent(getString(R.string.dialog_class_resume_message))
                    .setPositiveButton(getString(R.string.dialog_class_resume_redo), v -> {
                        removeCache();//重做，清理缓存
                        if (lessonContents != null && lessonContents.size() > 0) {
                            String lessonIndex = getIntent().getStringExtra("lessonIndex");
                            AppUtils.goNextReviewStep(LessonReviewExerciseTrueOrFalseActivity.this, lessonIndex, reviewContent, 0, course, 0, null);
                        }
                        finish();
                    })
                    .setNegativeButton(getString(R.string.dialog_class_resume_continue), v -> doWhenClassResumeDialogDismiss())
                    .show();
        } else {
            doWhenClassResumeDialogDismiss();
        }
    }

    private void doWhenClassResumeDialogDismiss() {
        // At question 0 the teacher guide plays and its completion starts the question; a resumed
        // later question plays directly.
        if (questionIndex == 0) {
            showTeacherGuide();
        } else {
            playTitle();
        }
    }


    private void playTitle() {
        // The resumed question plays after a 500 ms delay.
        RxViewUtils.doDelay(this, 500l, () -> {
            fragmentList.get(questionIndex).playQuestion();
        });
    }

    /**
     * Plays the splash asset from the teacher's folder and tags it guide1, so its completion hides
     * the overlay and moves on to the teacher guide.
     */
    private void showSplash() {
        //播放总题目标题
        guideView.setVisibility(View.VISIBLE);

        DataSource dataSource = new DataSource();
        String path = ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "ts_g");
        dataSource.setAssetsPath(path);
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide1";
    }

    private void showTeacherGuide() {
        DataSource dataSource = new DataSource();
        String path = ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "gd_e_6");
        dataSource.setAssetsPath(path);
        // The player is reset because this guide can follow the splash audio on the same player;
        // the guide2 tag makes its completion play the question at questionIndex.
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide2";
    }

    private void initTitle() {
        tvCoinNum.setText(MessageFormat.format("{0}", showCoin));
        // Posted so the positions are read after layout; a label at (600, 40) and an animation
        // view at (300, 500) give offsets of 300 and -460.
        tvCoinNum.post(new Runnable() {
            @Override
            public void run() {
                int[] view1Point = new int[2];
                tvCoinNum.getLocationInWindow(view1Point);

                int[] view2Point = new int[2];
                coinAnimateView.getLocationInWindow(view2Point);

                animateXDistance = view1Point[0] - view2Point[0];
                animateYDistance = view1Point[1] - view2Point[1];
            }
        });
    }

    private void initFragments() {
        // A missing, empty or malformed "answers" extra leaves answers null, so no earlier results
        // are restored.
        String answerStr = getIntent().getStringExtra("answers");
        JSONObject answers = null;
        if (!TextUtils.isEmpty(answerStr)) {
            try {
                answers = new JSONObject(answerStr);
            } catch (JSONException e) {
                e.printStackTrace();
                answers = null;
            }
        }
        fragmentList = new ArrayList<>();
        for (int i = 0; i < questionContent.size(); i++) {
            ReviewQuestion question = questionContent.get(i);
            // FragmentPagerAdapter reattaches an existing fragment with this tag instead of
            // calling getItem, so reusing it keeps fragmentList pointing at the fragments actually
            // on screen; data is set again on reused and new fragments alike.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
            ReviewExerciseTrueOrFalseFragment fragment = restored instanceof ReviewExerciseTrueOrFalseFragment
                    ? (ReviewExerciseTrueOrFalseFragment) restored : new ReviewExerciseTrueOrFalseFragment();
            fragment.setData(question);
            fragment.setActivity(this);
            fragment.setLogicKey(lessonContent.getName());
            // Only questions before the resume position get cached results, looked up by topic id;
            // the cached "choose" value becomes the error count.
            if (answers != null && i < questionIndex) {
                JSONObject answerJson = answers.optJSONObject(question.getTopicId());
                if (answerJson != null) {
                    fragment.setScore(answerJson.optInt("score"));
                    fragment.setStar(answerJson.optInt("star"));
                    fragment.setErrorCount(answerJson.optInt("choose"));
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
        // Opens on the resume question, and the progress bar shows its one-based position.
        viewPager.setCurrentItem(questionIndex);

        progressBar.setMax(fragmentList.size());
        progressBar.setProgress(viewPager.getCurrentItem() + 1);
    }

    /**
     * Star rating set in saveSubmitCache and displayed by showResultDialog; goNextStep calls
     * saveSubmitCache before any result dialog is shown.
     */
    int resultShowStar = 0;

    /**
     * With five questions, item 4 is the last, so its stars are recorded and goNextStep runs; on
     * any earlier item the pager advances, progress follows, the answered question's stars are
     * recorded and the next question plays.
     */
    public void next() {
        final int step = viewPager.getCurrentItem();
        if (step == questionContent.size() - 1) {
            plusRecord(step);
            goNextStep();
        } else {
            viewPager.setCurrentItem(step + 1);
            progressBar.setProgress(viewPager.getCurrentItem() + 1);
            plusRecord(step);
            fragmentList.get(viewPager.getCurrentItem()).playQuestion();
        }
    }

    /**
     * Adds the fragment's star to all three totals. The resume snapshot is not rewritten here;
     * saveCache runs only from initData and a confirmed exit.
     */
    private void plusRecord(int step) {
        ReviewExerciseTrueOrFalseFragment fragment = fragmentList.get(step);

        coinCount += fragment.getStar();
        gainedCoin += fragment.getStar();
        gainedStars += fragment.getStar();
    }

    /**
     * The conclusion cache and the elapsed time are written first, so every branch below leaves
     * with them. If another subtype remains in this step, the same step is relaunched with the new
     * subtype and the totals after the result-dialog delay.
     */
    private void goNextStep() {
        final String lessonIndex = getIntent().getStringExtra("lessonIndex");
        JSONObject conclusionJson = saveSubmitCache();
        timeTick();
        subTypeIndex++;
        if (subTypeIndex < lessonContents.get(currentStepIndex).getQuestionContent().size()) {
            RxViewUtils.doDelay(this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, () -> {
                Bundle bundle = new Bundle();
                bundle.putInt("subTypeIndex", subTypeIndex);
                bundle.putInt("gainedCoin", gainedCoin);
                bundle.putInt("gainedStars", gainedStars);
                AppUtils.goNextReviewStep(LessonReviewExerciseTrueOrFalseActivity.this, lessonIndex, reviewContent, currentStepIndex, course, coinCount, bundle);
                finish();
            });
        } else {
            showResultDialog();
            int nextStepIndex = currentStepIndex + 1;
            // If there is no following step, or it is named "afterVideo", the review is submitted
            // from here instead of moving on.
            if (nextStepIndex < lessonContents.size() && !"afterVideo".equals(lessonContents.get(nextStepIndex).getName())) {
                RxViewUtils.doDelay(this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, () -> {
                    closeResultDialog();
                    AppUtils.goNextReviewStep(LessonReviewExerciseTrueOrFalseActivity.this, lessonIndex, reviewContent, nextStepIndex, course, coinCount, null);
                    finish();
                });
            } else {
                // Submit parameters come from all steps and the conclusion JSON saved just above.
                onClassResult = AppUtils.buildReviewClassSubmitParams(lessonContents, conclusionJson, course.getCourseId(), coinCount);
                if (mPresenter != null) {
                    mPresenter.submit(onClassResult.getSubmitJson());
                }
            }
        }
    }

    /**
     * Stores the elapsed time under a per-course key; called when the last question finishes and
     * when exit is confirmed.
     */
    protected void timeTick() {
        if (course != null && activityTimer != null) {
            HomeworkCacheUtil.setSpendTime("lesson_review_class_time_cost_" + course.getCourseId(), activityTimer.getTimeSpend());
        }
    }

    /**
     * Merges this subtype's results into the per-user, per-course, per-review-type conclusion JSON
     * under the step name, so the subtypes of one step share and update the same step object.
     */
    private JSONObject saveSubmitCache() {
        JSONObject conclusionJson = CacheUtils.getJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + reviewContent.getType());

        if (conclusionJson == null) {
            conclusionJson = new JSONObject();
        }

        try {
            JSONObject lessonJson;
            if (conclusionJson.has(lessonContent.getName())) {
                lessonJson = conclusionJson.optJSONObject(lessonContent.getName());
            } else {
                lessonJson = new JSONObject();
            }
            JSONObject trueOrFalseResultJson = new JSONObject();
            int totalScore = 0;
            float totalStar = 0;
            JSONObject answerObject = new JSONObject();
            for (int i = 0; i < fragmentList.size(); i++) {
                ReviewExerciseTrueOrFalseFragment fragment = fragmentList.get(i);
                totalScore += fragment.getScore();
                totalStar += fragment.getStar();
                JSONObject fObject = new JSONObject();
                // This record stores the error count plus one, so a question answered after one
                // error records 2.
                fObject.put("choose", fragment.getErrorCount() + 1);
                fObject.put("score", fragment.getScore());
                fObject.put("star", fragment.getStar());
                answerObject.put(fragment.getTopicId(), fObject);
            }
            // Integer average of the scores, so 80, 90 and 95 give 88; stars 3, 2 and 3 give an
            // average of about 2.67, which getStarFromAvgStar turns into a rating.
            trueOrFalseResultJson.put("score", totalScore / fragmentList.size());
            trueOrFalseResultJson.put("star", AppUtils.getStarFromAvgStar(totalStar / fragmentList.size()));
            trueOrFalseResultJson.put("answer", answerObject);

            lessonJson.put("trueOrFalse", trueOrFalseResultJson);
            lessonJson.put("stepName", "Game Time");

            int questionCount = 0;
            for (int i = 0; i < lessonContent.getQuestionContent().size(); i++) {
                LessonReviewQuestion lessonQuestion = lessonContent.getQuestionContent().get(i);
                questionCount += lessonQuestion.getQuestionContent().size();
            }

            // Scales the lesson-level average already stored for this step back to a total, adds
            // this subtype's raw total, then divides by the number of questions across every
            // subtype of the step. For example, a stored 0, a total of 265 and 6 questions in the
            // step give 44.
            totalScore = lessonJson.optInt("score") * questionCount + totalScore;

            lessonJson.put("score", (totalScore / questionCount));

            // Uses gainedStars, which includes stars carried in through the intent, over the
            // question count of the whole step; 10 stars over 6 questions gives about 1.67.
            resultShowStar = AppUtils.getStarFromAvgStar(gainedStars * 1.0f / questionCount);
            lessonJson.put("star", resultShowStar);

            conclusionJson.put(lessonContent.getName(), lessonJson);

            conclusionJson.put("type", reviewContent.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Written back even if a put above failed, so whatever was built by then is what gets
        // stored.
        CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + reviewContent.getType(), conclusionJson);
        return conclusionJson;
    }


    /**
     * Plays a sound and flies coins across the measured offset; when the animation's callback
     * fires, the label counts from showCoin to showCoin plus coin over the same duration, so 12
     * and 3 count to 15. Only once counting ends are showCoin updated and the caller's listener
     * run with a null view.
     */
    public void playCoinAnimation(int coin, View.OnClickListener onClickListener) {
        SoundPoolManager.INSTANCE.play(this, R.raw.coin_effect);
        coinAnimateView.playAnimation(coin, animateXDistance, animateYDistance, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final int startCoin = showCoin;
                final int endCoin = showCoin + coin;
                if (tvCoinNum != null) {
                    tvCoinNum.setDuration(coinAnimateView.getDuration());
                    tvCoinNum.setAnimEndListener(new RaiseNumberTextView.AnimEndListener() {
                        @Override
                        public void onAnimFinish() {
                            showCoin = showCoin + coin;
                            if (onClickListener != null) {
                                onClickListener.onClick(null);
                            }
                        }
                    });
                    tvCoinNum.start(startCoin, endCoin);
                }
            }
        });
    }

    @Override
    public void setUploadResult(List<CloudFile> result) {
    }

    @Override
    public void setSubmitResult(LessonOnClassResp lessonOnClassResp) {
        // Tells other screens to refresh through LiveEventBus, then clears the caches and
        // recordings because the review has been submitted.
        LiveEventBus.get("refresh_review_lesson_activity", Boolean.class).post(true);
        LiveEventBus.get("refresh_lesson_list_activity", Boolean.class).post(true);
        LiveEventBus.get("update_user_info", Boolean.class).post(true);

        removeCache();
        // After the result-dialog delay, launches the step after this one with the server's "sc"
        // value and a summary built from onClassResult.
        RxViewUtils.doDelay(LessonReviewExerciseTrueOrFalseActivity.this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, () -> {
            closeResultDialog();
            Bundle bundle = new Bundle();
            bundle.putString("sc", lessonOnClassResp.getSc());

            String comments = getString(R.string.lesson_onclass_end_video_dialog_review_comments,
                    onClassResult.getWordCount(), onClassResult.getSentenceCount(), coinCount);

            bundle.putString("comments", comments);
            bundle.putInt("avgStar", onClassResult.getAvgStar());
            bundle.putString("conclusionArr", onClassResult.getConclusionJson());
            int nextStepIndex = currentStepIndex + 1;
            String lessonIndex = getIntent().getStringExtra("lessonIndex");
            AppUtils.goNextReviewStep(LessonReviewExerciseTrueOrFalseActivity.this, lessonIndex, reviewContent, nextStepIndex, course, coinCount, bundle);
            finish();
        });
    }

    /**
     * Resume snapshot holding the step, indices, current page, totals and each fragment's score,
     * star and error count keyed by topic id; its key prefix differs from the conclusion cache, so
     * the two are stored separately.
     */
    private void saveCache() {
        if (lessonContent != null) {
            JSONObject cacheJson = new JSONObject();
            try {
                cacheJson.put("step", lessonContent.getName());
                cacheJson.put("coinCount", coinCount);
                cacheJson.put("currentStepIndex", currentStepIndex);
                cacheJson.put("subTypeIndex", subTypeIndex);
                cacheJson.put("questionIndex", viewPager.getCurrentItem());

                JSONObject answerJson = new JSONObject();
                if (fragmentList != null) {
                    for (int i = 0; i < fragmentList.size(); i++) {
                        JSONObject itemJson = new JSONObject();
                        ReviewExerciseTrueOrFalseFragment fragment = fragmentList.get(i);
                        itemJson.put("score", fragment.getScore());
                        itemJson.put("star", fragment.getStar());
                        itemJson.put("choose", fragment.getErrorCount());
                        answerJson.put(fragment.getTopicId(), itemJson);
                    }
                }

                cacheJson.put("gainedCoin", gainedCoin);
                cacheJson.put("gainedStars", gainedStars);
                cacheJson.put("answers", answerJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + reviewContent.getType(), cacheJson);
        }
    }

    private void removeCache() {
        // Clears the resume snapshot, the conclusion cache and the recorded PCM folder for this
        // course and review type.
        CacheUtils.removeCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + reviewContent.getType());
        CacheUtils.removeCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + reviewContent.getType());
        FileUtils.removeAllFileInDir(FileUtils.getOnClassPcmRootPath(getUid(), course.getCourseId(), reviewContent.getType()));
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    protected void showResultDialog() {
        // Dismisses the exit confirmation if it is open, so it does not stay on screen under the
        // result dialog.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        onClassResultDialog = OnClassResultDialog.with(this)
                .setStar(resultShowStar)
                .setCoin(gainedCoin)
                .show();
    }

    protected void closeResultDialog() {
        if (onClassResultDialog != null && onClassResultDialog.isShowing()) {
            onClassResultDialog.dismiss();
        }
    }

    private AlertDialog alertDialog;

    @Override
    public void onBackPressed() {
        // Back does nothing while the splash audio plays; otherwise the dialog is kept in
        // alertDialog so showResultDialog can dismiss it.
        if (isTitlePlaying()) return;

        alertDialog = AlertDialog.with(this)
                .setContent(getString(R.string.dialog_message_exit_lesson_picture_time))
                .setPositiveButton(getString(R.string.dialog_button_exit_confirm_lesson_picture_time), v -> {
                    // Confirming stores the elapsed time and the resume snapshot before finishing;
                    // cancelling just closes the dialog.
                    timeTick();
                    saveCache();
                    finish();
                })
                .setNegativeButton(getString(R.string.dialog_button_exit_cancel_lesson_picture_time), null)
                .show();
    }

    @Override
    protected void onPause() {
        // Pauses and resumes the coin count-up together with the activity.
        if (tvCoinNum != null) {
            tvCoinNum.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (tvCoinNum != null) {
            tvCoinNum.resume();
        }
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        if (tvCoinNum != null) {
            // Drops the count-up animator so it does not outlive the activity.
            tvCoinNum.clearAnimator();
        }
        super.onDestroy();
    }

    /**
     * True only while the player is playing and the last started audio was the splash.
     */
    public boolean isTitlePlaying() {
        return audioPlayer != null && audioPlayer.isPlaying() && currentPlayType.equals("guide1");
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Only completion events matter: the splash hands over to the teacher guide, and the guide
        // starts the question at questionIndex.
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
            switch (currentPlayType) {
                case "guide1":
                    guideView.setVisibility(View.GONE);
                    showTeacherGuide();
                    break;
                case "guide2":
                    fragmentList.get(questionIndex).playQuestion();
                    break;
            }
        }
    }
}
