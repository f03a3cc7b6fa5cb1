/*
 * Runs one group of choose-sentence exercise questions within a lesson step. Each question is a
 * page of a non-swipeable pager, shown with a progress bar and a coin counter. Lesson position,
 * earned totals and earlier answers arrive as intent extras. initData builds the pages, writes a
 * resume snapshot, and then plays either the intro guide audio pair or a resume dialog before the
 * first question plays. Each finished page calls next(), which credits its stars and advances;
 * after the last page the recordings are uploaded, the step's conclusion cache is merged, and the
 * activity opens the next question group or the next step, or submits the whole lesson.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.zendabex.student.ai.mvp.presenter.LessonOnClassPresenter;
import com.zendabex.student.ai.mvp.ui.dialog.OnClassResultDialog;
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog;
import com.zendabex.student.ai.mvp.ui.fragment.ExerciseChooseSentenceFragment;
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

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the listener for its own AudioPlayer, and onPlayerEvent uses
 * currentPlayType to pass control from the guide audio to the first question.
 */
public class LessonOnClassExerciseChooseSentenceActivity extends AbsLessonOnClassActivity implements OnPlayerEventListener {

    @BindView(R.id.coinAnimateView)
    CoinAnimateView coinAnimateView;

    @BindView(R.id.coin_num)
    RaiseNumberTextView tvCoinNum;

    @BindView(R.id.guideView)
    OnClassTransitionView guideView;

    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Holds one page per question of the current group, in pager order; that order is also used
     * for the per-topic answers, the star sums and the matching of uploaded files.
     */
    private List<ExerciseChooseSentenceFragment> fragmentList;
    /**
     * Selects which question group of the step is shown; goNext passes questionIndex + 1 to the
     * next launch of this screen.
     */
    private int questionIndex = 0;
    /**
     * gainedCoin, gainedStars, talk and interactive are running totals carried between groups
     * through intent extras; this screen only adds to the coin and star totals.
     */
    private int gainedCoin = 0;
    private int gainedStars = 0;
    private int talk = 0;
    private int interactive = 0;
    /**
     * Star level computed in saveSubmitCache and shown by showResultDialog, so the cache must be
     * written before the dialog opens, which goNext does.
     */
    int resultShowStar = 0;
    private AudioPlayer audioPlayer;
    private LessonContent lessonContent;
    private ArrayList<LessonContent> lessonContentList;
    private int lessonStepIndex;
    /**
     * Holds "guide1" for the intro audio or "guide2" for the choose-sentence guide, and stays null
     * until a guide starts.
     */
    private String currentPlayType;
    /**
     * The page to resume at; it is also the page whose question plays when the guide audio ends.
     */
    private int cacheIndex;
    /**
     * Offsets from the coin animation view to the counter text, measured after layout in
     * initFragments and used by playCoinAnimation.
     */
    private int animateXDistance;
    private int animateYDistance;

    private AlertDialog alertDialog;
    private OnClassResultDialog onClassResultDialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerLessonOnClassComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the play type so that, after recreation, a guide completion still knows which
        // audio was playing.
        outState.putString("currentPlayType", currentPlayType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Fills the value only when initData has not already restored it.
        if (savedInstanceState != null && currentPlayType == null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }
    }

    @Override
    protected void tintStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().titleBarMarginTop(R.id.toolbar).init();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_lesson_on_class_exercise_choose_sentence;
    }

    @Override
    public boolean useAutoLayout() {
        return false;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        String stepKey = getIntent().getStringExtra("type");
        // showCoin is the number on screen and coinCount the running total; both start at the
        // carried count, and showCoin catches up only when a coin animation finishes.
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


        audioPlayer = new AudioPlayer(getLifecycle());
        audioPlayer.setOnPlayerEventListener(this);
        audioPlayer.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int eventCode, Bundle bundle) {
                AppToast.makeText(LessonOnClassExerciseChooseSentenceActivity.this, "播放出错~（" + eventCode + ")");
            }
        });

        if (savedInstanceState != null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }

        // The "type" extra selects the step's content list, lessonStepIndex picks the step in it,
        // and questionIndex picks the question group within that step.
        lessonContentList = lesson.getContent().get(stepKey);
        if (lessonContentList != null && lessonContentList.size() > 0) {
            lessonContent = lessonContentList.get(lessonStepIndex);

            guideView.setUp(lessonStepIndex, R.string.lesson_onclass_exercise_time_title, R.string.lesson_onclass_exercise_time_subtitle, R.mipmap.ic_exercise_time);
            initFragments(lessonContent.getQuestionContent().get(questionIndex).getQuestionContent());

            // Runs after initFragments, so the restored answers and the resumed page are written
            // back as the current item.
            saveCache();

            // The intro guide plays only on a fresh start: the first group, the first page, and
            // not launched from the cache. Every other case shows the resume dialog.
            boolean isFromCache = getIntent().getBooleanExtra("isFromCache", false);
            if (questionIndex == 0 && cacheIndex == 0 && !isFromCache) {
                showSplash();
            } else {
                showClassResumeDialog();
            }
        } else {
            // A missing or empty step list shows an error and closes the screen after 2000 ms.
            AppToast.makeText(this, getString(R.string.get_lesson_config_error));
            RxViewUtils.doDelay(this, 2000, new Action() {
                @Override
                public void run() throws Exception {
                    finish();
                }
            });
        }
    }

    @Override
    protected void doWhenClassResumeDialogDismiss() {
        // Resuming on page 0 replays the choose-sentence guide, whose completion then plays page
        // 0. Any later page plays its own question after 500 ms.
        if (cacheIndex == 0) {
            showGuideChooseSentence();
        }else{
            RxViewUtils.doDelay(this, 500, new Action() {
                @Override
                public void run() throws Exception {
                    fragmentList.get(cacheIndex).playQuestion(false);
                }
            });
        }
    }

    /**
     * Shows the transition view and plays the teacher's "ts_g" asset; when it completes,
     * onPlayerEvent hides the view and chains to the second guide.
     */
    private void showSplash() {
        guideView.setVisibility(View.VISIBLE);
        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "ts_g"));
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide1";
    }

    private void showGuideChooseSentence() {
        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "gd_e_5"));
        // Resets the player first because it may still hold the intro audio as its source.
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide2";
    }

    private void initFragments(List<ExerciseQuestion> questions) {
        tvCoinNum.setText(MessageFormat.format("{0}", showCoin));

        // Window positions are valid only after layout, so they are measured in a posted runnable.
        // For example, a counter at x 900 and a coin view at x 500 give animateXDistance 400.
        tvCoinNum.post(new Runnable() {
            @Override
            public void run() {
                int tvNumLocations[] = new int[2];
                tvCoinNum.getLocationInWindow(tvNumLocations);

                int coinLocations[] = new int[2];
                coinAnimateView.getLocationInWindow(coinLocations);

                animateXDistance = tvNumLocations[0] - coinLocations[0];
                animateYDistance = tvNumLocations[1] - coinLocations[1];
            }
        });


        JSONObject answers = null;
        // Saved answers are a JSON object keyed by topic id; malformed JSON is logged and treated
        // as no answers.
        String answersStr = getIntent().getStringExtra("answers");
        if (!TextUtils.isEmpty(answersStr)) {
            try {
                answers = new JSONObject(answersStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        fragmentList = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            ExerciseQuestion question = questions.get(i);
            // This is the tag FragmentPagerAdapter gives its pages. After recreation the fragment
            // manager already holds these instances, so reusing them keeps the list and the
            // adapter's pages as the same objects.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
            ExerciseChooseSentenceFragment fragment = restored instanceof ExerciseChooseSentenceFragment
                    ? (ExerciseChooseSentenceFragment) restored : new ExerciseChooseSentenceFragment();
            fragment.setData(question);
            fragment.setActivity(this);
            fragment.setLogicConfig(lessonContent.getName());
            fragment.setUid(getUid());
            fragment.setCourseId(course.getCourseId());
            fragment.setLessonId(lesson.getId());


            // Only pages before the resume page get their saved answers back; for example,
            // cacheIndex 2 restores pages 0 and 1 and leaves page 2 onward blank.
            if (answers != null && i < cacheIndex) {
                JSONObject answerJson = answers.optJSONObject(question.getTopicId());
                if (answerJson != null) {
                    fragment.setAnswerCount(answerJson.optInt("choose"));
                    fragment.setSubmitScore(answerJson.optInt("score"));
                    fragment.setStar(answerJson.optInt("star"));
                    fragment.setFileName(answerJson.optString("audio"));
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
        // Keeps every page alive so each fragment keeps its answer count, score, star and file
        // name until submission.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(cacheIndex);

        progressBar.setMax(fragmentList.size());
        // Progress is one-based: page 0 of 5 shows 1 of 5.
        progressBar.setProgress(viewPager.getCurrentItem() + 1);

    }

    /**
     * Called when a page is done. The current item is read before advancing, so the stars credited
     * belong to the page just finished; on the last page they are added before the upload so the
     * totals include that page.
     */
    public void next() {
        int nextPosition = viewPager.getCurrentItem();
        if (nextPosition == fragmentList.size() - 1) {
            plusRecord(fragmentList.get(nextPosition).getStar());
            submitRecords();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            progressBar.setProgress(viewPager.getCurrentItem() + 1);
            plusRecord(fragmentList.get(nextPosition).getStar());
            // After the move, plays the question of the newly current page.
            fragmentList.get(viewPager.getCurrentItem()).playQuestion(false);
        }
    }

    /**
     * Collects one file per page in page order, so setUploadResult can match the uploaded URLs
     * back by index.
     */
    private void submitRecords() {
        List<File> recordFiles = new ArrayList<>();
        for (int i = 0; i < fragmentList.size(); i++) {
            recordFiles.add(new File(fragmentList.get(i).getFileName()));
        }
        if (mPresenter != null) {
            ((LessonOnClassPresenter) mPresenter).upload(recordFiles);
        }
    }


    @Override
    public void setUploadResult(List<CloudFile> cloudFileList) {

        // A null upload result keeps the local file names and still continues the flow.
        if (cloudFileList != null) {
            for (int i = 0; i < fragmentList.size(); i++) {
                // Replaces each page's local path with its uploaded URL, relying on the same order
                // used in submitRecords.
                fragmentList.get(i).setFileName(cloudFileList.get(i).getUrl());
            }
        }

        goNext();
    }

    private void goNext() {
        // Writes the conclusion cache first, so resultShowStar and the merged result are ready for
        // the dialog and for the lesson submit.
        JSONObject cachedResult = saveSubmitCache();

        timeTick();

        final int nextQuestionIndex = questionIndex + 1;
        // More groups remain in this step: relaunch the same step at the next group on page 0 with
        // the carried totals, after the same delay used for the result dialog.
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
                    AppUtils.goNextClassStep(LessonOnClassExerciseChooseSentenceActivity.this, lessonContent.getName(), lessonStepIndex, course, lesson, coinCount, bundle);
                    finish();
                }
            });

        } else {

            // This was the step's last group, so what happens next depends on the step that
            // follows.
            final int nextLessonStepIndex = this.lessonStepIndex + 1;
            //根据下一步step来决定是否显示结果框
            if (nextLessonStepIndex < lessonContentList.size() && !"afterVideo".equals(lessonContentList.get(nextLessonStepIndex).getName())) {
                // The next step exists and is not "afterVideo", so the stars and coins are shown
                // before that step opens. Otherwise, when this is the last step or "afterVideo" is
                // next, the lesson result is built from the conclusion cache and submitted through
                // the presenter.
                showResultDialog();
                RxViewUtils.doDelay(this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, new Action() {
                    @Override
                    public void run() throws Exception {
                        closeResultDialog();
                        LessonContent lessonContent = lessonContentList.get(nextLessonStepIndex);
                        AppUtils.goNextClassStep(LessonOnClassExerciseChooseSentenceActivity.this, lessonContent.getName(), nextLessonStepIndex, course, lesson, coinCount, null);
                        finish();
                    }
                });
            } else {
                onClassResult = AppUtils.buildOnClassSubmitParams(lessonContentList, cachedResult, course.getCourseId(), lesson.getId(), coinCount);

                if (mPresenter != null) {
                    mPresenter.submit(onClassResult.getSubmitJson());
                }
            }
        }
    }

    /**
     * Each star earns one coin, so all three totals grow by the same amount; a page with 2 stars
     * adds 2 to each. The shown counter is updated separately by the coin animation.
     */
    private void plusRecord(int star) {
        coinCount += star;
        gainedCoin += star;
        gainedStars += star;
    }

    /**
     * Merges this group's results into the per-lesson conclusion cache under the step name. The
     * "talk" and "interactive" counts stored by earlier groups are kept, and the cache is always
     * written back even if a put fails.
     */
    private JSONObject saveSubmitCache() {
        // The key is per course and lesson, separate from the resume snapshot key that saveCache
        // uses.
        String cacheKey = CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + lesson.getId();

        JSONObject jsonObject = CacheUtils.getJSONObjectCache(getUid(), cacheKey);
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        try {
            JSONObject lessonStepObj;
            if (jsonObject.has(lessonContent.getName())) {
                lessonStepObj = jsonObject.optJSONObject(lessonContent.getName());
            } else {
                lessonStepObj = new JSONObject();
            }

            JSONObject chooseSentenceObj = new JSONObject();
            int score = 0;
            float star = 0;
            JSONObject answers = new JSONObject();
            for (int i = 0; i < fragmentList.size(); i++) {
                ExerciseChooseSentenceFragment fragment = fragmentList.get(i);
                score += fragment.getSubmitScore();
                star += fragment.getStar();

                JSONObject answerJson = new JSONObject();
                answerJson.put("choose", fragment.getAnswerCount());
                answerJson.put("star", fragment.getStar());
                answerJson.put("audio", fragment.getFileName());

                answers.put(fragment.getTopicId(), answerJson);
            }

            // The score is an integer average over the pages: scores 80, 90 and 95 give 265 / 3 =
            // 88. Stars are averaged as a float before being turned into a level.
            chooseSentenceObj.put("score", score / fragmentList.size());
            chooseSentenceObj.put("star", AppUtils.getStarFromAvgStar(star / fragmentList.size()));
            chooseSentenceObj.put("answer", answers);


            lessonStepObj.put("chooseSentence", chooseSentenceObj);
            lessonStepObj.put("stepName", "Game Time");
            // This group counts no talk or interaction of its own, so the totals stored by the
            // earlier groups of the step are kept. The carried talk is not stored: a trueOrFalse
            // group before this one does not pass it on, so it can be 0 here.
            lessonStepObj.put("talk", lessonStepObj.optInt("talk"));
            lessonStepObj.put("interactive", lessonStepObj.optInt("interactive"));

            // Counts every question in all groups of the step, not only this group's pages.
            int totalCount = 0;
            for (int i = 0; i < lessonContent.getQuestionContent().size(); i++) {
                LessonQuestion lessonQuestion = lessonContent.getQuestionContent().get(i);
                totalCount += lessonQuestion.getQuestionContent().size();
            }
            // Adds this group's total to the stored step score and divides by the step's question
            // count; a stored 0, a group sum of 265 and 6 questions give 44.
            lessonStepObj.put("score", (lessonStepObj.optInt("score") + score) / totalCount);

            // gainedStars is carried across groups, so this averages over the whole step: 9 stars
            // over 6 questions gives 1.5 before conversion to a level.
            resultShowStar = AppUtils.getStarFromAvgStar(gainedStars * 1.0f / totalCount);
            lessonStepObj.put("star", resultShowStar);

            jsonObject.put(lessonContent.getName(), lessonStepObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        CacheUtils.setJSONObjectCache(getUid(), cacheKey, jsonObject);
        return jsonObject;
    }

    /**
     * Writes the resume snapshot (step, positions, coins, totals and per-topic answers), which
     * comes back as intent extras on resume. Nothing is written if no lesson content was loaded.
     */
    private void saveCache() {
        if (lessonContent != null) {
            String cacheKey = CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + lesson.getId();
            JSONObject result = new JSONObject();
            try {
                result.put("step", lessonContent.getName());
                result.put("lessonStepIndex", lessonStepIndex);
                result.put("coinCount", coinCount);
                result.put("questionType", "chooseSentence");
                result.put("questionIndex", questionIndex);
                // The current pager item is stored as the page to resume at.
                result.put("cacheIndex", viewPager.getCurrentItem());

                JSONObject answers = new JSONObject();
                if (fragmentList != null) {
                    for (int i = 0; i < fragmentList.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        ExerciseChooseSentenceFragment fragment = fragmentList.get(i);
                        jsonObject.put("choose", fragment.getAnswerCount());
                        jsonObject.put("score", fragment.getSubmitScore());
                        jsonObject.put("star", fragment.getStar());
                        jsonObject.put("audio", fragment.getFileName());
                        answers.put(fragment.getTopicId(), jsonObject);
                    }
                }

                result.put("gainedCoin", gainedCoin);
                result.put("gainedStars", gainedStars);
                result.put("talk", talk);
                result.put("interactive", interactive);
                result.put("answers", answers);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            CacheUtils.setJSONObjectCache(getUid(), cacheKey, result);
        }
    }


    /**
     * A result with no coins still calls endListener, after 800 ms, so the flow between pages
     * keeps a similar pace.
     */
    public void showCoinAnimate(final int coin, final View.OnClickListener endListener) {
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


    /**
     * Plays the coin sound and flies the coins by the measured offsets, then counts the text from
     * showCoin up to showCoin + coin over the same duration. showCoin changes only when the count
     * finishes, just before endListener runs.
     */
    public void playCoinAnimation(final int coin, final View.OnClickListener endListener) {
        SoundPoolManager.INSTANCE.play(this, R.raw.coin_effect);
        coinAnimateView.playAnimation(coin, animateXDistance, animateYDistance, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int fromVal = showCoin;
                final int toVal = showCoin + coin;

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
                    tvCoinNum.start(fromVal, toVal);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Pauses and resumes the counter's number animation along with the activity.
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
            // Clears the counter's animator as the activity is destroyed.
            tvCoinNum.clearAnimator();
        }
        super.onDestroy();
    }

    @Override
    protected void showResultDialog() {
        // Closes an open exit dialog so that only the result dialog is on screen.
        if (alertDialog != null && alertDialog.isShowing()) {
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

        // Back is ignored while the intro audio plays or while the exit dialog is already open.
        if (isTitlePlaying()) {
            return;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        if (fragmentList != null) {
            // Stops the current page before asking whether to leave.
            fragmentList.get(viewPager.getCurrentItem()).stop();
        }
        alertDialog = AlertDialog.with(this)
                .setContent(getString(R.string.dialog_message_exit_lesson_picture_time))
                .setPositiveButton(getString(R.string.dialog_button_exit_confirm_lesson_picture_time), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A confirmed exit saves the resume snapshot so the lesson can continue
                        // from the current page.
                        saveCache();
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_button_exit_cancel_lesson_picture_time), null)
                .show();
    }

    private boolean isTitlePlaying() {
        // True only during the intro audio; isGuidePlaying covers both guides and is public so
        // that other code can check it.
        return audioPlayer != null && audioPlayer.isPlaying() && currentPlayType.equals("guide1");
    }

    public boolean isGuidePlaying() {
        return audioPlayer != null && audioPlayer.isPlaying() && (currentPlayType.equals("guide1") || currentPlayType.equals("guide2"));
    }

    public boolean isDialogShowing() {
        return alertDialog != null && alertDialog.isShowing();
    }

    @Override
    public void killMyself() {
        finish();
    }


    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                // On completion, guide1 hides the transition view and starts guide2, and guide2
                // plays the question of the resume page; only these two play types act.
                switch (currentPlayType) {
                    case "guide1":
                        guideView.setVisibility(View.GONE);
                        showGuideChooseSentence();
                        break;
                    case "guide2":
                        fragmentList.get(cacheIndex).playQuestion(false);
                        break;
                }

                break;
        }
    }

}
