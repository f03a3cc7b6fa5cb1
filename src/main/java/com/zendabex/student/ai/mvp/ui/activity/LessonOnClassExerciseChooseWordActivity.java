/*
 * Runs one "chooseWord" question group of an on-class lesson step. The group is selected by the
 * step, group and page indexes passed in the intent. One fragment per question goes into a pager.
 * Fragments call back into getCoinAndStar, showCoinAnimate and next() as answers are scored. Guide
 * audio runs in a fixed order, first "guide1" then "guide2", before the first question plays.
 * Progress is written to two caches: saveCache stores the resume point with per-topic answers, and
 * saveSubmitCache stores per-step scores. The last group of a step either submits the lesson
 * through the presenter or opens the next step.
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
import com.zendabex.student.ai.mvp.model.entity.ExerciseQuestion;
import com.zendabex.student.ai.mvp.model.entity.LessonContent;
import com.zendabex.student.ai.mvp.model.entity.LessonQuestion;
import com.zendabex.student.ai.mvp.ui.dialog.OnClassResultDialog;
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog;
import com.zendabex.student.ai.mvp.ui.fragment.ExerciseChooseWordFragment;
import com.zendabex.student.ai.mvp.ui.view.OnClassTransitionView;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.AppUtils;
import com.zendabex.student.ai.mvp.utils.CacheUtils;
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil;
import com.zendabex.student.ai.mvp.utils.ResIdUtil;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.utils.SoundPoolManager;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

import io.reactivex.functions.Action;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonOnClassExerciseChooseWordActivity extends AbsLessonOnClassActivity implements OnPlayerEventListener {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.coin_num)
    RaiseNumberTextView tvCoinNum;
    @BindView(R.id.coinAnimateView)
    CoinAnimateView coinAnimateView;
    @BindView(R.id.guideView)
    OnClassTransitionView guideView;

    /**
     * One fragment per question in the current group, in pager order. Positions match the pager
     * adapter and the page indexes used by cacheIndex.
     */
    private List<ExerciseChooseWordFragment> fragmentList;
    /**
     * Scoring tiers read from the course logic config for this step's "chooseWord" entry;
     * getCoinAndStar walks them in array order.
     */
    private JSONArray judgeArray;
    /**
     * Maps a degree name from a judge entry to its coin amount.
     */
    private JSONObject degreeObj;
    /**
     * Index of the question group inside lessonContent.getQuestionContent(); next() passes
     * questionIndex + 1 on to the next group of the same step.
     */
    private int questionIndex = 0;
    /**
     * Running totals carried from group to group through intent extras and the launch bundle, so a
     * step's later groups keep counting from earlier ones.
     */
    private int gainedCoin = 0;
    private int gainedStars = 0;
    private int talk = 0;
    private int interactive = 0;
    private LessonContent lessonContent;
    private int lessonStepIndex;

    /**
     * Pager page to resume at. It is zero for a fresh group, and pages before it get their cached
     * answers restored.
     */
    private int cacheIndex;
    private AudioPlayer audioPlayer;

    /**
     * Which guide clip the player is on ("guide1" splash or "guide2" instructions); onPlayerEvent
     * uses it to decide what follows a completed clip.
     */
    private String currentPlayType;
    /**
     * All steps of the lesson for the launching type; lessonStepIndex indexes into it and the next
     * step's name decides whether next() submits.
     */
    private ArrayList<LessonContent> lessonContentList;

    private AlertDialog alertDialog;
    private OnClassResultDialog onClassResultDialog;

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
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_lesson_on_class_exercise_choose_word;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Kept across recreation so a clip that completes afterwards is still routed by
        // onPlayerEvent.
        outState.putString("currentPlayType", currentPlayType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // initData already reads the same key during creation, so a value set there is not
        // overwritten.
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
    public boolean useAutoLayout() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        String type = getIntent().getStringExtra("type");

        // showCoin is the number shown on the counter and lags during animations; coinCount is the
        // real total. Both start from the extra.
        showCoin = coinCount = getIntent().getIntExtra("coinCount", 0);

        course = getIntent().getParcelableExtra("course");
        lesson = getIntent().getParcelableExtra("lesson");
        lessonStepIndex = getIntent().getIntExtra("lessonStepIndex", 0);
        questionIndex = getIntent().getIntExtra("questionIndex", 0);
        gainedCoin = getIntent().getIntExtra("gainedCoin", 0);
        gainedStars = getIntent().getIntExtra("gainedStars", 0);
        talk = getIntent().getIntExtra("talk", 0);
        interactive = getIntent().getIntExtra("interactive", 0);
        cacheIndex = getIntent().getIntExtra("cacheIndex", 0);

        // The player is tied to the activity lifecycle; any playback error surfaces as a toast
        // that includes the event code.
        audioPlayer = new AudioPlayer(getLifecycle());
        audioPlayer.setOnPlayerEventListener(this);
        audioPlayer.setOnErrorEventListener((eventCode, bundle) -> AppToast.makeText(LessonOnClassExerciseChooseWordActivity.this, "播放出错~（" + eventCode + ")"));

        if (savedInstanceState != null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }

        // Content is keyed by the "type" extra. lessonStepIndex and questionIndex must both be in
        // range for the list below.
        lessonContentList = (ArrayList<LessonContent>) lesson.getContent().get(type);
        if (lessonContentList != null && lessonContentList.size() > 0) {
            lessonContent = lessonContentList.get(lessonStepIndex);

            guideView.setUp(lessonStepIndex,
                    R.string.lesson_onclass_exercise_time_title,
                    R.string.lesson_onclass_exercise_time_subtitle, R.mipmap.ic_exercise_time);
            String name = lessonContent.getName();
            List<ExerciseQuestion> questionContent = lessonContent.getQuestionContent().get(questionIndex).getQuestionContent();

            getConfigData(name);

            initFragments(questionContent);

            // The resume cache is written once the fragments exist, so it records the resumed page
            // and the restored answers.
            saveCache();

            boolean isFromCache = getIntent().getBooleanExtra("isFromCache", false);
            // Only a fresh start shows the splash: first group, first page, not launched from the
            // cache. Any resume point goes through the resume dialog.
            if (questionIndex == 0 && cacheIndex == 0 && !isFromCache) {
                showSplash();
            } else {
                showClassResumeDialog();
            }
        } else {
            AppToast.makeText(this, getString(R.string.get_lesson_config_error));
            // The activity closes after 2000 ms instead of at once, so the error toast is shown
            // before it goes.
            RxViewUtils.doDelay(this, 2000, () -> finish());
        }
    }

    @Override
    protected void doWhenClassResumeDialogDismiss() {
        if (cacheIndex == 0) {
            showGuideChooseWord();
        } else {
            RxViewUtils.doDelay(this, 500, new Action() {
                @Override
                public void run() throws Exception {
                    fragmentList.get(cacheIndex).playQuestion();
                }
            });
        }
    }

    /**
     * Shows the guide overlay and plays the teacher's "ts_g" clip. Marking it "guide1" makes
     * onPlayerEvent chain the instruction clip when it ends, and makes back presses ignored while
     * it plays.
     */
    private void showSplash() {
        guideView.setVisibility(View.VISIBLE);
        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "ts_g"));
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide1";
    }

    private void showGuideChooseWord() {
        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "gd_e_4"));
        // The player has already played the splash on the fresh path, so it is reset before the
        // new source is set.
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide2";
    }

    /**
     * Reads config[name].chooseWord.judge and config.coin.degree from the course logic config. If
     * parsing throws a JSONException, the stack trace is printed and judgeArray and degreeObj stay
     * unset.
     */
    private void getConfigData(String name) {
        String courseLogicConfig = ConfigFileUtil.getCourseLogicConfig();
        JSONObject config = null;
        try {
            config = new JSONObject(courseLogicConfig);
            JSONObject judgeObj = config.optJSONObject(name).optJSONObject("chooseWord");
            judgeArray = judgeObj.optJSONArray("judge");
            degreeObj = config.optJSONObject("coin").optJSONObject("degree");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offset from the coin animation view to the coin counter in window coordinates. For example,
     * a counter at (900, 60) and an animation view at (500, 800) give (400, -740).
     */
    private int animateXDistance;
    private int animateYDistance;

    private void initFragments(List<ExerciseQuestion> questions) {
        tvCoinNum.setText(MessageFormat.format("{0}", showCoin));

        // distance the coin animation travels to reach the coin counter
        tvCoinNum.post(new Runnable() {
            @Override
            public void run() {
                int[] coinLocation = new int[2];
                tvCoinNum.getLocationInWindow(coinLocation);

                int[] animateLocation = new int[2];
                coinAnimateView.getLocationInWindow(animateLocation);
                animateXDistance = coinLocation[0] - animateLocation[0];
                animateYDistance = coinLocation[1] - animateLocation[1];
            }
        });

        // Cached answers arrive as a JSON string keyed by topic id, each holding "choose", "score"
        // and "star", in the format saveCache writes.
        String answerString = getIntent().getStringExtra("answers");
        JSONObject answers = null;
        if (!TextUtils.isEmpty(answerString)) {
            try {
                answers = new JSONObject(answerString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ExerciseChooseWordFragment fragment;
        fragmentList = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            ExerciseQuestion question = questions.get(i);
            // FragmentPagerAdapter tags its fragments "android:switcher:<pagerId>:<position>".
            // After recreation the FragmentManager re-adds those instances, so they are reused and
            // configured here; otherwise the list would hold fragments the pager never shows.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
            fragment = restored instanceof ExerciseChooseWordFragment
                    ? (ExerciseChooseWordFragment) restored : new ExerciseChooseWordFragment();
            fragment.setData(question);
            fragment.setIndex(i);
            fragment.setActivity(this);
            // Only pages before the resume page are restored, since those are the ones already
            // answered; a topic missing from the cache is left untouched.
            if (answers != null && i < cacheIndex) {
                JSONObject answer = answers.optJSONObject(question.getTopicId());
                if (answer != null) {
                    fragment.setAnswerCount(answer.optInt("choose"));
                    fragment.setSubmitScore(answer.optInt("score"));
                    fragment.setStar(answer.optInt("star"));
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
        // Progress is one-based. Resuming at cacheIndex 2 of 5 questions gives progress 3 of max
        // 5.
        viewPager.setCurrentItem(cacheIndex);
        progressBar.setMax(fragmentList.size());
        progressBar.setProgress(viewPager.getCurrentItem() + 1);
    }

    /**
     * Called when a fragment finishes its question. On the last page of the group it records the
     * star, writes the submit cache, then opens the next group, submits, or opens the next step.
     * On an earlier page it advances one page and plays the new question.
     */
    public void next() {
        int currentItem = viewPager.getCurrentItem();

        if (currentItem == fragmentList.size() - 1) {
            plusRecord(fragmentList.get(currentItem).getStar());
            timeTick();

            JSONObject cacheScoreObj = saveSubmitCache();
            final int nextQuestionIndex = questionIndex + 1;
            if (nextQuestionIndex < lessonContent.getQuestionContent().size()) {
                // Waits the result-dialog time, then relaunches this step at the next group,
                // starting at page 0 and carrying the running totals.
                RxViewUtils.doDelay(this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, new Action() {
                    @Override
                    public void run() throws Exception {
                        Bundle bundle = new Bundle();
                        bundle.putInt("questionIndex", nextQuestionIndex);
                        bundle.putInt("cacheIndex", 0);
                        bundle.putInt("gainedCoin", gainedCoin);
                        bundle.putInt("gainedStars", gainedStars);
                        bundle.putInt("talk", talk);
                        bundle.putInt("interactive", interactive);
                        AppUtils.goNextClassStep(LessonOnClassExerciseChooseWordActivity.this, lessonContent.getName(), lessonStepIndex, course, lesson, coinCount, bundle);
                        finish();
                    }
                });

            } else {
                final int nextLessonStepIndex = lessonStepIndex + 1;
                // The lesson is submitted when this is the last step or the next one is named
                // "afterVideo". Otherwise the result dialog shows before the next step opens.
                if (nextLessonStepIndex >= lessonContentList.size() ||
                        "afterVideo".equals(lessonContentList.get(nextLessonStepIndex).getName())) {
                    onClassResult = AppUtils.buildOnClassSubmitParams(lessonContentList, cacheScoreObj, course.getCourseId(), lesson.getId(), coinCount);
                    if (mPresenter != null) {
                        mPresenter.submit(onClassResult.getSubmitJson());
                    }
                } else {
                    // resultShowStar was just set by saveSubmitCache above, so the dialog shows
                    // this step's star.
                    showResultDialog();
                    RxViewUtils.doDelay(this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, new Action() {
                        @Override
                        public void run() throws Exception {
                            closeResultDialog();
                            LessonContent lessonStepContent = lessonContentList.get(nextLessonStepIndex);
                            AppUtils.goNextClassStep(LessonOnClassExerciseChooseWordActivity.this, lessonStepContent.getName(), nextLessonStepIndex, course, lesson, coinCount, null);
                            finish();
                        }
                    });
                }
            }
        } else {
            viewPager.setCurrentItem(currentItem + 1);
            progressBar.setProgress(viewPager.getCurrentItem() + 1);
            // The star belongs to the page just answered, so the pre-advance index currentItem is
            // used, not the pager's new position.
            plusRecord(fragmentList.get(currentItem).getStar());
            fragmentList.get(viewPager.getCurrentItem()).playQuestion();
        }
    }

    /**
     * A star counts as that many coins: a star of 3 adds 3 to coinCount, gainedCoin and
     * gainedStars each.
     */
    private void plusRecord(int star) {
        coinCount += star;
        gainedCoin += star;
        gainedStars += star;
    }

    /**
     * Updates the per-user conclusion cache for this course and lesson under the step's name and
     * returns the whole object, which next() uses to build submit params. Each call replaces the
     * step's "chooseWord" entry with this group's results.
     */
    private JSONObject saveSubmitCache() {
        JSONObject jsonCache = CacheUtils.getJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + lesson.getId());
        if (jsonCache == null) {
            jsonCache = new JSONObject();
        }

        try {
            JSONObject lessonStepObj = null;
            if (jsonCache.has(lessonContent.getName())) {
                lessonStepObj = jsonCache.optJSONObject(lessonContent.getName());
            } else {
                lessonStepObj = new JSONObject();
            }

            JSONObject questionTypeObj = new JSONObject();
            int totalScore = 0;
            float totalStar = 0;
            JSONObject answerObj = new JSONObject();
            for (int i = 0; i < fragmentList.size(); i++) {
                ExerciseChooseWordFragment fragment = fragmentList.get(i);
                totalScore += fragment.getSubmitScore();
                totalStar += fragment.getStar();

                JSONObject topicObj = new JSONObject();
                topicObj.put("choose", fragment.getAnswerCount());
                topicObj.put("score", fragment.getSubmitScore());
                topicObj.put("star", fragment.getStar());
                answerObj.put(fragment.getTopicId(), topicObj);
            }
            // Integer average, while the star average stays a float. Scores 80, 90, 100, 70 give
            // "score" 85, and stars 3, 2, 3, 2 give an average of 2.5 for getStarFromAvgStar.
            questionTypeObj.put("score", totalScore / fragmentList.size());
            questionTypeObj.put("star", AppUtils.getStarFromAvgStar(totalStar / fragmentList.size()));
            questionTypeObj.put("answer", answerObj);

            lessonStepObj.put("chooseWord", questionTypeObj);

            lessonStepObj.put("stepName", "Game Time");
            // This group counts no talk or interaction of its own, so the times earlier question
            // groups of this step cached are kept as they are.
            lessonStepObj.put("talk", lessonStepObj.optInt("talk"));
            lessonStepObj.put("interactive", lessonStepObj.optInt("interactive"));

            // questionCount covers every question in every group of the step, not just this group.
            int questionCount = 0;
            for (int i = 0; i < lessonContent.getQuestionContent().size(); i++) {
                LessonQuestion lessonQuestion = lessonContent.getQuestionContent().get(i);
                questionCount += lessonQuestion.getQuestionContent().size();
            }
            int stepScore = lessonStepObj.optInt("score");
            // The step score adds the previously cached step score to this group's raw total and
            // divides by all the step's questions. For example, cached 0, total 340, 7 questions
            // gives 48.
            lessonStepObj.put("score", (stepScore + totalScore) / questionCount);
            // gainedStars already includes earlier groups of the step, so the average is over the
            // whole step: 14 stars over 7 questions gives 2.0.
            resultShowStar = AppUtils.getStarFromAvgStar(gainedStars * 1.0F / questionCount);
            lessonStepObj.put("star", resultShowStar);

            jsonCache.put(lessonContent.getName(), lessonStepObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + lesson.getId(), jsonCache);

        return jsonCache;
    }

    /**
     * Writes the resume point in the shape initData and initFragments read back. The current pager
     * page becomes cacheIndex and every page's answers are written under topic ids. It runs when
     * the group opens and when the user confirms leaving.
     */
    private void saveCache() {
        if (lessonContent != null) {
            JSONObject cacheObj = new JSONObject();
            try {
                cacheObj.put("step", lessonContent.getName());
                cacheObj.put("lessonStepIndex", lessonStepIndex);
                cacheObj.put("coinCount", coinCount);
                cacheObj.put("questionType", "chooseWord");
                cacheObj.put("questionIndex", questionIndex);
                cacheObj.put("cacheIndex", viewPager.getCurrentItem());
                JSONObject answers = new JSONObject();
                if (fragmentList != null) {
                    for (int i = 0; i < fragmentList.size(); i++) {
                        JSONObject answerObj = new JSONObject();
                        ExerciseChooseWordFragment fragment = fragmentList.get(i);
                        answerObj.put("choose", fragment.getAnswerCount());
                        answerObj.put("score", fragment.getSubmitScore());
                        answerObj.put("star", fragment.getStar());
                        answers.put(fragment.getTopicId(), answerObj);
                    }
                }
                cacheObj.put("gainedCoin", gainedCoin);
                cacheObj.put("gainedStars", gainedStars);
                cacheObj.put("talk", talk);
                cacheObj.put("interactive", interactive);

                cacheObj.put("answers", answers);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + lesson.getId(), cacheObj);
        }
    }

    /**
     * Returns the coin amount of the first judge entry whose "answer" threshold is strictly below
     * the score, or 0 if none is. With entries [80→"a", 60→"b"] and degrees {a:3, b:2}, 85 gives
     * 3, 70 gives 2 and 60 gives 0. The array order decides which tier matches.
     */
    public int getCoinAndStar(int story) {
        for (int i = 0; i < judgeArray.length(); i++) {
            JSONObject judgeObj = judgeArray.optJSONObject(i);

            int answer = judgeObj.optInt("answer");
            String degree = judgeObj.optString("degree");

            int coin = degreeObj.optInt(degree);
            if (story > answer) {
                return coin;
            }
        }

        return 0;
    }

    /**
     * With no coins there is no animation and the listener is invoked after 800 ms, without a null
     * check, so callers must pass one.
     */
    public void showCoinAnimate(final int coin, final View.OnClickListener clickListener) {
        if (coin == 0) {
            coinAnimateView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickListener.onClick(null);
                }
            }, 800);
        } else {
            playCoinAnimation(coin, clickListener);
        }
    }

    /**
     * The coin flies the offset measured in initFragments; then the counter counts from showCoin
     * to showCoin + coin over the same duration. With showCoin 12 and coin 3 it counts 12 to 15.
     */
    public void playCoinAnimation(final int coin, final View.OnClickListener clickListener) {
        SoundPoolManager.INSTANCE.play(this, R.raw.coin_effect);
        coinAnimateView.playAnimation(coin, animateXDistance, animateYDistance, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int fromNumber = showCoin;
                int toNumber = showCoin + coin;
                if (tvCoinNum != null) {
                    tvCoinNum.setDuration(coinAnimateView.getDuration());
                    tvCoinNum.setAnimEndListener(new RaiseNumberTextView.AnimEndListener() {
                        @Override
                        public void onAnimFinish() {
                            // showCoin only moves once the count-up ends, so the next animation
                            // starts from the number shown.
                            showCoin += coin;
                            if (clickListener != null) {
                                clickListener.onClick(null);
                            }
                        }
                    });
                    tvCoinNum.start(fromNumber, toNumber);
                }
            }
        });
    }


    @Override
    protected void onPause() {
        // Halts the counter animation while the screen is hidden; onResume continues it.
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
     * Step star computed by saveSubmitCache and shown by showResultDialog.
     */
    int resultShowStar = 0;

    @Override
    protected void showResultDialog() {
        // An open exit dialog is closed first so it does not stay over the result dialog.
        if(alertDialog!=null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
        onClassResultDialog = OnClassResultDialog.with(this).setStar(resultShowStar).setCoin(gainedCoin).show();
    }

    @Override
    protected void closeResultDialog() {
        if (onClassResultDialog != null && onClassResultDialog.isShowing()) {
            onClassResultDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the splash clip plays or while the exit dialog is already open.
        if (isTitlePlaying() || alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        alertDialog = AlertDialog.with(this)
                .setContent(getString(R.string.dialog_message_exit_lesson_picture_time))
                .setPositiveButton(getString(R.string.dialog_button_exit_confirm_lesson_picture_time),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Leaving keeps the resume point; cancelling only closes the
                                // dialog.
                                saveCache();
                                finish();
                            }
                        })
                .setNegativeButton(getString(R.string.dialog_button_exit_cancel_lesson_picture_time), null).show();
    }

    /**
     * True only while the player is playing and the splash clip ("guide1") is the current clip.
     */
    private boolean isTitlePlaying() {
        return audioPlayer != null && audioPlayer.isPlaying() && currentPlayType.equals("guide1");
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Only completions are handled. The splash hides the guide view and starts the instruction
        // clip, and the instruction clip starts the question at the resume page. Any other
        // completion does nothing.
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
            switch (currentPlayType) {
                case "guide1":
                    guideView.setVisibility(View.GONE);
                    showGuideChooseWord();
                    break;
                case "guide2":
                    fragmentList.get(cacheIndex).playQuestion();
                    break;
            }
        }
    }
}
