/*
 * Runs one group of listen-and-choose sub-questions inside a lesson step. It reads the step list,
 * the group and the running totals from intent extras and builds one ExerciseChoiceFragment per
 * sub-question in a pager the user cannot swipe. A fresh start plays two guide clips before the
 * first question; a resumed one shows the resume dialog instead. next(), getCoinAndStar and
 * showCoinAnimate are public and are not called in this class; each fragment is handed this
 * activity through setActivity. next() adds stars to the coin totals and turns the page. On the
 * last page it writes the step conclusion cache, then opens the next group or step, or submits.
 * saveCache snapshots page, answers and totals so a later launch can resume, and currentPlayType
 * decides what a finished audio clip triggers.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.zendabex.baselibrary.player.AudioPlayer;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.di.component.DaggerLessonOnClassComponent;
import com.zendabex.student.ai.mvp.model.entity.ExerciseQuestion;
import com.zendabex.student.ai.mvp.model.entity.LessonContent;
import com.zendabex.student.ai.mvp.model.entity.LessonQuestion;
import com.zendabex.student.ai.mvp.ui.dialog.OnClassResultDialog;
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog;
import com.zendabex.student.ai.mvp.ui.fragment.ExerciseChoiceFragment;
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
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

import io.reactivex.functions.Action;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens to its own AudioPlayer, so clip completion is handled in onPlayerEvent.
 */
public class LessonOnClassExerciseChoiceActivity extends AbsLessonOnClassActivity implements OnPlayerEventListener {
    @BindView(R.id.coin_num)
    RaiseNumberTextView tvCoinNum;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.coinAnimateView)
    CoinAnimateView coinAnimateView;
    @BindView(R.id.guideView)
    OnClassTransitionView guideView;

    private OnClassResultDialog onClassResultDialog;
    private List<ExerciseChoiceFragment> fragmentList;
    private LessonContent lessonContent;
    private ArrayList<LessonContent> lessonContentList;
    private int lessonStepIndex;
    /**
     * Index of the question group within the current step; each group becomes one run of this
     * activity.
     */
    private int questionIndex = 0;
    private int gainedCoin = 0;
    private int gainedStars = 0;
    private int talk = 0;
    private int interactive = 0;
    /**
     * Page to resume at; pages before it get their saved answers restored.
     */
    private int cacheIndex;
    /**
     * Window offset from the coin animation view to the coin counter, measured once after layout
     * and used as the flight distance of the coin animation.
     */
    private int animateXDistance, animateYDistance;
    private AudioPlayer audioPlayer;
    /**
     * Either "guide1" or "guide2" while a guide clip plays; onPlayerEvent switches on it to chain
     * the next action.
     */
    private String currentPlayType;
    /**
     * Score thresholds with degree names, read from the course logic config for this step.
     */
    private JSONArray judgeArray;
    private JSONObject degreeObj;
    private AlertDialog alertDialog;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_lesson_on_class_exercise_choice;
    }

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
        // Saved so that after recreation the completion handler still knows which guide clip was
        // playing.
        outState.putString("currentPlayType", currentPlayType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only fills the field if initData has not already restored it from the same bundle.
        if (savedInstanceState != null && currentPlayType == null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }
    }

    @Override
    public void initData(Bundle savedState) {
        setTitle(getString(R.string.activity_title_onclass_exercise_time_choice));

        // Key into the lesson content map that selects which list of steps this run walks through.
        String type = getIntent().getStringExtra("type");
        coinCount = getIntent().getIntExtra("coinCount", 0);
        // showCoin is the number on screen; coinCount grows as soon as stars are recorded, while
        // showCoin only catches up when a coin animation finishes.
        showCoin = coinCount;
        course = getIntent().getParcelableExtra("course");
        lesson = getIntent().getParcelableExtra("lesson");
        lessonStepIndex = getIntent().getIntExtra("lessonStepIndex", 0);
        questionIndex = getIntent().getIntExtra("questionIndex", 0);
        gainedCoin = getIntent().getIntExtra("gainedCoin", 0);
        gainedStars = getIntent().getIntExtra("gainedStars", 0);
        talk = getIntent().getIntExtra("talk", 0);
        interactive = getIntent().getIntExtra("interactive", 0);
        cacheIndex = getIntent().getIntExtra("cacheIndex", 0);

        // Player is tied to the activity lifecycle; this activity receives its events, and errors
        // only show a toast with the code.
        audioPlayer = new AudioPlayer(getLifecycle());
        audioPlayer.setOnPlayerEventListener(this);
        audioPlayer.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int errorCode, Bundle bundle) {
                AppToast.makeText(LessonOnClassExerciseChoiceActivity.this, "播放出错~（" + errorCode + ")");
            }
        });
        if (savedState != null) {
            currentPlayType = savedState.getString("currentPlayType");
        }

        //将课堂步骤和子问题解析出来
        lessonContentList = (ArrayList<LessonContent>) lesson.getContent().get(type);
        // With no steps, the user sees a toast and the screen closes after 2 seconds. The early
        // return leaves fragmentList and lessonContent null, which is why saveCache checks
        // lessonContent.
        if (lessonContentList == null || lessonContentList.size() <= 0) {
            AppToast.makeText(this, getString(R.string.get_lesson_config_error));
            RxViewUtils.doDelay(LessonOnClassExerciseChoiceActivity.this, 2000, new Action() {
                @Override
                public void run() throws Exception {
                    finish();
                }
            });
            return;
        }
        // lessonStepIndex and questionIndex must be valid indexes into the step and group lists,
        // or these get calls throw.
        lessonContent = lessonContentList.get(lessonStepIndex);

        guideView.setUp(lessonStepIndex, R.string.lesson_onclass_exercise_time_title, R.string.lesson_onclass_exercise_time_subtitle, R.mipmap.ic_exercise_time);

        String name = lessonContent.getName();
        List<LessonQuestion> questionContentList = lessonContent.getQuestionContent();
        LessonQuestion thisQuestion = questionContentList.get(questionIndex);
        List<ExerciseQuestion> exerciseQuestionList = thisQuestion.getQuestionContent();
        getConfigData(name);

        initFragments(exerciseQuestionList);
        // This runs after initFragments, so the restored page and answers are written back and
        // cacheIndex reads the pager's current item.
        saveCache();

        boolean isFromCache = getIntent().getBooleanExtra("isFromCache", false);
        // The splash and guide audio only play on a genuinely fresh start: first group, first
        // page, not launched from cache. Any other case resumes.
        if(questionIndex == 0 && cacheIndex == 0 && !isFromCache) {
            showSplash();
        } else {
            showClassResumeDialog();
        }
    }

    @Override
    protected void doWhenClassResumeDialogDismiss() {
        if(cacheIndex == 0) {
            showGuideChoice();
        } else {
            RxViewUtils.doDelay(LessonOnClassExerciseChoiceActivity.this, 500, new Action() {
                @Override
                public void run() throws Exception {
                    fragmentList.get(cacheIndex).playRightAnswer();
                }
            });
        }
    }

    /**
     * Shows the title overlay and plays the teacher's "ts_g" clip as "guide1"; its completion
     * hides the overlay and chains into showGuideChoice.
     */
    private void showSplash() {
        guideView.setVisibility(View.VISIBLE);
        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "ts_g"));
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide1";
    }

    /**
     * Plays the teacher's "gd_e_9" clip as "guide2"; its completion starts the question at
     * cacheIndex.
     */
    private void showGuideChoice() {
        DataSource source = new DataSource();
        source.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "gd_e_9"));
        audioPlayer.setDataSource(source);
        audioPlayer.start();
        currentPlayType = "guide2";
    }

    /**
     * Navigates the config as {step name: {listenAndChoose: {judge: [...]}}, coin: {degree:
     * {...}}}. Only a malformed config string is caught, and then judgeArray and degreeObj stay
     * null.
     */
    private void getConfigData(String name) {
        String logicConfigString = ConfigFileUtil.getCourseLogicConfig();
        try {
            //获取计分配置
            JSONObject logicConfigObj = new JSONObject(logicConfigString);
            JSONObject freeActivityObj = logicConfigObj.optJSONObject(name);
            JSONObject listenAndChooseObj = freeActivityObj.optJSONObject("listenAndChoose");
            judgeArray = listenAndChooseObj.optJSONArray("judge");
            JSONObject coinObj = logicConfigObj.optJSONObject("coin");
            degreeObj = coinObj.optJSONObject("degree");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void initFragments(List<ExerciseQuestion> questionList) {
        tvCoinNum.setText(MessageFormat.format("{0}", showCoin));
        // Location is read in a posted runnable because view positions are only known after
        // layout.
        tvCoinNum.post(new Runnable() {
            @Override
            public void run() {
                int[] coinNumLocation = new int[2];
                tvCoinNum.getLocationInWindow(coinNumLocation);
                int[] animateLocation = new int[2];
                coinAnimateView.getLocationInWindow(animateLocation);
                animateXDistance = coinNumLocation[0] - animateLocation[0];
                animateYDistance = coinNumLocation[1] - animateLocation[1];
            }
        });

        JSONObject answerJson = null;
        String answersStr = getIntent().getStringExtra("answers");
        if (!TextUtils.isEmpty(answersStr)) {
            try {
                answerJson = new JSONObject(answersStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        fragmentList = new ArrayList<>();
        for (int i = 0; i < questionList.size(); i++) {
            ExerciseQuestion question = questionList.get(i);
            ExerciseChoiceFragment fragment = new ExerciseChoiceFragment();
            fragment.setData(question);
            fragment.setActivity(this);

            // Saved answers are applied only to pages before cacheIndex, which are already
            // answered. For example, with cacheIndex 2, pages 0 and 1 get choose, score and star
            // back by topic id, and page 2 starts blank.
            if (answerJson != null && i < cacheIndex) {
                JSONObject thisAnswer = answerJson.optJSONObject(question.getTopicId());
                if (thisAnswer != null) {
                    fragment.setAnswerCount(thisAnswer.optInt("choose"));
                    fragment.setScore(thisAnswer.optInt("score"));
                    fragment.setStar(thisAnswer.optInt("star"));
                }
            }
            fragmentList.add(fragment);
        }

        // Pages restored by the system after recreation carry no data, so they are removed and
        // the adapter adds the freshly built ones.
        FragmentTransaction restoredTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof ExerciseChoiceFragment) {
                restoredTransaction.remove(restored);
            }
        }
        // commitNow removes them synchronously before setAdapter. FragmentPagerAdapter looks
        // fragments up by tag and would otherwise reattach the stale pages instead of calling
        // getItem.
        restoredTransaction.commitNow();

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

        viewPager.setCurrentItem(cacheIndex);
        progressBar.setMax(fragmentList.size());
        // Progress is one-based: page 0 of 5 shows 1 of 5.
        progressBar.setProgress(viewPager.getCurrentItem() + 1);
    }

    /**
     * Advances past the current page and records that page's stars. The last page ends the group
     * instead.
     */
    public void next() {
        int position = viewPager.getCurrentItem();
        // Last page branch: record stars, save the conclusion and decide where to go. The order
        // matters, because saveSubmitCache reads gainedStars after plusRecord has added to it.
        if (position == fragmentList.size() - 1) {
            ExerciseChoiceFragment thisFragment = fragmentList.get(position);
            plusRecord(thisFragment.getStar());

            timeTick();
            JSONObject submitCache = saveSubmitCache();

            int nextQuestionIndex = questionIndex + 1;
            // More groups remain in this step: relaunch the same step with the next group, page 0
            // and the running totals, after the result-dialog delay but without showing the
            // dialog.
            if (nextQuestionIndex < lessonContent.getQuestionContent().size()) {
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

                        AppUtils.goNextClassStep(LessonOnClassExerciseChoiceActivity.this, lessonContent.getName(), lessonStepIndex, course, lesson, coinCount, bundle);
                        finish();
                    }
                });

            } else {
                int nextLessonStepIndex = lessonStepIndex + 1;
                if (nextLessonStepIndex < lessonContentList.size()) {
                    String nextStepName = lessonContentList.get(nextLessonStepIndex).getName();
                    // A following step named "afterVideo" is treated like the end of the list, so
                    // the lesson is submitted here rather than opened.
                    if (!"afterVideo".equals(nextStepName)) {
                        showResultDialog();
                        RxViewUtils.doDelay(this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, new Action() {
                            @Override
                            public void run() throws Exception {
                                closeResultDialog();

                                LessonContent newLessonContent = lessonContentList.get(nextLessonStepIndex);
                                AppUtils.goNextClassStep(LessonOnClassExerciseChoiceActivity.this, newLessonContent.getName(), nextLessonStepIndex, course, lesson, coinCount, null);
                                finish();
                            }
                        });

                        return;
                    }
                }

                // Reached when this is the last step or the next one is "afterVideo"; the whole
                // conclusion cache is turned into submit parameters and sent through the presenter
                // if one was injected.
                onClassResult = AppUtils.buildOnClassSubmitParams(lessonContentList, submitCache, course.getCourseId(), lesson.getId(), coinCount);
                if (mPresenter != null) {
                    mPresenter.submit(onClassResult.getSubmitJson());
                }
            }
        } else {
            // Middle page: move on first so the progress bar and the next page's answer audio
            // match the new position, then credit the page just left.
            viewPager.setCurrentItem(position + 1);
            progressBar.setProgress(viewPager.getCurrentItem() + 1);
            ExerciseChoiceFragment thisFragment = fragmentList.get(position);
            plusRecord(thisFragment.getStar());
            ExerciseChoiceFragment nextFragment = fragmentList.get(viewPager.getCurrentItem());
            nextFragment.playRightAnswer();
        }
    }

    /**
     * Each star counts as one coin, and the same amount is added to the lesson coin total, this
     * run's coins and this run's stars.
     */
    private void plusRecord(int star) {
        coinCount += star;
        gainedCoin += star;
        gainedStars += star;
    }

    /**
     * Merges this group's results into the per-lesson conclusion cache under the step name, stores
     * it and returns the whole object for submitting. Other steps' entries are left untouched.
     */
    private JSONObject saveSubmitCache() {
        JSONObject conclusionCache = CacheUtils.getJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + lesson.getId());
        if (conclusionCache == null) {
            conclusionCache = new JSONObject();
        }

        try {
            JSONObject typeObj;
            if (conclusionCache.has(lessonContent.getName())) {
                typeObj = conclusionCache.optJSONObject(lessonContent.getName());
            } else {
                typeObj = new JSONObject();
            }

            JSONObject listenAndChooseObj = new JSONObject();
            int totalScore = 0;
            int totalStar = 0;
            JSONObject answerObj = new JSONObject();
            for (int i = 0; i < fragmentList.size(); i++) {
                ExerciseChoiceFragment fragment = fragmentList.get(i);
                totalScore += fragment.getSubmitScore();
                totalStar += fragment.getStar();

                JSONObject fragmentAnswerObj = new JSONObject();
                fragmentAnswerObj.put("choose", fragment.getAnswerCount());
                fragmentAnswerObj.put("score", fragment.getSubmitScore());
                fragmentAnswerObj.put("star", fragment.getStar());

                answerObj.put(fragment.getTopicId(), fragmentAnswerObj);
            }
            // Integer average over the group's pages: scores 90, 80 and 80 give 250 / 3 = 83.
            listenAndChooseObj.put("score", totalScore / fragmentList.size());
            // Star average is computed as a float before being mapped to a star value, so 2 + 3 +
            // 3 gives 2.67.
            listenAndChooseObj.put("star", AppUtils.getStarFromAvgStar(totalStar * 1.0f / fragmentList.size()));
            listenAndChooseObj.put("answer", answerObj);

            typeObj.put("listenAndChoose", listenAndChooseObj);
            typeObj.put("stepName", "Game Time");
            // This group counts no talk or interaction of its own, so the totals saved by earlier
            // groups of the same step are kept as they are.
            typeObj.put("talk", typeObj.optInt("talk"));
            typeObj.put("interactive", typeObj.optInt("interactive"));
            int totalQuestionCount = 0;
            for (int i = 0; i < lessonContent.getQuestionContent().size(); i++) {
                totalQuestionCount += lessonContent.getQuestionContent().get(i).getQuestionContent().size();
            }
            // The stored step score plus this group's total, divided by all sub-questions in the
            // step, so with more than one group it is divided again and is not the step average.
            // buildOnClassSubmitParams does not read it; it averages the per-type scores. If a step
            // has no sub-questions, this divides by zero.
            typeObj.put("score", (typeObj.optInt("score") + totalScore) / totalQuestionCount);
            // gainedStars carries over between groups through the intent. For example, 12 stars
            // over 6 sub-questions in two groups gives an average of 2.0. The result is kept in
            // resultShowStar for the result dialog.
            resultShowStar = AppUtils.getStarFromAvgStar(gainedStars * 1.0f / totalQuestionCount);
            typeObj.put("star", resultShowStar);
            conclusionCache.put(lessonContent.getName(), typeObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + lesson.getId(), conclusionCache);
        return conclusionCache;
    }

    /**
     * Progress snapshot keyed by user, course and lesson. It holds the step, group, current page,
     * per-topic answers and running totals, in the same shape that initData and initFragments read
     * back from the intent.
     */
    private void saveCache() {
        if (lessonContent != null) {
            JSONObject cacheObj = new JSONObject();
            try {
                cacheObj.put("step", lessonContent.getName());
                cacheObj.put("lessonStepIndex", lessonStepIndex);
                cacheObj.put("coinCount", coinCount);

                cacheObj.put("questionType", "listenAndChoose");
                cacheObj.put("questionIndex", questionIndex);
                // Uses the pager's live position, so a confirmed exit on page 3 resumes on page 3.
                cacheObj.put("cacheIndex", viewPager.getCurrentItem());

                JSONObject answerObj = new JSONObject();
                if (fragmentList != null) {
                    for (int i = 0; i < fragmentList.size(); i++) {
                        JSONObject fragmentAnswerObj = new JSONObject();
                        ExerciseChoiceFragment fragment = fragmentList.get(i);
                        fragmentAnswerObj.put("choose", fragment.getAnswerCount());
                        fragmentAnswerObj.put("score", fragment.getSubmitScore());
                        fragmentAnswerObj.put("star", fragment.getStar());

                        answerObj.put(fragment.getTopicId(), fragmentAnswerObj);
                    }
                }

                cacheObj.put("gainedCoin", gainedCoin);
                cacheObj.put("gainedStars", gainedStars);
                cacheObj.put("talk", talk);
                cacheObj.put("interactive", interactive);
                cacheObj.put("answers", answerObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + lesson.getId(), cacheObj);
        }
    }

    /**
     * Checks the judge entries in stored order and returns the degree's star count for the first
     * threshold the score strictly exceeds, or 0 if none. With judge
     * [{answer:80,degree:"x"},{answer:60,degree:"y"}] and degree {x:3,y:2}, score 85 gives 3, 70
     * gives 2 and 60 gives 0. For the higher reward to win, the config must list higher thresholds
     * first.
     */
    public int getCoinAndStar(int score) {
        for (int i = 0; i < judgeArray.length(); i++) {
            int answer = judgeArray.optJSONObject(i).optInt("answer");
            String degree = judgeArray.optJSONObject(i).optString("degree");
            int starCount = degreeObj.optInt(degree);
            if (score > answer) {
                return starCount;
            }
        }
        return 0;
    }

    /**
     * With zero coins there is no animation; endListener is called with a null view after 800 ms,
     * so it must not be null on that path.
     */
    public void showCoinAnimate(int coin, final View.OnClickListener endListener) {
        if (coin == 0) {
            coinAnimateView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    endListener.onClick(null);
                }
            }, 800);
        } else {
            playCoinAnimation(coin, endListener);
        }
    }

    // 播放金币动画
    public void playCoinAnimation(final int coin, final View.OnClickListener endListener) {
        // Plays the sound effect, then flies the coins over the offset measured in initFragments.
        // When the flight ends, the counter rolls from showCoin to showCoin + coin over the same
        // duration, for example 10 to 13. Only when the roll finishes are showCoin raised and
        // endListener called. If the counter view is gone, endListener never fires.
        SoundPoolManager.INSTANCE.play(this, R.raw.coin_effect);
        coinAnimateView.playAnimation(coin, animateXDistance, animateYDistance, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
    public void onBackPressed() {
        // Back is ignored while the title clip plays and while the exit dialog is already open, so
        // only one dialog can exist at a time.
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
                        // Saving before finishing lets the next launch resume at this page with
                        // these answers.
                        saveCache();
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_button_exit_cancel_lesson_picture_time), null)
                .show();
    }

    @Override
    protected void onPause() {
        // Keeps the rolling counter in step with the activity's visibility.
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
        // Empty rather than null, so a completion event that arrives after this matches no case in
        // the string switch instead of throwing.
        currentPlayType = "";
        super.onDestroy();
    }

    /**
     * Set by saveSubmitCache and read by showResultDialog, so the dialog only shows correct stars
     * after that save, as next() arranges.
     */
    int resultShowStar = 0;

    @Override
    protected void showResultDialog() {
        // The exit dialog is closed first so the result dialog is not stacked on top of it.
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
        if (onClassResultDialog != null && onClassResultDialog.isShowing()) {
            onClassResultDialog.dismiss();
        }
    }

    private boolean isTitlePlaying() {
        // Only the first guide clip blocks the back button; the second does not.
        return audioPlayer != null && audioPlayer.isPlaying() && currentPlayType.equals("guide1");
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                switch (currentPlayType) {
                    case "guide1":
                        guideView.setVisibility(View.GONE);
                        showGuideChoice();
                        break;
                    case "guide2":
                        fragmentList.get(cacheIndex).playRightAnswer();
                        break;
                }
                break;
        }
    }
}
