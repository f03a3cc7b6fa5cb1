/*
 * Runs one group of rewrite-sentence exercise questions inside a lesson step. It reads the course,
 * the lesson and the saved progress from the launching intent and builds one fragment per question
 * in a pager. It then plays either an intro and guide audio or a resume dialog, and moves page by
 * page as the fragments call next(). After the last page it uploads each page's audio file.
 * setUploadResult then caches the results and either relaunches for the next question group, moves
 * to the next lesson step, or submits the whole lesson. The coin, star, talk and interactive
 * counters live in fields and travel between groups through the bundle given to
 * AppUtils.goNextClassStep.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.Intent;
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
import com.zendabex.student.ai.mvp.presenter.LessonOnClassPresenter;
import com.zendabex.student.ai.mvp.ui.dialog.OnClassResultDialog;
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog;
import com.zendabex.student.ai.mvp.ui.fragment.ExerciseRewriteSentenceFragment;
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

public class LessonOnClassExerciseRewriteSentenceActivity extends AbsLessonOnClassActivity implements OnPlayerEventListener {

    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.guideView)
    OnClassTransitionView guideView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.coin_num)
    RaiseNumberTextView tvCoinNum;
    @BindView(R.id.coinAnimateView)
    CoinAnimateView coinAnimateView;


    /**
     * Plays the intro and guide clips; its completion events drive the guide sequence in
     * onPlayerEvent.
     */
    private AudioPlayer audioPlayer;
    /**
     * All steps stored under the step name from the intent; lessonStepIndex picks the current one,
     * and goNext looks one step ahead in this list.
     */
    private ArrayList<LessonContent> lessonContentList;
    private LessonContent lessonContent;
    private int lessonStepIndex;
    private OnClassResultDialog onClassResultDialog;
    /**
     * Either "guide1" (intro clip) or "guide2" (choose-sentence guide); it decides what
     * onPlayerEvent does when a clip completes and is kept across recreation through the saved
     * state.
     */
    private String currentPlayType;
    /**
     * One fragment per question of the current group; a fragment's list index equals its pager
     * position.
     */
    private List<ExerciseRewriteSentenceFragment> fragmentList;
    /**
     * Which question group of lessonContent this screen shows; goNext relaunches the step with
     * this value plus one.
     */
    private int questionIndex = 0;
    private int gainedCoin = 0;
    private int gainedStars = 0;
    private int talk = 0;
    private int interactive = 0;
    /**
     * Pager page to resume on; pages below it get their cached answers restored in initFragments.
     */
    private int cacheIndex;
    /**
     * Filled in by saveSubmitCache and read by showResultDialog, so the cache must be saved before
     * the dialog opens.
     */
    int resultShowStar = 0;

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
        // Kept so that the guide audio state survives recreation; initData and
        // onRestoreInstanceState both read it back.
        outState.putString("currentPlayType", currentPlayType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only fills the value when initData has not already set it from the same bundle.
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
        Intent intent = getIntent();
        String stepName = intent.getStringExtra("type");
        // showCoin is the number on screen, while coinCount is the running total; both start
        // equal, and showCoin only catches up as each coin counter animation ends.
        showCoin = coinCount = intent.getIntExtra("coinCount", 0);
        course = intent.getParcelableExtra("course");
        lesson = intent.getParcelableExtra("lesson");
        lessonStepIndex = intent.getIntExtra("lessonStepIndex", 0);
        questionIndex = intent.getIntExtra("questionIndex", 0);
        gainedCoin = intent.getIntExtra("gainedCoin", 0);
        gainedStars = intent.getIntExtra("gainedStars", 0);
        talk = intent.getIntExtra("talk", 0);
        interactive = intent.getIntExtra("interactive", 0);
        cacheIndex = intent.getIntExtra("cacheIndex", 0);

        audioPlayer = new AudioPlayer(getLifecycle());
        audioPlayer.setOnPlayerEventListener(this);
        // Playback errors only show a toast with the error code; the flow does not move on by
        // itself.
        audioPlayer.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int i, Bundle bundle) {
                AppToast.makeText(LessonOnClassExerciseRewriteSentenceActivity.this,"播放出错~（"+i+")");
            }
        });
        if(savedInstanceState!=null){
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }

        // The lesson content map is keyed by step name, and each value is cast to the list of
        // steps of that kind.
        lessonContentList = (ArrayList<LessonContent>) lesson.getContent().get(stepName);
        if(lessonContentList!=null && lessonContentList.size()>0){
            // lessonStepIndex must be a valid index into this list, because it comes straight from
            // the intent.
            lessonContent = lessonContentList.get(lessonStepIndex);
            guideView.setUp(lessonStepIndex,R.string.lesson_onclass_exercise_time_title,R.string.lesson_onclass_exercise_time_subtitle,R.mipmap.ic_exercise_time);
            // Only the questions of group questionIndex become pages; other groups are shown by
            // relaunching this screen.
            initFragments(lessonContent.getQuestionContent().get(this.questionIndex).getQuestionContent());
            // The position is saved right away, after the fragments hold the restored answers and
            // the pager shows the resumed page, so that leaving this screen at any point can resume
            // at this step, question group and page.
            saveCache();
            boolean isFromCache = getIntent().getBooleanExtra("isFromCache",false);
            // Only a fresh start at the first group and first page, not coming from the cache,
            // gets the intro. Every other entry shows the resume dialog, and its dismissal leads
            // to doWhenClassResumeDialogDismiss.
            if(this.questionIndex==0 && cacheIndex==0 && !isFromCache){
                showSplash();
            }else{
                showClassResumeDialog();
            }
        }else{
            AppToast.makeText(this,getString(R.string.get_lesson_config_error));
            // Finishing is delayed by 2000 ms so that the error toast can be read first.
            RxViewUtils.doDelay(this, 2000, new Action() {
                @Override
                public void run() throws Exception {
                    finish();
                }
            });
        }
    }

    /**
     * With cacheIndex 0 the guide clip plays, and its completion starts the first question.
     * Otherwise the page at cacheIndex replays its question after 500 ms, with no guide.
     */
    @Override
    protected void doWhenClassResumeDialogDismiss(){
        if(cacheIndex==0){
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

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_lesson_on_class_exercise_rewrite_sentence;
    }

    @Override
    public boolean useAutoLayout() {
        return false;
    }

    /**
     * Shows the transition view and plays the teacher's intro clip; its completion hides the view
     * and moves on to the choose-sentence guide.
     */
    private void showSplash(){
        guideView.setVisibility(View.VISIBLE);
        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "ts_g"));
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide1";
    }

    private void showGuideChooseSentence() {
        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "gd_e_7"));
        // Reset before the new source, since the player may still hold the finished intro clip.
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide2";
    }

    private void initFragments(List<ExerciseQuestion> questions){
        // Coin distances are measured in a posted runnable because window positions are only valid
        // once layout has run. playCoinAnimation uses them as the flight path from the animation
        // view to the counter.
        tvCoinNum.setText(MessageFormat.format("{0}",showCoin));
        tvCoinNum.post(new Runnable() {
            @Override
            public void run() {
                int[] locationTv = new int[2];
                tvCoinNum.getLocationInWindow(locationTv);
                int[] locationIv = new int[2];
                coinAnimateView.getLocationInWindow(locationIv);
                animateXDistance = locationTv[0] - locationIv[0];
                animateYDistance = locationTv[1] - locationIv[1];
            }
        });
        // Cached answers arrive as a JSON string keyed by question topic id; unparsable text
        // leaves answerJson null, and no answers are restored.
        String answerStr = getIntent().getStringExtra("answers");
        JSONObject answerJson = null;
        if(!TextUtils.isEmpty(answerStr)){
            try {
                answerJson = new JSONObject(answerStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        fragmentList = new ArrayList<>();
        for(int i=0;i<questions.size();i++){
            ExerciseQuestion question = questions.get(i);
            // FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id and
            // position. After recreation the manager's existing fragment is reused and refilled,
            // rather than a second one being created for the same page.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
            ExerciseRewriteSentenceFragment fragment = restored instanceof ExerciseRewriteSentenceFragment
                    ? (ExerciseRewriteSentenceFragment) restored : new ExerciseRewriteSentenceFragment();
            fragment.setData(question);
            fragment.setActivity(this);
            fragment.setLogicConfig(lessonContent.getName());
            //分数缓存
            fragment.setUid(getUid());
            fragment.setCourseId(course.getCourseId());
            fragment.setLessonId(lesson.getId());
            // Only pages already passed are restored. For example, cacheIndex 2 restores pages 0
            // and 1 and leaves page 2 onward blank.
            if(answerJson!=null && i<cacheIndex){
                JSONObject itemAnswer = answerJson.optJSONObject(question.getTopicId());
                if(itemAnswer!=null){
                    fragment.setAnswerCount(itemAnswer.optInt("choose"));
                    fragment.setSubmitScore(itemAnswer.optInt("score"));
                    fragment.setStar(itemAnswer.optInt("star"));
                    fragment.setFileName(itemAnswer.optString("audio"));
                }
            }
            fragmentList.add(fragment);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()){

            @NonNull
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // Keeping every page alive lets next(), saveCache and saveSubmitCache read the answer,
        // score, star and file name of any page at any time.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(cacheIndex);
        progressBar.setMax(fragmentList.size());
        // Progress is one-based: page 0 of 4 shows 1 of 4.
        progressBar.setProgress(viewPager.getCurrentItem()+1);
    }

    /**
     * Called after the current page is answered. On the last page it adds that page's star and
     * starts the upload. Otherwise it moves forward and adds the star of the page just left,
     * through currentIndex captured before the move, then plays the new page's question.
     */
    public void next(){
        int currentIndex = viewPager.getCurrentItem();
        if(currentIndex==fragmentList.size()-1){
            //提交作业
            plusRecord(fragmentList.get(currentIndex).getStar());
            submitRecords();
        }else{
            viewPager.setCurrentItem(currentIndex+1);
            progressBar.setProgress(viewPager.getCurrentItem()+1);
            plusRecord(fragmentList.get(currentIndex).getStar());
            //播放下一题题目
            fragmentList.get(viewPager.getCurrentItem()).playQuestion(false);
        }
    }

    private void submitRecords(){
        // One file per page in pager order; setUploadResult maps the returned list back by the
        // same index.
        List<File> uploadFiles = new ArrayList<>();
        for(int i=0;i<fragmentList.size();i++){
            uploadFiles.add(new File(fragmentList.get(i).getFileName()));
        }
        if(mPresenter!=null){
            ((LessonOnClassPresenter)mPresenter).upload(uploadFiles);
        }
    }

    @Override
    public void setUploadResult(List<CloudFile> files) {
        // When no upload list comes back, the pages keep their local file names and the flow still
        // continues.
        if(files!=null){
            for(int i=0;i<fragmentList.size();i++){
                fragmentList.get(i).setFileName(files.get(i).getUrl());
            }
        }
        goNext();
    }

    private void goNext(){
        // Must run before the branch below: it sets resultShowStar for the dialog and returns the
        // records used for the final submit.
        JSONObject cacheObj = saveSubmitCache();
        timeTick();
        // For example, with 3 groups and questionIndex 1, group 2 still exists, so this step is
        // relaunched on it with cacheIndex 0 and the counters carried over.
        int nextQuestionIndex = questionIndex + 1;
        if(nextQuestionIndex<lessonContent.getQuestionContent().size()){
            RxViewUtils.doDelay(this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, new Action() {
                @Override
                public void run() throws Exception {
                    Bundle bundle = new Bundle();
                    bundle.putInt("questionIndex",nextQuestionIndex);
                    bundle.putInt("cacheIndex",0);
                    bundle.putInt("gainedCoin",gainedCoin);
                    bundle.putInt("gainedStars",gainedStars);
                    bundle.putInt("talk",talk);
                    bundle.putInt("interactive",interactive);
                    AppUtils.goNextClassStep(LessonOnClassExerciseRewriteSentenceActivity.this,lessonContent.getName(),lessonStepIndex,course,lesson,coinCount,bundle);
                    finish();
                }
            });
        }else {
            int nextLessonStepIndex = lessonStepIndex + 1;
            // When a next step exists and is not named "afterVideo", the result dialog shows for
            // the set time before moving there. Otherwise the lesson ends here, and all cached
            // step records are built into one submission for the presenter.
            if(nextLessonStepIndex<lessonContentList.size() &&
                    !"afterVideo".equals(lessonContentList.get(nextLessonStepIndex).getName())){
                showResultDialog();
                RxViewUtils.doDelay(this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, new Action() {
                    @Override
                    public void run() throws Exception {
                        closeResultDialog();
                        LessonContent nextLessonContent = lessonContentList.get(nextLessonStepIndex);
                        AppUtils.goNextClassStep(LessonOnClassExerciseRewriteSentenceActivity.this,nextLessonContent.getName(),nextLessonStepIndex,course,lesson,coinCount,null);
                        finish();
                    }
                });
            }else{
                onClassResult = AppUtils.buildOnClassSubmitParams(lessonContentList,cacheObj,course.getCourseId(),lesson.getId(),coinCount);
                if(mPresenter!=null){
                    mPresenter.submit(onClassResult.getSubmitJson());
                }
            }
        }
    }


    /**
     * The same value feeds the lesson coin total, this step's coins and its stars, so each earned
     * star also counts as one coin.
     */
    private void plusRecord(int score){
        this.coinCount += score;
        this.gainedCoin += score;
        this.gainedStars += score;
    }

    /**
     * Merges this group's results into the per-course, per-lesson summary cache under the step
     * name. The "rewrite" entry holds the group's average score, its star and the answers per
     * topic, and the step entry holds the score and star over all questions of the step.
     */
    private JSONObject saveSubmitCache(){
        JSONObject recordsObj = CacheUtils.getJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + lesson.getId());
        if(recordsObj==null){
            recordsObj = new JSONObject();
        }
        try {
            JSONObject cacheObj;
            if(recordsObj.has(lessonContent.getName())){
                cacheObj = recordsObj.optJSONObject(lessonContent.getName());
            }else {
                cacheObj = new JSONObject();
            }
            JSONObject contentRewriteJson = new JSONObject();
            float starCount = 0;
            JSONObject answerObj = new JSONObject();
            int totalCount = 0;
            for(int i=0;i<fragmentList.size();i++){
                ExerciseRewriteSentenceFragment fragment = fragmentList.get(i);
                totalCount += fragment.getSubmitScore();
                starCount += fragment.getStar();
                JSONObject itemAnswer = new JSONObject();
                itemAnswer.put("choose", fragment.getAnswerCount());
                itemAnswer.put("star", fragment.getStar());
                itemAnswer.put("audio", fragment.getFileName());
                answerObj.put(fragment.getTopicId(),itemAnswer);
            }
            // Integer average of page scores; for example, 80, 90 and 95 give 265 / 3 = 88.
            contentRewriteJson.put("score",totalCount/fragmentList.size());
            // Star counts are averaged as a float, for example 2.5 for 2 and 3, and AppUtils turns
            // that average into a star rating.
            contentRewriteJson.put("star",AppUtils.getStarFromAvgStar(starCount/fragmentList.size()));
            contentRewriteJson.put("answer",answerObj);
            cacheObj.put("rewrite",contentRewriteJson);

            cacheObj.put("stepName","Game Time");
            // This group counts no talk or interaction of its own, so the values already stored
            // for this step are kept as they are.
            cacheObj.put("talk",cacheObj.optInt("talk"));
            cacheObj.put("interactive",cacheObj.optInt("interactive"));
            int countQuestions=0;
            // Counts questions over every group of the step, not only this one. Groups of 3 and 2
            // questions give 5.
            for(int i=0;i<lessonContent.getQuestionContent().size();i++){
                countQuestions += lessonContent.getQuestionContent().get(i).getQuestionContent().size();
            }
            // The stored step score, or 0 when none is stored yet, plus this group's page-score
            // sum, divided by the step's question count. For example, no stored score and a sum of
            // 240 over 5 questions gives 48.
            cacheObj.put("score",(cacheObj.optInt("score")+totalCount)/countQuestions);
            // gainedStars carries over from earlier groups, so this is the average over the whole
            // step. For example, 8 stars over 5 questions averages 1.6 before mapping.
            resultShowStar = AppUtils.getStarFromAvgStar(gainedStars*1.0f / countQuestions);
            cacheObj.put("star",resultShowStar);
            recordsObj.put(lessonContent.getName(),cacheObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Written back even if a JSON step failed, so the records keep whatever was put before the
        // error.
        CacheUtils.setJSONObjectCache(getUid(),CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + lesson.getId(), recordsObj);
        return recordsObj;
    }

    /**
     * Overwrites the resume record for this course and lesson with the current step, group, pager
     * page, counters and every page's answer. The answers use the same keys initFragments reads
     * back.
     */
    private void saveCache(){
        if(lessonContent==null){
            return;
        }
        JSONObject cacheJsonObj = new JSONObject();
        try {
            cacheJsonObj.put("step",lessonContent.getName());
            cacheJsonObj.put("lessonStepIndex",lessonStepIndex);
            cacheJsonObj.put("coinCount",coinCount);
            cacheJsonObj.put("questionType","rewrite");
            cacheJsonObj.put("questionIndex",this.questionIndex);
            cacheJsonObj.put("cacheIndex",viewPager.getCurrentItem());
            JSONObject answerObj = new JSONObject();
            if(fragmentList!=null){
                for(int i=0;i<fragmentList.size();i++){
                    JSONObject itemAnswer = new JSONObject();
                    ExerciseRewriteSentenceFragment fragment = fragmentList.get(i);
                    itemAnswer.put("choose", fragment.getAnswerCount());
                    itemAnswer.put("score", fragment.getSubmitScore());
                    itemAnswer.put("star", fragment.getStar());
                    itemAnswer.put("audio", fragment.getFileName());
                    answerObj.put(fragment.getTopicId(),itemAnswer);
                }
            }
            cacheJsonObj.put("gainedCoin",gainedCoin);
            cacheJsonObj.put("gainedStars",gainedStars);
            cacheJsonObj.put("talk",talk);
            cacheJsonObj.put("interactive",interactive);
            cacheJsonObj.put("answers", answerObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CacheUtils.setJSONObjectCache(getUid(),CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + lesson.getId(),cacheJsonObj);
    }

    private int animateXDistance;
    private int animateYDistance;
    private AlertDialog alertDialog;
    /**
     * A count of 0 skips the animation and calls the listener after 800 ms; that path needs a
     * non-null listener.
     */
    public void showCoinAnimate(final int count, final View.OnClickListener listener) {
        if(count==0){
            coinAnimateView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onClick(null);
                }
            },800);
        }else {
            playCoinAnimation(count, listener);
        }
    }

    /**
     * The coin counter only starts when the coin flight reports its end. For example, showCoin 10
     * and count 3 counts from 10 to 13, and only then does showCoin become 13 and the listener
     * run.
     */
    public void playCoinAnimation(int count, View.OnClickListener listener){
        SoundPoolManager.INSTANCE.play(this, R.raw.coin_effect);
        coinAnimateView.playAnimation(count, animateXDistance, animateYDistance, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int fromNum = showCoin;
                int toNum = showCoin + count;
                if (tvCoinNum != null) {
                    tvCoinNum.setDuration(coinAnimateView.getDuration());
                    tvCoinNum.setAnimEndListener(new RaiseNumberTextView.AnimEndListener() {
                        @Override
                        public void onAnimFinish() {
                            showCoin += count;
                            if(listener!=null)listener.onClick(null);
                        }
                    });
                    tvCoinNum.start(fromNum, toNum);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // The counter animation is paused and resumed with the screen, and cleared on destroy.
        if(tvCoinNum!=null)tvCoinNum.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if(tvCoinNum!=null)tvCoinNum.resume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if(tvCoinNum!=null)tvCoinNum.clearAnimator();
        super.onDestroy();
    }

    @Override
    protected void showResultDialog(){
        //显示学习结果界面
        if(alertDialog!=null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
        onClassResultDialog = OnClassResultDialog
                .with(this)
                .setStar(resultShowStar)
                .setCoin(gainedCoin)
                .show();
    }

    @Override
    protected void closeResultDialog(){
        if(onClassResultDialog!=null && onClassResultDialog.isShowing()){
            onClassResultDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        //片头过程中不可退出
        if(isTitlePlaying()){
            return;
        }
        //退出对话框显示中不可以
        if(alertDialog!=null && alertDialog.isShowing()){
            return;
        }
        if(fragmentList!=null)fragmentList.get(viewPager.getCurrentItem()).stop();
        alertDialog = AlertDialog.with(this)
                .setContent(getString(R.string.dialog_message_exit_lesson_picture_time))
                .setPositiveButton(getString(R.string.dialog_button_exit_confirm_lesson_picture_time), v -> {
                    saveCache();
                    finish();
                })
                .setNegativeButton(getString(R.string.dialog_button_exit_cancel_lesson_picture_time),null)
                .show();
    }

    /**
     * True only during the intro clip, whereas isGuidePlaying also covers the choose-sentence
     * guide.
     */
    private boolean isTitlePlaying(){
        return audioPlayer!=null && audioPlayer.isPlaying() && currentPlayType.equals("guide1");
    }

    public boolean isGuidePlaying(){
        return audioPlayer!=null && audioPlayer.isPlaying() && (currentPlayType.equals("guide1") || currentPlayType.equals("guide2"));
    }

    public boolean isDialogShowing(){
        return alertDialog!=null && alertDialog.isShowing();
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Only completion events matter. The intro hands over to the guide, and the guide ends by
     * playing the question of the page at cacheIndex; any other play type is ignored.
     */
    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        if (event == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
            switch (currentPlayType) {
                case "guide1":
                    guideView.setVisibility(View.GONE);
                    showGuideChooseSentence();
                    break;
                case "guide2":
                    fragmentList.get(cacheIndex).playQuestion(false);
                    break;
            }
        }
    }

}
