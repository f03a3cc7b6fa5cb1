/*
 * Runs one "scratch and read" exercise group of an in-class lesson step, with one word per pager
 * page: the child scratches it, records it with a speech evaluator, and then hears a teacher
 * response chosen from the course logic config. initData reads the lesson position and running
 * totals from the intent, loads the config, builds the page fragments, saves a resume snapshot,
 * and then plays either the splash guide audio or the resume dialog. For each recording, the
 * evaluator result goes to doLogic, then playRecord, then doViewEffect, then the coin animation,
 * and finally next(). After the last page, next() uploads every per-topic WAV; setUploadResult
 * then calls prepareSubmit, which writes the conclusion cache and either opens the next question
 * group or step or submits the lesson. The pages share the pager's current item, one temporary WAV
 * file, the running coin, star and talk counters, and currentPlayType, which decides what a
 * finished guide audio leads to.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.cloud.SynthesizerListener;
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
import com.zendabex.student.ai.mvp.model.entity.Word;
import com.zendabex.student.ai.mvp.presenter.LessonOnClassPresenter;
import com.zendabex.student.ai.mvp.ui.dialog.OnClassResultDialog;
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog;
import com.zendabex.student.ai.mvp.ui.fragment.ExerciseScratchFragment;
import com.zendabex.student.ai.mvp.ui.view.OnClassTransitionView;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.AppUtils;
import com.zendabex.student.ai.mvp.utils.CacheUtils;
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil;
import com.zendabex.student.ai.mvp.utils.DictionaryUtils;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;
import com.zendabex.student.ai.mvp.utils.PermissionHelper;
import com.zendabex.student.ai.mvp.utils.ResIdUtil;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.resultxmlparse.XmlResultParser;
import com.zendabex.student.ai.resultxmlparse.entity.Result;
import com.zendabex.student.ai.utils.SoundPoolManager;
import com.zendabex.student.ai.view.widget.TransformationRecordView;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

import io.reactivex.functions.Action;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnPlayerEventListener so that completion events from the guide audio player arrive in
 * onPlayerEvent.
 */
public class LessonOnClassExerciseScratchActivity extends AbsLessonOnClassActivity implements OnPlayerEventListener {

    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.coin_num)
    RaiseNumberTextView tvCoinNum;
    @BindView(R.id.coinAnimateView)
    CoinAnimateView coinAnimateView;
    @BindView(R.id.guideView)
    OnClassTransitionView guideView;

    /**
     * Window-pixel offsets from the coin animation view to the coin counter, measured in
     * initFragments after layout; both stay 0 until that posted runnable has run.
     */
    private int animateXDistance;
    private int animateYDistance;
    @BindView(R.id.recordView)
    TransformationRecordView recordView;
    /**
     * Plays either the original word audio or the child's recording; isPlayingRecord tells which
     * one is playing, so a second tap on the same button stops it instead of restarting.
     */
    private MyExoPlayer mediaPlayer;
    /**
     * Plays the guide audios; currentPlayType records which one ("guide1" or "guide2") so
     * onPlayerEvent knows what to do when it completes.
     */
    private AudioPlayer audioPlayer;
    private String currentPlayType;
    private SpeechEvaluator evaluator;
    /**
     * Recording limit in seconds, replaced by the template's recordTime (5 when absent) and passed
     * to the evaluator multiplied by 1000.
     */
    private int recordTime = 6;
    private boolean isPlayingRecord = false;
    /**
     * The one temporary file the evaluator writes each attempt into; its existence enables the
     * replay button. It is copied to a per-topic file after each final result and deleted once an
     * answer is accepted.
     */
    private String wordWavPath = FileUtils.getPcmRootPath() + File.separator + "exercise_word_tmp.wav";

    // 答题的整体逻辑
    private JSONArray judgeArray;
    /**
     * resultKey names the score table used by the template; the judge entries carry a field of
     * that name, scoreType holds that table's lists of {score, response}, response maps keys to
     * {response, degree, next}, and degreeObj maps a degree to a coin count.
     */
    private String resultKey;
    private JSONObject response;
    private JSONObject scoreType;
    private JSONObject degreeObj;

    /**
     * All steps listed under the intent's "type" key; lessonContent is the one at lessonStepIndex.
     */
    private ArrayList<LessonContent> lessonContentList;
    private LessonContent lessonContent;
    /**
     * One fragment per ExerciseQuestion, in the same order as the pager positions, so a pager
     * index is also an index here.
     */
    private List<ExerciseScratchFragment> fragmentList;

    /**
     * lessonStepIndex picks the step, questionIndex picks the question group inside it, and
     * cacheIndex is the page to resume at.
     */
    private int lessonStepIndex = 0;
    private int questionIndex = 0;
    private int cacheIndex = 0;

    /**
     * These counters arrive through the intent and are handed on to the next activity, so they
     * keep adding up across question groups and steps.
     */
    private int gainedCoin = 0; // 获得的学习豆
    private int gainedStars = 0; // 获得的星星
    private int talk = 0; // 练口语
    private int interactive = 0; // 互动

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_lesson_on_class_exercise_scratch;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerLessonOnClassComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build().inject(this);
    }

    /**
     * Saves currentPlayType so that a guide audio completing after recreation is still routed
     * correctly.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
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
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.activity_title_onclass_exercise_time_scratch));

        String key = getIntent().getStringExtra("type");
        // coinCount is the banked total, while showCoin is what the counter displays; showCoin
        // only catches up when a coin animation finishes.
        coinCount = getIntent().getIntExtra("coinCount", 0);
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

        audioPlayer = new AudioPlayer(getLifecycle());
        audioPlayer.setOnPlayerEventListener(this);
        audioPlayer.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int errorCode, Bundle bundle) {
                AppToast.makeText(LessonOnClassExerciseScratchActivity.this, "播放出错~（" + errorCode + ")");
            }
        });

        if (savedInstanceState != null) {
            this.currentPlayType = savedInstanceState.getString("currentPlayType");
        }
        // The unchecked cast assumes the content map stores ArrayLists under this key; a null or
        // empty result falls through to the error branch below.
        lessonContentList = (ArrayList<LessonContent>) lesson.getContent().get(key);

        if (lessonContentList != null && lessonContentList.size() > 0) {
            // lessonStepIndex and questionIndex from the intent must be within range of these
            // lists.
            lessonContent = lessonContentList.get(lessonStepIndex);
            guideView.setUp(lessonStepIndex, R.string.lesson_onclass_exercise_time_title, R.string.lesson_onclass_exercise_time_subtitle, R.mipmap.ic_exercise_time);

            String questionType = lessonContent.getName();
            LessonQuestion question = lessonContent.getQuestionContent().get(questionIndex);
            List<ExerciseQuestion> exerciseQuestions = question.getQuestionContent();

            // 获取答题整体逻辑的配置文件
            getConfigData(questionType);
            initFragments(exerciseQuestions);
            // Runs after initFragments because it reads fragmentList and the pager's current item,
            // which by then equals cacheIndex.
            saveCache();

            boolean isFromCache = getIntent().getBooleanExtra("isFromCache", false);
            // A fresh start is the first group, first page and not launched from a cache. Every
            // other case shows the resume dialog, whose dismissal leads to
            // doWhenClassResumeDialogDismiss.
            if (questionIndex == 0 && cacheIndex == 0 && !isFromCache) {
                showSplash();
            } else {
                showClassResumeDialog();
            }
        } else {
            // With no content for the step, a toast is shown and the activity finishes after 2000
            // ms.
            AppToast.makeText(this, getString(R.string.get_lesson_config_error));
            RxViewUtils.doDelay(this, 2000, new Action() {
                @Override
                public void run() throws Exception {
                    finish();
                }
            });
        }
    }

    /**
     * When resuming at page 0, the scratch guide audio plays again; otherwise the current page's
     * guide gif appears after a 600 ms delay, skipping the audio.
     */
    @Override
    protected void doWhenClassResumeDialogDismiss() {
        if (cacheIndex == 0) {
            showGuideScratch();
        } else {
            RxViewUtils.doDelay(this, 600, new Action() {
                @Override
                public void run() throws Exception {
                    getCurrentFragment().showGuideGif();
                }
            });
        }
    }

    /**
     * Shows the transition view and plays the teacher's "ts_g" asset; its completion as "guide1"
     * hides the view and chains into showGuideScratch.
     */
    private void showSplash() {
        guideView.setVisibility(View.VISIBLE);
        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "ts_g"));
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide1";
    }

    private void showGuideScratch() {
        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "gd_e_10"));
        // Resets first because the player may still hold the splash audio that has just finished.
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide2";
    }

    /**
     * 判断是否在播放开始动画
     */
    private boolean isPlayingTitle() {
        // True while any guide audio is playing; the record buttons ignore taps during that time.
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    @BindView(R.id.scratch_hint_view)
    AppCompatTextView scratchHintView;

    /**
     * 在第一题的时候展示提示
     */
    private void showHintView() {
        // The hint is shown only on the first page and is hidden as soon as recording starts.
        if (viewPager.getCurrentItem() == 0) {
            scratchHintView.setVisibility(View.VISIBLE);
        }
    }

    private void hideHintView() {
        if (scratchHintView.getVisibility() == View.VISIBLE) {
            scratchHintView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取答题的整体逻辑
     */
    private void getConfigData(String questionType) {
        // The lookup goes from question type to "scratchAndRead", then to the template name, then
        // to the template object, and from the template's scoreType to another top-level object.
        // If a JSONException is thrown, the stack trace is printed and the fields set so far are
        // kept.
        String json = ConfigFileUtil.getCourseLogicConfig();
        try {
            JSONObject jsonObject = new JSONObject(json);

            String template = jsonObject.optJSONObject(questionType).optJSONObject("scratchAndRead").optString("template");
            judgeArray = jsonObject.optJSONObject(template).optJSONArray("judge");
            response = jsonObject.optJSONObject(template).optJSONObject("response");
            recordTime = jsonObject.optJSONObject(template).optInt("recordTime", 5);

            resultKey = jsonObject.optJSONObject(template).optString("scoreType");
            scoreType = jsonObject.optJSONObject(resultKey);

            JSONObject coinObj = jsonObject.optJSONObject("coin");
            degreeObj = coinObj.optJSONObject("degree");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set in saveSubmitCache and shown by the result dialog.
     */
    int resultShowStar = 0;

    /**
     * Creates the media player, measures the coin flight distance, builds or reuses one fragment
     * per word, restores scores for answered pages, attaches the pager at cacheIndex and wires the
     * three record buttons.
     */
    private void initFragments(List<ExerciseQuestion> exerciseQuestions) {
        mediaPlayer = new MyExoPlayer(this);

        tvCoinNum.setText(MessageFormat.format("{0}", showCoin));
        // Posted so that it runs after layout, when window positions are known.
        tvCoinNum.post(new Runnable() {
            @Override
            public void run() {
                int[] coinLocation = new int[2];
                tvCoinNum.getLocationInWindow(coinLocation);

                int[] animateViewLocation = new int[2];
                coinAnimateView.getLocationInWindow(animateViewLocation);

                // For example, a counter at (900, 60) and an animate view at (500, 700) give
                // distances of (400, -640).
                animateXDistance = coinLocation[0] - animateViewLocation[0];
                animateYDistance = coinLocation[1] - animateViewLocation[1];
            }
        });

        // The resume cache's answers, keyed by topic id with score and star, as written by
        // saveCache.
        String answers = getIntent().getStringExtra("answers");
        JSONObject answersObj = null;
        if (!TextUtils.isEmpty(answers)) {
            try {
                answersObj = new JSONObject(answers);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        fragmentList = new ArrayList<>();
        for (int i = 0; i < exerciseQuestions.size(); i++) {
            // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>".
            // Reusing the instances the fragment manager restored keeps the pager and fragmentList
            // pointing at the same objects after recreation.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
            ExerciseScratchFragment fragment = restored instanceof ExerciseScratchFragment
                    ? (ExerciseScratchFragment) restored : new ExerciseScratchFragment();
            ExerciseQuestion exerciseQuestion = exerciseQuestions.get(i);
            fragment.setData(exerciseQuestion);
            fragment.setActivity(this);

            // Only pages before cacheIndex were answered; for example, cacheIndex 2 restores pages
            // 0 and 1.
            if (answersObj != null && i < cacheIndex) {
                JSONObject answerObj = answersObj.optJSONObject(exerciseQuestion.getTopicId());
                if (answerObj != null) {
                    fragment.setSubmitScore(answerObj.optInt("score"));
                    fragment.setStar(answerObj.optInt("star"));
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
        viewPager.setCurrentItem(cacheIndex);

        progressBar.setMax(fragmentList.size());
        // Progress is 1-based, so page 0 of 4 shows 1 of 4.
        progressBar.setProgress(viewPager.getCurrentItem() + 1);

        // Replay of the recording stays disabled until an evaluation result finds the WAV file.
        recordView.enableRight(false);
        recordView.setOnItemClickListener(new TransformationRecordView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                // Each button is ignored while guide audio, media playback or speech synthesis is
                // running, so only one sound plays at a time.
                if (isPlayingTitle()) return;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) return;
                if (IflytekUtils.isSpeaking()) return;
                playOriginal();
            }

            @Override
            public void onRightClick() {
                if (isPlayingTitle()) return;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) return;
                if (IflytekUtils.isSpeaking()) return;
                playRecord(null);
            }

            @Override
            public void onMiddleClick() {
                if (isPlayingTitle()) return;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) return;
                if (IflytekUtils.isSpeaking()) return;
                startRecord();
            }

            @Override
            public void onWaveLineClick() {
                // Tapping the wave ends recording early; the evaluator then still delivers its
                // result to listener.
                if (evaluator != null && evaluator.isEvaluating()) {
                    evaluator.stopEvaluating();
                }
            }
        });
    }

    /**
     * On the last page, its stars are added and the recordings are uploaded. Otherwise the pager
     * moves one page on, and the stars of the page just left are added; cur was read before the
     * switch, so they are credited to the right page.
     */
    private void next() {
        int cur = viewPager.getCurrentItem();
        if (cur == fragmentList.size() - 1) {
            plusRecord(cur);
            submitRecords();
        } else {
            resetRecordView();
            viewPager.setCurrentItem(cur + 1);
            progressBar.setProgress(viewPager.getCurrentItem() + 1);
            plusRecord(cur);
            getCurrentFragment().showGuideGif();
        }
    }

    /**
     * Each star counts once toward coinCount, gainedCoin and gainedStars; for example, a page with
     * 2 stars adds 2 to all three.
     */
    private void plusRecord(int cur) {
        ExerciseScratchFragment scratchFragment = fragmentList.get(cur);
        coinCount += scratchFragment.getStar();
        gainedCoin += scratchFragment.getStar();
        gainedStars += scratchFragment.getStar();
        talk += scratchFragment.getTalk();
    }

    /**
     * Called with the uploaded files in the same order as submitRecords built them, so
     * files.get(i) belongs to page i. prepareSubmit runs even when files is null.
     */
    @Override
    public void setUploadResult(List<CloudFile> files) {
        if (files != null) {
            for (int i = 0; i < fragmentList.size(); i++) {
                fragmentList.get(i).setAudio(files.get(i).getUrl());
            }
        }
        prepareSubmit();
    }

    /**
     * The file names match the path onResult copies each recording to: exercise_<topicId>.wav in
     * the user, course and lesson directory.
     */
    private void submitRecords() {
        List<File> files = new ArrayList<>();

        for (int i = 0; i < fragmentList.size(); i++) {
            String topicId = fragmentList.get(i).getTopicId();
            String fileName = FileUtils.getOnClassPcmRootPath(getUid(), course.getCourseId(), lesson.getId()) + File.separator + "exercise_" + topicId + ".wav";
            files.add(new File(fileName));
        }
        if (mPresenter != null) {
            ((LessonOnClassPresenter) mPresenter).upload(files);
        }
    }

    /**
     * Merges this group's results into the conclusion cache entry named after the step, writes the
     * whole cache back, and returns it for buildOnClassSubmitParams.
     */
    private JSONObject saveSubmitCache() {
        JSONObject cache = CacheUtils.getJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + lesson.getId());
        if (cache == null) {
            cache = new JSONObject();
        }

        try {
            JSONObject item = null;
            if (cache.has(lessonContent.getName())) {
                item = cache.optJSONObject(lessonContent.getName());
            } else {
                item = new JSONObject();
            }

            JSONObject scratchAndRead = new JSONObject();
            JSONObject answers = new JSONObject();
            int totalScore = 0;
            float avgStar = 0;
            // The page loop adds up scores and stars and records each page's uploaded audio, score
            // and star under its topic id.
            for (int i = 0; i < fragmentList.size(); i++) {
                ExerciseScratchFragment fragment = fragmentList.get(i);
                totalScore += fragment.getSubmitScore();
                avgStar += fragment.getStar();

                JSONObject obj = new JSONObject();
                obj.put("audio", fragment.getAudio());
                obj.put("score", fragment.getSubmitScore());
                obj.put("star", fragment.getStar());
                answers.put(fragment.getTopicId(), obj);
            }

            // Integer average; for example, scores 80, 90 and 75 give 245 / 3 = 81. Stars 2, 3 and
            // 3 give a float average of 8 / 3 ≈ 2.67 for getStarFromAvgStar.
            scratchAndRead.put("score", totalScore / fragmentList.size());
            scratchAndRead.put("star", AppUtils.getStarFromAvgStar((avgStar / fragmentList.size())));
            scratchAndRead.put("answer", answers);

            item.put("scratchAndRead", scratchAndRead);
            item.put("stepName", "Game Time");
            // talk and interactive are carried through the intent, so they already include the
            // earlier question groups of the same step.
            item.put("talk", talk);
            item.put("interactive", interactive);

            // The number of words in all question groups of this step, not only the current group.
            int exerciseCount = 0;
            for (int i = 0; i < lessonContent.getQuestionContent().size(); i++) {
                exerciseCount += lessonContent.getQuestionContent().get(i).getQuestionContent().size();
            }
            // The step score adds this group's total to the earlier cached score and divides by
            // the number of words in all question groups of the step, so with more than one group
            // the earlier share is divided again and it is not the step average.
            // buildOnClassSubmitParams does not read it; it averages the per-type scores.
            item.put("score", (totalScore + item.optInt("score")) / exerciseCount);
            // gainedStars already includes earlier groups through the intent; for example, 10
            // stars over 5 words gives 2.0.
            resultShowStar = AppUtils.getStarFromAvgStar(gainedStars * 1.0f / exerciseCount);
            item.put("star", resultShowStar);

            // Replaces the step's entry; other steps' entries in the cache are left as they were.
            cache.put(lessonContent.getName(), item);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + lesson.getId(), cache);
        return cache;
    }

    /**
     * Has three outcomes after the cache is written: the next question group of the same step, the
     * next step, or submitting the whole lesson.
     */
    private void prepareSubmit() {
        timeTick();
        JSONObject cache = saveSubmitCache();

        int nextQuestionIndex = questionIndex + 1;
        // When more groups remain, the same step is relaunched after the result delay with the
        // next questionIndex, cacheIndex 0 and the running totals; no result dialog is shown in
        // this case.
        if (nextQuestionIndex < lessonContent.getQuestionContent().size()) {
            RxViewUtils.doDelay(this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, new Action() {
                @Override
                public void run() throws Exception {
                    Bundle args = new Bundle();
                    args.putInt("questionIndex", nextQuestionIndex);
                    args.putInt("cacheIndex", 0);
                    args.putInt("gainedCoin", gainedCoin);
                    args.putInt("gainedStars", gainedStars);
                    args.putInt("talk", talk);
                    args.putInt("interactive", interactive);

                    AppUtils.goNextClassStep(LessonOnClassExerciseScratchActivity.this, lessonContent.getName(), lessonStepIndex, course, lesson, coinCount, args);
                    finish();
                }
            });
        } else {
            int nextLessonStepIndex = lessonStepIndex + 1;
            // When a next step exists and is not "afterVideo", the result dialog shows for the
            // fixed time and then the next step starts with no carried args.
            if (nextLessonStepIndex < lessonContentList.size() && !"afterVideo".equals(lessonContentList.get(nextLessonStepIndex).getName())) {
                showResultDialog();

                RxViewUtils.doDelay(LessonOnClassExerciseScratchActivity.this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, new Action() {
                    @Override
                    public void run() throws Exception {
                        closeResultDialog();
                        LessonContent next = lessonContentList.get(nextLessonStepIndex);
                        AppUtils.goNextClassStep(LessonOnClassExerciseScratchActivity.this, next.getName(), nextLessonStepIndex, course, lesson, coinCount, null);
                        finish();
                    }
                });
            } else {
                // When this was the last step, or the next one is "afterVideo", the submit params
                // are built from every step's cached conclusion and sent through the presenter.
                onClassResult = AppUtils.buildOnClassSubmitParams(lessonContentList, cache, course.getCourseId(), lesson.getId(), coinCount);
                if (mPresenter != null) {
                    mPresenter.submit(onClassResult.getSubmitJson());
                }
            }
        }
    }

    /**
     * Writes the resume snapshot under the CACHE_LESSON_ON_CLASS key. It is called at start and
     * when exit is confirmed; cacheIndex is the current page, so a resume returns to it.
     */
    private void saveCache() {
        if (lessonContent != null) {
            JSONObject cache = new JSONObject();
            try {
                cache.put("step", lessonContent.getName());
                cache.put("lessonStepIndex", lessonStepIndex);
                cache.put("coinCount", coinCount);
                cache.put("questionType", "scratchAndRead");
                cache.put("questionIndex", questionIndex);
                cache.put("cacheIndex", viewPager.getCurrentItem());

                JSONObject answers = new JSONObject();
                if (fragmentList != null) {
                    for (int i = 0; i < fragmentList.size(); i++) {
                        JSONObject item = new JSONObject();
                        ExerciseScratchFragment fragment = fragmentList.get(i);
                        item.put("score", fragment.getSubmitScore());
                        item.put("star", fragment.getStar());
                        answers.put(fragment.getTopicId(), item);
                    }
                }
                cache.put("gainedCoin", gainedCoin);
                cache.put("gainedStars", gainedStars);
                cache.put("talk", talk);
                cache.put("interactive", interactive);
                cache.put("answers", answers);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CacheUtils.setJSONObjectCache(
                    getUid(),
                    CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + lesson.getId(),
                    cache
            );
        }
    }

    private void resetRecordView() {
        recordView.enableRight(false);
    }

    private EvaluatorListener listener = new EvaluatorListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            // Maps the volume linearly onto the wave height; for example, volume 10 gives 60.
            recordView.setVolume(30 + volume * 3);
        }

        @Override
        public void onBeginOfSpeech() {
            recordView.start(0);
        }

        @Override
        public void onEndOfSpeech() {
            recordView.stop();
        }

        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean isLast) {
            recordView.stop();
            // A final result is parsed from XML and counted as one more attempt. The recording is
            // copied to its per-topic file, the page is marked as spoken, and the attempt is
            // judged.
            if (isLast) {
                String xmlStr = evaluatorResult.getResultString();
                XmlResultParser xmlResult = new XmlResultParser();
                Result result = xmlResult.parse(xmlStr);
                ExerciseScratchFragment currentFragment = getCurrentFragment();
                currentFragment.setAnswerCount(currentFragment.getAnswerCount() + 1);

                if (FileUtils.exists(wordWavPath)) {
                    recordView.enableRight(true);
                } else {
                    recordView.enableRight(false);
                }

                String topicId = getCurrentFragment().getTopicId();
                String path = FileUtils.getOnClassPcmRootPath(getUid(), course.getCourseId(), lesson.getId()) + File.separator + "exercise_" + topicId + ".wav";
                FileUtils.copyFile(new File(wordWavPath), new File(path));

                getCurrentFragment().setAudioPath(path);
                getCurrentFragment().setTalk();

                // An except_info other than "0" is judged with score -1, which only meets
                // thresholds of -1 or lower.
                if (!result.except_info.equals("0")) {
                    doLogic(getCurrentFragment().getAnswerCount(), -1);
                } else {
                    // total_score is scaled by 20 and truncated; for example, 3.5 becomes 70.
                    final int score = (int) (result.total_score * 20);
                    doLogic(getCurrentFragment().getAnswerCount(), score);
                }
            } else {
                // A non-final result also counts as an attempt and is judged with score -1.
                if (FileUtils.exists(wordWavPath)) {
                    recordView.enableRight(true);
                } else {
                    recordView.enableRight(false);
                }
                getCurrentFragment().setAnswerCount(getCurrentFragment().getAnswerCount() + 1);
                doLogic(getCurrentFragment().getAnswerCount(), -1);
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Scratching is re-enabled so the child can try again; no attempt is counted on an
            // error.
            getCurrentFragment().setEnableScratch(true);
            recordView.stop();

            // The three listed error codes show the no-voice toast; any other code shows the
            // evaluator's description and code.
            if ("28673".equals("" + speechError.getErrorCode()) || "28676".equals("" + speechError.getErrorCode()) || "10118".equals("" + speechError.getErrorCode())) {
                AppToast.makeText(LessonOnClassExerciseScratchActivity.this, getString(R.string.toast_record_no_voice));
            } else {
                AppToast.makeText(LessonOnClassExerciseScratchActivity.this, getString(R.string.evaluator_error, speechError.getErrorDescription(), speechError.getErrorCode()));
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * After record permission is granted, the method stops any playback and resets both play
     * indicators. It then locks scratching, hides the star and starts evaluating the current word.
     * Silence limits are 2000 ms at both ends and the audio is saved to wordWavPath.
     */
    private void startRecord() {
        PermissionHelper.requestRecordAudio(this, new PermissionHelper.OnPermissionSuccessListener() {
            @Override
            public void onGranted() {
                hideHintView();
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    recordView.playLeft(false);
                    recordView.playRight(false);
                }
                getCurrentFragment().setEnableScratch(false);
                getCurrentFragment().hideStarView();

                evaluator = IflytekUtils.getEvaluator(LessonOnClassExerciseScratchActivity.this, 0, 1, recordTime * 1000, 1, "");
                evaluator.setParameter("vad_bos", "2000");
                evaluator.setParameter("vad_eos", "2000");
                evaluator.setParameter("ise_audio_path", wordWavPath);
                evaluator.startEvaluating("[word]\n" + getCurrentWord(), null, listener);
            }
        });
    }

    /**
     * 根据小朋友的答题情况对应给出逻辑配置中的反馈
     */
    private void doLogic(int questionCount, final int score) {
        // The buttons stay locked until the feedback finishes; doViewEffect re-enables them in the
        // coin callback.
        recordView.enableClick(false);
        for (int i = 0; i < judgeArray.length(); i++) {
            final int questionKey = judgeArray.optJSONObject(i).optInt("answer");
            final String scoreKey = judgeArray.optJSONObject(i).optString(resultKey);
            if (questionCount > questionKey) {
                final JSONArray scoreTypeArray = scoreType.optJSONArray(scoreKey);
                for (int j = 0; j < scoreTypeArray.length(); j++) {
                    final String responseKey;
                    int minScore = scoreTypeArray.optJSONObject(j).optInt("score");
                    responseKey = scoreTypeArray.optJSONObject(j).optString("response");
                    if (score >= minScore) {
                        final String responseText = response.optJSONObject(responseKey).optString("response");
                        final String degree = response.optJSONObject(responseKey).optString("degree");
                        // The response's degree is looked up in coin.degree to give the coins and
                        // stars this attempt earns.
                        final int coin = degreeObj.optInt(degree);
                        final boolean canNext = response.optJSONObject(responseKey).optBoolean("next");
                        playRecord(new MyExoPlayer.OnPlayerEndListener() {
                            @Override
                            public void onEnd() {
                                doViewEffect(coin, score, canNext, responseText);
                            }
                        });
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * 根据评分，设置对应的特效，并在特效结束后命令对应的功能（如回答下一题）
     */
    private void doViewEffect(final int coin, final int score, final boolean canNext, String response) {
        // The star is set on every attempt, but the score is only saved when the response allows
        // moving on.
        getCurrentFragment().setStar(coin);
        getCurrentFragment().showStarView();

        // A separate player is used so the main player's completion routing by currentPlayType is
        // not triggered.
        AudioPlayer audioPlayer = new AudioPlayer(getLifecycle());
        audioPlayer.setOnPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int eventCode, Bundle bundle) {
                // 播放完成
                if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
                    // After the response audio, coins fly, and then scratching and the buttons are
                    // re-enabled. With canNext, the score is saved, the temporary WAV is deleted
                    // and the pager advances; otherwise the child retries the same page.
                    setCoinAnimate(coin, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getCurrentFragment().setEnableScratch(true);
                            if (canNext) {
                                getCurrentFragment().setSubmitScore(score);
                                FileUtils.removeFile(wordWavPath);
                                next();
                            }
                            recordView.enableClick(true);
                        }
                    });
                }
            }
        });
        audioPlayer.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int errorCode, Bundle bundle) {
                AppToast.makeText(LessonOnClassExerciseScratchActivity.this, "播放出错~（" + errorCode + ")");
            }
        });
        String res = response;
        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), res));
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
    }

    /**
     * 设置硬币动画
     */
    private void setCoinAnimate(int coin, View.OnClickListener listener) {
        // With 0 coins, the animation is skipped and the listener runs at once.
        if (coin == 0) {
            listener.onClick(null);
        } else {
            playCoinAnimation(coin, listener);
        }
    }

    /**
     * Plays the coin sound, flies the coins across the measured distance, and then counts the
     * counter up from showCoin to showCoin + coin over the same duration. showCoin is updated
     * before endListener runs.
     */
    public void playCoinAnimation(final int coin, final View.OnClickListener endListener) {
        SoundPoolManager.INSTANCE.play(this, R.raw.coin_effect);
        coinAnimateView.playAnimation(coin, animateXDistance, animateYDistance, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int from = showCoin;
                final int to = showCoin + coin;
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
                    tvCoinNum.start(from, to);
                }
            }
        });
    }

    /**
     * 播放刚刚录音的内容
     *
     * @param listener 播放录音后的监听事件
     */
    private void playRecord(final MyExoPlayer.OnPlayerEndListener listener) {
        // 播放刚刚的录音
        if (FileUtils.exists(wordWavPath)) {
            // If the recording is already playing, the tap just stops it. If the original is
            // playing instead, it is stopped and the recording starts.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();

                if (isPlayingRecord) {
                    recordView.playRight(false);
                    return;
                } else {
                    recordView.playLeft(false);
                }
            }
            mediaPlayer.prepare(wordWavPath);
            mediaPlayer.start();
            isPlayingRecord = true;
            recordView.playRight(true);

            // The end listener clears itself so that it fires only once per playback.
            mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                @Override
                public void onEnd() {
                    mediaPlayer.setOnPlayerEndListener(null);
                    isPlayingRecord = false;
                    recordView.playRight(false);
                    if (listener != null) {
                        listener.onEnd();
                    }
                }
            });
        } else {
            // With no recording on disk, the listener runs at once so the feedback flow still
            // continues.
            if (listener != null) {
                listener.onEnd();
            }
        }
    }

    /**
     * 播放原文
     */
    public void playOriginal() {
        // Plays the dictionary audio URL for the word through the media player if there is one;
        // otherwise the word is spoken by speech synthesis. Both paths toggle like playRecord:
        // tapping while the original plays stops it.
        Word word = DictionaryUtils.getWord(getActivity(), getCurrentWord());
        if (word != null && !TextUtils.isEmpty(word.getUrl())) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                if (!isPlayingRecord) {
                    recordView.playLeft(false);
                    return;
                } else {
                    recordView.playRight(false);
                }
            }
            mediaPlayer.prepare(word.getUrl());
            mediaPlayer.start();
            isPlayingRecord = false;
            mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                @Override
                public void onEnd() {
                    mediaPlayer.setOnPlayerEndListener(null);
                    recordView.playLeft(false);
                }
            });
            recordView.playLeft(true);
        } else {
            // Speech synthesis path, used when the dictionary has no word or no audio URL for it.
            if (IflytekUtils.isSpeaking()) {
                IflytekUtils.stop();
                if (!isPlayingRecord) {
                    recordView.playLeft(false);
                    return;
                } else {
                    recordView.playRight(false);
                }
            }
            isPlayingRecord = false;
            IflytekUtils.speech(this, getCurrentWord(), new SynthesizerListener() {
                @Override
                public void onSpeakBegin() {
                    recordView.playLeft(true);
                }

                @Override
                public void onBufferProgress(int i, int i1, int i2, String s) {

                }

                @Override
                public void onSpeakPaused() {
                    recordView.playLeft(false);
                }

                @Override
                public void onSpeakResumed() {

                }

                @Override
                public void onSpeakProgress(int i, int i1, int i2) {

                }

                @Override
                public void onCompleted(SpeechError speechError) {
                    recordView.playLeft(false);
                }

                @Override
                public void onEvent(int i, int i1, int i2, Bundle bundle) {

                }
            });
        }
    }

    private String getCurrentWord() {
        // The word of the page the pager is currently showing.
        return fragmentList.get(viewPager.getCurrentItem()).getWord();
    }

    /**
     * Returns null before fragmentList is built or when it is empty.
     */
    public ExerciseScratchFragment getCurrentFragment() {
        if (fragmentList != null && fragmentList.size() > 0) {
            return fragmentList.get(viewPager.getCurrentItem());
        }
        return null;
    }

    AlertDialog alertDialog;

    /**
     * Cancels any recording first. Back is then ignored while the splash audio plays or the exit
     * dialog is already open; confirming saves the resume snapshot and finishes.
     */
    @Override
    public void onBackPressed() {
        stopEvaluator();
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

    private boolean isTitlePlaying() {

        // Only the splash audio ("guide1") blocks back; the scratch guide does not.
        return audioPlayer != null && audioPlayer.isPlaying() && currentPlayType.equals("guide1");
    }

    public void release() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * cancel discards the evaluation, unlike stopEvaluating on the wave tap, which still delivers
     * a result.
     */
    private void stopEvaluator() {
        if (evaluator != null && evaluator.isEvaluating()) {
            recordView.stop();
            evaluator.cancel();
        }
    }

    /**
     * Cancels recording and pauses the counter animation; onResume continues the animation.
     */
    @Override
    protected void onPause() {
        stopEvaluator();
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
        // Clears the counter animator so its end listener does not run after destroy.
        if (tvCoinNum != null) {
            tvCoinNum.clearAnimator();
        }
        release();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private OnClassResultDialog onClassResultDialog;

    @Override
    protected void showResultDialog() {
        // Dismisses the exit dialog first so the two dialogs do not stack.
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }
        onClassResultDialog = OnClassResultDialog.with(this)
                .setStar(resultShowStar)
                .setCoin(gainedCoin)
                .show();
    }

    @Override
    protected void closeResultDialog() {
        if (this.onClassResultDialog != null && onClassResultDialog.isShowing()) {
            onClassResultDialog.dismiss();
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Routes the guide audio completion: "guide1" hides the transition view and plays the scratch
     * guide, and "guide2" shows the first-page hint and the current page's guide gif.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // 播放完成
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE: {
                // Any other play type is ignored.
                switch (currentPlayType) {
                    case "guide1":
                        guideView.setVisibility(View.GONE);
                        showGuideScratch();
                        break;
                    case "guide2": {
                        showHintView();

                        getCurrentFragment().showGuideGif();
                        break;
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns false, opting this activity out of auto layout.
     */
    @Override
    public boolean useAutoLayout() {
        return false;
    }
}
