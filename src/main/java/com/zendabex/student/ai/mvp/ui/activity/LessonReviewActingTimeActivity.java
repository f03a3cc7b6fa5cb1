/*
 * Runs a role-play review step. It picks a lesson and lets the student draw a role card. It then
 * posts the other roles' lines as chat bubbles with audio, while the student reads their own lines
 * aloud for speech scoring. Most phase changes happen in the audio player's completion callback,
 * which switches on currentPlayType, so each clip sets that tag when it starts. Each scored
 * attempt goes through doLogic, which uses the step's JSON config to decide the coins and whether
 * to move on. After the last line a result dialog offers a role change or an upload-and-submit
 * through the presenter, and progress is cached per user so a relaunch can resume the same lesson
 * and role.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drakeet.multitype.Linker;
import com.drakeet.multitype.MultiTypeAdapter;
import com.google.gson.Gson;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.lifecycle.Lifecycleable;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxLifecycleUtils;
import com.zendabex.baselibrary.player.AudioPlayer;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.app.ActivityTimer;
import com.zendabex.student.ai.di.component.DaggerLessonReviewComponent;
import com.zendabex.student.ai.mvp.contract.LessonReviewContract;
import com.zendabex.student.ai.mvp.model.VideoUrlGetInterface;
import com.zendabex.student.ai.mvp.model.entity.ActingMessage;
import com.zendabex.student.ai.mvp.model.entity.CardFlipBean;
import com.zendabex.student.ai.mvp.model.entity.CloudFile;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.CourseContent;
import com.zendabex.student.ai.mvp.model.entity.CoursePage;
import com.zendabex.student.ai.mvp.model.entity.FakeIMMessage;
import com.zendabex.student.ai.mvp.model.entity.Lesson;
import com.zendabex.student.ai.mvp.model.entity.LessonReviewContent;
import com.zendabex.student.ai.mvp.model.entity.MessageType;
import com.zendabex.student.ai.mvp.model.entity.OnClassResult;
import com.zendabex.student.ai.mvp.model.entity.OnClassSubmitAnswerBean;
import com.zendabex.student.ai.mvp.model.entity.ReadingBean;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonOnClassResp;
import com.zendabex.student.ai.mvp.model.entity.ReviewContentBean;
import com.zendabex.student.ai.mvp.presenter.LessonReviewPresenter;
import com.zendabex.student.ai.mvp.ui.adapter.ActingLeftVB;
import com.zendabex.student.ai.mvp.ui.adapter.ActingRightVB;
import com.zendabex.student.ai.mvp.ui.adapter.OnItemClickListener;
import com.zendabex.student.ai.mvp.ui.dialog.ActingResultDialog;
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog;
import com.zendabex.student.ai.mvp.ui.view.CardChoiceView;
import com.zendabex.student.ai.mvp.ui.view.CardReChoiceView;
import com.zendabex.student.ai.mvp.ui.view.InvitationView;
import com.zendabex.student.ai.mvp.ui.view.OnClassTransitionView;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;
import com.zendabex.student.ai.mvp.ui.widget.RecorderView;
import com.zendabex.student.ai.mvp.ui.widget.WaveLineView;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.AppUtils;
import com.zendabex.student.ai.mvp.utils.CacheUtils;
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.PermissionHelper;
import com.zendabex.student.ai.mvp.utils.ResIdUtil;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.resultxmlparse.XmlResultParser;
import com.zendabex.student.ai.resultxmlparse.entity.Result;
import com.zendabex.student.ai.resultxmlparse.entity.Word;
import com.zendabex.student.ai.utils.EvaluationTipsDialogHelper;
import com.zendabex.student.ai.utils.HomeworkCacheUtil;
import com.zendabex.student.ai.utils.SoundPoolManager;
import com.zendabex.student.ai.utils.UserCacheUtil;
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view, receiving loading, message, upload and submit results. It is
 * also the audio player's event listener, whose play-complete events drive most transitions
 * between phases.
 */
public class LessonReviewActingTimeActivity extends BaseActivity<LessonReviewPresenter> implements LessonReviewContract.View, OnPlayerEventListener {

    @BindView(R.id.invitation_view)
    InvitationView invitationView;
    @BindView(R.id.acting_view)
    LinearLayout actingView;
    @BindView(R.id.act_list)
    RecyclerView actList;
    @BindView(R.id.sentence_text)
    AppCompatTextView sentenceText;
    @BindView(R.id.record_view)
    LinearLayout recordView;
    @BindView(R.id.coinAnimateView)
    CoinAnimateView coinAnimateView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.card_choice_view)
    CardChoiceView cardChoiceView;
    @BindView(R.id.card_re_choice_view)
    CardReChoiceView cardReChoiceView;
    @BindView(R.id.record_view_recorder_view)
    RecorderView recorderView;
    @BindView(R.id.coin_num)
    RaiseNumberTextView tvCoinNum;
    @BindView(R.id.title_text)
    AppCompatTextView titleText;
    @BindView(R.id.time_text)
    AppCompatTextView timeText;
    @BindView(R.id.guideView)
    OnClassTransitionView guideView;
    @BindView(R.id.back_view)
    RelativeLayout backView;
    /**
     * Injected through the Dagger component built in setupActivityComponent, and used in initData
     * to parse the course content.
     */
    @Inject
    Gson gson;
    private ReviewContentBean reviewContent;
    /**
     * Steps of the whole review. currentStepIndex selects this activity's entry, and the following
     * index is where goNext and setSubmitResult continue.
     */
    private ArrayList<LessonReviewContent> lessonContents;
    private int currentStepIndex;
    /**
     * Role card the student drew. Its card text is matched against each line's role to decide who
     * speaks. It is null until a card is tapped or restored from the progress cache.
     */
    private CardFlipBean studentRoleBean;
    private CourseContent courseContent;
    /**
     * One player serves every clip: the intro, the invitation, the beep, the card music and each
     * line's audio.
     */
    private AudioPlayer audioPlayer;
    /**
     * Tag of the clip now playing: "guide1", "guide2", "di", "bgm" or "video". onPlayerEvent
     * switches on it when playback completes, so every play sets it together with the new source.
     */
    private String currentPlayType;
    private String lessonIndex;
    private String lessonId;
    /**
     * coinCount is the total handed to the next step and written to the progress cache. showCoin
     * is the number on screen and rises only when a coin count-up finishes. goNext copies showCoin
     * into coinCount before leaving.
     */
    protected int coinCount = 0;
    protected int showCoin = 0;
    private AlertDialog alertDialog;
    /**
     * Index of the current line in actingList. It also sets the progress bar and selects the topic
     * id that names the recording.
     */
    private int mCurPos = 0;
    /**
     * Every line of the chosen lesson, page after page in the lesson's page order.
     */
    private List<ReadingBean> actingList;
    private ActingLeftVB actingLeftVB;
    private ArrayList<ActingMessage> messages;
    private MultiTypeAdapter actingAdapter;
    private SpeechEvaluator evaluator;
    /**
     * Config blocks filled by getConfigData. audioTextObj and audioTextCNObj map question keys to
     * texts; judgeArray and scoreTypeObj select score bands; responseObj and degreeObj turn a band
     * into a coin count and an advance flag.
     */
    private JSONObject audioTextObj;
    private JSONArray judgeArray;
    /**
     * Name of the field in each judge entry that holds a score-type name. The same string is the
     * top-level key that scoreTypeObj is read from.
     */
    private String actingTimeScoreTypeKey;
    private JSONObject scoreTypeObj;
    private JSONObject responseObj;
    private JSONObject audioTextCNObj;
    private JSONObject degreeObj;
    /**
     * Coins from the acting. The value arrives from the intent and grows by the star value of
     * every student bubble when a run ends. It is added to coinCount when the student re-picks a
     * role.
     */
    private int actingGainedCoin = 0;
    private Course course;
    private LessonReviewContent lessonContent;
    /**
     * Recording settings in seconds, replaced from the step's recordConf: the wait before the
     * beep, the noVoice value passed to the evaluator, and the longest recording.
     */
    private int autoRecord = 1;
    private int noVoice = 2;
    private int recordTime = 20;
    /**
     * Scored attempts on the current line. The increment in onResult makes the first attempt 0,
     * and doResultEffect sets it back to -1 when the line advances.
     */
    private int times = -1;
    /**
     * Scored attempts across all lines and role changes. It is saved as "talk" in the submit cache
     * and is not reset in this activity.
     */
    private int talk = 0;
    /**
     * Best average score of an earlier run, recorded when the student changes role, together with
     * that run's answers and their copied audio. The Next button submits these when they beat the
     * latest run.
     */
    private int lastHighestAvgScore;
    private ArrayList<OnClassSubmitAnswerBean> lastHighestAnswerBeans = new ArrayList<>();
    /**
     * One entry per line that advanced (a response with next true), in line order. Its size is the
     * divisor for the average star and score.
     */
    private ArrayList<OnClassSubmitAnswerBean> answerBeans = new ArrayList<>();
    /**
     * Starts at 2 and gains one per other-role bubble each time a run ends; saved as
     * "interactive".
     */
    private int interactive = 2;
    private String studentAvatar;
    private String teacherAvatar;
    private int wordCount = 0;
    private int sentenceCount = 0;
    /**
     * Built in goNext for the final submit and read again in setSubmitResult for the summary
     * bundle.
     */
    private OnClassResult onClassResult;
    /**
     * Teacher avatar pool from the logic config's teacherList. initCardView shuffles it and hands
     * it out to roles.
     */
    private JSONArray teacherAvatarList;
    /**
     * Offset from the coin animation view to the coin counter in window coordinates, measured
     * after layout in initInvitationView.
     */
    private int animateXDistance;
    private int animateYDistance;
    /**
     * Question keys of this step. Only the first is used, for the invitation line.
     */
    private JSONArray templateTextArray;
    /**
     * hasPickedCard tells showClassResumeDialog whether to go straight to the acting screen.
     * isReChoosingCard makes the back button do nothing while the re-choice deck is up.
     */
    private boolean hasPickedCard = false;
    private boolean isReChoosingCard = false;
    /**
     * Set when Next starts the upload and cleared only by showMessage("error"). Until then, Change
     * and Next ignore taps.
     */
    private boolean isSubmitting;
    private ActivityTimer activityTimer;
    LoadingDialog loadingDialog;
    private ActingResultDialog actingResultDialog;
    /**
     * Maps each role name to a teacher avatar URL, or to an empty avatar when there are more roles
     * than avatars.
     */
    private HashMap<String, String> roleAndAvatar = new HashMap<>();
    /**
     * Page ids of the chosen lesson. They build the card deck and the line list, and are saved as
     * "pages" in the submit cache.
     */
    private List<String> pages;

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
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        if ("error".equals(message)) {
            isSubmitting = false;
        } else {
            AppToast.makeText(this, message);
        }
    }

    @Override
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public LessonReviewActingTimeActivity getActivity() {
        return this;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_lesson_on_class_acting_time;
    }

    protected String getUid() {
        return UserCacheUtil.getUserId();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("currentPlayType", currentPlayType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null && currentPlayType == null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The timer follows the lifecycle; timeTick stores its elapsed time when leaving.
        activityTimer = new ActivityTimer(getLifecycle());
        coinCount = getIntent().getIntExtra("coinCount", 0);
        showCoin = coinCount;
        course = getIntent().getParcelableExtra("course");
        actingGainedCoin = getIntent().getIntExtra("actingGainedCoin", 0);
        currentStepIndex = getIntent().getIntExtra("currentStepIndex", 0);
        reviewContent = getIntent().getParcelableExtra("reviewContent");
        lessonContents = reviewContent.getContent();
        // currentStepIndex must be a valid index into the review content. The name of that entry
        // selects the config block in getConfigData.
        lessonContent = lessonContents.get(currentStepIndex);
        lessonIndex = getIntent().getStringExtra("lessonIndex");
        String currentStep = lessonContent.getName();
        teacherAvatar = course.getTeacher().getAvatar();
        studentAvatar = UserCacheUtil.getAvatar();
        audioPlayer = new AudioPlayer(getLifecycle());
        audioPlayer.setOnPlayerEventListener(this);
        // Playback errors only toast the code. They do not advance the flow, since no completion
        // event follows.
        audioPlayer.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int errorCode, Bundle bundle) {
                AppToast.makeText(LessonReviewActingTimeActivity.this, "播放出错~（" + errorCode + ")");
            }
        });
        if (savedInstanceState != null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }
        // The course content maps lesson keys to lessons and page ids to pages. The lesson lookups
        // below and initActingView depend on it.
        String json = ConfigFileUtil.getCourseConfig(course.getCourseId());
        courseContent = gson.fromJson(json, CourseContent.class);
        getConfigData(currentStep);
        initInvitationView(course.getCover());
        setTitle(getString(R.string.activity_title_onclass_acting_time));
        guideView.setUp(-1, R.string.lesson_onclass_acting_time_title, -1, R.mipmap.ic_acting_time);

        JSONObject cacheJson = CacheUtils.getJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + reviewContent.getType());

        // A cached lessonId means this review was started before, so that lesson is reused. A
        // cached role card skips the intro and invitation and goes to the resume dialog; without
        // one the intro runs again so the student can draw a card.
        if (cacheJson != null && cacheJson.has("lessonId")) {
            lessonId = cacheJson.optString("lessonId");
            initActingView(courseContent.getLessons().get(lessonId));
            if (cacheJson.has("data") && cacheJson.optJSONObject("data").has("studentRoleBean")) {
                // Only cardImg and cardText are restored, the same two fields saveCache writes.
                studentRoleBean = ArmsUtils.obtainAppComponentFromContext(this).gson().fromJson(cacheJson.optJSONObject("data").optJSONObject("studentRoleBean").toString(), CardFlipBean.class);
                hasPickedCard = true;
                showClassResumeDialog();
            } else {
                hasPickedCard = false;
                showSplash();
            }
        } else {
            Random random = new Random();

            // Mid-term reviews draw only from lessons before the current one. nextInt(lessonIndex
            // - 1) + 1 gives 1 to lessonIndex - 1: lessonIndex "4" gives nextInt(3) in 0..2, plus
            // one, so key "1", "2" or "3". lessonIndex must be at least 2, or nextInt rejects the
            // bound.
            if ("midReview".equals(reviewContent.getType())) {
                int currentLessonIndex = random.nextInt(Integer.parseInt(lessonIndex) - 1) + 1;
                Lesson lesson = courseContent.getLessons().get(String.valueOf(currentLessonIndex));
                lessonId = lesson.getId();
                initActingView(lesson);
            } else {
                // Other review types pick uniformly from every lesson in the course map.
                Object[] lessons = courseContent.getLessons().values().toArray();
                int index = random.nextInt(lessons.length);
                Lesson lesson = (Lesson) lessons[index];
                lessonId = lesson.getId();
                initActingView(lesson);
            }

            showSplash();
        }
        // Runs in both branches, so a newly picked lesson id is stored at once and a relaunch
        // before the card draw resumes the same lesson.
        saveCache();
    }

    private void showClassResumeDialog() {
        // The dialog appears only when the caller marked the launch as coming from cache. Redo
        // clears caches and recordings and relaunches the review at step 0 with zero coins.
        // Continue, or no dialog at all, enters the acting screen only if a role was already
        // picked; otherwise the invitation stays up for the card draw.
        boolean isFromCache = getIntent().getBooleanExtra("isFromCache", false);
        if (isFromCache) {
            AlertDialog.with(this)
                    .setContent(getString(R.string.dialog_class_resume_message))
                    .setPositiveButton(getString(R.string.dialog_class_resume_redo), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeCache();
                            if (lessonContents != null && lessonContents.size() > 0) {
                                AppUtils.goNextReviewStep(LessonReviewActingTimeActivity.this, lessonIndex, reviewContent, 0, course, 0, null);
                            }
                            finish();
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

    private void doWhenClassResumeDialogDismiss() {
        if (hasPickedCard) {
            showActingView();
        }
    }

    private void initInvitationView(String cover) {
        // Shows the starting coin count, queues the coin-flight offset measurement, and wires the
        // invitation card. Tapping the card opens the card draw with looping music.
        tvCoinNum.setText(MessageFormat.format("{0}", showCoin));
        // Posted so it runs after layout, when getLocationInWindow returns real positions. For
        // example, a counter at (900, 60) and an animation view at (500, 800) give offsets 400 and
        // -740.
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
        invitationView.setCourseCover(cover);
        invitationView.setCourseTitle(course.getCourseNameEn());
        invitationView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                cardChoiceView.setVisibility(View.VISIBLE);
                cardChoiceView.bringToFront();
                invitationView.setVisibility(View.GONE);
                playBgm();
            }
        });
    }

    private void initCardView(List<String> pages) {
        // Builds the role deck from every page of the lesson and wires both card views. The first
        // draw leads into acting; a re-draw after a finished run restarts acting from the first
        // line.
        List<String> roleList = new ArrayList<>();
        for (int j = 0; j < pages.size(); j++) {
            CoursePage page = courseContent.getPage().get(pages.get(j));
            roleList.addAll(page.getRoleList());
        }
        // A LinkedHashSet drops repeated roles but keeps first-seen order, so [Tom, Amy, Tom, Ben]
        // becomes [Tom, Amy, Ben].
        LinkedHashSet<String> listSet = new LinkedHashSet<>(roleList);
        roleList.clear();
        roleList.addAll(listSet);

        List<String> teacherAvatars = new ArrayList<>();
        if (teacherAvatarList != null) {
            for (int i = 0; i < teacherAvatarList.length(); i++) {
                teacherAvatars.add(teacherAvatarList.optString(i));
            }
        }
        // Shuffled so roles get avatars in random order. Roles beyond the pool size get an empty
        // avatar, so three roles and two avatars leave the third without one.
        Collections.shuffle(teacherAvatars);

        int i = 0;
        while (i < roleList.size()) {
            String avatar = "";
            if (i < teacherAvatars.size()) {
                avatar = teacherAvatars.get(i);
            }
            roleAndAvatar.put(roleList.get(i), avatar);
            i++;
        }
        cardChoiceView.setCards(roleList, course.getRoleAvatar());
        // onCardClick fires on a tap and stops the music. onCardChooseEnd saves the role to the
        // progress cache, then after 2 s hides the deck and starts acting.
        cardChoiceView.setOnChooseCardListener(new CardChoiceView.OnChooseCardEndListener() {
            @Override
            public void onCardClick(CardFlipBean cardBean) {
                studentRoleBean = cardBean;
                stopBgm();
            }

            @Override
            public void onCardChooseEnd() {
                saveCache();
                RxViewUtils.doDelay(LessonReviewActingTimeActivity.this, 2000, new Action() {
                    @Override
                    public void run() throws Exception {
                        cardChoiceView.setVisibility(View.GONE);
                        showActingView();
                    }
                });
            }
        });
        cardReChoiceView.setCards(roleList, course.getRoleAvatar());
        cardReChoiceView.setOnChooseCardListener(new CardReChoiceView.OnChooseCardEndListener() {
            @Override
            public void onCardClick(CardFlipBean cardBean) {
                studentRoleBean = cardBean;
                stopBgm();
            }

            @Override
            public void onCardChooseEnd() {
                // At this point score holds the average of the run just finished, computed in
                // showNextActing. If it beats the previous best, that run's recordings are copied
                // to "_cp.wav" names, because the next run writes each line's audio to the same
                // review_acting_<topicId>.wav path.
                if (score > lastHighestAvgScore) {
                    lastHighestAvgScore = score;
                    for (int i1 = 0; i1 < answerBeans.size(); i1++) {
                        String filePath = answerBeans.get(i1).getFilePath();
                        File targetFile = new File(filePath.replace(".wav", "_cp.wav"));
                        FileUtils.copyFile(new File(filePath), targetFile);
                        answerBeans.get(i1).setFilePath(targetFile.getAbsolutePath());
                    }
                    lastHighestAnswerBeans.clear();
                    lastHighestAnswerBeans.addAll(answerBeans);
                }
                mCurPos = 0;
                messages.clear();
                actingAdapter.notifyDataSetChanged();
                coinCount += actingGainedCoin;
                saveCache();
                star = 0;
                score = 0;
                answerBeans.clear();
                backView.setVisibility(View.VISIBLE);
                backView.setEnabled(true);
                isReChoosingCard = false;
                actingView.setVisibility(View.VISIBLE);
                actingView.bringToFront();
                cardReChoiceView.setVisibility(View.GONE);
                showNextActing();
            }
        });
    }

    private void initActingView(Lesson lesson) {
        // Creates the chat adapter, collects the lesson's pages into actingList and the card deck,
        // and sets up the recorder controls. It must run before showNextActing, which reads
        // actingList, messages and the adapter.
        messages = new ArrayList<>();
        actingAdapter = new MultiTypeAdapter(messages);
        // ActingMessage items use two binders: index 0 (ActingLeftVB) for other roles and index 1
        // (ActingRightVB) for student bubbles, chosen by MessageType.right. actingLeftVB is kept
        // because showNextActing sets its bind listener.
        actingAdapter.register(ActingMessage.class)
                .to(
                        actingLeftVB = new ActingLeftVB(),
                        new ActingRightVB()
                )
                .withLinker(new Linker<ActingMessage>() {
                    @Override
                    public int index(int position, ActingMessage data) {
                        if (data.getMessageType() == MessageType.right) {
                            return 1;
                        }
                        return 0;
                    }
                });
        actList.setAdapter(actingAdapter);

        Map<String, CoursePage> page = courseContent.getPage();
        pages = lesson.getPage();
        int duration = 0;
        // Pages missing from the page map are skipped. duration sums the pages found and fills the
        // time hint. wordCount and sentenceCount are the lesson totals saved for the submit.
        if (pages != null && pages.size() > 0 && page != null && page.size() > 0) {
            initCardView(pages);
            actingList = new ArrayList<>();
            for (int i = 0; i < pages.size(); i++) {
                CoursePage coursePage = page.get(pages.get(i));
                if (coursePage != null) {
                    duration += coursePage.getDuration();
                    List<ReadingBean> infoList = coursePage.getInfoList();
                    actingList.addAll(infoList);
                }
            }

            wordCount = AppUtils.wordCount(actingList);
            sentenceCount = actingList.size();
        }


        timeText.setVisibility(View.INVISIBLE);
        timeText.setText(getString(R.string.lesson_onclass_acting_time_duration_hint, duration));
        // The bar counts lines. showNextActing sets it to mCurPos, so it fills once the last line
        // is done.
        progressBar.setMax(actingList.size());
        progressBar.setProgress(mCurPos);
        recorderView.setRecordHintText(getString(R.string.lesson_onclass_acting_time_record_hint));
        recorderView.showLeft(false);
        recorderView.showRight(false);
        recorderView.enableMiddle(false);
        // Tapping the wave line during an evaluation stops the evaluator and the recorder
        // animation.
        recorderView.setOnWaveLineClickListener(new RecorderView.OnWaveLineClickListener() {
            @Override
            public void onClick(WaveLineView v) {
                if (evaluator != null && evaluator.isEvaluating()) {
                    evaluator.stopEvaluating();
                    recorderView.stop();
                }
            }
        });

        // The middle button is the manual way to record the current line; it is enabled after an
        // evaluator error or a cancel.
        recorderView.setOnMiddleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecord();
            }
        });

    }

    private void showActingView() {
        // Brings the chat screen forward and starts the line sequence once the subtitle has been
        // typed out.
        actingView.setVisibility(View.VISIBLE);
        actingView.bringToFront();
        setActingTitle(course.getActingSubtitle());
    }

    private void setActingTitle(final String title) {
        // Types the title one character every 260 ms, then starts the first line. For "Hello",
        // take(5) emits five ticks showing "H", "He", "Hel", "Hell" and then the full text, and
        // onComplete calls showNextActing. An empty title starts the lines at once.
        if (TextUtils.isEmpty(title)) {
            timeText.setVisibility(View.VISIBLE);
            showNextActing();
        } else {
            Observable.interval(260, TimeUnit.MILLISECONDS)
                    .take(title.length())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle((Lifecycleable) this))
                    .subscribe(new Observer<Long>() {
                        private int count = 0;

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                            count++;
                            String result = count < title.length() ? title.substring(0, count) : title;
                            titleText.setText(result);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            showNextActing();
                        }
                    });
        }
    }

    private void getConfigData(String step) {
        // Reads the course logic config. The block named after this step gives the question keys,
        // the score-type field name, the judge rules, the responses and the recording settings.
        // Top-level blocks give the audio texts, score bands, coin degrees and teacher avatars. If
        // the config does not parse, the exception is logged and the fields keep their defaults or
        // null.
        String json = ConfigFileUtil.getCourseLogicConfig();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject jsonObjectStep = jsonObject.optJSONObject(step);
            templateTextArray = jsonObjectStep.optJSONArray("question");
            actingTimeScoreTypeKey = jsonObjectStep.optString("scoreType");
            audioTextObj = jsonObject.optJSONObject("audioText");
            audioTextCNObj = jsonObject.optJSONObject("audioTextCN");
            scoreTypeObj = jsonObject.optJSONObject(actingTimeScoreTypeKey);
            judgeArray = jsonObjectStep.optJSONArray("judge");
            responseObj = jsonObjectStep.optJSONObject("response");
            degreeObj = jsonObject.optJSONObject("coin").optJSONObject("degree");

            //获取录音配置
            JSONObject jsonRecordConf = jsonObjectStep.optJSONObject("recordConf");
            // Each default applies when recordConf lacks that key: 1 s before the beep, noVoice 2,
            // and a 20 s maximum.
            autoRecord = jsonRecordConf.optInt("autoRecord", 1);
            noVoice = jsonRecordConf.optInt("noVoice", 2);
            recordTime = jsonRecordConf.optInt("recordTime", 20);

            JSONObject teacherListObj = jsonObject.optJSONObject("teacherList");
            if (teacherListObj != null) {
                teacherAvatarList = teacherListObj.optJSONArray("avatar");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showSplash() {
        // Shows the intro overlay and plays the teacher's "ts_a" clip. Its completion (guide1)
        // opens the invitation, and the back button is ignored while it plays.
        guideView.setVisibility(View.VISIBLE);
        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "ts_a"));
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide1";
    }

    private void showInvitation() {
        // The first question key names both the teacher's text (with the matching entry from
        // audioTextCN) and the teacher's asset clip. That clip's completion (guide2) adds the
        // invitation card.
        invitationView.setVisibility(View.VISIBLE);
        invitationView.bringToFront();
        String key = templateTextArray.optString(0);
        String text = audioTextObj.optString(key);
        FakeIMMessage message = new FakeIMMessage();
        message.setMessageType(MessageType.left);
        message.setAvatar(teacherAvatar);
        message.setMessage(text);
        message.setMessageCN(audioTextCNObj.optString(key));
        invitationView.addData(message);
        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), key));
        // reset clears the previous source before setDataSource; every later clip follows the same
        // order.
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide2";
    }

    /**
     * star and score hold the result of the latest finished run, computed in showNextActing and
     * zeroed by the re-choice handler. doLogic's score parameter shadows this field.
     */
    int star = 0;
    int score = 0;
    /**
     * Evaluator callbacks. An attempt the evaluator rejects, or one ending with one of the listed
     * error codes, restarts recording. An accepted attempt is saved and scored.
     */
    private EvaluatorListener listener = new EvaluatorListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            if (recorderView != null)
                recorderView.setVolume(30 + volume * 3);
        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean isLast) {
            // Only the final callback (isLast true) is scored. An except_info other than "0" means the
            // evaluator rejected the audio, so recording is simply restarted.
            recorderView.stop();
            EvaluationTipsDialogHelper.INSTANCE.show(getSupportFragmentManager());
            if (isLast) {
                String xmlResult = evaluatorResult.getResultString();
                XmlResultParser xmlParser = new XmlResultParser();
                Result result = xmlParser.parse(xmlResult);
                if (result.except_info.equals("0")) {
                    // startRecord tells the evaluator to write each attempt to evaluator_temp.wav.
                    // The file is copied to a per-topic path so doLogic can reference it while the
                    // next attempt reuses the temp path.
                    File pcmFile = new File(FileUtils.getPcmRootPath() + "/evaluator_temp.wav");
                    String topicId = actingList.get(mCurPos).getTopicId();
                    String targetAudioUrl = FileUtils.getOnClassPcmRootPath(getUid(), course.getCourseId(), reviewContent.getType()) + File.separator + "review_acting_" + topicId + ".wav";
                    FileUtils.copyFile(pcmFile, new File(targetAudioUrl));
                    // Scores are multiplied by 20 and truncated, so 4.37 becomes 87; doLogic
                    // compares this with the band thresholds.
                    int currentScore = (int) (result.total_score * 20);

                    // times starts at -1, so the first scored attempt on a line is 0. doLogic
                    // compares it against the judge "answer" thresholds. It is reset when the line
                    // is finished.
                    times++;
                    talk++;
                    doLogic(times, currentScore, result);
                } else {
                    autoStartRecord();
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            recorderView.stop();
            // These three error codes restart recording without a toast. Any other error shows a
            // toast and enables the middle button, so the student can record again.
            if (!"28673".equals("" + speechError.getErrorCode()) && !"28676".equals("" + speechError.getErrorCode()) && !"10118".equals("" + speechError.getErrorCode())) {
                AppToast.makeText(LessonReviewActingTimeActivity.this, getString(R.string.evaluator_error, speechError.getErrorDescription(), speechError.getErrorCode()));
                recorderView.enableMiddle(true);
            } else {
                autoStartRecord();
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    private void showNextActing() {
        // Returns without doing anything when the bound progress bar is absent.
        if (progressBar == null) {
            return;
        }
        timeText.setVisibility(View.VISIBLE);
        if (mCurPos <= progressBar.getMax()) {
            progressBar.setProgress(mCurPos);
        }
        if (mCurPos < actingList.size()) {
            final ReadingBean readingBean = actingList.get(mCurPos);
            // contains lets one line belong to several roles: a role of "Tom&Amy" is the student's
            // when the card text is "Amy".
            if (readingBean.getRole().contains(studentRoleBean.getCardText())) {
                sentenceText.setText(readingBean.getSubtitle());
                showRecordView();
            } else {
                ActingMessage message = new ActingMessage();
                message.setMessageType(MessageType.left);
                message.setMessage(readingBean.getSubtitle());

                String role = readingBean.getRole();
                // For shared lines only the part before the first "&" picks the avatars, so
                // "Tom&Amy" shows Tom's.
                if (role.contains("&")) {
                    int index = role.indexOf("&");
                    role = role.substring(0, index);
                }
                message.setRoleAvatar(course.getRoleAvatar().get(role));
                message.setAvatar(roleAndAvatar.get(role));
                messages.add(message);
                actingAdapter.notifyItemInserted(actingAdapter.getItemCount());
                actList.smoothScrollToPosition(actingAdapter.getItems().size() - 1);
                // The listener is replaced for each new bubble and acts only when the last item is
                // bound. It shows the acting hint and fetches the line's audio by topic id; after
                // 3 s it restores the text and plays the URL. A failed fetch shows a toast and
                // closes the activity after 2 s.
                actingLeftVB.setonMessageBindListener(new ActingLeftVB.onMessageBindListener() {
                    @Override
                    public void onBind(final TextView textView, final String text, int position) {
                        if (position == actingAdapter.getItemCount() - 1) {
                            textView.setTextColor(getResources().getColor(R.color.c_0fb3fe));
                            textView.setText(getString(R.string.lesson_onclass_acting_time_acting_hint));
                            AppUtils.getSentencePartVideo(LessonReviewActingTimeActivity.this, course.getCourseId(), readingBean.getTopicId(), new VideoUrlGetInterface() {
                                @Override
                                public void onSuccess(final String s) {
                                    RxViewUtils.doDelay(LessonReviewActingTimeActivity.this, 3000, new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            textView.setTextColor(getResources().getColor(R.color.c_5d5c69));
                                            textView.setText(text);
                                            DataSource dataSource = new DataSource();
                                            dataSource.setData(s);
                                            audioPlayer.reset();
                                            audioPlayer.setDataSource(dataSource);
                                            audioPlayer.start();
                                            currentPlayType = "video";
                                        }
                                    });
                                }

                                @Override
                                public void onError() {
                                    AppToast.makeText(LessonReviewActingTimeActivity.this, getString(R.string.get_video_url_error));
                                    RxViewUtils.doDelay(LessonReviewActingTimeActivity.this, 2000, new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            finish();
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            }
        } else {
            // After the last line, stars and scores are averaged over answerBeans. Above 2 gives 3
            // stars, above 1 gives 2, above 0 gives 1; otherwise star keeps its value. For
            // example, stars 3, 2 and 1 average 2.0, which is not above 2, so star is 2; scores
            // 90, 70 and 65 give 225 / 3 = 75.
            float avgStar = 0;
            for (int i = 0; i < answerBeans.size(); i++) {
                OnClassSubmitAnswerBean bean = answerBeans.get(i);
                avgStar += bean.getStar() * 1f;
                score += bean.getScore();
            }
            avgStar /= answerBeans.size();
            score /= answerBeans.size();

            if (avgStar > 2) {
                star = 3;
            } else if (avgStar > 1) {
                star = 2;
            } else if (avgStar > 0) {
                star = 1;
            }

            // Each run adds its other-role bubbles to interactive, and the star of every student
            // bubble, retried attempts included, to actingGainedCoin.
            for (int i = 0; i < messages.size(); i++) {
                ActingMessage message = messages.get(i);
                if (message.getMessageType() == MessageType.left) {
                    interactive++;
                } else {
                    if (message.getStar() >= 0) {
                        actingGainedCoin += message.getStar();
                    }
                }
            }
            showActingResultDialog();
        }
    }


    private void goNext() {
        // Runs after the upload. It fixes coinCount to the displayed total and stores the time and
        // the step result. It submits the whole review when this is the last step or the next one
        // is "afterVideo"; otherwise it launches the next step directly and finishes.
        coinCount = showCoin;
        timeTick();
        JSONObject submitJson = saveSubmitCache();
        int next = currentStepIndex + 1;
        if (next >= lessonContents.size() || "afterVideo".equals(lessonContents.get(next).getName())) {
            onClassResult = AppUtils.buildReviewClassSubmitParams(lessonContents, submitJson, course.getCourseId(), coinCount);
            if (mPresenter != null) {
                mPresenter.submit(onClassResult.getSubmitJson());
            }
        } else {
            closeResultDialog();
            String lessonIndex = getIntent().getStringExtra("lessonIndex");
            AppUtils.goNextReviewStep(LessonReviewActingTimeActivity.this, lessonIndex, reviewContent, next, course, coinCount, null);
            finish();
        }
    }

    protected void timeTick() {
        // Stores the time spent here under a per-course key. It returns if called before initData
        // has set the course and the timer.
        if (course == null || activityTimer == null) {
            return;
        }
        HomeworkCacheUtil.setSpendTime("lesson_review_class_time_cost_" + course.getCourseId(), activityTimer.getTimeSpend());
    }

    private void showActingResultDialog() {
        // Any open exit dialog is dismissed first, and a result dialog already showing is kept.
        // Change leads to changeRole. Next picks the better run, uploads its recordings, and
        // continues in setUploadResult.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        if (actingResultDialog != null && actingResultDialog.isShowing()) {
            return;
        }

        actingResultDialog = ActingResultDialog.with(this)
                .setStar(star)
                .setCoin(actingGainedCoin)
                .setUserAvatar(studentAvatar)
                .setRoleAvatar(studentRoleBean.getCardImg())
                .setOnChangeClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isSubmitting) {
                            changeRole();
                        }
                    }
                })
                .setOnNextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isSubmitting) {
                            isSubmitting = true;
                            // If an earlier run had a higher average, its score and answers,
                            // pointing at their _cp.wav copies, replace the latest run's before
                            // upload.
                            if (lastHighestAvgScore > score) {
                                score = lastHighestAvgScore;
                                answerBeans.clear();
                                answerBeans.addAll(lastHighestAnswerBeans);
                            }
                            if (mPresenter != null) {
                                List<File> files = new ArrayList<>();
                                for (int i = 0; i < answerBeans.size(); i++) {
                                    OnClassSubmitAnswerBean bean = answerBeans.get(i);
                                    files.add(new File(bean.getFilePath()));
                                }

                                if (mPresenter != null) {
                                    mPresenter.upload(files);
                                }
                            }
                        }
                    }
                })
                .show();
    }

    @Override
    public void setUploadResult(List<CloudFile> files) {
        if (files != null) {
            for (int i = 0; i < answerBeans.size(); i++) {
                answerBeans.get(i).setAudio(files.get(i).getUrl());
            }
        }
        goNext();
    }

    @Override
    public void setSubmitResult(final LessonOnClassResp lessonOnClassResp) {
        LiveEventBus.get("refresh_review_lesson_activity", Boolean.class).post(true);
        LiveEventBus.get("refresh_lesson_list_activity", Boolean.class).post(true);
        LiveEventBus.get("update_user_info", Boolean.class).post(true);
        removeCache();
        RxViewUtils.doDelay(this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, new Action() {
            @Override
            public void run() throws Exception {
                closeResultDialog();
                Bundle bundle = new Bundle();
                bundle.putString("sc", lessonOnClassResp.getSc());
                bundle.putString("comments", getString(R.string.lesson_onclass_end_video_dialog_review_comments, onClassResult.getWordCount(), onClassResult.getSentenceCount(), coinCount));
                bundle.putInt("avgStar", onClassResult.getAvgStar());
                bundle.putString("conclusionArr", onClassResult.getConclusionJson());
                int next = currentStepIndex + 1;
                String lessonIndex = getIntent().getStringExtra("lessonIndex");
                AppUtils.goNextReviewStep(LessonReviewActingTimeActivity.this, lessonIndex, reviewContent, next, course, coinCount, bundle);
                finish();
            }
        });
    }

    private void changeRole() {
        // Opens the re-choice deck over the acting screen. The back button is hidden and disabled,
        // and presses are ignored through isReChoosingCard, until the new card's onCardChooseEnd
        // restores it.
        closeResultDialog();
        cardReChoiceView.reset();
        cardReChoiceView.setVisibility(View.VISIBLE);
        cardReChoiceView.bringToFront();
        actingView.setVisibility(View.GONE);
        backView.setVisibility(View.INVISIBLE);
        backView.setEnabled(false);
        isReChoosingCard = true;
        playBgm();
    }

    protected void closeResultDialog() {
        if (actingResultDialog != null && actingResultDialog.isShowing()) {
            actingResultDialog.dismiss();
        }
    }

    private JSONObject saveSubmitCache() {
        // Merges this step's result into the conclusion cache under the step name, keeping any
        // fields already stored for it, and returns the whole cache for
        // buildReviewClassSubmitParams. Each answer is keyed by topic id and holds its uploaded
        // audio URL, score, star, three dimension scores, and the per-word scores with their
        // positions.
        JSONObject cache = CacheUtils.getJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + reviewContent.getType());
        if (cache == null) {
            cache = new JSONObject();
        }
        try {
            JSONObject jsonObject = null;
            if (cache.has(lessonContent.getName())) {
                jsonObject = cache.optJSONObject(lessonContent.getName());
            } else {
                jsonObject = new JSONObject();
            }
            jsonObject.put("stepName", "Acting Time");
            jsonObject.put("talk", talk);
            jsonObject.put("interactive", interactive);
            jsonObject.put("score", score);
            jsonObject.put("star", star);
            jsonObject.put("word", wordCount);
            jsonObject.put("sentence", sentenceCount);
            jsonObject.put("pages", new JSONArray(pages));
            JSONObject answerJsonObject = new JSONObject();
            for (int i = 0; i < answerBeans.size(); i++) {
                OnClassSubmitAnswerBean answerBean = answerBeans.get(i);
                JSONObject eachJson = new JSONObject();
                eachJson.put("audio", answerBean.getAudio());
                eachJson.put("score", answerBean.getScore());
                eachJson.put("star", answerBean.getStar());
                JSONObject demensionJson = new JSONObject();
                OnClassSubmitAnswerBean.Demension demension = answerBean.getDemension();
                demensionJson.put("fluency", demension.getFluency());
                demensionJson.put("completion", demension.getCompletion());
                demensionJson.put("accuracy", demension.getAccuracy());
                eachJson.put("demension", demensionJson);
                eachJson.put("scoreList", new JSONArray(answerBean.getScoreList()));
                eachJson.put("pos", new JSONArray(answerBean.getPos()));
                answerJsonObject.put(answerBean.getTopicId(), eachJson);
            }
            jsonObject.put("answer", answerJsonObject);
            cache.put(lessonContent.getName(), jsonObject);
            cache.put("type", reviewContent.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + reviewContent.getType(), cache);
        return cache;
    }

    private void saveCache() {
        // Writes the progress record that initData reads back: step name, coin totals, step index,
        // lesson id, and the role card once one is chosen. Nothing is written without a
        // lessonContent.
        if (lessonContent != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("step", lessonContent.getName());
                jsonObject.put("coinCount", coinCount);
                jsonObject.put("currentStepIndex", currentStepIndex);
                jsonObject.put("lessonId", lessonId);
                jsonObject.put("actingGainedCoin", actingGainedCoin);
                if (studentRoleBean != null) {
                    JSONObject dataJson = new JSONObject();
                    JSONObject studentRoleJson = new JSONObject();
                    studentRoleJson.put("cardImg", studentRoleBean.getCardImg());
                    studentRoleJson.put("cardText", studentRoleBean.getCardText());
                    dataJson.put("studentRoleBean", studentRoleJson);
                    jsonObject.put("data", dataJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + reviewContent.getType(), jsonObject);
        }
    }

    private void removeCache() {
        // Clears the progress and conclusion caches for this course and review type and deletes
        // the stored recordings. It is called on redo and after a successful submit.
        CacheUtils.removeCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + reviewContent.getType());
        CacheUtils.removeCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + reviewContent.getType());
        FileUtils.removeAllFileInDir(FileUtils.getOnClassPcmRootPath(getUid(), course.getCourseId(), "_" + reviewContent.getType()));
    }

    private void autoStartRecord() {
        // Waits autoRecord seconds (1 gives 1000 ms), then plays the beep whose completion starts
        // recording. If the exit dialog is open it enables the middle button instead, leaving
        // recording to the student.
        RxViewUtils.doDelay(this, autoRecord * 1000, new Action() {
            @Override
            public void run() throws Exception {
                if (alertDialog != null && alertDialog.isShowing()) {
                    recorderView.enableMiddle(true);
                } else {
                    playDi();
                }
            }
        });
    }

    private void playDi() {
        DataSource dataSource = new DataSource();
        dataSource.setRawId(R.raw.di);
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "di";
    }

    public void startRecord() {
        // Once the record-audio permission is granted, builds a new evaluator with a maximum of
        // recordTime seconds. It sets vad_bos to 4000 and vad_eos to noVoice in milliseconds (2
        // gives "2000"), and writes the audio to the temp file onResult copies. The current line's
        // subtitle is the reference text.
        PermissionHelper.requestRecordAudio(this, new PermissionHelper.OnPermissionSuccessListener() {
            @Override
            public void onGranted() {
                evaluator = IflytekUtils.getEvaluator(LessonReviewActingTimeActivity.this, 0, 2, recordTime * 1000, 1, "");
                evaluator.setParameter("vad_bos", "4000");
                evaluator.setParameter("vad_eos", noVoice * 1000 + "");
                evaluator.setParameter("ise_audio_path", FileUtils.getPcmRootPath() + "/evaluator_temp.wav");
                recorderView.start();
                evaluator.startEvaluating(actingList.get(mCurPos).getSubtitle(), null, listener);
            }
        });
    }

    private void doLogic(int times, int score, Result result) {
        // Turns one scored attempt into a student bubble, coins and a decision. The first judge
        // entry whose answer count times has reached names a score type. Its band list in
        // scoreTypeObj is scanned in order: the first band whose score the attempt meets gives a
        // response key, whose degree sets the coins and whose next flag ends the line. With bands
        // 80, 60 and 0 in that order, a 72 takes the 60 band.
        for (int i = 0; i < judgeArray.length(); i++) {
            int minAnswers = judgeArray.optJSONObject(i).optInt("answer");
            String scoreType = judgeArray.optJSONObject(i).optString(actingTimeScoreTypeKey);
            if (times >= minAnswers) {
                JSONArray jsonArray = scoreTypeObj.optJSONArray(scoreType);
                for (int j = 0; j < jsonArray.length(); j++) {
                    String responseKey = jsonArray.optJSONObject(j).optString("response");
                    if (score >= jsonArray.optJSONObject(j).optInt("score")) {
                        // A response without "degree" falls back to the key "degree", and a degree
                        // missing from coin.degree gives 0 coins.
                        String degreeKey = responseObj.optJSONObject(responseKey).optString("degree", "degree");
                        final int coin = degreeObj.optInt(degreeKey, 0);
                        final boolean next = responseObj.optJSONObject(responseKey).optBoolean("next");

                        ActingMessage message = new ActingMessage();
                        message.setMessageType(MessageType.right);
                        message.setRoleAvatar(studentRoleBean.getCardImg());
                        message.setAvatar(studentAvatar);
                        message.setStar(coin);
                        // The bubble text is built from the reference subtitle together with the
                        // evaluator's sentence results.
                        message.setSpannableMessage(AppUtils.getEvaluatorSpannable(LessonReviewActingTimeActivity.this, result.sentences, new SpannableString(actingList.get(mCurPos).getSubtitle())));
                        messages.add(message);
                        actingAdapter.notifyItemInserted(actingAdapter.getItemCount());
                        actList.smoothScrollToPosition(actingAdapter.getItems().size() - 1);

                        // Only advancing attempts are kept for the submit. The recording path is
                        // the one onResult just copied to.
                        if (next) {
                            OnClassSubmitAnswerBean answerBean = new OnClassSubmitAnswerBean();
                            String topicId = actingList.get(mCurPos).getTopicId();
                            String targetAudioUrl = FileUtils.getOnClassPcmRootPath(getUid(), course.getCourseId(), reviewContent.getType()) + File.separator + "review_acting_" + topicId + ".wav";
                            answerBean.setTopicId(topicId);
                            answerBean.setScore(score);
                            answerBean.setStar(coin);
                            answerBean.setFilePath(targetAudioUrl);
                            OnClassSubmitAnswerBean.Demension demension = new OnClassSubmitAnswerBean.Demension();
                            // Dimension scores use the same multiply-by-20 truncation as the
                            // total.
                            demension.setAccuracy((int) (result.accuracy_score * 20));
                            demension.setFluency((int) (result.fluency_score * 20));
                            demension.setCompletion((int) (result.integrity_score * 20));
                            answerBean.setDemension(demension);
                            List<Integer> scoreList = new ArrayList<>();
                            List<List<Integer>> posList = new ArrayList<>();
                            for (int k = 0; k < result.sentences.size(); k++) {
                                for (int l = 0; l < result.sentences.get(k).words.size(); l++) {
                                    Word word = result.sentences.get(k).words.get(l);
                                    String content = word.content.toLowerCase();
                                    // The tokens sil, silv and fil are excluded, so scoreList and
                                    // posList hold one score and one [begin, end] pair per
                                    // remaining word.
                                    if (!content.equals("sil") && !content.equals("silv") && !content.equals("fil")) {
                                        scoreList.add((int) (word.total_score * 20));
                                        List<Integer> pos = new ArrayList<>(2);
                                        pos.add(word.beg_pos);
                                        pos.add(word.end_pos);
                                        posList.add(pos);
                                    }
                                }
                            }
                            answerBean.setScoreList(scoreList);
                            answerBean.setPos(posList);
                            answerBeans.add(answerBean);
                        }

                        // Hidden now so showRecordView can fade it in again, and restart
                        // auto-recording, when the line is retried.
                        hideRecordView();
                        RxViewUtils.doDelay(this, 1000, new Action() {
                            @Override
                            public void run() throws Exception {
                                doResultEffect(coin, next);
                            }
                        });
                        return;
                    }
                }
                return;
            }
        }
    }

    private void doResultEffect(final int coin, final boolean next) {
        // Once the coins are shown, an advancing result moves to the next line with times back at
        // -1. Otherwise the record view returns for another attempt at the same line.
        setCoinAnimate(coin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (next) {
                    mCurPos++;
                    times = -1;
                    showNextActing();
                } else {
                    showRecordView();
                }
            }
        });
    }

    private void setCoinAnimate(final int coin, final View.OnClickListener listener) {
        // Zero coins skip the animation and continue at once.
        if (coin == 0) {
            listener.onClick(null);
        } else {
            playCoinAnimation(coin, listener);
        }
    }

    public void playCoinAnimation(final int coin, final View.OnClickListener endListener) {
        // Plays the coin sound and flight, then counts the on-screen total up from showCoin to
        // showCoin + coin over the animation's duration. showCoin is updated, and endListener
        // called, only when the count finishes; for example, showCoin 12 and coin 3 count from 12
        // to 15.
        SoundPoolManager.INSTANCE.play(this, R.raw.coin_effect);
        coinAnimateView.playAnimation(coin, animateXDistance, animateYDistance, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int coinStart = showCoin;
                int coinEnd = showCoin + coin;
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
                    tvCoinNum.start(coinStart, coinEnd);
                }
            }
        });
    }

    private void showRecordView() {
        // Acts only when the view is hidden: a 300 ms fade-in that scrolls the chat to the newest
        // bubble and ends by scheduling auto-recording. Called while the view is visible, it does
        // nothing, so no second recording is scheduled.
        if (recordView.getVisibility() != View.VISIBLE) {
            recordView.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (messages != null && messages.size() > 0) {
                        actList.smoothScrollToPosition(actingAdapter.getItems().size() - 1);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    autoStartRecord();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            recordView.startAnimation(animation);
        }
    }

    private void hideRecordView() {
        recordView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (isReChoosingCard) {
            return;
        }
        if (isTitlePlaying()) {
            return;
        }

        pauseEvaluator();

        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }

        alertDialog = AlertDialog.with(this)
                .setContent(getString(R.string.dialog_message_exit_lesson_picture_time))
                .setPositiveButton(getString(R.string.dialog_button_exit_confirm_lesson_picture_time), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeTick();
                        saveCache();
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_button_exit_cancel_lesson_picture_time), null)
                .show();
    }

    private boolean isTitlePlaying() {
        // Only the intro clip (guide1) counts as the title playing.
        return audioPlayer != null && audioPlayer.isPlaying() && currentPlayType.equals("guide1");
    }

    @Override
    protected void onPause() {
        pauseEvaluator();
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

    private void pauseEvaluator() {
        // Cancels a running evaluation and enables the middle button, so the student restarts it
        // by hand.
        if (evaluator != null && evaluator.isEvaluating()) {
            evaluator.cancel();
            recorderView.stop();
            recorderView.enableMiddle(true);
        }
    }

    private void playBgm() {
        // Card-draw music. The "bgm" completion case replays it from 0, so it loops until stopBgm.
        DataSource dataSource = new DataSource();
        dataSource.setRawId(R.raw.pick_card_bg);
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "bgm";
    }

    private void stopBgm() {
        // Stops only when the music is the current clip, so tapping a card does not cut off
        // another clip.
        if (currentPlayType.equals("bgm")) {
            audioPlayer.stop();
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onPlayerEvent(int code, Bundle bundle) {
        switch (code) {
            // playback completed
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                switch (currentPlayType) {
                    case "guide1":
                        guideView.setVisibility(View.GONE);
                        RxViewUtils.doDelay(this, 500, new Action() {
                            @Override
                            public void run() throws Exception {
                                showInvitation();
                            }
                        });
                        break;
                    case "guide2":
                        FakeIMMessage newMessage = new FakeIMMessage();
                        newMessage.setMessageType(MessageType.acting_invitation);
                        newMessage.setAvatar(teacherAvatar);
                        newMessage.setMessage(course.getCourseNameEn());
                        newMessage.setHintText(MessageFormat.format("Lesson {0}", lessonId));
                        invitationView.addData(newMessage);
                        showClassResumeDialog();
                        break;
                    case "di":
                        startRecord();
                        break;
                    case "bgm":
                        audioPlayer.rePlay(0);
                        break;
                    case "video":
                        mCurPos++;
                        showNextActing();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }


}
