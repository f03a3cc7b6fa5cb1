/*
 * Plays the second stage of a role-reading dialogue. The lines from the lesson's pages appear one
 * at a time: lines of other roles show on the left and their audio plays, and lines of the
 * student's chosen role open a recorder whose speech is scored. Control runs from showNext either
 * through the left-row bind listener, audio playback and onPlayerEvent, or through showRecordView,
 * autoStartRecord, playDi, startRecord, the evaluator listener, doLogic and doResultEffect, and
 * then back to showNext or showRecordView. These callbacks share mCurPos, times, answerBeans and
 * messageList. After the last line a result dialog either returns to role choice or uploads the
 * recordings, caches the results and moves to the next lesson step or submits the lesson.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.drakeet.multitype.Linker;
import com.drakeet.multitype.MultiTypeAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.zendabex.baselibrary.player.AudioPlayer;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.di.component.DaggerLessonOnClassComponent;
import com.zendabex.student.ai.mvp.model.VideoUrlGetInterface;
import com.zendabex.student.ai.mvp.model.entity.ActingMessage;
import com.zendabex.student.ai.mvp.model.entity.CardFlipBean;
import com.zendabex.student.ai.mvp.model.entity.CloudFile;
import com.zendabex.student.ai.mvp.model.entity.CourseContent;
import com.zendabex.student.ai.mvp.model.entity.CoursePage;
import com.zendabex.student.ai.mvp.model.entity.LessonContent;
import com.zendabex.student.ai.mvp.model.entity.MessageType;
import com.zendabex.student.ai.mvp.model.entity.OnClassSubmitAnswerBean;
import com.zendabex.student.ai.mvp.model.entity.ReadingBean;
import com.zendabex.student.ai.mvp.presenter.LessonOnClassPresenter;
import com.zendabex.student.ai.mvp.ui.adapter.RoleReadingLeftVB;
import com.zendabex.student.ai.mvp.ui.adapter.RoleReadingRightVB;
import com.zendabex.student.ai.mvp.ui.dialog.RoleReadingResultDialog;
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration;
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
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.resultxmlparse.XmlResultParser;
import com.zendabex.student.ai.resultxmlparse.entity.Result;
import com.zendabex.student.ai.resultxmlparse.entity.Word;
import com.zendabex.student.ai.utils.EvaluationTipsDialogHelper;
import com.zendabex.student.ai.utils.SoundPoolManager;
import com.zendabex.student.ai.utils.UserCacheUtil;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.functions.Action;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 角色对话阶段-2
 */
public class LessonOnClassRoleReading2Activity extends AbsLessonOnClassActivity implements OnPlayerEventListener {

    /**
     * Builds the lesson-on-class Dagger component with this activity as its view and injects it;
     * submitRecords and next check mPresenter for null before using it.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerLessonOnClassComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    /**
     * Shares messageList through setItems, so appending to that list and notifying the adapter is
     * enough to show a new chat row.
     */
    private MultiTypeAdapter adapter;
    /**
     * Exit confirmation from onBackPressed; while it is showing, autoStartRecord enables the
     * middle button instead of playing the beep, and showReadingResultDialog dismisses it.
     */
    private AlertDialog alertDialog;
    @BindView(R.id.coinAnimateView)
    CoinAnimateView coinAnimateView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.user_avatar)
    RoundedImageView userAvatarView;
    @BindView(R.id.coin_num)
    RaiseNumberTextView tvCoinNum;

    /**
     * Every ReadingBean of the lesson's pages, in the lesson's page order; mCurPos indexes it and
     * its size is the progress bar maximum.
     */
    private List<ReadingBean> actingList;
    /**
     * Table in the logic config named by actingTimeScoreTypeKey; doLogic looks up an array of
     * score thresholds in it, each with a "score" and a "response" key.
     */
    private JSONObject scoreTypeObj;
    /**
     * Entries of the "judge" array; each has an "answer" attempt threshold and, under the
     * scoreType key name, the name of a threshold array in scoreTypeObj.
     */
    private JSONArray judgeArray;
    /**
     * Maps a response key to an object with "degree", which selects the coin count, and "next",
     * which decides whether the line is passed.
     */
    private JSONObject responseObj;
    /**
     * The "degree" object under "coin" in the logic config; it maps a degree key to the number of
     * coins granted.
     */
    private JSONObject degreeObj;
    private String actingTimeScoreTypeKey;
    /**
     * Offsets from the coin animation view to the coin counter, measured after layout in
     * initViews, so the flying coins land on the counter.
     */
    private int animateXDistance;
    private int animateYDistance;
    /**
     * Card chosen on the previous screen; a line is the student's when its role text contains this
     * card's text.
     */
    private CardFlipBean selectedRole;
    private String studentAvatar;

    private CourseContent courseContent;
    private LessonContent lessonContent;
    private ArrayList<LessonContent> lessonContentList;
    private int lessonStepIndex;
    private int subTypeIndex;
    /**
     * Created on the first granted recording and reused, so its parameters are set once for this
     * activity.
     */
    private SpeechEvaluator evaluator;

    /**
     * Kept so showNext can install a new bind listener for each line of another role.
     */
    private RoleReadingLeftVB leftVB;
    private RoleReadingResultDialog roleReadingResultDialog;

    private int currentStepCoin = 0;  // 当前阅读环节获得的小猫币
    /**
     * Index into actingList of the line being handled; it advances after a left line's audio
     * completes or after a passing recording.
     */
    private int mCurPos = 0;
    private ArrayList<ActingMessage> messageList = new ArrayList<>();

    /**
     * Seconds to wait before the beep; recordConf in the logic config can override this and the
     * two values below.
     */
    private int autoRecord = 1;
    /**
     * Seconds of silence given to the evaluator as "vad_eos" after conversion to milliseconds,
     * e.g. 2 becomes 2000.
     */
    private int noVoice = 2;
    /**
     * Maximum recording length in seconds, passed on as milliseconds when the evaluator is
     * created.
     */
    private int recordTime = 20;

    /**
     * Scored attempts on the current line minus one: -1 before the first attempt, so the first
     * scored attempt gives 0; reset to -1 when the line passes.
     */
    private int times = -1;
    /**
     * Count of scored recordings; it comes from the intent and is passed to the next step and to
     * the cache.
     */
    private int talk = 0;
    /**
     * Starts from the intent; each left row in messageList is added when the pass ends.
     */
    private int interactive = 0;
    /**
     * Entries are appended in line order, placeholders for other roles and results for passed
     * lines; submitRecords uploads one file per entry, and setUploadResult matches the results
     * back by index.
     */
    private ArrayList<OnClassSubmitAnswerBean> answerBeans = new ArrayList<>();

    /**
     * Blocks both result dialog buttons once an upload starts; only showMessage("error") clears
     * it.
     */
    private boolean isSubmitting;
    private AudioPlayer audioPlayer;
    /**
     * Either "di" or "video"; onPlayerEvent uses it to decide whether a finished playback starts
     * recording or advances to the next line.
     */
    private String currentPlayType;

    @BindView(R.id.recorder_view)
    RecorderView recorderView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.sentenceView)
    TextView sentenceView;

    @BindView(R.id.record_view)
    View recordView;

    /**
     * Supplies the layout that the base class inflates and ButterKnife binds.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_lesson_onclass_role_reading_2;
    }

    @Override
    public boolean useAutoLayout() {
        return false;
    }

    /**
     * Saves currentPlayType so a recreated activity still knows which playback completion it is
     * waiting for.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("currentPlayType", currentPlayType);
        super.onSaveInstanceState(outState);
    }

    /**
     * Restores currentPlayType; initData also reads it from the same bundle.
     */
    @Override
    protected void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }
    }

    /**
     * Makes the status bar transparent and pushes the toolbar below it.
     */
    @Override
    protected void tintStatusBar() {
        ImmersionBar.with(this).transparentStatusBar()
                    .titleBarMarginTop(R.id.toolbar)
                    .init();
    }

    /**
     * Reads everything this stage needs from the intent, loads the course config, sets up the
     * audio player, collects actingList and then builds the views.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        selectedRole = getIntent().getParcelableExtra("selectedRole");
        // showCoin is the count on screen and coinCount the committed count; both start from the
        // extra, and next copies showCoin into coinCount.
        showCoin = coinCount = getIntent().getIntExtra("coinCount", 0);
        currentStepCoin = getIntent().getIntExtra("readingGainedCoin", 0);

        String type = getIntent().getStringExtra("type");
        course = getIntent().getParcelableExtra("course");
        lesson = getIntent().getParcelableExtra("lesson");
        lessonStepIndex = getIntent().getIntExtra("lessonStepIndex", 0);
        subTypeIndex = getIntent().getIntExtra("subTypeIndex", 0);
        talk = getIntent().getIntExtra("talk", 0);
        interactive = getIntent().getIntExtra("interactive", 0);

        // The lesson content is grouped by the "type" extra; this cast list holds the steps of
        // that group.
        lessonContentList = (ArrayList<LessonContent>) lesson.getContent().get(type);
        String baseJSon = ConfigFileUtil.getCourseConfig(course.getCourseId());
        courseContent = gson.fromJson(baseJSon, CourseContent.class);
        studentAvatar = UserCacheUtil.getAvatar();
        // Shows the chosen role's card image as the student's avatar, with the default avatar on
        // load error.
        Glide.with(this).load(selectedRole.getCardImg()).error(R.mipmap.avatar_default).into(userAvatarView);
        // The player receives the lifecycle; its completion events come back to onPlayerEvent
        // through this activity.
        audioPlayer = new AudioPlayer(getLifecycle());
        audioPlayer.setOnPlayerEventListener(this);
        audioPlayer.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int i, Bundle bundle) {
                AppToast.makeText(LessonOnClassRoleReading2Activity.this, "播放出错~（"+ i + ")");
            }
        });

        if(savedInstanceState != null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }

        // With no steps for this type, the method returns before the lesson content, config or
        // views are set up.
        if (null == lessonContentList || lessonContentList.size() <= 0) return;

        lessonContent = lessonContentList.get(lessonStepIndex);
        // Loads the "actingTime" scoring config before any recording can be judged.
        getConfigData("actingTime");
        Map<String, CoursePage> pageMap = courseContent.getPage();
        List<String> pageList = lesson.getPage();
        // Concatenates the info lists of the pages named by the lesson in its page order and skips
        // names that are not in the course page map; without pages, actingList stays null.
        if (null != pageList && pageList.size() > 0 && null != pageMap && pageMap.size() > 0) {
            actingList = new ArrayList<>();
            for (int i = 0; i < pageList.size(); i++) {
                CoursePage coursePage = pageMap.get(pageList.get(i));
                if (null != coursePage) {
                    List<ReadingBean> infoList = coursePage.getInfoList();
                    actingList.addAll(infoList);
                }
            }
        }
        initViews();
    }

    /**
     * Parses the course logic config and stores the parts under key that doLogic needs, plus the
     * coin degree table and any recording overrides. On a JSON error the fields keep their
     * previous values and the recording defaults stay in place.
     */
    private void getConfigData(String key) {
        String configContent = ConfigFileUtil.getCourseLogicConfig();
        try {
            JSONObject logicObj = new JSONObject(configContent);
            JSONObject keyObj = logicObj.optJSONObject(key);
            actingTimeScoreTypeKey = keyObj.optString("scoreType");
            scoreTypeObj = logicObj.optJSONObject(actingTimeScoreTypeKey);
            judgeArray = keyObj.optJSONArray("judge");
            responseObj = keyObj.optJSONObject("response");
            degreeObj = logicObj.optJSONObject("coin").optJSONObject("degree");

            JSONObject recordConf = keyObj.optJSONObject("recordConf");
            if (recordConf != null) {
                autoRecord = recordConf.optInt("autoRecord", 1);
                noVoice = recordConf.optInt("noVoice", 2);
                recordTime = recordConf.optInt("recordTime", 20);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the coin counter, the chat list and the recorder, then shows the first line.
     */
    private void initViews() {
        tvCoinNum.setText(MessageFormat.format("{0}", showCoin));
        // Posted so that both views have been laid out before their window positions are read.
        tvCoinNum.post(new Runnable() {
            @Override
            public void run() {
                int[] textLocation = new int[2];
                tvCoinNum.getLocationInWindow(textLocation);
                int[] coinLocation = new int[2];
                coinAnimateView.getLocationInWindow(coinLocation);
                animateXDistance = textLocation[0] - coinLocation[0];
                animateYDistance = textLocation[1] - coinLocation[1];
            }
        });

        // Both sides of the dialogue share one list; the linker sends right messages (the
        // student's scored lines) to RoleReadingRightVB at index 1 and every other message to
        // leftVB at index 0.
        adapter = new MultiTypeAdapter();
        //注册数据类型（这里需要注意消息类型的注册，我们实现了双方的加载在同一recycleView中实现）
        adapter.register(ActingMessage.class)//唯一参数就是 model
                .to(leftVB = new RoleReadingLeftVB(),//参数一就是我们对应的 ViewBinder
                    new RoleReadingRightVB()
                ).withLinker(new Linker<ActingMessage>() {//可选，这个 linker 就是设置通过什么类型来绑定，多用于多状态绑定
                    @Override
                    public int index(int position, @NonNull ActingMessage message) {
                        //position 就是当前的位置，message 就是当前的数据，需要什么条件就通过 message 获取
                        MessageType messageType = message.getMessageType();
                        if (messageType == MessageType.right) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
        // The adapter and this activity use the same list object, so later additions need only a
        // notify call.
        adapter.setItems(messageList);
        recyclerview.addItemDecoration(new LinearDividerDecoration(LinearLayoutManager.VERTICAL, ArmsUtils.dip2px(this, 13)));
        recyclerview.setAdapter(adapter);
        // Progress is shown 1-based: the first of 5 lines shows 1 of 5.
        progressBar.setMax(actingList.size());
        progressBar.setProgress(mCurPos + 1);

        // 语音录制初始化
        recorderView.setRecordHintText("小朋友，轮到你朗读啦");
        // The side buttons are hidden and the middle button stays disabled; it is enabled only
        // after an evaluator error, a pause, or an auto start blocked by the exit dialog.
        recorderView.showLeft(false);
        recorderView.showRight(false);
        recorderView.enableMiddle(false);
        // A tap on the wave while the evaluator is running stops the current recording early.
        recorderView.setOnWaveLineClickListener(new RecorderView.OnWaveLineClickListener() {
            @Override
            public void onClick(WaveLineView current) {
                if (evaluator != null && evaluator.isEvaluating()) {
                    evaluator.stopEvaluating();
                    recorderView.stop();
                }
            }
        });
        // A manual start, available once the middle button is enabled.
        recorderView.setOnMiddleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startRecord();
            }
        });

        showNext();
    }

    /**
     * Shows the line at mCurPos: a left bubble with its audio for another role, or the recorder
     * for the student. Past the last line it averages the results and opens the result dialog.
     */
    private void showNext() {
        // If the progress bar reference is null, the call does nothing.
        if (null == progressBar) return;

        // Once mCurPos reaches the line count, the progress stays at the maximum instead of going
        // past it.
        if (mCurPos + 1 <= progressBar.getMax()) {
            progressBar.setProgress(mCurPos + 1);
        }

        if (mCurPos < actingList.size()) {
            ReadingBean readingBean = actingList.get(mCurPos);
            // A role string such as "Tom&Amy" contains the card text "Amy", so the student reads
            // that shared line; with no selected role, every line goes to the left side.
            if (selectedRole == null || !readingBean.getRole().contains(selectedRole.getCardText())) {
                //其他角色说台词
                OnClassSubmitAnswerBean onClassSubmitAnswerBean = new OnClassSubmitAnswerBean();
                onClassSubmitAnswerBean.setTopicId(actingList.get(mCurPos).getTopicId());
                // Placeholder answer: score -1, star 0 and an empty path keep it out of the
                // averages below, and it keeps answerBeans aligned with the lines.
                onClassSubmitAnswerBean.setScore(-1);
                onClassSubmitAnswerBean.setStar(0);
                onClassSubmitAnswerBean.setFilePath("");
                answerBeans.add(onClassSubmitAnswerBean);

                ActingMessage leftMessage = new ActingMessage();
                leftMessage.setMessageType(MessageType.left);
                leftMessage.setMessage(readingBean.getSubtitle());
                String role = readingBean.getRole();
                // For shared lines the first role picks the avatar, e.g. "Tom&Amy" uses "Tom".
                if (role.contains("&")){
                    role = role.substring(0, role.indexOf("&"));
                }
                leftMessage.setAvatar(course.getRoleAvatar().get(role));
                messageList.add(leftMessage);
                // messagePos and linePos fix which row and which line this listener belongs to;
                // notifyDataSetChanged below rebinds the rows, which fires it for the new row.
                final int messagePos = messageList.size() - 1;
                final int linePos = mCurPos;
                adapter.notifyDataSetChanged();
                recyclerview.smoothScrollToPosition(adapter.getItems().size() - 1);
                // The listener is replaced for every line. It reacts only when the bound row is
                // this line's row and the line is still current, so rebinding older rows does nothing.
                leftVB.setonMessageBindListener(new RoleReadingLeftVB.onMessageBindListener() {
                    @Override
                    public void onBind(@NonNull TextView messageView, @NonNull String message, int position) {
                        if (position == messagePos && linePos == mCurPos) {
                            // The row shows a hint for 3 seconds, then returns to the subtitle and
                            // fetches that sentence's audio.
                            messageView.setTextColor(getResources().getColor(R.color.c_0fb3fe));
                            messageView.setText(getString(R.string.lesson_onclass_acting_time_acting_hint));
                            RxViewUtils.doDelay(LessonOnClassRoleReading2Activity.this, 3000, new Action() {
                                @Override
                                public void run() throws Exception {
                                    messageView.setTextColor(getResources().getColor(R.color.c_5d5c69));
                                    messageView.setText(message);
                                    // On success the audio plays and currentPlayType is set to
                                    // "video", so its completion advances the line; on failure a
                                    // toast shows and the activity finishes 2 seconds later.
                                    AppUtils.getSentencePartVideo(LessonOnClassRoleReading2Activity.this, course.getCourseId(), readingBean.getTopicId(), new VideoUrlGetInterface() {
                                        @Override
                                        public void onSuccess(String url) {
                                            DataSource dataSource = new DataSource();
                                            dataSource.setData(url);
                                            audioPlayer.reset();
                                            audioPlayer.setDataSource(dataSource);
                                            audioPlayer.start();
                                            currentPlayType = "video";
                                        }
                                        @Override
                                        public void onError() {
                                            AppToast.makeText(LessonOnClassRoleReading2Activity.this, getString(R.string.get_video_url_error));
                                            RxViewUtils.doDelay(LessonOnClassRoleReading2Activity.this, 2000, new Action() {
                                                @Override
                                                public void run() throws Exception {
                                                    finish();
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            } else {
                //轮到自己说
                showRecordView();
            }
        } else {
            // End of the pass: star and score are averaged only over entries with a recording
            // path. Averages are rounded up into bands, e.g. stars 1 and 2 give 1.5, so 2; stars
            // 3, 2 and 2 give 2.33, so 3.
            float star = 0.0f;
            int count = 0;
            for (int i = 0; i < answerBeans.size(); i++) {
                OnClassSubmitAnswerBean onClassSubmitAnswerBean = answerBeans.get(i);
                if (!TextUtils.isEmpty(onClassSubmitAnswerBean.getFilePath())) {
                    count += 1;
                    star += onClassSubmitAnswerBean.getStar() * 1.0F;
                    // Sums into the score field, which the division below turns into the average.
                    score += onClassSubmitAnswerBean.getScore();
                }
            }
            star = star / count;
            score = score / count;
            // An average of 0 matches no band, so the star field keeps its current value.
            if (star > 2.0f) {
                this.star = 3;
            } else if (star > 1.0f) {
                this.star = 2;
            } else if (star > 0.0f) {
                this.star = 1;
            }

            // Left rows count as interactions; each right row holds the coins of one scored
            // attempt, so coins from retried attempts are counted as well.
            for (int i = 0; i < messageList.size(); i++) {
                ActingMessage item = messageList.get(i);
                if (item.getMessageType() == MessageType.left) {
                    interactive += 1;
                } else {
                    if (item.getStar() >= 0){
                        currentStepCoin += item.getStar();
                    }
                }
            }
            showReadingResultDialog();
        }
    }

    /**
     * Results of this pass: the averaged star band and score, shown in the dialog and added to the
     * cache by saveSubmitCache; changeRole resets them.
     */
    int star = 0;
    int score = 0;

    /**
     * Puts the current subtitle on the recorder and fades it in; when the fade ends, the delayed
     * automatic recording is scheduled.
     */
    private void showRecordView() {
        sentenceView.setText(actingList.get(mCurPos).getSubtitle());

        // When the view is already visible, only the text changes and no recording is scheduled;
        // doLogic hides the view after each result so retries go through the fade again.
        if (recordView.getVisibility() != View.VISIBLE) {
            recordView.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
            alphaAnim.setDuration(240);
            // Keeps the final alpha of 1 after the animation ends.
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Scrolls the chat to the newest row as the recorder appears, so the last
                    // message stays visible above it.
                    if (adapter.getItems().size() > 0) {
                        recyclerview.smoothScrollToPosition(adapter.getItems().size() - 1);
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
            recordView.startAnimation(alphaAnim);
        }
    }

    /**
     * Hides the recorder at once, so the next showRecordView call sees it gone and fades it in
     * again.
     */
    private void hideRecordView() {
        recordView.setVisibility(View.GONE);
        AlphaAnimation alphaAnim = new AlphaAnimation(1F, 0F);
        alphaAnim.setDuration(240);
        alphaAnim.setFillAfter(false);
        recordView.startAnimation(alphaAnim);
    }

    /**
     * Shows stars, coins and both avatars for the finished pass. An open exit dialog is closed
     * first, and a second result dialog is never stacked on a showing one.
     */
    private void showReadingResultDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        if (roleReadingResultDialog != null && roleReadingResultDialog.isShowing()) {
            return;
        }

        roleReadingResultDialog = RoleReadingResultDialog.with(this)
                .setStar(star)
                .setCoin(currentStepCoin)
                .setUserAvatar(studentAvatar)
                .setRoleAvatar(selectedRole.getCardImg())
                .setOnChangeClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Role change is refused while an upload is running.
                        if (!isSubmitting) {
                            changeRole();
                        }
                    }
                }).setOnNextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isSubmitting is set before the upload so repeated taps start only one.
                        if (!isSubmitting) {
                            isSubmitting = true;
                            submitRecords();
                        }
                    }
                })
                .show();
    }

    /**
     * The message "error" is not shown; it only clears isSubmitting so the result dialog's buttons
     * work again. Every other message shows as a toast.
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        if ("error".equals(message)) {
            isSubmitting = false;
        } else {
            AppToast.makeText(this, message);
        }
    }

    /**
     * One File per answer entry in order, placeholders included, built from each entry's path, so
     * the upload results line up with answerBeans by index.
     */
    private void submitRecords() {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < answerBeans.size(); i++) {
            OnClassSubmitAnswerBean answerBean = answerBeans.get(i);
            File file = new File(answerBean.getFilePath());
            files.add(file);
        }
        if (mPresenter != null) {
            ((LessonOnClassPresenter) mPresenter).upload(files);
        }
    }

    /**
     * Copies each uploaded file's URL onto the entry at the same index, then continues with next;
     * a null list skips the URLs but still continues.
     */
    @Override
    public void setUploadResult(@Nullable List<CloudFile> results) {
        if (results != null) {
            for (int i = 0; i < answerBeans.size(); i++) {
                answerBeans.get(i).setAudio(results.get(i).getUrl());
            }
        }
        next();
    }

    /**
     * Dismisses the result dialog only if it exists and is showing.
     */
    @Override
    protected void closeResultDialog() {
        if (roleReadingResultDialog != null && roleReadingResultDialog.isShowing()) {
            roleReadingResultDialog.dismiss();
        }
    }

    /**
     * Commits the shown coins, caches this pass and picks where to go. With 3 sentence patterns
     * and subTypeIndex 0, pattern 1 of the same step opens next; after the last pattern the next
     * step opens, unless there is none or it is "afterVideo", in which case the lesson is
     * submitted.
     */
    private void next() {
        coinCount = showCoin;
        timeTick();

        JSONObject object = saveSubmitCache();
        // subTypeIndex counts sentence patterns within the current step.
        int newSubTypeIndex = subTypeIndex + 1;
        //如果还没到最后一个句型
        if (newSubTypeIndex < lessonContent.getQuestionContent().size()) {
            closeResultDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("subTypeIndex", newSubTypeIndex);
            bundle.putInt("talk", talk);
            bundle.putInt("interactive", interactive);
            AppUtils.goNextClassStep(this, lessonContent.getName(), lessonStepIndex, course, lesson, coinCount, bundle);
            finish();
        } else {
            //如果没到最后一步
            int newStep = lessonStepIndex + 1;
            // The "afterVideo" step is not opened from here; reaching it ends the lesson the same
            // way as running out of steps.
            if (newStep < lessonContentList.size() && !"afterVideo".equals(lessonContentList.get(newStep).getName())) {
                closeResultDialog();
                AppUtils.goNextClassStep(this, lessonContentList.get(newStep).getName(), newStep, course, lesson, coinCount, null);
                finish();
            } else {
                //做完最后一步
                onClassResult = AppUtils.buildOnClassSubmitParams(lessonContentList, object, course.getCourseId(), lesson.getId(), coinCount);
                // The submit parameters are built from the cache object just written, which holds
                // every step's results; this branch neither closes the dialog nor finishes the
                // activity.
                if (mPresenter != null) {
                    mPresenter.submit(onClassResult.getSubmitJson());
                }
            }
        }
    }

    /**
     * Clears this pass's results and reopens role selection with reChoose set, passing on the
     * coins, counts and step position so the new pass continues from them.
     */
    private void changeRole() {
        closeResultDialog();
        mCurPos = 0;
        star = 0;
        score = 0;
        answerBeans.clear();

        Intent roleSelectIntent = new Intent(this, LessonOnClassRoleReading1Activity.class);
        roleSelectIntent.putExtra("type", "onClass");
        roleSelectIntent.putExtra("course", course);
        roleSelectIntent.putExtra("lesson", lesson);
        roleSelectIntent.putExtra("lessonStepIndex", lessonStepIndex);
        // Reads subTypeIndex from the intent directly, so role selection returns to the same
        // sentence pattern.
        roleSelectIntent.putExtra("subTypeIndex", getIntent().getIntExtra("subTypeIndex", 0));
        roleSelectIntent.putExtra("talk", talk);
        roleSelectIntent.putExtra("interactive", interactive);
        roleSelectIntent.putExtra("readingGainedCoin", currentStepCoin);
        roleSelectIntent.putExtra("coinCount", showCoin);
        roleSelectIntent.putExtra("reChoose", true);
        startActivity(roleSelectIntent);
        finish();
    }

    /**
     * Merges this pass into the per-user cache for this course and lesson under the current step's
     * name and writes it back. The same object goes to next, which builds the final submission
     * from it.
     */
    private JSONObject saveSubmitCache() {
        JSONObject cacheObject = CacheUtils.getJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + lesson.getId());
        if (cacheObject == null) {
            cacheObject = new JSONObject();
        }
        try {
            JSONObject item;
            // Earlier passes of the same step are reused so their answers can be compared with the
            // new ones.
            if (cacheObject.has(lessonContent.getName())) {
                item = cacheObject.optJSONObject(lessonContent.getName());
            } else {
                item = new JSONObject();
            }
            item.put("stepName", "Reading Time");
            // Talk and interactive already carry totals across passes, so they replace the cached
            // values. Score and star are added to values already cached for this step.
            item.put("talk", talk);
            item.put("interactive", interactive);
            item.put("score", score + item.optInt("score"));
            item.put("star", star + item.optInt("star"));
            JSONObject answerObj;
            if (item.has("answer")) {
                answerObj = item.optJSONObject("answer");
            } else {
                answerObj = new JSONObject();
            }

            for (int i = 0; i < answerBeans.size(); i++) {
                OnClassSubmitAnswerBean bean = answerBeans.get(i);
                String key = bean.getTopicId();
                // A cached answer is kept only if its score is strictly higher: cached 70 against
                // new 60 keeps 70, while equal scores take the new one; a placeholder's -1 never
                // replaces a cached 0 or higher.
                if (answerObj.has(key)) {
                    // 比较分数
                    JSONObject answerItem = answerObj.optJSONObject(key);
                    if (answerItem.optInt("score") > bean.getScore()) {
                        answerObj.put(key, answerItem);
                        continue;
                    }
                }
                JSONObject answerItem = new JSONObject();
                answerItem.put("audio", bean.getAudio());
                answerItem.put("score", bean.getScore());
                answerItem.put("star", bean.getStar());
                // Only real recordings carry dimension data, so the dimension scores, per-word
                // scores and positions are written for them alone.
                OnClassSubmitAnswerBean.Demension demension = bean.getDemension();
                if (demension != null) {
                    JSONObject demensionJO = new JSONObject();
                    demensionJO.put("fluency", demension.getFluency());
                    demensionJO.put("completion", demension.getCompletion());
                    demensionJO.put("accuracy", demension.getAccuracy());
                    answerItem.put("demension", demensionJO);
                    answerItem.put("scoreList", new JSONArray(bean.getScoreList()));
                    answerItem.put("pos", new JSONArray(bean.getPos()));
                }
                answerObj.put(key, answerItem);
            }

            item.put("answer", answerObj);

            cacheObject.put(lessonContent.getName(), item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Written even after a JSON error, so whatever was merged up to that point is kept.
        CacheUtils.setJSONObjectCache(
                getUid(),
                CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + lesson.getId(),
                cacheObject
        );
        return cacheObject;
    }

    /**
     * Waits autoRecord seconds, then plays the beep whose completion starts recording. If the exit
     * dialog is showing, it enables the middle button instead, leaving the start to the student.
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

    /**
     * Marks the playback as "di" so that onPlayerEvent starts recording when the beep finishes.
     */
    private void playDi() {
        // 滴的音效
        DataSource dataSource = new DataSource();
        dataSource.setRawId(R.raw.di);
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "di";
    }

    /**
     * Asks for microphone permission and starts scoring the current subtitle; a call while the
     * evaluator is running is ignored.
     */
    public void startRecord() {
        PermissionHelper.requestRecordAudio(this, new PermissionHelper.OnPermissionSuccessListener() {
            @Override
            public void onGranted() {
                if (evaluator != null && evaluator.isEvaluating()) return;

                if (evaluator == null) {
                    // The maximum recording time is converted to milliseconds; these parameters
                    // are set only when the evaluator is first created.
                    evaluator = IflytekUtils.getEvaluator(
                            LessonOnClassRoleReading2Activity.this,
                            0,
                            2,
                            recordTime * 1000,
                            1, "");
                    evaluator.setParameter("vad_bos", "4000");
                    evaluator.setParameter("vad_eos", "" + (noVoice * 1000));
                    // Every attempt records to the same temporary file; onResult copies it to a
                    // per-line path.
                    evaluator.setParameter("ise_audio_path", FileUtils.getPcmRootPath() + "/" + "evaluator_temp.wav");
                }

                String text = actingList.get(mCurPos).getSubtitle();

                evaluator.startEvaluating(text, null, listener);

                recorderView.start();
            }
        });
    }

    /**
     * Receives the evaluator's volume, result and error callbacks and drives the recorder view and
     * the scoring flow.
     */
    private EvaluatorListener listener = new EvaluatorListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            if (recorderView != null) {
                // Scales the volume for the wave display, e.g. 10 becomes 60.
                recorderView.setVolume(volume * 3 + 30);
            }
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        // Only the last result is processed. A result whose except_info is not "0" restarts
        // recording without counting an attempt; otherwise the audio is kept for this line and the
        // attempt is judged.
        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean isLast) {
            recorderView.stop();
            // The tips dialog is shown for every result callback, before the isLast check.
            EvaluationTipsDialogHelper.INSTANCE.show(getSupportFragmentManager());
            if (isLast) {
                String xml = evaluatorResult.getResultString();
                Result result = new XmlResultParser().parse(xml);
                if (!result.except_info.equals("0")) {
                    autoStartRecord();
                    return;
                }

                // Copying to a name built from the topic ID means a later attempt on the same line
                // overwrites the earlier recording.
                File tempFile = new File(FileUtils.getPcmRootPath() + "/" + "evaluator_temp.wav");
                String topicId = actingList.get(mCurPos).getTopicId();
                String destPath = FileUtils.getOnClassPcmRootPath(getUid(), course.getCourseId(), lesson.getId())
                        + File.separator + "role_reading_" + topicId + ".wav";
                File destFile = new File(destPath);
                FileUtils.copyFile(tempFile, destFile);

                // The evaluator's score is scaled by 20, e.g. 3.5 becomes 70; the cast drops any
                // fraction.
                int total_score = (int)(20.0f * result.total_score);
                // The first scored attempt on a line makes times 0.
                times += 1;
                talk += 1;
                doLogic(times, total_score, result);
            }
        }

        @Override
        public void onEvent(int eventType, int isLast, int arg2, Bundle arg3) {
        }

        @Override
        public void onError(SpeechError speechError) {
            recorderView.stop();
            // These three error codes restart recording automatically. Any other error shows a
            // toast and enables the middle button so the student can start again.
            if ("28673".equals("" + speechError.getErrorCode()) || "28676".equals("" + speechError.getErrorCode()) || "10118".equals("" + speechError.getErrorCode())) {
                autoStartRecord();
            } else {
                AppToast.makeText(LessonOnClassRoleReading2Activity.this, getString(R.string.evaluator_error, speechError.getErrorDescription(), speechError.getErrorCode()));
                recorderView.enableMiddle(true);
            }
        }
    };

    /**
     * Turns an attempt into a right row, coins and a pass or retry decision. The first judge entry
     * whose "answer" is not above times selects the threshold array, so entry order decides
     * precedence. In that array, the first threshold not above total_score selects the response.
     */
    private void doLogic(int times, int total_score, Result result) {
        for (int i = 0; i < judgeArray.length(); i++) {
            int answer = judgeArray.optJSONObject(i).optInt("answer");
            String scoreTypeKey = judgeArray.optJSONObject(i).optString(actingTimeScoreTypeKey);
            if (times >= answer) {
                JSONArray data = scoreTypeObj.optJSONArray(scoreTypeKey);
                for (int j = 0; j < data.length(); j++) {
                    String responseKey = data.optJSONObject(j).optString("response");
                    if (total_score >= data.optJSONObject(j).optInt("score")) {
                        // A response without "degree" looks up "degree" itself; a degree missing
                        // from the coin table gives 0 coins.
                        String degreeKey = responseObj.optJSONObject(responseKey).optString("degree", "degree");
                        int coin = degreeObj.optInt(degreeKey, 0);
                        boolean isNext = responseObj.optJSONObject(responseKey).optBoolean("next");

                        ActingMessage rightMessage = new ActingMessage();
                        rightMessage.setMessageType(MessageType.right);
                        rightMessage.setAvatar(selectedRole.getCardImg());
                        // The row's star value holds the coins of this attempt; showNext adds
                        // these up into currentStepCoin at the end of the pass.
                        rightMessage.setStar(coin);
                        rightMessage.setSpannableMessage(AppUtils.getEvaluatorSpannable(this, result.sentences, new SpannableString(actingList.get(mCurPos).getSubtitle())));
                        messageList.add(rightMessage);
                        adapter.setItems(messageList);
                        adapter.notifyDataSetChanged();
                        recyclerview.smoothScrollToPosition(adapter.getItems().size() - 1);

                        // Only a passing attempt adds an answer entry with a path, so retried
                        // attempts are neither averaged nor uploaded.
                        if (isNext) {
                            OnClassSubmitAnswerBean onClassSubmitAnswerBean = new OnClassSubmitAnswerBean();
                            String topicId = actingList.get(mCurPos).getTopicId();
                            String destPath = FileUtils.getOnClassPcmRootPath(getUid(), course.getCourseId(), lesson.getId())
                                    + File.separator + "role_reading_" + topicId + ".wav";
                            onClassSubmitAnswerBean.setTopicId(topicId);
                            onClassSubmitAnswerBean.setScore(total_score);
                            onClassSubmitAnswerBean.setStar(coin);
                            onClassSubmitAnswerBean.setFilePath(destPath);
                            OnClassSubmitAnswerBean.Demension demension = new OnClassSubmitAnswerBean.Demension();
                            demension.setAccuracy((int)(20.0f * result.accuracy_score));
                            demension.setFluency((int)(20.0f * result.fluency_score));
                            demension.setCompletion((int)(20.0f * result.integrity_score));
                            onClassSubmitAnswerBean.setDemension(demension);
                            List<Integer> scoreList = new ArrayList<>();
                            List<List<Integer>> pos = new ArrayList<>();
                            // Silence and filler tokens ("sil", "silv", "fil") are skipped; each
                            // remaining word keeps its score scaled by 20 and its begin and end
                            // positions as a pair.
                            for (int sIndex = 0; sIndex < result.sentences.size(); sIndex++) {
                                for (int wIndex = 0; wIndex < result.sentences.get(sIndex).words.size(); wIndex++) {
                                    Word word = result.sentences.get(sIndex).words.get(wIndex);
                                    String text = word.content.toLowerCase();
                                    if ("sil".equals(text) || "silv".equals(text) || "fil".equals(text)) {
                                        continue;
                                    }
                                    scoreList.add((int)(20.0f * word.total_score));
                                    List<Integer> po = new ArrayList<>(2);
                                    po.add(word.beg_pos);
                                    po.add(word.end_pos);
                                    pos.add(po);
                                }
                            }
                            onClassSubmitAnswerBean.setScoreList(scoreList);
                            onClassSubmitAnswerBean.setPos(pos);
                            answerBeans.add(onClassSubmitAnswerBean);
                        }

                        // Hidden before the coin effect so that a retry fades the recorder in
                        // again through showRecordView.
                        hideRecordView();

                        // Gives the new row a second on screen before the coin effect starts.
                        RxViewUtils.doDelay(this, 1000, new Action() {
                            public void run() throws Exception {
                                doResultEffect(coin, isNext);
                            }
                        });
                        return;
                    }
                }
                // When no threshold matches, the method returns without adding a row or scheduling
                // anything.
                return;
            }
        }
    }

    /**
     * Once the coin effect ends, a pass resets the attempt count and moves to the next line, and a
     * miss reopens the recorder on the same line. With 0 coins the animation is skipped and the
     * listener is called at once with a null view.
     */
    private void doResultEffect(final int coin, boolean isNext) {
        setCoinAnimate(coin, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNext) {
                    times = -1;
                    mCurPos += 1;
                    showNext();
                } else {
                    showRecordView();
                }
            }
        });
    }

    /**
     * 金币增加效果
     */
    private void setCoinAnimate(int coin, View.OnClickListener endListener) {
        // 没有获得小猫币
        if (coin == 0) {
            // 显示结果
            endListener.onClick(null);

        } else {
            // 小猫币飞行效果
            playCoinAnimation(coin, endListener);
        }
    }

    /**
     * 金币动画效果
     */
    public void playCoinAnimation(final int num, final View.OnClickListener endListener) {
        // Plays the coin sound, flies num coins by the offsets measured in initViews, then counts
        // the counter up.
        SoundPoolManager.INSTANCE.play(this, R.raw.coin_effect);

        // 增加小猫币效果
        coinAnimateView.playAnimation(num, animateXDistance, animateYDistance, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter runs from the shown value to that value plus num over the fly
                // animation's duration, e.g. 12 to 15 for 3 coins.
                int from = showCoin;
                int to = showCoin + num;
                if (tvCoinNum != null) {
                    tvCoinNum.setDuration(coinAnimateView.getDuration());
                    tvCoinNum.setAnimEndListener(new RaiseNumberTextView.AnimEndListener() {
                        @Override
                        public void onAnimFinish() {
                            // 显示小猫币
                            showCoin += num;
                            // 显示结果
                            if (null != endListener) {
                                // showCoin is updated before this call, so the next step starts
                                // from the new total.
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
     * Cancels any running evaluation and asks for confirmation instead of going back; the back
     * press is not passed on. Confirm finishes the activity, and cancel leaves the recorder
     * waiting for a manual start.
     */
    @Override
    public void onBackPressed() {
        pauseEvaluator();
        // A second press while the dialog is open does nothing more.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }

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

    /**
     * A recording in progress is discarded, not paused, so the student restarts it with the middle
     * button; the counter animation is paused as well.
     */
    @Override
    protected void onPause() {
        pauseEvaluator();

        if (tvCoinNum != null) {
            tvCoinNum.pause();
        }
        super.onPause();
    }

    /**
     * Resumes a counter animation paused in onPause.
     */
    @Override
    protected void onResume() {
        if (tvCoinNum != null) {
            tvCoinNum.resume();
        }

        super.onResume();
    }

    /**
     * Clears the counter animator; with currentPlayType emptied, a late playback completion
     * matches neither case in onPlayerEvent.
     */
    @Override
    protected void onDestroy() {
        if (tvCoinNum != null) {
            tvCoinNum.clearAnimator();
        }

        currentPlayType = "";

        super.onDestroy();
    }

    /**
     * Cancels a running evaluation, resets the recorder and enables the middle button for a manual
     * restart; it does nothing when no evaluation is running.
     */
    private void pauseEvaluator() {
        if (evaluator != null && evaluator.isEvaluating()) {
            evaluator.cancel();
            recorderView.stop();
            recorderView.enableMiddle(true);
        }
    }

    /**
     * Closes the activity.
     */
    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected boolean delayJump() {
        return false;
    }

    /**
     * Reacts only to playback completion: after the beep recording starts, and after a line's
     * audio the next line shows; any other currentPlayType is ignored.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
        // 播放完成
        case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
            switch (currentPlayType) {
                case "di":
                    startRecord();
                    break;
                case "video":
                    mCurPos += 1;
                    showNext();
                    break;
            }
            break;
        }
    }
}
