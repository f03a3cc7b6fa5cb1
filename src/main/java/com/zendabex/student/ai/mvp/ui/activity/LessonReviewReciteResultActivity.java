/*
 * Shows the result of a lesson-review recitation and moves the review forward. On entry it reads
 * the step context, the local recording path and the evaluation XML from the launching intent. It
 * then scores each spoken word, looks up this step's stars and coins, and renders the score, tips
 * and span-marked reference text. Complete shows the star/coin dialog and uploads the recording
 * through the presenter. The upload callback runs goNext, which caches this step's result and then
 * either opens the next step after a delay or submits the whole review. coinCount, avgStar,
 * currentStepCoin and onClassResult carry state between these phases.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.di.component.DaggerLessonReviewComponent;
import com.zendabex.student.ai.mvp.contract.LessonReviewContract;
import com.zendabex.student.ai.mvp.model.entity.CloudFile;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.CoursePage;
import com.zendabex.student.ai.mvp.model.entity.HomeworkSubmitSentence;
import com.zendabex.student.ai.mvp.model.entity.LessonReviewContent;
import com.zendabex.student.ai.mvp.model.entity.OnClassResult;
import com.zendabex.student.ai.mvp.model.entity.ReadingBean;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonOnClassResp;
import com.zendabex.student.ai.mvp.model.entity.ReviewContentBean;
import com.zendabex.student.ai.mvp.presenter.LessonReviewPresenter;
import com.zendabex.student.ai.mvp.ui.dialog.OnClassResultDialog;
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog;
import com.zendabex.student.ai.mvp.ui.widget.WordClickTextView;
import com.zendabex.student.ai.mvp.utils.AppUtils;
import com.zendabex.student.ai.mvp.utils.CacheUtils;
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.resultxmlparse.XmlResultParser;
import com.zendabex.student.ai.resultxmlparse.entity.Result;
import com.zendabex.student.ai.resultxmlparse.entity.Word;
import com.zendabex.student.ai.utils.EvaluationTipsDialogHelper;
import com.zendabex.student.ai.utils.UserCacheUtil;
import com.zendabex.student.ai.view.ui.dialog.EvaluationTipsDialog;

import io.reactivex.functions.Action;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description <p>课程复习-朗读录音结果页面</p>
 */
public class LessonReviewReciteResultActivity extends BaseActivity<LessonReviewPresenter> implements LessonReviewContract.View, RxViewUtils.Action1<View> {

    @BindView(R.id.toolbar_right)
    AppCompatImageView toolbarRight;
    @BindView(R.id.wordClickView)
    WordClickTextView wordClickView;
    @BindView(R.id.score_num)
    AppCompatTextView scoreNum;
    @BindView(R.id.tv_tip)
    AppCompatTextView tvTip;
    @BindView(R.id.btn_redo)
    LinearLayout btnRedo;
    @BindView(R.id.btn_play_record)
    LinearLayout btnPlayRecord;
    @BindView(R.id.btn_complete)
    LinearLayout btnComplete;

    //评测tips
    private EvaluationTipsDialog evaluationTipsDialog;

    private int coinCount; //当前课程总币数
    private Course course; //课程信息
    private LessonReviewContent lessonContent; //当前教学内容
    private ArrayList<LessonReviewContent> lessonContents; //课程复习配置
    private ReviewContentBean reviewContent; //课程详情
    private int currentStepIndex;//当前步骤
    private String audioPath;
    /**
     * Page numbers of the selected pages, kept as strings and cached as the "pages" array.
     */
    private List<String> pages;//阅读提交的参数
    /**
     * Per-word scores, each the word's total_score times 20 truncated to int; entries pair by
     * index with pos.
     */
    private List<Integer> scoreList;
    /**
     * One [beg_pos, end_pos] pair per scored word, in the same order as scoreList.
     */
    private List<List<Integer>> pos;
    /**
     * Remote URL of the uploaded recording; it stays null until setUploadResult receives at least
     * one file.
     */
    private String audio;
    private int wordCount;
    private int sentenceCount;
    private MyExoPlayer medeaPlayer;
    private ArrayList<CoursePage> selectedPages;
    /**
     * Coins and stars for the matched score band; both stay 0 when no band matches or the config
     * fails to parse.
     */
    private int currentStepCoin;//达标的币数
    private int avgStar;//达标的星星
    /**
     * Exit confirmation from onBackPressed, kept so showResultDialog can dismiss it.
     */
    private AlertDialog alertDialog;
    private OnClassResultDialog onClassResultDialog;
    private OnClassResult onClassResult;
    private int score;

    /**
     * Injects mPresenter; this must happen before the click handlers and callbacks use it.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerLessonReviewComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * The user id namespaces every cache key and the pcm directory used below.
     */
    protected String getUid() {
        return UserCacheUtil.getUserId();
    }

    @Override
    protected void tintStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.c_effaff)
                .init();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_lesson_review_recite_result;
    }

    /**
     * Order matters here: lessonContent and selectedPages must be set before
     * getCurrentStepCoinAndStar runs, and the views are filled only after scoring.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        coinCount = getIntent().getIntExtra("coinCount", 0);
        course = getIntent().getParcelableExtra("course");
        currentStepIndex = getIntent().getIntExtra("currentStepIndex", 0);
        reviewContent = getIntent().getParcelableExtra("reviewContent");
        // currentStepIndex indexes the review's step list, so it must lie inside its bounds.
        lessonContents = reviewContent.getContent();
        lessonContent = lessonContents.get(currentStepIndex);
        selectedPages = getIntent().getParcelableArrayListExtra("selectedPages");
        audioPath = getIntent().getStringExtra("audioPath");//得到本地录音音频位置
        pages = new ArrayList<>();
        scoreList = new ArrayList<>();
        pos = new ArrayList<>();
        String resultXml = getIntent().getStringExtra("resultXml");
        StringBuilder builder = new StringBuilder();
        // Builds the reference text from the selected pages. Subtitles within a page are separated
        // by a blank line, and pages are separated the same way. Word and sentence totals add up
        // across all pages.
        for (int i = 0; i < selectedPages.size(); i++) {
            List<ReadingBean> infoList = selectedPages.get(i).getInfoList();
            wordCount += AppUtils.wordCount(infoList);
            sentenceCount += infoList.size();
            pages.add(selectedPages.get(i).getPage() + "");
            for (int j = 0; j < infoList.size(); j++) {
                builder.append(infoList.get(j).getSubtitle());
                // The separator goes after every subtitle except the very last one; two pages with
                // subtitles a,b and c,d give "a\n\nb\n\nc\n\nd".
                if (j != infoList.size() - 1 || i != selectedPages.size() - 1) {
                    builder.append("\n\n");
                }
            }
        }

        //评测结果解析
        Result result = new XmlResultParser().parse(resultXml);
        for (int i = 0; i < result.sentences.size(); i++) {
            for (int j = 0; j < result.sentences.get(i).words.size(); j++) {
                Word word = result.sentences.get(i).words.get(j);
                String content = word.content.toLowerCase();
                // Filler tokens sil, silv and fil are compared in lowercase and skipped, so only
                // spoken words get a score and a position.
                if (!content.equals("sil") && !content.equals("silv") && !content.equals("fil")) {
                    // For example, a word total_score of 4.25 becomes 85; the cast truncates, so
                    // 4.29 gives 85 as well.
                    int score = ((int) (word.total_score * 20));
                    this.scoreList.add(score);
                    List<Integer> ls = new ArrayList<>(2);
                    ls.add(word.beg_pos);
                    ls.add(word.end_pos);
                    this.pos.add(ls);
                }
            }
        }
        // The overall score uses the same ×20 scaling, and the same value picks the coin and star
        // band on the next line.
        score= (int) (result.total_score * 20);
        getCurrentStepCoinAndStar((int) (result.total_score * 20));
        scoreNum.setText(MessageFormat.format("{0}", score));
        AppUtils.showEvaluatorTips(tvTip, result, false);
        ArrayList<HomeworkSubmitSentence> submitSentences = AppUtils.convertSentences(result.sentences);
        // The reference text built above is matched against the converted sentences to decorate
        // the words; the recording path is passed along with them.
        AppUtils.setWordClickTextEvaluatorSpan(wordClickView, submitSentences, builder.toString(), audioPath);
        // All four views route to onClick below.
        RxViewUtils.setOnClickListeners(this, toolbarRight, btnRedo, btnPlayRecord, btnComplete);
        EvaluationTipsDialogHelper.INSTANCE.show(getSupportFragmentManager());
    }

    /**
     * Finds this step's entry in the course logic config by lessonContent's name. The entry's
     * scoreType names a top-level table, and the first judge object's value under that scoreType
     * picks a threshold array from it. Thresholds are scanned in order, and the first one with
     * score >= threshold wins. Its response key, plus the number of selected pages, picks star and
     * coin. Example: thresholds 80, 60, 0 and a score of 72 match 60, and with 2 pages the code
     * reads response[key]["2"].
     */
    private void getCurrentStepCoinAndStar(int score) {
        String courseLogicJson = ConfigFileUtil.getCourseLogicConfig();
        try {
            JSONObject logicJsonObj = new JSONObject(courseLogicJson);
            JSONObject jsonObject = logicJsonObj.optJSONObject(lessonContent.getName());
            JSONObject response = jsonObject.optJSONObject("response");
            JSONArray judge = jsonObject.optJSONArray("judge");
            String scoreType = jsonObject.optString("scoreType");
            JSONObject scoreJsonObj = logicJsonObj.optJSONObject(scoreType);
            JSONArray scoreTypeJsonArray = scoreJsonObj.optJSONArray(judge.optJSONObject(0).optString(scoreType));
            for (int i = 0; i < scoreTypeJsonArray.length(); i++) {
                JSONObject jsonObj = scoreTypeJsonArray.optJSONObject(i);
                int judgeScore = jsonObj.optInt("score");
                String responseKey = jsonObj.optString("response");
                if (score >= judgeScore) {
                    // The page count as a string is the key inside the response object, e.g. "3"
                    // for three pages.
                    String pageSize = String.valueOf(selectedPages.size());
                    JSONObject pageJsonObj = response.optJSONObject(responseKey);
                    JSONObject judgePageJsonObj = pageJsonObj.optJSONObject(pageSize);
                    avgStar = judgePageJsonObj.optInt("star");
                    currentStepCoin = judgePageJsonObj.optInt("coin");
                    // Returning at the first match makes the order of the threshold array decide
                    // the band.
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Redo restarts the recite step with the same course, step, page selection and lesson
        // index, and closes this result page.
        switch (view.getId()) {
            case R.id.btn_redo:
                Intent intent = new Intent(LessonReviewReciteResultActivity.this, LessonReviewReciteActivity.class);
                intent.putExtra("course", course);
                intent.putExtra("reviewContent", reviewContent);
                intent.putExtra("currentStepIndex", currentStepIndex);
                intent.putExtra("coinCount", coinCount);
                intent.putParcelableArrayListExtra("selectedPages", selectedPages);
                // lessonIndex is passed through unchanged from this page's own intent.
                intent.putExtra("lessonIndex", getIntent().getStringExtra("lessonIndex"));
                startActivity(intent);
                finish();
                break;
            case R.id.btn_play_record:
                // The player is created on first use and released in onDestroy.
                if (medeaPlayer == null) {
                    medeaPlayer = new MyExoPlayer(LessonReviewReciteResultActivity.this);
                }
                // Tapping while audio is playing acts as stop and does not restart the audio.
                if (medeaPlayer.isPlaying()) {
                    medeaPlayer.stop();
                    btnPlayRecord.setSelected(false);
                    return;
                }
                // The recording is prepared again on every play, so a replay starts from the
                // beginning.
                medeaPlayer.prepare(audioPath);
                medeaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                    @Override
                    public void onEnd() {
                        // Clears the playing state of the button when the audio finishes by
                        // itself.
                        btnPlayRecord.setSelected(false);
                    }
                });
                medeaPlayer.start();
                btnPlayRecord.setSelected(true);
                break;
            case R.id.btn_complete:
                // Stops playback before the dialog opens. The dialog is shown before the upload,
                // and goNext closes it later.
                stopPlayer();
                showResultDialog();
                // Without a presenter no upload starts, so setUploadResult and goNext are never
                // reached.
                if (mPresenter != null) {
                    List<File> files = new ArrayList<>();
                    files.add(new File(audioPath));
                    mPresenter.upload(files);
                }
                break;
            case R.id.toolbar_right:
                if (evaluationTipsDialog == null) {
                    evaluationTipsDialog = new EvaluationTipsDialog();
                }
                // Guards against showing the same dialog instance twice.
                if (evaluationTipsDialog.isShowing()) {
                    return;
                }
                evaluationTipsDialog.show(getSupportFragmentManager());
                break;
        }
    }

    /**
     * Dismisses any open exit confirmation first, so the two dialogs do not stack. The star and
     * coin values come from the values computed in initData.
     */
    protected void showResultDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        onClassResultDialog = OnClassResultDialog.with(this)
                .setStar(avgStar)
                .setCoin(currentStepCoin)
                .show();
    }

    /**
     * Called from the delayed actions in goNext and setSubmitResult just before the page moves on.
     */
    protected void closeResultDialog() {
        if (onClassResultDialog != null && onClassResultDialog.isShowing()) {
            onClassResultDialog.dismiss();
        }
    }


    @Override
    protected void onPause() {
        // Stops playback when the page leaves the foreground.
        stopPlayer();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops and then releases the player so it does not outlive the page.
        if (medeaPlayer != null) {
            if (medeaPlayer.isPlaying()) {
                medeaPlayer.stop();
                btnPlayRecord.setSelected(false);
            }
            medeaPlayer.release();
        }
        super.onDestroy();
    }

    private void stopPlayer() {
        if (medeaPlayer != null && medeaPlayer.isPlaying()) {
            medeaPlayer.stop();
            btnPlayRecord.setSelected(false);
        }
    }

    /**
     * Back asks for confirmation and does not leave at once. The negative button has no listener,
     * so it only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        stopPlayer();
        alertDialog = AlertDialog.with(this)
                .setContent(getString(R.string.dialog_message_exit_lesson_picture_time))
                .setPositiveButton(getString(R.string.dialog_button_exit_confirm_lesson_picture_time), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_button_exit_cancel_lesson_picture_time), null)
                .show();
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * Reads the cached conclusion JSON for this user, course and review type, or starts an empty
     * one. It writes this step's fields under lessonContent's name, keeping other keys of an
     * existing entry, then stores the object and returns it.
     */
    private JSONObject saveSubmitCache() {
        JSONObject submitJson = CacheUtils.getJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + reviewContent.getType());
        if (submitJson == null) {
            submitJson = new JSONObject();
        }
        try {
            JSONObject contentJson;
            if (submitJson.has(lessonContent.getName())) {
                contentJson = submitJson.optJSONObject(lessonContent.getName());
            } else {
                contentJson = new JSONObject();
            }
            contentJson.put("stepName", "Reciting Time");
            contentJson.put("talk", 1);
            contentJson.put("score", score);
            contentJson.put("star", avgStar);
            contentJson.put("word", wordCount);
            contentJson.put("sentence", sentenceCount);
            // If the upload gave no URL, audio is null, and org.json's put removes the "audio"
            // key.
            contentJson.put("audio", audio);
            contentJson.put("pages", new JSONArray(pages));
            contentJson.put("scoreList", new JSONArray(scoreList));
            contentJson.put("pos", new JSONArray(pos));
            submitJson.put(lessonContent.getName(), contentJson);
            submitJson.put("type", reviewContent.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The write runs after the try, so whatever was put before a JSONException is still
        // stored.
        CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + reviewContent.getType(), submitJson);
        return submitJson;
    }

    /**
     * Only the first file's URL is used. With a null or empty list, audio keeps its old value, and
     * goNext runs in every case.
     */
    @Override
    public void setUploadResult(List<CloudFile> cloudFiles) {
        if (cloudFiles != null && cloudFiles.size() > 0) {
            this.audio = cloudFiles.get(0).getUrl();
        }
        goNext();
    }

    /**
     * Adds this step's coins, saves the step result, then picks a path. If another step follows
     * and it is not "afterVideo", the next step opens after a delay. Otherwise the review is
     * submitted. Example: with 3 steps, index 0 moves to step 1, while index 2 gives 3 >= size and
     * submits.
     */
    private void goNext() {
        coinCount += currentStepCoin;
        final JSONObject submitJson = saveSubmitCache();
        int nextStepIndex = currentStepIndex + 1;
        if (nextStepIndex < lessonContents.size() && !"afterVideo".equals(lessonContents.get(nextStepIndex).getName())) {
            // The delay keeps the result dialog visible for ONCLASS_RESULT_DIALOG_SHOWN_TIME
            // before moving on.
            RxViewUtils.doDelay(this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, new Action() {
                @Override
                public void run() throws Exception {
                    closeResultDialog();
                    String lessonIndex = getIntent().getStringExtra("lessonIndex");
                    AppUtils.goNextReviewStep(LessonReviewReciteResultActivity.this, lessonIndex, reviewContent, nextStepIndex, course, coinCount, null);
                    finish();
                }
            });
        } else {
            // Stored in a field because setSubmitResult reads its counts, stars and conclusion
            // later.
            onClassResult = AppUtils.buildReviewClassSubmitParams(lessonContents, submitJson, course.getCourseId(), coinCount);
            if (mPresenter != null) {
                mPresenter.submit(onClassResult.getSubmitJson());
            }
        }
    }

    /**
     * Runs after a successful submit. It posts refresh events for the review list, the lesson list
     * and the user info, clears this review's cached progress, and after the dialog delay opens
     * the step after this one with a summary bundle.
     */
    @Override
    public void setSubmitResult(final LessonOnClassResp lessonOnClassResp) {
        LiveEventBus.get("refresh_review_lesson_activity", Boolean.class).post(true); //刷新复习列表
        LiveEventBus.get("refresh_lesson_list_activity", Boolean.class).post(true); //刷新课程列表
        LiveEventBus.get("update_user_info", Boolean.class).post(true);//同步币
        removeCache();
        RxViewUtils.doDelay(this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, new Action() {
            @Override
            public void run() throws Exception {
                closeResultDialog();
                Bundle bundle = new Bundle();
                bundle.putString("sc", lessonOnClassResp.getSc());
                // The comments text is formatted with the review's word count, its sentence count
                // and the coin total including this step.
                bundle.putString("comments", getString(R.string.lesson_onclass_end_video_dialog_review_comments, onClassResult.getWordCount(), onClassResult.getSentenceCount(), coinCount));
                bundle.putInt("avgStar", onClassResult.getAvgStar());
                bundle.putString("conclusionArr", onClassResult.getConclusionJson());
                int nextStepIndex = currentStepIndex + 1;
                String lessonIndex = getIntent().getStringExtra("lessonIndex");
                AppUtils.goNextReviewStep(LessonReviewReciteResultActivity.this, lessonIndex, reviewContent, nextStepIndex, course, coinCount, bundle);
                finish();
            }
        });
    }

    /**
     * Deletes both cached progress entries and the pcm recordings directory for this user, course
     * and review type.
     */
    protected void removeCache() {
        CacheUtils.removeCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + reviewContent.getType());
        CacheUtils.removeCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + reviewContent.getType());
        FileUtils.removeAllFileInDir(FileUtils.getOnClassPcmRootPath(getUid(), course.getCourseId(), reviewContent.getType()));
    }
}
