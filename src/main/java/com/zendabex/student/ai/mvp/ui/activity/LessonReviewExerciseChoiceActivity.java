/*
 * Runs one sub-type of a lesson review's choice exercise. It reads the course, review content and
 * position indexes from the intent, builds one fragment per question in a NoScrollViewPager, and
 * advances through them each time next() is called. On a fresh start, guide audio plays before the
 * first question; a launch from cache shows a resume dialog instead. Stars from each finished
 * question are added to the coin and star totals, and progress is written to a per-user cache
 * keyed by course and review type so a later launch can resume. When a sub-type ends it launches
 * the next sub-type, the next step, or hands a submit payload to the presenter, whose
 * setSubmitResult callback moves on to the step after this one.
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
import com.zendabex.student.ai.mvp.ui.fragment.ReviewExerciseChoiceFragment;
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
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

import io.reactivex.functions.Action;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the audio player's event listener, so the end of each guide clip drives the
 * next stage of the flow through onPlayerEvent.
 */
public class LessonReviewExerciseChoiceActivity extends BaseActivity<LessonReviewPresenter> implements LessonReviewContract.View, OnPlayerEventListener {
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.guideView)
    OnClassTransitionView guideView;
    @BindView(R.id.coinAnimateView)
    CoinAnimateView coinAnimateView;
    @BindView(R.id.coin_num)
    RaiseNumberTextView tvCoinNum;

    /**
     * Created with the lifecycle in initData; timeTick writes its accumulated time under a
     * per-course key.
     */
    private ActivityTimer activityTimer;

    /**
     * Running coin total. It starts from the intent's "coinCount", grows by each question's star
     * count in plusRecord, and is passed to the next step and into the submit parameters.
     */
    private int coinCount;

    private Course course;
    /**
     * currentStepIndex indexes lessonContents and subTypeIndex indexes that step's
     * question-content list; together they select questionContent in initData.
     */
    private int currentStepIndex;
    private LessonReviewContent lessonContent;

    /**
     * Either "guide1" for the splash clip or "guide2" for the teacher guide clip; onPlayerEvent
     * and isTitlePlaying branch on it, and it survives recreation through the saved instance
     * state.
     */
    private String currentPlayType;
    /**
     * Offsets from coinAnimateView to tvCoinNum in window coordinates, filled by initTitle and
     * handed to the coin animation; both stay 0 until the posted measurement runs.
     */
    private int animateXDistance;
    private int animateYDistance;

    /**
     * Number shown in tvCoinNum. It trails coinCount because it only grows when a coin count-up
     * animation finishes.
     */
    private int showCoin;
    private AlertDialog alertDialog;

    private OnClassResultDialog onClassResultDialog;
    private AudioPlayer audioPlayer;
    private OnClassResult onClassResult;
    private ArrayList<ReviewQuestion> questionContent;
    private int subTypeIndex;
    /**
     * gainedCoin and gainedStars carry over between sub-types through intent extras, and
     * plusRecord increases both by the same star amount.
     */
    private int gainedCoin = 0;
    private int gainedStars = 0;
    /**
     * Set once from the intent. It is the pager's start position, the question replayed after the
     * guide, and the cutoff below which recorded answers are restored.
     */
    private int questionIndex = 0;

    private ReviewContentBean reviewContent;
    private ArrayList<LessonReviewContent> lessonContents;
    private ArrayList<ReviewExerciseChoiceFragment> fragmentList;

    private String getUid() {
        return UserCacheUtil.getUserId();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerLessonReviewComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so a recreated activity knows which guide clip was playing when its completion
        // event arrives.
        outState.putString("currentPlayType", currentPlayType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // initData already reads the same key during creation, so this only fills the field when
        // it is still null.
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
        activityTimer = new ActivityTimer(getLifecycle());
        coinCount = getIntent().getIntExtra("coinCount", 0);
        showCoin = coinCount;
        course = getIntent().getParcelableExtra("course");
        currentStepIndex = getIntent().getIntExtra("currentStepIndex", 0);
        subTypeIndex = getIntent().getIntExtra("subTypeIndex", 0);
        gainedCoin = getIntent().getIntExtra("gainedCoin", 0);
        gainedStars = getIntent().getIntExtra("gainedStars", 0);
        questionIndex = getIntent().getIntExtra("questionIndex", 0);
        reviewContent = getIntent().getParcelableExtra("reviewContent");
        // Needs the "reviewContent" extra, a currentStepIndex and subTypeIndex inside their lists,
        // and a LessonReviewQuestion at subTypeIndex; otherwise these lines throw.
        lessonContents = reviewContent.getContent();
        lessonContent = lessonContents.get(currentStepIndex);
        questionContent = ((LessonReviewQuestion) lessonContent.getQuestionContent().get(subTypeIndex)).getQuestionContent();

        audioPlayer = new AudioPlayer(getLifecycle());
        // Completion events come back to this activity's onPlayerEvent, which chains the guide
        // clips into the first question.
        audioPlayer.setOnPlayerEventListener(this);
        audioPlayer.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int i, Bundle bundle) {
                // Shows a toast with the player's error code appended.
                AppToast.makeText(LessonReviewExerciseChoiceActivity.this, "播放出错~（" + i + ")");
            }
        });
        if (savedInstanceState != null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }
        guideView.setUp(-1, R.string.lesson_onclass_exercise_time_title, -1, R.mipmap.ic_exercise_time);
        // initFragments must run before saveCache, because saveCache reads the pager's current
        // item and the fragments' possibly restored scores.
        initTitle();
        initFragments();
        saveCache();
        boolean isFromCache = getIntent().getBooleanExtra("isFromCache", false);

        // Only the first question of the first sub-type, not resumed from cache, gets the splash
        // clip. For example, a launch with subTypeIndex 1 and questionIndex 0 skips the splash and
        // goes straight to the teacher guide.
        if (subTypeIndex == 0 && questionIndex == 0 && !isFromCache) {
            showSplash();
        } else {
            showClassResumeDialog();
        }
    }

    /**
     * Asks whether to redo or continue only when launched from cache; any other launch continues
     * directly.
     */
    private void showClassResumeDialog() {
        if (getIntent().getBooleanExtra("isFromCache", false)) {
            AlertDialog.with(this)
                    .setContent(getString(R.string.dialog_class_resume_message))
                    .setPositiveButton(getString(R.string.dialog_class_resume_redo), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Redo clears both cache entries and the recorded files, then restarts
                            // the review at step 0 with a coin count of 0 before closing this
                            // screen.
                            removeCache();
                            if (lessonContents != null && lessonContents.size() > 0) {
                                String lessonIndex = getIntent().getStringExtra("lessonIndex");
                                AppUtils.goNextReviewStep(LessonReviewExerciseChoiceActivity.this, lessonIndex, reviewContent, 0, course, 0, null);
                            }
                            LessonReviewExerciseChoiceActivity.this.finish();
                        }
                    })
                    .setNegativeButton(getString(R.string.dialog_class_resume_continue), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doWhenClassResumeDialogDismiss();
                        }
                    })
                    .show();
        } else {
            doWhenClassResumeDialogDismiss();
        }
    }

    /**
     * At question 0 the teacher guide plays and its completion starts the first question;
     * otherwise the pager already sits at questionIndex, so that question is replayed.
     */
    private void doWhenClassResumeDialogDismiss() {
        if (questionIndex == 0) {
            showTeacherGuide();
        } else {
            playTitle();
        }
    }

    private void playTitle() {
        RxViewUtils.doDelay(this, 500, new Action() {
            @Override
            public void run() throws Exception {
                // Plays the question at the resume position after a 500 ms delay.
                fragmentList.get(questionIndex).playQuestion();
            }
        });
    }

    private void showSplash() {
        // The guide view is hidden again in onPlayerEvent when this "guide1" clip completes, and
        // the teacher guide follows it.
        guideView.setVisibility(View.VISIBLE);
        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "ts_g"));
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide1";
    }

    private void showTeacherGuide() {
        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "gd_e_5"));
        // Resets the player first, because this clip can follow the splash clip on the same
        // player.
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide2";
    }

    private void initTitle() {
        tvCoinNum.setText(MessageFormat.format("{0}", showCoin));
        // Measured in a posted runnable so both views have been laid out before their window
        // locations are read.
        tvCoinNum.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                tvCoinNum.getLocationInWindow(location);
                int[] location2 = new int[2];
                coinAnimateView.getLocationInWindow(location2);
                // For example, the coin text at (600, 40) and the animate view at (300, 500) give
                // offsets of (300, -460).
                animateXDistance = location[0] - location2[0];
                animateYDistance = location[1] - location2[1];
            }
        });
    }

    private void initFragments() {
        // The "answers" extra is a JSON object keyed by topic id, with score, star and choose
        // entries as saveCache writes them; unparsable JSON is logged and treated as no answers.
        String answerString = getIntent().getStringExtra("answers");
        JSONObject answerJson = null;
        if (!TextUtils.isEmpty(answerString)) {
            try {
                answerJson = new JSONObject(answerString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        fragmentList = new ArrayList<>();
        for (int i = 0; i < questionContent.size(); i++) {
            ReviewQuestion content = questionContent.get(i);
            // FragmentPagerAdapter tags the fragments it adds with this pattern, so after
            // recreation the instance the fragment manager restored is reused and the setters
            // below reach the fragment that is actually shown.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
            ReviewExerciseChoiceFragment fragment = restored instanceof ReviewExerciseChoiceFragment
                    ? (ReviewExerciseChoiceFragment) restored : new ReviewExerciseChoiceFragment();
            fragment.setActivity(this);
            fragment.setLogicKey(lessonContent.getName());
            fragment.setCourseId(course.getCourseId());
            fragment.setType(reviewContent.getType());
            fragment.setData(content);
            // Only questions before the resume position get their recorded results. With
            // questionIndex 2, topics 0 and 1 are restored, and a missing key gives 0 through
            // optInt.
            if (answerJson != null && i < questionIndex) {
                JSONObject jsonObject = answerJson.optJSONObject(content.getTopicId());
                if (jsonObject != null) {
                    fragment.setScore(jsonObject.optInt("score"));
                    fragment.setStar(jsonObject.optInt("star"));
                    fragment.setErrorCount(jsonObject.optInt("choose"));
                }
            }
            fragmentList.add(fragment);
        }

        // The adapter hands out the prebuilt fragments, so the list above must be complete before
        // the pager asks for an item.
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
        viewPager.setCurrentItem(questionIndex);
        progressBar.setMax(fragmentList.size());
        // Progress is one-based: with 5 questions and questionIndex 2 the bar shows 3 of 5.
        progressBar.setProgress(viewPager.getCurrentItem() + 1);
    }

    public void next() {
        // After 500 ms, the last question ends the sub-type; any other question moves the pager
        // forward and plays the next question.
        RxViewUtils.doDelay(this, 500, new Action() {
            @Override
            public void run() throws Exception {
                final int currentItem = viewPager.getCurrentItem();
                if (currentItem == questionContent.size() - 1) {
                    plusRecord(currentItem);
                    goNextStep();
                } else {
                    viewPager.setCurrentItem(currentItem + 1);
                    progressBar.setProgress(viewPager.getCurrentItem() + 1);
                    // Uses currentItem captured before the page change, so the finished question
                    // is credited rather than the new one.
                    plusRecord(currentItem);
                    fragmentList.get(viewPager.getCurrentItem()).playQuestion();
                }
            }
        });
    }

    /**
     * The parameter shadows the questionIndex field. Each star earned on the question adds one to
     * coinCount, gainedCoin and gainedStars.
     */
    private void plusRecord(int questionIndex) {
        ReviewExerciseChoiceFragment fragment = fragmentList.get(questionIndex);
        coinCount += fragment.getStar();
        gainedCoin += fragment.getStar();
        gainedStars += fragment.getStar();
    }

    private void goNextStep() {
        final String lessonIndex = getIntent().getStringExtra("lessonIndex");
        // Runs after plusRecord for the last question, so the gainedStars used for the section
        // star already includes that question.
        final JSONObject subResultJson = saveSubmitCache();
        subTypeIndex = subTypeIndex + 1;
        timeTick();
        // For a step with 3 sub-types, subTypeIndex 1 after the increment relaunches the same step
        // at sub-type 1 with the carried totals; a value of 3 means the step is finished.
        if (subTypeIndex < lessonContents.get(currentStepIndex).getQuestionContent().size()) {
            RxViewUtils.doDelay(this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, new Action() {
                @Override
                public void run() throws Exception {
                    Bundle bundle = new Bundle();
                    bundle.putInt("subTypeIndex", subTypeIndex);
                    bundle.putInt("gainedCoin", gainedCoin);
                    bundle.putInt("gainedStars", gainedStars);
                    AppUtils.goNextReviewStep(LessonReviewExerciseChoiceActivity.this, lessonIndex, reviewContent, currentStepIndex, course, coinCount, bundle);
                    LessonReviewExerciseChoiceActivity.this.finish();
                }
            });
        } else {
            showResultDialog();
            final int nextLessonContentPoint = currentStepIndex + 1;
            // Moves on after the result dialog delay when another step exists and it is not named
            // "afterVideo"; for the last step, or before "afterVideo", the results are submitted
            // instead and the dialog stays open until setSubmitResult closes it.
            if (nextLessonContentPoint < lessonContents.size() && !"afterVideo".equals(lessonContents.get(nextLessonContentPoint).getName())) {
                RxViewUtils.doDelay(this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, new Action() {
                    @Override
                    public void run() throws Exception {
                        closeResultDialog();
                        AppUtils.goNextReviewStep(LessonReviewExerciseChoiceActivity.this, lessonIndex, reviewContent, nextLessonContentPoint, course, coinCount, null);
                        LessonReviewExerciseChoiceActivity.this.finish();
                    }
                });
            } else {
                // Kept in a field because setSubmitResult reads its word count, sentence count,
                // average star and conclusion JSON.
                onClassResult = AppUtils.buildReviewClassSubmitParams(lessonContents, subResultJson, course.getCourseId(), coinCount);
                if (mPresenter != null) {
                    mPresenter.submit(onClassResult.getSubmitJson());
                }
            }
        }
    }

    /**
     * Overwrites the stored time for this course with the timer's total so far each time it is
     * called.
     */
    protected void timeTick() {
        if (course != null && activityTimer != null) {
            HomeworkCacheUtil.setSpendTime("lesson_review_class_time_cost_" + course.getCourseId(), activityTimer.getTimeSpend());
        }
    }

    /**
     * Merges this sub-type's results into the cached conclusion object under the step's name,
     * writes it back and returns it for the submit parameters.
     */
    private JSONObject saveSubmitCache() {
        JSONObject submitJson = CacheUtils.getJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + reviewContent.getType());
        if (submitJson == null) {
            submitJson = new JSONObject();
        }

        try {
            JSONObject sectionResultJson;
            // The section object persists across sub-types, so "score" accumulates while
            // "listenAndRead", "stepName" and "talk" are replaced by the latest sub-type's values.
            if (submitJson.has(lessonContent.getName())) {
                sectionResultJson = submitJson.optJSONObject(lessonContent.getName());
            } else {
                sectionResultJson = new JSONObject();
            }

            JSONObject headerJson = new JSONObject();
            JSONObject answerSubList = new JSONObject();
            int countSum = 0;
            int scoreSum = 0;
            float starSum = 0f;
            for (int i = 0; i < fragmentList.size(); i++) {
                ReviewExerciseChoiceFragment fragment = fragmentList.get(i);
                scoreSum += fragment.getScore();
                starSum += fragment.getStar();
                JSONObject subAnswerJson = new JSONObject();
                // Attempts per question are the error count plus the final pick; two wrong picks
                // give 3.
                subAnswerJson.put("choose", fragment.getErrorCount() + 1);
                subAnswerJson.put("score", fragment.getScore());
                subAnswerJson.put("star", fragment.getStar());
                answerSubList.put(fragment.getTopicId(), subAnswerJson);
                countSum += fragment.getErrorCount() + 1;
            }
            // Integer division: scores 100, 80 and 90 average to 90, and 100 and 85 give 92.
            headerJson.put("score", scoreSum / fragmentList.size());

            // The star average stays a float, so stars 3, 2 and 2 pass about 2.33 to
            // getStarFromAvgStar.
            headerJson.put("star", AppUtils.getStarFromAvgStar(starSum / fragmentList.size()));
            headerJson.put("answer", answerSubList);

            sectionResultJson.put("listenAndRead", headerJson);
            sectionResultJson.put("stepName", "Game Time");
            sectionResultJson.put("talk", countSum);

            // Counts the questions of every sub-type in this step, which is the divisor used
            // below.
            int questionCount = 0;
            for (int i = 0; i < lessonContent.getQuestionContent().size(); i++) {
                LessonReviewQuestion question = (LessonReviewQuestion) lessonContent.getQuestionContent().get(i);
                questionCount += question.getQuestionContent().size();
            }

            // The cached section score is already averaged over the question count of every
            // sub-type, so this sub-type's score sum is divided by that count and then added to it.
            // With 2 sub-types of 3 and 2 questions, scoreSum 240 and a cached 0, the result is
            // 0 + 240 / 5 = 48. questionCount is zero only if every sub-type is empty, and then
            // this division throws.
            sectionResultJson.put("score", sectionResultJson.optInt("score") + scoreSum / questionCount);
            // gainedStars covers every sub-type finished so far, so 11 stars over 5 questions
            // gives an average of 2.2; the result is also kept for showResultDialog.
            resultShowStar = AppUtils.getStarFromAvgStar((gainedStars * 1.0f) / questionCount);
            sectionResultJson.put("star", resultShowStar);
            submitJson.put(lessonContent.getName(), sectionResultJson);
            submitJson.put("type", reviewContent.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Written back even when a put above failed, so whatever was built up to that point is
        // stored.
        CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + reviewContent.getType(), submitJson);
        return submitJson;
    }

    /**
     * 播放金币特效
     */
    public void playCoinAnimation(final int coin, final View.OnClickListener endListener) {
        // Plays the coin sound, then the flight animation. When the flight ends, the number counts
        // up over the animation's duration, and showCoin is raised only when the count finishes,
        // after which endListener is called with a null view.
        SoundPoolManager.INSTANCE.play(LessonReviewExerciseChoiceActivity.this, R.raw.coin_effect);
        coinAnimateView.playAnimation(coin, animateXDistance, animateYDistance, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the flight ends, so with showCoin 12 and coin 3 the text counts from
                // 12 to 15.
                final int start = showCoin;
                final int end = showCoin + coin;
                if (tvCoinNum != null) {
                    tvCoinNum.setDuration(coinAnimateView.getDuration());
                    tvCoinNum.setAnimEndListener(new RaiseNumberTextView.AnimEndListener() {
                        @Override
                        public void onAnimFinish() {
                            showCoin += coin;
                            if (endListener != null) {
                                endListener.onClick(null);
                            }
                        }
                    });
                    tvCoinNum.start(start, end);
                }
            }
        });
    }

    @Override
    public void setSubmitResult(final LessonOnClassResp response) {
        // Signals other screens through these LiveEventBus keys to refresh their review, lesson
        // list and user data.
        LiveEventBus.get("refresh_review_lesson_activity", Boolean.class).post(true);
        LiveEventBus.get("refresh_lesson_list_activity", Boolean.class).post(true);
        LiveEventBus.get("update_user_info", Boolean.class).post(true);

        // Clears the resume snapshot, the conclusion cache and the recorded files only after the
        // server responds.
        removeCache();
        RxViewUtils.doDelay(LessonReviewExerciseChoiceActivity.this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, new Action() {
            @Override
            public void run() throws Exception {
                closeResultDialog();
                Bundle bundle = new Bundle();
                bundle.putString("sc", response.getSc());
                // The comment text is formatted from the submitted word and sentence counts and
                // the final coin total.
                bundle.putString("comments", getString(R.string.lesson_onclass_end_video_dialog_review_comments, onClassResult.getWordCount(), onClassResult.getSentenceCount(), coinCount));
                bundle.putInt("avgStar", onClassResult.getAvgStar());
                bundle.putString("conclusionArr", onClassResult.getConclusionJson());
                int nextLessonContentPoint = currentStepIndex + 1;
                String lessonIndex = getIntent().getStringExtra("lessonIndex");
                // Continues with the step after the current one, carrying the server's "sc" value
                // and the summary in the bundle.
                AppUtils.goNextReviewStep(LessonReviewExerciseChoiceActivity.this, lessonIndex, reviewContent, nextLessonContentPoint, course, coinCount, bundle);
                LessonReviewExerciseChoiceActivity.this.finish();
            }
        });
    }

    /**
     * Stores a resume snapshot whose keys match the extras read in initData and initFragments; it
     * runs once at start and again when the user confirms leaving.
     */
    private void saveCache() {
        if (lessonContent != null) {
            JSONObject cacheJson = new JSONObject();
            try {
                cacheJson.put("step", lessonContent.getName());
                cacheJson.put("coinCount", coinCount);
                cacheJson.put("currentStepIndex", currentStepIndex);
                cacheJson.put("subTypeIndex", subTypeIndex);
                // Uses the pager's current item, so leaving mid-way resumes at that question.
                cacheJson.put("questionIndex", viewPager.getCurrentItem());
                JSONObject answers = new JSONObject();
                if (fragmentList != null) {
                    for (int i = 0; i < fragmentList.size(); i++) {
                        JSONObject itemAnswer = new JSONObject();
                        ReviewExerciseChoiceFragment fragment = fragmentList.get(i);
                        itemAnswer.put("score", fragment.getScore());
                        itemAnswer.put("star", fragment.getStar());
                        itemAnswer.put("choose", fragment.getErrorCount());
                        answers.put(fragment.getTopicId(), itemAnswer);
                    }
                }
                cacheJson.put("gainedCoin", gainedCoin);
                cacheJson.put("gainedStars", gainedStars);
                cacheJson.put("answers", answers);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Stored under the CACHE_LESSON_ON_CLASS key, separate from the conclusion key used by
            // saveSubmitCache.
            CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + reviewContent.getType(), cacheJson);
        }
    }

    private void removeCache() {
        CacheUtils.removeCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + reviewContent.getType());
        CacheUtils.removeCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + reviewContent.getType());
        // Also empties the directory returned by getOnClassPcmRootPath for this user, course and
        // review type.
        FileUtils.removeAllFileInDir(FileUtils.getOnClassPcmRootPath(getUid(), course.getCourseId(), reviewContent.getType()));
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the splash clip plays.
        if (isTitlePlaying()) {
            return;
        }
        alertDialog = AlertDialog.with(this)
                .setContent(getString(R.string.dialog_message_exit_lesson_picture_time))
                .setPositiveButton(getString(R.string.dialog_button_exit_confirm_lesson_picture_time), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves the time spent and the resume snapshot before closing; the cancel
                        // button only dismisses the dialog.
                        timeTick();
                        saveCache();
                        LessonReviewExerciseChoiceActivity.this.finish();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_button_exit_cancel_lesson_picture_time), null)
                .show();
    }

    @Override
    protected void onPause() {
        // The coin count-up animation pauses and resumes with the activity and is cleared when it
        // is destroyed.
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
            tvCoinNum.clearAnimator();
        }
        super.onDestroy();
    }

    /**
     * True only while the "guide1" splash clip is playing.
     */
    public boolean isTitlePlaying() {
        return audioPlayer != null && audioPlayer.isPlaying() && currentPlayType.equals("guide1");
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_review_exercise_choice;
    }

    @Override
    public boolean useAutoLayout() {
        return false;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public void setUploadResult(List<CloudFile> urls) {

    }

    /**
     * Set by saveSubmitCache and read by showResultDialog, which goNextStep calls in that order.
     */
    int resultShowStar = 0;

    protected void showResultDialog() {
        // Closes the exit dialog first so it does not sit over the result dialog.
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

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Only play-complete events matter: the end of "guide1" hides the guide view and starts
        // the teacher guide, the end of "guide2" plays the question at questionIndex, and any
        // other value does nothing.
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
