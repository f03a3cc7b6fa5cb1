/*
 * Runs the acting step of an on-class lesson. A teacher guide clip and an invitation come first,
 * then a random role card pick, then a scripted dialogue. Lines of other roles are played as clip
 * audio, while the student's own lines are recorded and scored by the iFlytek speech evaluator. A
 * single AudioPlayer plays every clip, and the string currentPlayType tells onPlayerEvent which
 * stage just finished, so each playback completion moves the flow on. Two caches hold state:
 * saveCache stores the step, coins and picked role so a reopened activity can resume, and
 * saveSubmitCache stores score, star, talk and interactive counts for submission. After the last
 * line, averages feed a result dialog that either restarts with a new role or opens the next step
 * or submits.
 */
package com.zendabex.student.ai.mvp.ui.activity;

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
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.lifecycle.Lifecycleable;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxLifecycleUtils;
import com.zendabex.baselibrary.player.AudioPlayer;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.di.component.DaggerLessonOnClassComponent;
import com.zendabex.student.ai.mvp.model.VideoUrlGetInterface;
import com.zendabex.student.ai.mvp.model.entity.ActingMessage;
import com.zendabex.student.ai.mvp.model.entity.CardFlipBean;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.CourseContent;
import com.zendabex.student.ai.mvp.model.entity.CoursePage;
import com.zendabex.student.ai.mvp.model.entity.FakeIMMessage;
import com.zendabex.student.ai.mvp.model.entity.Lesson;
import com.zendabex.student.ai.mvp.model.entity.LessonContent;
import com.zendabex.student.ai.mvp.model.entity.MessageType;
import com.zendabex.student.ai.mvp.model.entity.OnClassSubmitAnswerBean;
import com.zendabex.student.ai.mvp.model.entity.ReadingBean;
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
import com.zendabex.student.ai.utils.EvaluationTipsDialogHelper;
import com.zendabex.student.ai.utils.SoundPoolManager;
import com.zendabex.student.ai.utils.UserCacheUtil;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnPlayerEventListener itself, and initData registers it on audioPlayer, so
 * onPlayerEvent receives the completion of every clip that player plays.
 */
public class LessonOnClassActingTimeActivity extends AbsLessonOnClassActivity implements OnPlayerEventListener {

    @BindView(R.id.guideView)
    OnClassTransitionView guideView;
    @BindView(R.id.invitation_view)
    InvitationView invitationView;
    @BindView(R.id.card_choice_view)
    CardChoiceView cardChoiceView;
    @BindView(R.id.card_re_choice_view)
    CardReChoiceView cardReChoiceView;
    @BindView(R.id.acting_view)
    LinearLayout actingView;
    @BindView(R.id.record_view)
    LinearLayout recordView;
    @BindView(R.id.title_text)
    AppCompatTextView titleText;
    @BindView(R.id.time_text)
    AppCompatTextView timeText;
    @BindView(R.id.sentence_text)
    AppCompatTextView sentenceText;
    @BindView(R.id.act_list)
    RecyclerView actList;
    @BindView(R.id.coin_num)
    RaiseNumberTextView tvCoinNum;
    @BindView(R.id.coinAnimateView)
    CoinAnimateView coinAnimateView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.recorderView)
    RecorderView recorderView;
    @BindView(R.id.backView)
    RelativeLayout backView;

    /**
     * One player reused for guide audio, template audio, the beep, background music and dialogue
     * clips; most uses call reset before setting a new data source.
     */
    private AudioPlayer audioPlayer;
    /**
     * Created anew in startRecord for each recording and null before the first one, which is why
     * the stop and cancel paths check it.
     */
    private SpeechEvaluator evaluator;
    private String teacherAvatar;
    private String studentAvatar;
    private LessonContent lessonContent;
    /**
     * Steps of this lesson listed under the "type" extra; lessonStepIndex picks this activity's
     * entry, and goNext looks at the entry after it.
     */
    private ArrayList<LessonContent> lessonContentList;
    private int lessonStepIndex;
    /**
     * Role card the student plays; its card text is matched against each line's role in
     * showNextActing, and it is restored from the progress cache on resume.
     */
    private CardFlipBean studentRoleBean;
    private JSONArray templateTextArray;  //音频模板对应的文字
    /**
     * Name of the score table in the logic config, and also the field read from each judge entry
     * in doLogic.
     */
    private String actingTimeScoreTypeKey;
    private JSONObject audioTextObj;
    private JSONObject audioTextCNObj;
    private JSONObject scoreTypeObj;
    /**
     * The judge entries, response objects and degree table together map an attempt count and a
     * score to a star count and a next-or-retry decision in doLogic.
     */
    private JSONArray judgeArray;
    private JSONObject responseObj;
    private JSONObject degreeObj;
    private JSONArray teacherAvatarList;

    /**
     * Every line of the dialogue in page order, built in initActingView; mCurPos indexes into it.
     */
    private List<ReadingBean> actingList;
    /**
     * Index of the current line in actingList and the value shown by progressBar; it equals
     * actingList.size() once all lines are done.
     */
    private int mCurPos = 0;
    private MultiTypeAdapter actingAdapter;
    private ArrayList<ActingMessage> messages;
    /**
     * Kept so showNextActing can replace its bind listener for the newest message.
     */
    private ActingLeftVB actingLeftVB;
    /**
     * Result of the current role; they are only written when the dialogue ends, when a role is
     * re-chosen and when the next button keeps the better result.
     */
    int star = 0;
    int score = 0;
    /**
     * Score and star of the role played before the latest re-choice; the next button keeps them
     * when they beat the current score.
     */
    private int lastAvgStar;
    private int lastAvgScore;
    /**
     * Tag of the clip audioPlayer last started ("guide1", "guide2", "di", "bgm" or "video");
     * onPlayerEvent switches on it when playback completes, and it survives recreation through the
     * saved state.
     */
    private String currentPlayType;
    private String lessonId;
    private CourseContent courseContent;
    private int currentStepCoin = 0;//当前这个环节获得的积分
    private int autoRecord = 1;//首次录音的开始录音时间
    private int noVoice = 2;//没检测到语音后录音自动结束的时间
    private int recordTime = 20;//允许的最长录音时间
    private int times = -1;//说话累计的次数
    private AlertDialog alertDialog;
    private ActingResultDialog actingResultDialog;
    private int talk = 0;//说话次数
    /**
     * One entry per line passed with a response whose next flag is true; showNextActing averages
     * them, and a role change clears them.
     */
    private ArrayList<OnClassSubmitAnswerBean> answerBeans = new ArrayList<>();
    private int interactive = 2;//参与度
    /**
     * Offset from coinAnimateView to the coin counter in window coordinates, measured after layout
     * in initInvitationView and used as the flight path of the coin animation.
     */
    private int animateXDistance;
    private int animateYDistance;
    /**
     * True when the progress cache already held a picked role; the resume dialog then skips the
     * card pick and opens the acting view.
     */
    private boolean hasPickedCard = false;
    /**
     * Set while the re-choice card view is shown; onBackPressed ignores the back key during that
     * time.
     */
    private boolean isReChoosingCard = false;
    /**
     * Guards the result dialog buttons against double taps; set when the next button starts goNext
     * and cleared by showMessage("error").
     */
    private boolean isSubmitting;
    /**
     * Role name to a randomly assigned teacher avatar, filled by initCardView and used for the
     * messages of other roles.
     */
    private HashMap<String, String> roleAndAvatar = new HashMap<>();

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
        // Saves the playback tag so a recreated activity knows which clip's completion it is
        // waiting for.
        outState.putString("currentPlayType", currentPlayType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only fills currentPlayType when initData has not already set it from the same bundle.
        if (savedInstanceState != null && currentPlayType == null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_lesson_on_class_acting_time;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The displayed and saved coin totals start equal; showCoin grows with each coin
        // animation, and goNext brings coinCount up to it.
        showCoin = coinCount = getIntent().getIntExtra("coinCount", 0);
        String lessonConfig = getIntent().getStringExtra("type");
        // Coins already earned in this step before a resume; showNextActing adds the dialogue's
        // stars to it at the end.
        currentStepCoin = getIntent().getIntExtra("actingGainedCoin", 0);
        course = (Course) getIntent().getParcelableExtra("course");
        lesson = (Lesson) getIntent().getParcelableExtra("lesson");
        lessonStepIndex = getIntent().getIntExtra("lessonStepIndex", 0);
        // Looks up the step list named by the "type" extra; a missing key leaves it null and leads
        // to the error branch below.
        lessonContentList = (ArrayList<LessonContent>) lesson.getContent().get(lessonConfig);

        audioPlayer = new AudioPlayer(getLifecycle());
        audioPlayer.setOnPlayerEventListener(this);
        audioPlayer.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int i, Bundle bundle) {
                AppToast.makeText(LessonOnClassActingTimeActivity.this, "播放出错~（" + i + ")");
            }
        });

        if (savedInstanceState != null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }

        // Requires a non-empty list and an index inside it; otherwise the user sees a toast and
        // the activity finishes two seconds later without building any views.
        if (lessonContentList != null && lessonContentList.size() > 0 && lessonStepIndex < lessonContentList.size()) {
            lessonContent = lessonContentList.get(lessonStepIndex);
        } else {
            AppToast.makeText(LessonOnClassActingTimeActivity.this, getString(R.string.get_lesson_config_error));
            RxViewUtils.doDelay(LessonOnClassActingTimeActivity.this, 2000, new Action() {
                @Override
                public void run() throws Exception {
                    finish();
                }
            });
            return;
        }

        String step = lessonContent.getName();
        teacherAvatar = course.getTeacher().getAvatar();
        studentAvatar = UserCacheUtil.getAvatar();
        String courseConfig = ConfigFileUtil.getCourseConfig(course.getCourseId());
        courseContent = gson.fromJson(courseConfig, CourseContent.class);

        getConfigData(step);
        initInvitationView(course.getCover());
        // A pre step acts out the previous lesson: its pages are looked up in the course config by
        // the current lesson id minus one, so lesson "5" reads lesson "4".
        if (lessonContent.isPre()) {
            setTitle(getString(R.string.activity_title_onclass_acting_time_pre));
            guideView.setUp(lessonStepIndex, R.string.lesson_onclass_acting_time_title_pre,
                    R.string.lesson_onclass_acting_time_subtitle_pre, R.mipmap.ic_acting_time);
            gson = ArmsUtils.obtainAppComponentFromContext(this).gson();
            Lesson courseLesson = (Lesson) courseContent.getLessons().get(String.valueOf(Integer.parseInt(lesson.getId()) - 1));
            lessonId = courseLesson.getId();
            initActingView(courseLesson);
        } else {
            setTitle(getString(R.string.activity_title_onclass_acting_time));
            guideView.setUp(lessonStepIndex, R.string.lesson_onclass_acting_time_title,
                    R.string.lesson_onclass_acting_time_subtitle, R.mipmap.ic_acting_time);
            lessonId = lesson.getId();
            initActingView(lesson);
        }

        //如果有读取到缓存，继续上课，弹窗；
        JSONObject jsonObject = CacheUtils.getJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + lesson.getId());
        // A cached role means the card was already picked, so the resume dialog is shown; without
        // one the guide audio plays from the start.
        if (jsonObject != null) {
            if (jsonObject.has("data")) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data.has("studentRoleBean")) {
                    JSONObject studentRole = data.optJSONObject("studentRoleBean");
                    studentRoleBean = ArmsUtils.obtainAppComponentFromContext(LessonOnClassActingTimeActivity.this).gson()
                            .fromJson(studentRole.toString(), CardFlipBean.class);
                    hasPickedCard = true;
                    showClassResumeDialog();
                } else {
                    hasPickedCard = false;
                    showSplash();
                }
            } else {
                hasPickedCard = false;
                showSplash();
            }
        } else {
            showSplash();
        }
        // Writes the progress cache at once, so the step and coins are stored even if the user
        // leaves before picking a card.
        saveCache();
    }

    /**
     * When the resume dialog closes and a role was cached, the dialogue starts directly; with no
     * role the invitation view stays until it is tapped.
     */
    @Override
    protected void doWhenClassResumeDialogDismiss() {
        if (hasPickedCard) {
            showActingView();
        }
    }

    /**
     * Fills the invitation card and measures the coin flight path; tapping the card opens the card
     * choice with looping background music.
     */
    private void initInvitationView(String cover) {
        tvCoinNum.setText(MessageFormat.format("{0}", showCoin));
        // post runs after layout, when window locations are valid; a counter at (600, 40) and a
        // coin view at (300, 500) give a distance of (300, -460).
        tvCoinNum.post(new Runnable() {
            @Override
            public void run() {
                int[] tvXY = new int[2];
                tvCoinNum.getLocationInWindow(tvXY);
                int[] coinXY = new int[2];
                coinAnimateView.getLocationInWindow(coinXY);
                animateXDistance = tvXY[0] - coinXY[0];
                animateYDistance = tvXY[1] - coinXY[1];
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

    /**
     * Gathers the roles of all pages, pairs each with a shuffled teacher avatar and wires both
     * card views; a pick sets studentRoleBean and stops the music.
     */
    private void initCardView(List<String> step) {
        List<String> roles = new ArrayList<>();
        for (int i = 0; i < step.size(); i++) {
            String pageId = step.get(i);
            CoursePage page = (CoursePage) courseContent.getPage().get(pageId);
            roles.addAll(page.getRoleList());
        }

        // Drops duplicate roles while keeping first-seen order, so each role yields a single card.
        LinkedHashSet linkedHashSet = new LinkedHashSet(roles);
        roles.clear();
        roles.addAll(linkedHashSet);

        //把随机的上课老师头像和role对应起来（用于根据role找老师头像）
        ArrayList<String> teacherAvatars = new ArrayList<>();
        if (teacherAvatarList != null) {
            for (int i = 0; i < teacherAvatarList.length(); i++) {
                String TA = teacherAvatarList.optString(i);
                teacherAvatars.add(TA);
            }
        }
        // Shuffling gives random avatars per class; with roles A, B, C and two avatars, C is
        // mapped to an empty string.
        Collections.shuffle(teacherAvatars);
        for (int i = 0; i < roles.size(); i++) {
            String avatar = "";
            if (i < teacherAvatars.size()) {
                avatar = teacherAvatars.get(i);
            }
            roleAndAvatar.put(roles.get(i), avatar);
        }

        cardChoiceView.setCards(roles, course.getRoleAvatar());
        cardChoiceView.setOnChooseCardListener(new CardChoiceView.OnChooseCardEndListener() {
            @Override
            public void onCardClick(CardFlipBean roleId) {
                studentRoleBean = roleId;
                stopBgm();
            }

            // The picked role is cached before the two-second reveal delay, so leaving during the
            // delay still resumes with it.
            @Override
            public void onCardChooseEnd() {
                saveCache();
                RxViewUtils.doDelay(LessonOnClassActingTimeActivity.this, 2000, new Action() {
                    @Override
                    public void run() throws Exception {
                        cardChoiceView.setVisibility(View.GONE);
                        showActingView();
                    }
                });
            }
        });

        cardReChoiceView.setCards(roles, course.getRoleAvatar());
        cardReChoiceView.setOnChooseCardListener(new CardReChoiceView.OnChooseCardEndListener() {
            @Override
            public void onCardClick(CardFlipBean roleId) {
                studentRoleBean = roleId;
                stopBgm();
            }

            @Override
            public void onCardChooseEnd() {
                //被换角色前的积分保留
                lastAvgScore = score;
                lastAvgStar = star;
                messages.clear();
                actingAdapter.notifyDataSetChanged();
                mCurPos = 0;
                star = 0;
                score = 0;
                answerBeans.clear();//下一个角色不带上一个角色积分
                coinCount += currentStepCoin;//把刚刚换角色的前一个角色当前得到的coinCunt保存
                saveCache();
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

    /**
     * Builds the message adapter, the role cards and the ordered line list from the lesson's
     * pages, then sets up the recorder controls.
     */
    private void initActingView(Lesson courseLesson) {
        messages = new ArrayList<>();
        actingAdapter = new MultiTypeAdapter(messages);
        // The Linker sends right-side (student) messages to ActingRightVB at index 1 and every
        // other message to ActingLeftVB at index 0.
        actingAdapter.register(ActingMessage.class)
                .to(actingLeftVB = new ActingLeftVB(), new ActingRightVB())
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

        Map<String, CoursePage> pages = courseContent.getPage();
        List<String> step = courseLesson.getPage();
        // Sum of page durations, shown in the duration hint; pages missing from the config add
        // neither time nor lines.
        int duration = 0;
        if (step != null && step.size() > 0 && pages != null && pages.size() > 0) {
            initCardView(step);
            actingList = new ArrayList<>();
            for (int i = 0; i < step.size(); i++) {
                String pageId = step.get(i);
                CoursePage page = pages.get(pageId);
                if (page != null) {
                    duration += page.getDuration();
                    actingList.addAll(page.getInfoList());
                }
            }
        }

        timeText.setVisibility(View.INVISIBLE);
        timeText.setText(getString(R.string.lesson_onclass_acting_time_duration_hint, duration));
        // Progress runs from 0 to the number of lines, and showNextActing moves it along with
        // mCurPos.
        progressBar.setMax(actingList.size());
        progressBar.setProgress(mCurPos);

        recorderView.setRecordHintText(getString(R.string.lesson_onclass_acting_time_record_hint));
        recorderView.showLeft(false);
        recorderView.showRight(false);
        // Disabled at first because recording starts itself after the beep; it is enabled when the
        // automatic start is blocked or when an error or cancel ends a recording.
        recorderView.enableMiddle(false);
        recorderView.setOnWaveLineClickListener(new RecorderView.OnWaveLineClickListener() {
            @Override
            public void onClick(WaveLineView v) {
                // Only acts during an evaluation, so taps before recording starts or after it ends
                // do nothing.
                if (evaluator != null && evaluator.isEvaluating()) {
                    evaluator.stopEvaluating();
                    recorderView.stop();
                }
            }
        });
        recorderView.setOnMiddleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecord();
            }
        });
    }

    /**
     * Entry into the dialogue: shows the acting view and types the course's acting subtitle, which
     * in turn starts the first line.
     */
    private void showActingView() {
        actingView.setVisibility(View.VISIBLE);
        actingView.bringToFront();
        setActingTitle(course.getActingSubtitle());
    }

    private void setActingTitle(String actingTitle) {
        // With no subtitle the first line starts at once and the duration hint is shown right
        // away.
        if (TextUtils.isEmpty(actingTitle)) {
            timeText.setVisibility(View.VISIBLE);
            showNextActing();
            return;
        }
        // Types the title one character every 260 ms; "Hi!" shows "H", "Hi", "Hi!" over three
        // ticks, and completion starts the first line. The stream is bound to the activity
        // lifecycle.
        Observable.interval(260, TimeUnit.MILLISECONDS)
                .take(actingTitle.length())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle((Lifecycleable) this))
                .subscribe(new Observer<Long>() {
                    int count = 0;

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        count++;
                        String text;
                        // count reaches the title length on the last tick, so the final tick shows
                        // the whole title.
                        if (count < actingTitle.length()) {
                            text = actingTitle.substring(0, count);
                        } else {
                            text = actingTitle;
                        }
                        titleText.setText(text);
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

    /**
     * Reads the course logic config. The step's own object gives the question templates, score
     * type, judge list, responses and record timings, and the top-level object gives the texts,
     * score tables, coin degrees and teacher avatars. On a JSONException, fields not yet assigned
     * keep their defaults.
     */
    private void getConfigData(String step) {
        String data = ConfigFileUtil.getCourseLogicConfig();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject jsonData = jsonObject.optJSONObject(step);
            templateTextArray = jsonData.optJSONArray("question");
            actingTimeScoreTypeKey = jsonData.optString("scoreType");
            audioTextObj = jsonObject.optJSONObject("audioText");
            audioTextCNObj = jsonObject.optJSONObject("audioTextCN");
            scoreTypeObj = jsonObject.optJSONObject(actingTimeScoreTypeKey);
            judgeArray = jsonData.optJSONArray("judge");
            responseObj = jsonData.optJSONObject("response");
            JSONObject coinObj = jsonObject.optJSONObject("coin");
            degreeObj = coinObj.optJSONObject("degree");

            JSONObject recordConf = jsonData.optJSONObject("recordConf");
            // All in seconds: the delay before the automatic beep, the silence after which
            // recording ends, and the longest recording; each falls back to its default when
            // absent.
            autoRecord = recordConf.optInt("autoRecord", 1); //默认1秒后
            noVoice = recordConf.optInt("noVoice", 2); //默认2秒后
            recordTime = recordConf.optInt("recordTime", 20);

            JSONObject teacherList = jsonObject.optJSONObject("teacherList");
            if (teacherList != null) {
                teacherAvatarList = teacherList.optJSONArray("avatar");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * First stage: shows the guide view and plays the teacher's guide audio from assets; its
     * completion, tagged "guide1", leads to showInvitation.
     */
    private void showSplash() {
        guideView.setVisibility(View.VISIBLE);

        DataSource dataSource = new DataSource();
        String suffix;
        // Pre steps and normal steps use different guide clips from the teacher's asset folder.
        if (lessonContent.isPre()) {
            suffix = "ts_ra";
        } else {
            suffix = "ts_a";
        }
        String audioPath = ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), suffix);
        dataSource.setAssetsPath(audioPath);
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide1";
    }

    /**
     * Second stage: shows the invitation with the teacher's template line in English and Chinese
     * and plays the matching audio; its completion, tagged "guide2", adds the course card and
     * opens the resume dialog.
     */
    private void showInvitation() {
        invitationView.setVisibility(View.VISIBLE);
        invitationView.bringToFront();

        String templateKey;
        // A pre step uses a fixed template key, and a normal step uses the first entry of the
        // step's question array; the same key names the text entries and the audio asset.
        if (lessonContent.isPre()) {
            templateKey = "GD_A_2";
        } else {
            templateKey = templateTextArray.optString(0);
        }
        String templateText = audioTextObj.optString(templateKey);
        FakeIMMessage fakeIMMessage = new FakeIMMessage();
        fakeIMMessage.setMessageType(MessageType.left);
        fakeIMMessage.setAvatar(teacherAvatar);
        fakeIMMessage.setMessage(templateText);
        fakeIMMessage.setMessageCN(audioTextCNObj.optString(templateKey));
        invitationView.addData(fakeIMMessage);

        DataSource dataSource = new DataSource();
        String audioPath = ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), templateKey);
        dataSource.setAssetsPath(audioPath);
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide2";
    }

    /**
     * Advances the dialogue to actingList[mCurPos]. A student line shows the record view, and
     * another role's line becomes a left message whose clip plays before the flow moves on. Past
     * the end, the result is computed.
     */
    private void showNextActing() {
        // A null progressBar means the views are gone, so a delayed call does nothing here.
        if (progressBar == null) {
            return;
        }
        timeText.setVisibility(View.VISIBLE);
        if (mCurPos <= progressBar.getMax()) {
            progressBar.setProgress(mCurPos);
        }
        if (mCurPos < actingList.size()) {
            ReadingBean bean = actingList.get(mCurPos);
            // Matching is by substring, so a line whose role is "A&B" counts as the student's when
            // the student holds card A.
            if (bean.getRole().contains(studentRoleBean.getCardText())) {
                sentenceText.setText(bean.getSubtitle());
                // Resets the attempt counter so the first scored attempt on this line counts as 0
                // in doLogic.
                times = -1;
                showRecordView();
            } else {
                ActingMessage actingMessage = new ActingMessage();
                actingMessage.setMessageType(MessageType.left);
                String msg = bean.getSubtitle();
                actingMessage.setMessage(msg);
                String role = bean.getRole();
                // For a shared line such as "A&B", the first role, "A", picks the avatars.
                if (role.contains("&")) {
                    role = role.substring(0, role.indexOf("&"));
                }
                String roleAvatar = course.getRoleAvatar().get(role);
                actingMessage.setRoleAvatar(roleAvatar);
                String teacherAvatar = roleAndAvatar.get(role);
                actingMessage.setAvatar(teacherAvatar);
                messages.add(actingMessage);
                actingAdapter.notifyItemInserted(actingAdapter.getItemCount());
                actList.smoothScrollToPosition(actingAdapter.getItems().size() - 1);
                // The listener is replaced for each new left message and reacts only when the
                // newest item is bound. It shows the acting hint and fetches the clip URL, then
                // after three seconds restores the text and plays the clip, whose completion
                // ("video") moves to the next line.
                actingLeftVB.setonMessageBindListener(new ActingLeftVB.onMessageBindListener() {
                    @Override
                    public void onBind(TextView textView, String msg, int index) {
                        if (index == actingAdapter.getItemCount() - 1) {
                            textView.setTextColor(getResources().getColor(R.color.c_0fb3fe));
                            textView.setText(getString(R.string.lesson_onclass_acting_time_acting_hint));
                            AppUtils.getSentencePartVideo(LessonOnClassActingTimeActivity.this, course.getCourseId(), bean.getTopicId(), new VideoUrlGetInterface() {
                                @Override
                                public void onSuccess(String url) {
                                    RxViewUtils.doDelay(LessonOnClassActingTimeActivity.this, 3000, new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            textView.setTextColor(getResources().getColor(R.color.c_5d5c69));
                                            textView.setText(msg);
                                            DataSource dataSource = new DataSource();
                                            dataSource.setData(url);
                                            audioPlayer.reset();
                                            audioPlayer.setDataSource(dataSource);
                                            audioPlayer.start();
                                            currentPlayType = "video";
                                        }
                                    });
                                }

                                @Override
                                public void onError() {
                                    // Without the clip URL the dialogue cannot go on, so the
                                    // activity closes after two seconds.
                                    AppToast.makeText(LessonOnClassActingTimeActivity.this, getString(R.string.get_video_url_error));
                                    RxViewUtils.doDelay(LessonOnClassActingTimeActivity.this, 2000, new Action() {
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

            //计算平均分
            float avgStar = 0;
            // Stars are averaged as floats, and scores are summed into the score field; stars 3,
            // 2, 2 average 2.33, and scores 80 and 91 give 171 / 2 = 85 by integer division.
            for (int i = 0; i < answerBeans.size(); i++) {
                OnClassSubmitAnswerBean bean = answerBeans.get(i);
                avgStar += (bean.getStar() * 1F);
                score += bean.getScore();
            }
            avgStar = avgStar / answerBeans.size();
            score = score / answerBeans.size();
            // Rounds the average up to whole stars: 2.33 gives 3, 1.5 gives 2 and 0.5 gives 1.
            if (avgStar > 2) {
                star = 3;
            } else if (avgStar > 1) {
                star = 2;
            } else if (avgStar > 0) {
                star = 1;
            }

            // Each left message adds one to interactive, and each student message with a
            // non-negative star adds that star to currentStepCoin, the coin figure shown in the
            // result dialog.
            for (int i = 0; i < messages.size(); i++) {
                ActingMessage message = messages.get(i);
                if (message.getMessageType() == MessageType.left) {
                    interactive++;
                } else if (message.getStar() >= 0) {
                    currentStepCoin += message.getStar();
                }
            }

            showActingResultDialog();
        }
    }

    /**
     * Stores the step result and syncs coinCount to the displayed total. It then opens the next
     * step and finishes, or, when this is the last step or the next one is "afterVideo", submits
     * all results through the presenter.
     */
    private void goNext() {
        JSONObject object = saveSubmitCache();
        coinCount = showCoin;
        timeTick();
        int listIndex = lessonStepIndex + 1;
        if (listIndex < lessonContentList.size() && !"afterVideo".equals(lessonContentList.get(listIndex).getName())) {
            closeResultDialog();
            String type = lessonContentList.get(listIndex).getName();
            AppUtils.goNextClassStep(this, type, listIndex, course, lesson, coinCount, null);
            finish();
        } else {
            onClassResult = AppUtils.buildOnClassSubmitParams(lessonContentList, object, course.getCourseId(), lesson.getId(), coinCount);
            if (mPresenter != null) {
                mPresenter.submit(onClassResult.getSubmitJson());
            }
        }
    }

    /**
     * Closes the exit dialog if it is open and shows the result once; a second call while the
     * result is visible does nothing.
     */
    private void showActingResultDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (actingResultDialog != null && actingResultDialog.isShowing()) {
            return;
        }
        actingResultDialog = ActingResultDialog.with(LessonOnClassActingTimeActivity.this)
                .setStar(star)
                .setCoin(currentStepCoin)
                .setUserAvatar(studentAvatar)
                .setRoleAvatar(studentRoleBean.getCardImg())
                .setOnChangeClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons are ignored while a submit is in flight.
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
                            //获取最大值
                            if (lastAvgScore > score) {
                                score = lastAvgScore;
                                star = lastAvgStar;
                            }
                            goNext();
                        }
                    }
                }).show();
    }

    /**
     * The message "error" clears isSubmitting so the next button can be tapped again; any other
     * message is shown as a toast.
     */
    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        if ("error".equals(message)) {
            isSubmitting = false;
        } else {
            AppToast.makeText(this, message);
        }
    }

    /**
     * Hides the dialogue and the result, shows a reset re-choice view with background music, and
     * blocks back navigation until a new card is chosen.
     */
    private void changeRole() {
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

    @Override
    protected void closeResultDialog() {
        if (actingResultDialog != null && actingResultDialog.isShowing()) {
            actingResultDialog.dismiss();
        }
    }

    /**
     * Merges this step's result into the conclusion cache for the course and lesson. Under the
     * step name it writes score and star into "pre" or "current", plus talk, interactive and a
     * top-level score and star. Entries of other steps, and the other of "pre" and "current", are
     * kept.
     */
    private JSONObject saveSubmitCache() {
        JSONObject jsonObject = CacheUtils.getJSONObjectCache(getUid(),
                CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION
                        + course.getCourseId() + "_"
                        + lesson.getId());
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        try {
            JSONObject stepObject;
            if (jsonObject.has(lessonContent.getName())) {
                stepObject = jsonObject.optJSONObject(lessonContent.getName());
            } else {
                stepObject = new JSONObject();
            }

            if (lessonContent.isPre()) {
                JSONObject objectPre;
                if (stepObject.has("pre")) {
                    objectPre = stepObject.optJSONObject("pre");
                } else {
                    objectPre = new JSONObject();
                }
                objectPre.put("score", score);
                objectPre.put("star", star);
                stepObject.put("pre", objectPre);
            } else {
                JSONObject objectCurrent;
                if (stepObject.has("current")) {
                    objectCurrent = stepObject.optJSONObject("current");
                } else {
                    objectCurrent = new JSONObject();
                }
                objectCurrent.put("score", score);
                objectCurrent.put("star", star);
                stepObject.put("current", objectCurrent);
            }
            stepObject.put("talk", talk);
            stepObject.put("interactive", interactive);
            stepObject.put("score", score);
            stepObject.put("star", star);
            jsonObject.put(lessonContent.getName(), stepObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CacheUtils.setJSONObjectCache(getUid(),
                CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION
                        + course.getCourseId() + "_"
                        + lesson.getId(), jsonObject);
        return jsonObject;
    }

    /**
     * Overwrites the progress cache that initData reads on resume; the role is stored only once
     * picked, so a cache without "data" means no card was chosen yet.
     */
    private void saveCache() {
        if (lessonContent != null) {
            JSONObject data = new JSONObject();
            try {
                data.put("step", lessonContent.getName());
                data.put("coinCount", coinCount);
                data.put("lessonStepIndex", lessonStepIndex);
                data.put("actingGainedCoin", currentStepCoin);
                if (studentRoleBean != null) {
                    JSONObject dataBundle = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cardImg", studentRoleBean.getCardImg());
                    jsonObject.put("cardText", studentRoleBean.getCardText());
                    dataBundle.put("studentRoleBean", jsonObject);
                    data.put("data", dataBundle);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CacheUtils.setJSONObjectCache(getUid(),
                    CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + lesson.getId(), data);
        }
    }

    /**
     * Waits autoRecord seconds and then plays the beep, whose completion starts recording; if the
     * exit dialog is open it only enables the middle button, so the student starts recording by
     * hand.
     */
    private void autoStartRecord() {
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

    /**
     * Asks for the microphone permission, then builds a new evaluator for the current line's
     * subtitle. Times are in milliseconds: recordTime 20 gives a 20000 ms limit, noVoice 2 gives
     * 2000 ms of end silence, and vad_bos allows 4000 ms before speech begins.
     */
    public void startRecord() {

        PermissionHelper.requestRecordAudio(this, new PermissionHelper.OnPermissionSuccessListener() {
            @Override
            public void onGranted() {
                int audioSource = 0;
                int bestChannels = 1;
                evaluator = IflytekUtils.getEvaluator(LessonOnClassActingTimeActivity.this, audioSource, 2, recordTime * 1000, bestChannels, "");
                evaluator.setParameter("vad_bos", "4000");
                evaluator.setParameter("vad_eos", "" + noVoice * 1000);
                String pcmRootPath = FileUtils.getPcmRootPath();
                evaluator.setParameter("ise_audio_path", pcmRootPath + "/evaluator_temp.wav");
                recorderView.start();
                evaluator.startEvaluating(actingList.get(mCurPos).getSubtitle(), null, listener);
            }
        });
    }

    private EvaluatorListener listener = new EvaluatorListener() {
        @Override
        public void onVolumeChanged(final int volume, byte[] bytes) {
            if (recorderView != null) {
                // Scales the reported volume for the wave view, so a volume of 10 is drawn as 60.
                recorderView.setVolume(volume * 3 + 30);
            }
        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            // Stops the wave animation and shows the evaluation tips dialog on every result
            // callback, final or not.
            recorderView.stop();
            EvaluationTipsDialogHelper.INSTANCE.show(getSupportFragmentManager());
            if (isLast) {
                String resultStr = result.getResultString();
                Result parsedXmlResult = new XmlResultParser().parse(resultStr);
                // Any except_info other than "0" skips judging and starts recording again after
                // the beep.
                if (!parsedXmlResult.except_info.equals("0")) {
                    autoStartRecord();
                } else {
                    // Scales the parsed total by 20 and truncates it, so 4.26 becomes 85 after
                    // cutting 85.2.
                    int totalScore = (int) (parsedXmlResult.total_score * 20);
                    // times counts scored attempts on this line, and talk counts them across the
                    // whole step.
                    times++;
                    talk++;
                    doLogic(times, totalScore, parsedXmlResult);
                }

            }
        }

        @Override
        public void onError(SpeechError error) {
            recorderView.stop();
            // These three error codes restart recording automatically; every other error shows a
            // toast and enables the middle button, so the student can record again.
            if ("28673".equals("" + error.getErrorCode())
                    || "28676".equals("" + error.getErrorCode())
                    || "10118".equals("" + error.getErrorCode())) {
                autoStartRecord();
            } else {
                AppToast.makeText(LessonOnClassActingTimeActivity.this, getString(R.string.evaluator_error, error.getErrorDescription(), error.getErrorCode()));
                recorderView.enableMiddle(true);
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * Turns one scored attempt into a student message and a next-or-retry decision, driven by the
     * config tables from getConfigData.
     */
    private void doLogic(int numberOfTimes, int score, Result parsedXmlResult) {
        for (int i = 0; i < judgeArray.length(); i++) {
            int answer = judgeArray.optJSONObject(i).optInt("answer");
            String key = judgeArray.optJSONObject(i).optString(actingTimeScoreTypeKey);
            // The first judge entry whose answer is at most the attempt count picks the score
            // table; with answers 2, 1, 0 a second attempt (times 1) uses the middle entry, so
            // later attempts can be judged by different tables.
            if (numberOfTimes >= answer) {
                JSONArray scoreArray = scoreTypeObj.optJSONArray(key);
                for (int n = 0; n < scoreArray.length(); n++) {
                    String responseKey = scoreArray.optJSONObject(n).optString("response");
                    int scoreNum = scoreArray.optJSONObject(n).optInt("score");
                    // Within the table the first threshold the score reaches wins, so the table's
                    // order decides; with thresholds 80, 60, 0 a score of 70 takes the second
                    // response.
                    if (score >= scoreNum) {
                        // The response names a degree whose star count comes from coin.degree; a
                        // degree missing there gives 0 stars and no coin animation.
                        String degree = responseObj.optJSONObject(responseKey).optString("degree", "degree");
                        int star = degreeObj.optInt(degree, 0);
                        boolean isNext = responseObj.optJSONObject(responseKey).optBoolean("next");

                        //给出对话消息
                        ActingMessage actingMessage = new ActingMessage();
                        actingMessage.setMessageType(MessageType.right);
                        actingMessage.setRoleAvatar(studentRoleBean.getCardImg());
                        actingMessage.setAvatar(studentAvatar);
                        actingMessage.setStar(star);
                        // The line's subtitle is marked up from the parsed sentence results before
                        // it is shown as the student's message.
                        SpannableString spannableString = (SpannableString) AppUtils.getEvaluatorSpannable(LessonOnClassActingTimeActivity.this, parsedXmlResult.sentences, new SpannableString(actingList.get(mCurPos).getSubtitle()));
                        actingMessage.setSpannableMessage(spannableString);
                        messages.add(actingMessage);
                        actingAdapter.notifyItemInserted(actingAdapter.getItemCount());
                        actList.smoothScrollToPosition(actingAdapter.getItems().size() - 1);

                        // Only a response that moves on is recorded for the final average; a
                        // retried attempt still adds a message and its stars.
                        if (isNext) {
                            OnClassSubmitAnswerBean bean = new OnClassSubmitAnswerBean();
                            bean.setTopicId(actingList.get(mCurPos).getTopicId());
                            bean.setScore(score);
                            bean.setStar(star);
                            answerBeans.add(bean);
                        }
                        hideRecordView();
                        int finalStar = star;
                        boolean finalIsNext = isNext;

                        RxViewUtils.doDelay(LessonOnClassActingTimeActivity.this, 1000, new Action() {
                            @Override
                            public void run() throws Exception {
                                doResultEffect(finalStar, finalIsNext);
                            }
                        });
                        // Returns after the first matching response, so one attempt yields at most
                        // one message.
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Plays the coin animation for the earned stars, then moves to the next line or shows the
     * record view again for a retry.
     */
    private void doResultEffect(int star, boolean isNext) {
        setCoinAnimate(star, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNext) {
                    mCurPos++;
                    showNextActing();
                } else {
                    showRecordView();
                }
            }
        });
    }

    //执行动画：数据到金币——》金币飞入存折——》跳动
    private void setCoinAnimate(final int star, final View.OnClickListener onClickListener) {
        // With no stars there is nothing to animate, so the follow-up runs at once.
        if (star == 0) {
            onClickListener.onClick(null);
            return;
        }
        playCoinAnimation(star, onClickListener);
    }

    /**
     * Plays the coin sound and flies the coins to the counter, then counts the counter up from
     * showCoin to showCoin + star over the same duration, for example 12 to 15 for three stars.
     * showCoin is updated only when the count finishes, just before the follow-up runs.
     */
    public void playCoinAnimation(int star, final View.OnClickListener onClickListener) {
        SoundPoolManager.INSTANCE.play(LessonOnClassActingTimeActivity.this, R.raw.coin_effect);
        coinAnimateView.playAnimation(star, animateXDistance, animateYDistance, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int start = showCoin;
                int end = showCoin + star;
                if (tvCoinNum != null) {
                    tvCoinNum.setDuration(coinAnimateView.getDuration());
                    tvCoinNum.setAnimEndListener(new RaiseNumberTextView.AnimEndListener() {
                        @Override
                        public void onAnimFinish() {
                            showCoin = showCoin + star;
                            if (onClickListener != null) {
                                onClickListener.onClick(null);
                            }
                        }
                    });
                    tvCoinNum.start(start, end);
                }
            }
        });
    }

    /**
     * Fades in the record view and starts automatic recording when the fade ends; an already
     * visible view is left alone, so no second recording is scheduled.
     */
    private void showRecordView() {
        if (recordView.getVisibility() != View.VISIBLE) {
            recordView.setVisibility(View.VISIBLE);
            final AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Keeps the newest message in sight as the record view takes up space.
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

    /**
     * Back is ignored while a card is being re-chosen and while any clip plays. Otherwise a
     * running evaluation is cancelled and an exit confirmation is shown, whose confirm button
     * saves progress and finishes.
     */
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
        alertDialog = AlertDialog.with(this).setContent(getString(R.string.dialog_message_exit_lesson_picture_time))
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

    /**
     * True whenever audioPlayer is playing, whatever the clip, not only the title.
     */
    private boolean isTitlePlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    /**
     * Leaving the screen cancels an evaluation and pauses the coin count-up, which onResume
     * resumes.
     */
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
        // Clears the tag so a late player event matches no case.
        currentPlayType = "";
        super.onDestroy();
    }

    /**
     * Cancels rather than stops, and re-enables the middle button so the student can record the
     * line again by hand.
     */
    private void pauseEvaluator() {
        if (evaluator != null && evaluator.isEvaluating()) {
            evaluator.cancel();
            recorderView.stop();
            recorderView.enableMiddle(true);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Background music for card picking; its completion restarts it at position 0, so it loops
     * until stopBgm.
     */
    private void playBgm() {
        DataSource dataSource = new DataSource();
        dataSource.setRawId(R.raw.pick_card_bg);
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "bgm";
    }

    /**
     * Stops the player only when the music is what is playing, so other clips are not cut off.
     */
    private void stopBgm() {
        if (currentPlayType.equals("bgm")) {
            audioPlayer.stop();
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Only completion events matter here, and the tag set by whatever started the clip picks
        // the next stage.
        switch (eventCode) {
            // playback completed
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                switch (currentPlayType) {
                    case "guide1":
                        // The guide ends: the guide view is hidden and the invitation appears 500
                        // ms later.
                        guideView.setVisibility(View.GONE);
                        RxViewUtils.doDelay(this, 500, new Action() {
                            @Override
                            public void run() throws Exception {
                                showInvitation();
                            }
                        });
                        break;
                    case "guide2":
                        // After the invitation audio, adds the course card headed with lessonId,
                        // which for a pre step is the previous lesson's id, then opens the resume
                        // dialog.
                        FakeIMMessage dayIntroductionMessage = new FakeIMMessage();
                        dayIntroductionMessage.setMessageType(MessageType.acting_invitation);
                        dayIntroductionMessage.setAvatar(teacherAvatar);
                        dayIntroductionMessage.setMessage(course.getCourseNameEn());
                        dayIntroductionMessage.setHintText(MessageFormat.format("Lesson {0}", lessonId));
                        invitationView.addData(dayIntroductionMessage);

                        showClassResumeDialog();
                        break;
                    // The beep has finished, so recording starts now.
                    case "di":
                        startRecord();
                        break;
                    case "bgm":
                        audioPlayer.rePlay(0);
                        break;
                    // The other role's clip has ended, so the dialogue moves to the next line.
                    case "video":
                        mCurPos++;
                        showNextActing();
                        break;
                }
                break;
        }
    }

    @Override
    protected boolean delayJump() {
        return false;
    }

    @Override
    protected void showResultDialog() {

    }
}
