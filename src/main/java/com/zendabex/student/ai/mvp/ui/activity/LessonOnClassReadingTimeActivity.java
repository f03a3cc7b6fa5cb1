/*
 * Drives a reading step in which the student watches short sentence videos and repeats each one
 * aloud for speech scoring, shown as a teacher and student chat. One AudioPlayer plays every
 * teacher clip and sound effect, and currentPlayType names the clip so onPlayerEvent can choose
 * the next stage when it ends: splash, title lines, video, beep, recording, feedback, next
 * sentence. doLogic turns each score into coins and feedback using thresholds from the JSON course
 * logic config, keeping one answer per accepted sentence. After the last sentence, recordings are
 * uploaded, merged into a per-lesson cache, and the lesson moves on.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.drakeet.multitype.Linker;
import com.drakeet.multitype.MultiTypeAdapter;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.baselibrary.extensions.ImageViewExtKt;
import com.zendabex.baselibrary.player.AudioPlayer;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.di.component.DaggerLessonOnClassComponent;
import com.zendabex.student.ai.mvp.model.VideoUrlGetInterface;
import com.zendabex.student.ai.mvp.model.entity.CloudFile;
import com.zendabex.student.ai.mvp.model.entity.CourseContent;
import com.zendabex.student.ai.mvp.model.entity.CoursePage;
import com.zendabex.student.ai.mvp.model.entity.FakeIMMessage;
import com.zendabex.student.ai.mvp.model.entity.LessonContent;
import com.zendabex.student.ai.mvp.model.entity.LessonQuestion;
import com.zendabex.student.ai.mvp.model.entity.MessageType;
import com.zendabex.student.ai.mvp.model.entity.OnClassSubmitAnswerBean;
import com.zendabex.student.ai.mvp.model.entity.ReadingBean;
import com.zendabex.student.ai.mvp.presenter.LessonOnClassPresenter;
import com.zendabex.student.ai.mvp.ui.adapter.FakeIMLeftItemVB;
import com.zendabex.student.ai.mvp.ui.adapter.FakeIMRightItemVB;
import com.zendabex.student.ai.mvp.ui.dialog.OnClassResultDialog;
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog;
import com.zendabex.student.ai.mvp.ui.view.OnClassTransitionView;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager;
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
import com.zendabex.student.ai.utils.CommonCacheUtil;
import com.zendabex.student.ai.utils.EvaluationTipsDialogHelper;
import com.zendabex.student.ai.utils.SoundPoolManager;
import com.zendabex.student.ai.utils.UserCacheUtil;
import com.zendabex.student.ai.videoprovider.SentenceVideoProvider;
import com.zendabex.student.ai.view.adapter.RepeatPlayPagerAdapter;
import com.zendabex.student.ai.view.ui.dialog.EvaluationTipsDialog;
import com.zendabex.student.ai.view.videoview.ReceiverGroupManager;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.render.IRender;

import io.reactivex.functions.Action;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RxViewUtils.Action1 for the help click and OnPlayerEventListener for completions of
 * audioPlayer only; the video player gets its own listener in playPosition. Fields used here but
 * not declared, such as course, lesson, coinCount, showCoin, gson, mPresenter and onClassResult,
 * are inherited from AbsLessonOnClassActivity.
 */
public class LessonOnClassReadingTimeActivity extends AbsLessonOnClassActivity implements RxViewUtils.Action1<View>, OnPlayerEventListener {

    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.recorderView)
    RecorderView recorderView;
    @BindView(R.id.coverView)
    AppCompatImageView coverView;
    @BindView(R.id.guideView)
    OnClassTransitionView guideView;//开场动画容器
    @BindView(R.id.videoPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.record_view)
    LinearLayout recordView;
    @BindView(R.id.index_num)
    AppCompatTextView indexNum;
    @BindView(R.id.total_num)
    AppCompatTextView totalNum;
    @BindView(R.id.sentence_text)
    AppCompatTextView sentenceText;
    @BindView(R.id.help)
    AppCompatImageView help;
    @BindView(R.id.bilingualToggle)
    ImageView bilingualToggle;
    @BindView(R.id.coin_num)
    RaiseNumberTextView tvCoinNum;
    @BindView(R.id.coinAnimateView)
    CoinAnimateView coinAnimateView;

    private int lessonStepIndex;
    private RepeatPlayPagerAdapter mViewPagerAdapter;
    private RelationAssist mRelationAssist;
    private AudioPlayer audioPlayer;
    /**
     * Values used are guide1, guide2, di, responseAndShowRecord, responseAndNext,
     * responseAndNextOne, nextOne and wellDone; it is saved across instance-state changes and set
     * to empty in onDestroy.
     */
    private String currentPlayType;//audioPlayer 当前播放音频类型
    /**
     * Sentences for this step, concatenated in the order of the lesson's pages; mCurPos, the pager
     * pages and the answer topic ids all index into this list.
     */
    private List<ReadingBean> mVideoList = new ArrayList<>();
    /**
     * Backing list of the chat; the adapter holds this same list, so each add is followed by a
     * notify call and a scroll to the end.
     */
    private ArrayList<FakeIMMessage> messages = new ArrayList<>();
    private MultiTypeAdapter adapter = new MultiTypeAdapter(messages);
    /**
     * Kept so the bilingual toggle can pass the new setting to the teacher bubble binder.
     */
    private FakeIMLeftItemVB leftVB;
    /**
     * Grows only when a coin counter animation finishes, and is added to coinCount in goNext.
     */
    private int currentStepCoin = 0;//当前环节获得的金币数
    private OnClassResultDialog onClassResultDialog;
    private LessonContent lessonContent;
    private ArrayList<LessonContent> lessonContentList;
    private String studentAvatar;
    private String teacherAvatar;
    private JSONArray templateTextArray;
    private JSONObject audioTextObj;
    private JSONObject audioTextCNObj;
    private JSONObject scoreTypeObj;
    private JSONArray judgeArray;
    private JSONObject responseObj;
    private String lastRespnseKey;
    private JSONObject degreeObj;
    private String readingTimeScoreTypeKey;// demoConfig 配置文件中 该环节使用的评分标准，demoScoreTypeLogic 中的 key
    private AlertDialog alertDialog;
    /**
     * These three keep their defaults unless the config has a type.repeat object; getConfigData
     * overrides each one that is present.
     */
    private int autoRecord = 1;//'0' | number 没操作后,跟读开始录音时间(本地) s
    private int noVoice = 2;//'0' | number 无说话超过多长时间,结束录音(讯飞) s
    private int recordTime = 20;//number 每句跟读录音时长 s
    private int mCurPos;//视频播放 当前正在播放的序号
    /**
     * Starts at -1 and is incremented before doLogic, so the first attempt at a sentence is seen
     * as 0; next() resets it for the following sentence.
     */
    private int times = -1;//当前句子的评测次数 逻辑处理
    /**
     * Receives iFlytek evaluation callbacks for every recording started in startRecord.
     */
    private EvaluatorListener listener = new EvaluatorListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            if (recorderView != null) {
                // Maps the reported volume to the waveform height with a floor of 30, e.g. volume
                // 10 gives 60.
                recorderView.setVolume(30 + 3 * volume);
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean isLast) {
            recorderView.stop();

            // Runs on every result callback, before isLast is checked.
            EvaluationTipsDialogHelper.INSTANCE.show(getSupportFragmentManager());

            // Only the final callback carries the complete XML to parse and score; a nonzero error
            // code in it triggers a new recording after the usual delay.
            if (isLast) {
                String resultXml = evaluatorResult.getResultString();
                XmlResultParser parser = new XmlResultParser();
                Result result = parser.parse(resultXml);
                //result.except_info 录音错误码
                if (!result.except_info.equals("0")) {
                    //录音错误 重新录音
                    autoStartRecord();
                } else {
                    //评测录音 拷贝入当次课程缓存目录
                    File temp = new File(FileUtils.getPcmRootPath() + "/evaluator_temp.wav");

                    // The shared temp recording is overwritten by each attempt, so it is copied to
                    // a per-topic file; a retry of the same sentence replaces that file, and
                    // doLogic later points the answer at the same path.
                    String topicId = mVideoList.get(mCurPos).getTopicId();
                    String path = FileUtils.getOnClassPcmRootPath(getUid(), course.getCourseId(), lesson.getId()) + File.separator + "repeat_reading_" + topicId + ".wav";
                    FileUtils.copyFile(temp, new File(path));

                    // The parsed score is scaled by 20 and truncated, e.g. 4.35 gives 87.
                    int total_score = (int) (result.total_score * 20);

                    // times counts attempts on the current sentence, while talk counts every
                    // scored attempt in the step and is saved with the results.
                    times++;
                    talk++;

                    doLogic(times, total_score, result);
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            recorderView.stop();
            // These three error codes lead to an automatic retry after the autoRecord delay; any
            // other error shows a toast and enables the middle button so the student can start
            // again by hand.
            if ("28673".equals("" + speechError.getErrorCode())
                    || "28676".equals("" + speechError.getErrorCode())
                    || "10118".equals("" + speechError.getErrorCode())) {
                //录音错误 重新录音
                autoStartRecord();
            } else {
                AppToast.makeText(LessonOnClassReadingTimeActivity.this, getString(R.string.evaluator_error, speechError.getErrorDescription(), speechError.getErrorCode()));
                recorderView.enableMiddle(true);
            }
        }
    };
    private SpeechEvaluator evaluator;
    private EvaluationTipsDialog evaluationTipsDialog;
    private int subTypeIndex;//同type 下的子环节索引，用于断点续学
    /**
     * 每句的提交答案：
     * star 星级, score 原始分 1-100分, scoreList 每个单词的评分 1-100分,
     * audio 音频地址, pos 每个单词的起止位置, demension 各维度评分
     */
    private ArrayList<OnClassSubmitAnswerBean> answerBeans = new ArrayList<>();
    private int talk = 0;//关键操作记录 开口评测次数
    private int interactive = 0;//关键操作记录 人机互动
    int titlePlayIndex = 0;


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_lesson_on_class_reading_time;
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
    public void showMessage(String message) {

    }

    /**
     * Reads the step context from the intent: coinCount seeds both the running total and the
     * displayed count, and subTypeIndex, talk and interactive carry over when goNext relaunches
     * this screen for a later sub-step.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.activity_title_onclass_reading_time));

        String stepName = getIntent().getStringExtra("type");
        int coinCount = getIntent().getIntExtra("coinCount", 0);

        this.coinCount = coinCount;
        this.showCoin = coinCount;

        course = getIntent().getParcelableExtra("course");
        lesson = getIntent().getParcelableExtra("lesson");
        lessonStepIndex = getIntent().getIntExtra("lessonStepIndex", 0);
        subTypeIndex = getIntent().getIntExtra("subTypeIndex", 0);
        talk = getIntent().getIntExtra("talk", 0);
        interactive = getIntent().getIntExtra("interactive", 0);

        // The player is bound to the lifecycle; its completions drive the flow through
        // onPlayerEvent, and errors only show a toast.
        audioPlayer = new AudioPlayer(getLifecycle());
        audioPlayer.setOnPlayerEventListener(this);
        audioPlayer.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int errorCode, Bundle bundle) {
                AppToast.makeText(LessonOnClassReadingTimeActivity.this, "播放出错~（" + errorCode + ")");
            }
        });

        // Restores which clip was playing so a completion after recreation still maps to the right
        // stage.
        if (savedInstanceState != null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }

        //获取数据 lessonContent
        List<LessonContent> contents = lesson.getContent().get(stepName);
        // lessonStepIndex selects the current entry, and goNext reads the entry after it to decide
        // the next step or the final submit.
        lessonContentList = (ArrayList<LessonContent>) contents;
        if ((lessonContentList != null) && (lessonContentList.size() > 0)) {
            lessonContent = lessonContentList.get(lessonStepIndex);

            // saveCache runs first so a resume point exists even if the student leaves at once;
            // initViews must come before buildVideoView because the pager adapter and cover are
            // built from mVideoList.
            saveCache();
            initViews();
            buildVideoView();
            // A fresh start plays the splash; a resumed sub-step skips it and shows the resume
            // dialog, whose dismissal starts the title lines.
            if (subTypeIndex == 0) {
                showSplash();
            } else {
                showClassResumeDialog();
            }
        } else {
            // With no content for this step, the screen shows an error and closes after 2 seconds.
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
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("currentPlayType", currentPlayType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // initData already reads the saved value, so this only fills it in when it is still null.
        if (savedInstanceState != null && currentPlayType == null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }
    }

    /**
     * Builds everything that does not depend on playback: the sentence list, config values, chat
     * adapter, coin counter position and recorder controls.
     */
    private void initViews() {
        String stepName = lessonContent.getName();

        teacherAvatar = course.getTeacher().getAvatar();
        studentAvatar = UserCacheUtil.getAvatar();
        //录音部分 页面初始化
        String courseConfig = ConfigFileUtil.getCourseConfig(course.getCourseId());
        // The course config maps page names to CoursePage entries; only the pages listed by this
        // lesson are used, in the lesson's order.
        Map<String, CoursePage> coursePage = gson.fromJson(courseConfig, CourseContent.class).getPage();
        List<String> pages = lesson.getPage();

        //获取 内容页面
        if ((pages != null) && (pages.size() > 0) && (coursePage != null) && (coursePage.size() > 0)) {
            List<ReadingBean> infoList = new ArrayList<>();
            for (int i = 0; i < pages.size(); i++) {
                String page = pages.get(i);
                CoursePage cp = coursePage.get(page);
                // Page names missing from the config are skipped, so mVideoList can be shorter
                // than the page list; with no pages at all, no first sentence or total is shown.
                if (cp != null) {
                    List<ReadingBean> readingBeans = cp.getInfoList();
                    infoList.addAll(readingBeans);
                }
            }

            mVideoList.addAll(infoList);
            // Shows the first sentence and the total as "/N", e.g. "1" and "/5" for five
            // sentences.
            setUpRecordView(0);
            totalNum.setText(MessageFormat.format("/{0}", mVideoList.size()));
        }

        //获取 模板文案
        getConfigData(stepName);

        // Both views route to onClick, which only acts on the help button.
        RxViewUtils.setOnClickListeners(this, sentenceText, help);

        //开场白
        guideView.setUp(lessonStepIndex, R.string.lesson_onclass_reading_time_title, R.string.lesson_onclass_reading_time_subtitle, R.mipmap.ic_reading_time);

        tvCoinNum.setText(MessageFormat.format("{0}", showCoin));

        //计算 金币移动至 金币框移动距离
        tvCoinNum.post(new Runnable() {
            @Override
            public void run() {
                int[] tvXY = new int[2];
                tvCoinNum.getLocationInWindow(tvXY);
                int[] rvCenterXY = new int[2];
                coinAnimateView.getLocationInWindow(rvCenterXY);

                // Runs after layout so window positions are real; the offset from coinAnimateView
                // to the coin counter, e.g. 300 minus 100 giving 200 pixels across, is the path
                // the coins fly in playCoinAnimation.
                animateXDistance = tvXY[0] - rvCenterXY[0];
                animateYDistance = tvXY[1] - rvCenterXY[1];
            }
        });

        listView.setAdapter(adapter);

        // Teacher messages use index 0 and student messages index 1, matching the order the
        // binders are passed to to(); any type other than right falls to the teacher layout.
        adapter.register(FakeIMMessage.class)
                .to(
                        leftVB = new FakeIMLeftItemVB(),
                        new FakeIMRightItemVB()
                )
                .withLinker(new Linker<FakeIMMessage>() {
                    @Override
                    public int index(int position, FakeIMMessage data) {
                        switch (data.getMessageType()) {
                            case right:
                                return 1;
                            case left:
                            default:
                                return 0;
                        }
                    }
                });

        // The middle button starts disabled; it is enabled after a recording error, a cancelled
        // evaluation or a blocked auto start, since recording normally starts itself after the
        // beep.
        recorderView.showLeft(false);
        recorderView.showRight(false);
        recorderView.enableMiddle(false);
        recorderView.setOnWaveLineClickListener(new RecorderView.OnWaveLineClickListener() {
            @Override
            public void onClick(WaveLineView waveLineView) {
                // Tapping the waveform ends a running recording early; pauseEvaluator uses cancel
                // instead.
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

        //双语/英语模式 切换
        bilingualToggle.setSelected(CommonCacheUtil.INSTANCE.isEnableBilingual());
        bilingualToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored preference and the button state together, and passes the new
                // value to the teacher bubble binder.
                boolean currentEnableStatus = CommonCacheUtil.INSTANCE.isEnableBilingual();

                bilingualToggle.setSelected(!currentEnableStatus);
                CommonCacheUtil.INSTANCE.setEnableBilingual(!currentEnableStatus);

                if (LessonOnClassReadingTimeActivity.this.leftVB != null) {
                    LessonOnClassReadingTimeActivity.this.leftVB.setEnableBilingual(!currentEnableStatus);
                }
            }
        });
    }

    /**
     * 获取配置表数据
     */
    private void getConfigData(String stepName) {
        // Reads the step's own section and shared sections of the course logic config: question
        // holds the title line keys, judge the attempt thresholds, response the feedback entries
        // by name, last the closing line key, and coin.degree the coins per degree name. scoreType
        // names a top-level object whose arrays map score thresholds to response names.
        String configString = ConfigFileUtil.getCourseLogicConfig();
        try {
            JSONObject logicConfig = new JSONObject(configString);

            JSONObject stepConfig = logicConfig.optJSONObject(stepName);
            templateTextArray = stepConfig.optJSONArray("question");
            readingTimeScoreTypeKey = stepConfig.optString("scoreType");//使用的评分标准key，对应 demoScoreTypeLogic 中的key

            audioTextObj = logicConfig.optJSONObject("audioText");
            audioTextCNObj = logicConfig.optJSONObject("audioTextCN");

            scoreTypeObj = logicConfig.optJSONObject(readingTimeScoreTypeKey);

            judgeArray = stepConfig.optJSONArray("judge");

            responseObj = stepConfig.optJSONObject("response");
            lastRespnseKey = stepConfig.optString("last");

            JSONObject degreeCoin = logicConfig.optJSONObject("coin");
            degreeObj = degreeCoin.optJSONObject("degree");

            // Timing values under type.repeat replace the field defaults only when present.
            JSONObject typeObj = stepConfig.optJSONObject("type");
            if (typeObj != null) {
                JSONObject repeatObj = typeObj.optJSONObject("repeat");
                if (repeatObj != null) {
                    autoRecord = repeatObj.optInt("autoRecord", 1);
                    noVoice = repeatObj.optInt("noVoice", 2);
                    recordTime = repeatObj.optInt("recordTime",  20);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 录音部分 初始化
     */
    private void setUpRecordView(int index) {
        // The display is 1-based while index is 0-based.
        indexNum.setText(MessageFormat.format("{0}", index + 1));
        sentenceText.setText(mVideoList.get(index).getSubtitle());
    }

    /**
     * The visibility check makes repeated calls harmless; doLogic hides the panel after each
     * attempt, so the next call fades it in again and the end of the fade starts the countdown to
     * recording.
     */
    private void showRecordView() {
        if (recordView.getVisibility() != View.VISIBLE) {
            recordView.setVisibility(View.VISIBLE);

            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Scrolls the chat to the latest message as the panel appears.
                    listView.smoothScrollToPosition(adapter.getItemCount() - 1);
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
     * Advances after an accepted sentence. On the last sentence it plays the closing line under
     * wellDone, whose completion computes averages and uploads; otherwise it moves the pager
     * without animation, which fires onPageSelected and plays the next video.
     */
    private void next() {
        // The next sentence counts its attempts from 0 again.
        times = -1;
        if (mCurPos == (mVideoList.size() - 1)) {
            //最后一个
            FakeIMMessage message = new FakeIMMessage();
            message.setMessageType(MessageType.left);
            message.setAvatar(teacherAvatar);
            message.setMessage(audioTextObj.optString(lastRespnseKey));
            message.setMessageCN(audioTextCNObj.optString(lastRespnseKey));

            messages.add(message);
            adapter.notifyItemInserted(adapter.getItemCount());
            listView.smoothScrollToPosition(adapter.getItemCount() - 1);

            //播放音频
            DataSource dataSource = new DataSource();
            dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), lastRespnseKey));
            audioPlayer.reset();
            audioPlayer.setDataSource(dataSource);
            audioPlayer.start();

            currentPlayType = "wellDone";
        } else {
            int index = mCurPos + 1;
            setUpRecordView(index);

            viewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Called with the uploaded files after submitRecords; URLs are matched to answers by index, so
     * the files must follow answerBeans order. A null list keeps the answers without audio URLs
     * but still saves and moves on.
     */
    @Override
    public void setUploadResult(List<CloudFile> files) {
        if (files != null) {
            for (int i = 0; i < answerBeans.size(); i++) {
                CloudFile file = files.get(i);
                answerBeans.get(i).setAudio(file.getUrl());
            }
        }

        JSONObject conclusion = saveSubmitCache();

        goNext(conclusion);
    }

    /**
     * Uploads one recording per accepted sentence, in answerBeans order, which setUploadResult
     * relies on.
     */
    private void submitRecords() {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < answerBeans.size(); i++) {
            OnClassSubmitAnswerBean answer = answerBeans.get(i);
            files.add(new File(answer.getFilePath()));
        }
        if (mPresenter != null) {
            ((LessonOnClassPresenter)mPresenter).upload(files);
        }
    }

    /**
     * Decides where to go after this sub-step. Example: with three question entries and
     * subTypeIndex 2, nextSubTypeIndex 3 is out of range, so the next step is checked; otherwise
     * the same step is relaunched with the next sub-step index after the result dialog.
     */
    private void goNext(JSONObject conclusion) {
        // Coins earned here join the running total passed to the next screen or the submit.
        coinCount += currentStepCoin;

        timeTick();

        List<LessonQuestion> list = lessonContent.getQuestionContent();
        int nextSubTypeIndex = subTypeIndex + 1;
        if (list == null || (nextSubTypeIndex >= list.size())) {
            int nextLessonStepIndex = lessonStepIndex + 1;
            // Past the end of the list, or when the next step is afterVideo, the results of all
            // steps are built from the cached conclusion and submitted instead of opening another
            // step.
            if (nextLessonStepIndex >= lessonContentList.size() || "afterVideo".equals(lessonContentList.get(nextLessonStepIndex).getName())) {
                //提交
                onClassResult = AppUtils.buildOnClassSubmitParams(lessonContentList, conclusion, course.getCourseId(), lesson.getId(), coinCount);

                if (mPresenter != null) {
                    mPresenter.submit(onClassResult.getSubmitJson());
                }
            } else {
                //下一环节
                showResultDialog();
                //结算弹框，延迟，保证动画效果
                RxViewUtils.doDelay(this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, new Action() {
                    @Override
                    public void run() throws Exception {
                        closeResultDialog();

                        LessonContent nextContent = lessonContentList.get(nextLessonStepIndex);

                        AppUtils.goNextClassStep(LessonOnClassReadingTimeActivity.this, nextContent.getName(), nextLessonStepIndex, course, lesson, coinCount, null);
                        finish();
                    }
                });
            }
        } else {
            //跳转下一个子环节
            showResultDialog();
            //结算弹框，延迟，保证动画效果
            RxViewUtils.doDelay(this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, new Action() {
                @Override
                public void run() throws Exception {
                    closeResultDialog();

                    // The same step is relaunched with the next sub-step index and the counters so
                    // far.
                    Bundle extra = new Bundle();
                    extra.putInt("subTypeIndex", nextSubTypeIndex);
                    extra.putInt("talk", talk);
                    extra.putInt("interactive", interactive);

                    AppUtils.goNextClassStep(LessonOnClassReadingTimeActivity.this, lessonContent.getName(), lessonStepIndex, course, lesson, coinCount, extra);
                    finish();
                }
            });
        }
    }

    @Override
    protected void showResultDialog() {
        // An open exit dialog is closed first so the result dialog does not stack on it; avgStar
        // is set in the wellDone branch.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        onClassResultDialog = OnClassResultDialog.with(this)
                .setStar(avgStar)
                .setCoin(currentStepCoin)
                .show();
    }

    @Override
    protected void closeResultDialog() {
        if (onClassResultDialog != null && onClassResultDialog.isShowing()) {
            onClassResultDialog.dismiss();
        }
    }

    /**
     * 保存节点提交结果
     */
    private JSONObject saveSubmitCache() {
        // Merges this sub-step's results into the lesson conclusion cache under the step name, so
        // several sub-steps of the same step add up rather than overwrite.
        JSONObject cache;
        JSONObject conclusion = CacheUtils.getJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + lesson.getId());//所有环节的提交
        if (conclusion == null) {
            conclusion = new JSONObject();
        }

        try {
            if (conclusion.has(lessonContent.getName())) {
                cache = conclusion.optJSONObject(lessonContent.getName());//获取节点提交
            } else {
                cache = new JSONObject();
            }

            cache.put("stepName", "Reading Time");
            // Counters are summed with cached values, e.g. a cached score of 70 plus avgScore 80
            // stores 150.
            cache.put("talk", this.talk + cache.optInt("talk"));
            cache.put("interactive", this.interactive + cache.optInt("interactive"));
            cache.put("score", avgScore + cache.optInt("score"));
            cache.put("star", avgStar + cache.optInt("star"));

            JSONObject answerObj;
            if (cache.has("answer")) {
                answerObj = cache.optJSONObject("answer");//获取节点提交
            } else {
                answerObj = new JSONObject();
            }

            for (int i = 0; i < answerBeans.size(); i++) {
                OnClassSubmitAnswerBean answerBean = answerBeans.get(i);
                String topicId = answerBean.getTopicId();

                //有value 且 cacheScore > tempScore
                //使用cacheScore
                if (answerObj.has(topicId) && answerObj.optJSONObject(topicId).optInt("score") > answerBean.getScore()) {
                    // A cached answer with a strictly higher score is kept; an equal or lower one
                    // is replaced. Example: cached 80 against a new 75 keeps 80, against a new 80
                    // stores the new answer.
                    answerObj.put(topicId, answerObj.optJSONObject(topicId));
                } else {
                    JSONObject answerJson = new JSONObject();
                    answerJson.put("audio", answerBean.getAudio());

                    answerJson.put("score", answerBean.getScore());
                    answerJson.put("star", answerBean.getStar());

                    JSONObject dimensionJson = new JSONObject();
                    OnClassSubmitAnswerBean.Demension dimension = answerBean.getDemension();
                    dimensionJson.put("fluency", dimension.getFluency());
                    dimensionJson.put("completion", dimension.getCompletion());
                    dimensionJson.put("accuracy", dimension.getAccuracy());

                    answerJson.put("demension", dimensionJson);

                    // Word scores and positions are stored as parallel arrays, one entry per
                    // scored word.
                    answerJson.put("scoreList", new JSONArray(answerBean.getScoreList()));
                    answerJson.put("pos", new JSONArray(answerBean.getPos()));

                    answerObj.put(topicId, answerJson);
                }
            }

            cache.put("answer", answerObj);

            conclusion.put(lessonContent.getName(), cache);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cache is written even if a JSON step failed, holding whatever was merged so far.
        CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + lesson.getId(), conclusion);

        return conclusion;
    }

    /**
     * Stores the resume point for this lesson: step name, step index, sub-step and coins. It runs
     * on entry and when exit is confirmed, so the lesson can later reopen at this sub-step.
     */
    private void saveCache() {
        if (lessonContent != null) {
            JSONObject cacheStep = new JSONObject();
            try {
                cacheStep.put("step", lessonContent.getName());
                cacheStep.put("lessonStepIndex", lessonStepIndex);
                cacheStep.put("subType", "repeat");
                cacheStep.put("subTypeIndex", subTypeIndex);
                cacheStep.put("coinCount", coinCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + lesson.getId(), cacheStep);
        }
    }

    /**
     * The pager creates one page per sentence, and RelationAssist is a single player moved between
     * page containers.
     */
    private void buildVideoView() {
        mViewPagerAdapter = new RepeatPlayPagerAdapter(this, mVideoList);
        mRelationAssist = new RelationAssist(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // mCurPos starts at 0, so setting the adapter does not replay page 0; the first
                // video is started by the title flow instead.
                if (position == mCurPos) {
                    //相同position 不响应事件
                } else {
                    playPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(mViewPagerAdapter);
        // Delayed by half a second so the pager has laid out before the cover loads.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCover();
            }
        }, 500);
    }

    /**
     * Uses the first sentence's video to draw a still frame over the pager until playPosition
     * hides the cover; failing to resolve the URL closes the screen after 2 seconds.
     */
    private void loadCover() {
        ReadingBean video = mVideoList.get(0);

        AppUtils.getSentencePartVideo(this, course.getCourseId(), video.getTopicId(), new VideoUrlGetInterface() {
            @Override
            public void onSuccess(String videoUrl) {
                ImageViewExtKt.loadVideoCapture(coverView, videoUrl, 1000_000L, -1, -1);
            }

            @Override
            public void onError() {
                AppToast.makeText(LessonOnClassReadingTimeActivity.this, getString(R.string.get_video_url_error));
                RxViewUtils.doDelay(LessonOnClassReadingTimeActivity.this, 2000, new Action() {
                    @Override
                    public void run() throws Exception {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Waits autoRecord seconds, e.g. 1000 ms by default, then plays the beep whose completion
     * starts recording. If the exit dialog is open it does not record and enables the middle
     * button instead, so the student resumes by hand.
     */
    private void autoStartRecord() {
        RxViewUtils.doDelay(this, autoRecord * 1000, new Action() {
            @Override
            public void run() throws Exception {
                if (alertDialog != null && alertDialog.isShowing()) {
                    //alertDialog 显示时，不开始录音
                    recorderView.enableMiddle(true);
                } else {
                    //播放 录音音效
                    playDi();
                }
            }
        });
    }

    /**
     * Marks the clip as di so onPlayerEvent calls startRecord when it ends.
     */
    private void playDi() {
        DataSource dataSource = new DataSource();
        dataSource.setRawId(R.raw.di);
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();

        currentPlayType = "di";
    }

    /**
     * Attaches the shared player to the page whose tag is the sentence's topic id, sets a provider
     * for that sentence's video and plays it. mCurPos is updated only after play is called, which
     * onPageSelected compares against.
     */
    private void playPosition(int position) {
        coverView.setVisibility(View.GONE);

        final ReadingBean video = mVideoList.get(position);
        FrameLayout supportContainer = (FrameLayout) viewPager.findViewWithTag(video.getTopicId());
        mRelationAssist.setAspectRatio(AspectRatio.AspectRatio_FILL_WIDTH);
        mRelationAssist.setRenderType(IRender.RENDER_TYPE_SURFACE_VIEW);
        mRelationAssist.attachContainer(supportContainer, true);
        mRelationAssist.setReceiverGroup(ReceiverGroupManager.INSTANCE.getReadingReceiverGroup(this));
        mRelationAssist.setDataSource(new DataSource(video.getTopicId()));
        mRelationAssist.setDataProvider(new SentenceVideoProvider(this, course.getCourseId(), video.getTopicId()));

        //视频播放完成 显示录音
        mRelationAssist.setOnPlayerEventListener((int eventCode, Bundle bundle) -> {
            // Only the video's completion shows the record panel; audio completions go to
            // onPlayerEvent.
            if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
                showRecordView();
            }
        });

        mRelationAssist.play();

        mCurPos = position;
    }

    /**开场动画*/
    private void showSplash() {
        // Plays the intro clip under guide1; while it plays, back is ignored, and its completion
        // hides the splash and shows the resume dialog.
        guideView.setVisibility(View.VISIBLE);

        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "ts_r"));
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();

        currentPlayType = "guide1";
    }

    @Override
    protected void doWhenClassResumeDialogDismiss() {
        RxViewUtils.doDelay(this, 500, new Action() {
            @Override
            public void run() throws Exception {
                showTitle();
            }
        });
    }

    /**
     * 播放 标题朗读
     */
    private void showTitle() {
        // titlePlayIndex walks templateTextArray; each key gives the English and Chinese text and
        // the teacher's asset clip. Example: with two keys, the second guide2 completion raises
        // the index to 2 and starts the first video.
        String key = templateTextArray.optString(titlePlayIndex);

        String msg = audioTextObj.optString(key);

        FakeIMMessage message = new FakeIMMessage();
        message.setMessageType(MessageType.left);
        message.setAvatar(teacherAvatar);
        message.setMessage(msg);
        message.setMessageCN(audioTextCNObj.optString(key));

        messages.add(message);
        adapter.notifyItemInserted(adapter.getItemCount());
        listView.smoothScrollToPosition(adapter.getItemCount() - 1);

        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), key));
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();

        currentPlayType = "guide2";
    }

    /**
     * Runs only once audio permission is granted and returns at once while an evaluation is
     * running.
     */
    private void startRecord() {
        PermissionHelper.requestRecordAudio(this, new PermissionHelper.OnPermissionSuccessListener() {
            @Override
            public void onGranted() {
                if (evaluator != null && evaluator.isEvaluating()) {
                    return;
                }

                //录音前 暂停视频播放
                if (mRelationAssist != null && mRelationAssist.isPlaying()) {
                    mRelationAssist.pause();
                }

                // The record limit is recordTime in milliseconds, e.g. 20000 for the default 20
                // seconds; the other arguments are passed as given to IflytekUtils.
                evaluator = IflytekUtils.getEvaluator(
                        LessonOnClassReadingTimeActivity.this,
                        0,
                        2,
                        recordTime * 1000,
                        1,
                        ""
                );
                evaluator.setParameter("vad_bos", "4000");//前端点 无声音超时时间
                evaluator.setParameter("vad_eos", "" + (noVoice * 1000));//无说话超过多长时间,结束录音

                // The evaluator writes each attempt to this shared temp file, which onResult
                // copies to a per-topic file.
                evaluator.setParameter("ise_audio_path", FileUtils.getPcmRootPath() + "/evaluator_temp.wav");
                ReadingBean bean = mVideoList.get(mCurPos);
                String message = bean.getSubtitle();
                // The reference text is the sentence subtitle; results and errors arrive in
                // listener.
                evaluator.startEvaluating(message, null, listener);
                recorderView.start();
            }
        });
    }

    /**
     * Picks the feedback for one scored attempt in two passes. The first judge entry whose answer
     * is not above times supplies a score type name; in that type's array the first entry whose
     * score is not above total_score gives the response name. Example: with judge answers 2 then 0
     * and times 1, the second entry is used; with thresholds 80, 60, 0 and score 72, the 60 entry
     * wins. Config order therefore matters.
     */
    private void doLogic(int times, int total_score, Result result) {
        for (int i = 0; i < judgeArray.length(); i++) {
            int answer = judgeArray.optJSONObject(i).optInt("answer");
            String type = judgeArray.optJSONObject(i).optString(readingTimeScoreTypeKey);
            if (times >= answer) {
                JSONArray scoreTypeArray = scoreTypeObj.optJSONArray(type);
                for (int j = 0; j < scoreTypeArray.length(); j++) {
                    String responseKey = scoreTypeArray.optJSONObject(j).optString("response");
                    int score = scoreTypeArray.optJSONObject(j).optInt("score");
                    if (total_score >= score) {
                        JSONArray array = responseObj.optJSONObject(responseKey).optJSONArray("response");
                        String responseAndShowRecord = "";
                        if (array != null && array.length() > 0) {
                            // A response with several lines picks one at random; none leaves the
                            // string empty, which showAnswerErrorResponse treats as going straight
                            // on.
                            responseAndShowRecord = array.optString((new Random()).nextInt(array.length()));
                        }

                        // The response's degree names an entry in coin.degree, falling back to the
                        // key "degree"; a missing entry gives 0 coins. The coin count also serves
                        // as the star rating.
                        String key = responseObj.optJSONObject(responseKey).optString("degree", "degree");
                        int coin = degreeObj.optInt(key, 0);
                        boolean next = responseObj.optJSONObject(responseKey).optBoolean("next");

                        // Only responses marked next produce a saved answer; other responses ask
                        // for the sentence again without recording an answer.
                        if (next) {
                            OnClassSubmitAnswerBean answerBean = new OnClassSubmitAnswerBean();
                            String topicId = mVideoList.get(mCurPos).getTopicId();
                            String path = FileUtils.getOnClassPcmRootPath(getUid(), course.getCourseId(), lesson.getId()) + File.separator + "repeat_reading_" + topicId + ".wav";

                            answerBean.setTopicId(topicId);
                            answerBean.setScore(total_score);
                            answerBean.setStar(coin);
                            answerBean.setFilePath(path);

                            OnClassSubmitAnswerBean.Demension demension = new OnClassSubmitAnswerBean.Demension();
                            demension.setAccuracy((int) (result.accuracy_score * 20));
                            demension.setFluency((int) (result.fluency_score * 20));
                            demension.setCompletion((int)(result.integrity_score * 20));
                            answerBean.setDemension(demension);

                            List<Integer> scoreList = new ArrayList<>();
                            List<List<Integer>> pos = new ArrayList<>();
                            // Collects per-word scores and start/end positions across all
                            // sentences, skipping entries whose content is sil, silv or fil in any
                            // case.
                            for (int s = 0; s < result.sentences.size(); s++) {
                                for (int ds = 0; ds < result.sentences.get(s).words.size(); ds++) {
                                    Word word = result.sentences.get(s).words.get(ds);
                                    String contentLow = word.content.toLowerCase();
                                    if (!(contentLow.equals("sil")
                                            || contentLow.equals("silv")
                                            || contentLow.equals("fil"))) {
                                        scoreList.add((int) (word.total_score * 20));
                                        List<Integer> wordPos = new ArrayList<>(2);
                                        wordPos.add(word.beg_pos);
                                        wordPos.add(word.end_pos);
                                        pos.add(wordPos);
                                    }
                                }
                            }
                            answerBean.setScoreList(scoreList);
                            answerBean.setPos(pos);
                            answerBeans.add(answerBean);
                        }

                        FakeIMMessage message = new FakeIMMessage();
                        message.setMessageType(MessageType.right);
                        message.setAvatar(studentAvatar);
                        message.setStar(coin);

                        // The student bubble shows the subtitle marked up from the sentence
                        // results.
                        message.setSpannableMessage(AppUtils.getEvaluatorSpannable(this, result.sentences, new SpannableString(mVideoList.get(mCurPos).getSubtitle())));

                        messages.add(message);
                        adapter.notifyItemInserted(adapter.getItemCount());
                        listView.smoothScrollToPosition(adapter.getItemCount() - 1);

                        // Hiding the panel lets showRecordView fade it in again for a retry.
                        hideRecordView();

                        doResultEffect(coin, next, responseAndShowRecord);
                        break;
                    }
                }

                // Stops after the first matching judge entry, whether or not a score threshold
                // matched in it.
                break;
            }
        }
    }

    /**
     * 金币动画 后播放反馈
     */
    private void doResultEffect(int starNum, boolean next, String responseAndShowRecord) {
        // Waits one second after the student bubble, then plays the coin effect; the teacher
        // feedback follows only once that effect ends.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setCoinAnimate(starNum, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAnswerErrorResponse(next, responseAndShowRecord);

                    }
                });
            }
        }, 1000);
    }

    /**
     * Chooses the teacher's reply and the stage after it. Accepted with no reply goes straight to
     * next(); accepted on the last sentence plays the reply, then next() via responseAndNext;
     * accepted earlier adds the GD_V_4 text, plays the reply, then the gd_v_4 clip via
     * responseAndNextOne and nextOne before next(); not accepted plays the reply and reopens the
     * record panel.
     */
    private void showAnswerErrorResponse(boolean next, String responseAndShowRecord) {
        if (next) {
            if (TextUtils.isEmpty(responseAndShowRecord)) {
                //下一个
                next();
            } else {
                if (mCurPos == (mVideoList.size() - 1)) {
                    //最后一个
                    FakeIMMessage message = new FakeIMMessage();
                    message.setMessageType(MessageType.left);
                    message.setAvatar(teacherAvatar);
                    message.setMessage(audioTextObj.optString(responseAndShowRecord));
                    message.setMessageCN(audioTextCNObj.optString(responseAndShowRecord));

                    messages.add(message);
                    adapter.notifyItemInserted(adapter.getItemCount());
                    listView.smoothScrollToPosition(adapter.getItemCount() - 1);

                    DataSource dataSource = new DataSource();
                    dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), responseAndShowRecord));
                    audioPlayer.reset();
                    audioPlayer.setDataSource(dataSource);
                    audioPlayer.start();

                    currentPlayType = "responseAndNext";
                } else {
                    FakeIMMessage message = new FakeIMMessage();
                    message.setMessageType(MessageType.left);
                    message.setAvatar(teacherAvatar);
                    // Joins the reply text and the GD_V_4 text with a space, e.g. "A" and "B" give
                    // "A B".
                    message.setMessage(MessageFormat.format("{0} {1}", audioTextObj.optString(responseAndShowRecord), audioTextObj.optString("GD_V_4")));

                    //健壮性判断 配置表没有中文 则不显示中文
                    if (!TextUtils.isEmpty(audioTextCNObj.optString(responseAndShowRecord))) {
                        message.setMessageCN(MessageFormat.format("{0} {1}", audioTextCNObj.optString(responseAndShowRecord), audioTextCNObj.optString("GD_V_4")));
                    }

                    messages.add(message);
                    adapter.notifyItemInserted(adapter.getItemCount());
                    listView.smoothScrollToPosition(adapter.getItemCount() - 1);

                    DataSource dataSource = new DataSource();
                    dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), responseAndShowRecord));
                    audioPlayer.reset();
                    audioPlayer.setDataSource(dataSource);
                    audioPlayer.start();

                    currentPlayType = "responseAndNextOne";
                }
            }
        } else {
            //复述
            FakeIMMessage message = new FakeIMMessage();
            // Retry replies get no Chinese text.
            message.setMessageType(MessageType.left);
            message.setAvatar(teacherAvatar);
            message.setMessage(audioTextObj.optString(responseAndShowRecord));

            messages.add(message);
            adapter.notifyItemInserted(adapter.getItemCount());
            listView.smoothScrollToPosition(adapter.getItemCount() - 1);

            DataSource dataSource = new DataSource();
            dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), responseAndShowRecord));
            audioPlayer.reset();
            audioPlayer.setDataSource(dataSource);
            audioPlayer.start();

            currentPlayType = "responseAndShowRecord";
        }
    }

    /**
     * 无金币时播放错误音效，有金币时播放金币动画
     */
    private void setCoinAnimate(int star, View.OnClickListener listener) {
        // Zero coins plays the wrong-answer sound and continues after 800 ms; otherwise continuing
        // waits for the coin animation.
        if (star == 0) {
            SoundPoolManager.INSTANCE.play(this, R.raw.as_wr);
            coinAnimateView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onClick(null);
                }
            }, 800);
        } else {
            playCoinAnimation(star, listener);
        }
    }

    //region 金币雨动画
    private int animateXDistance;
    private int animateYDistance;

    /**
     * 金币动画
     *
     * @param endListener（数字动画结束时回调）
     */
    public void playCoinAnimation(int coin, View.OnClickListener endListener) {
        SoundPoolManager.INSTANCE.play(this, R.raw.coin_effect);
        coinAnimateView.playAnimation(coin, animateXDistance, animateYDistance, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the coins reach the counter, the number rolls from showCoin to showCoin
                // plus coin over the same duration, e.g. 12 to 15 for 3 coins; showCoin and
                // currentStepCoin change only when it ends, and only then does endListener run.
                final int oldCoin = showCoin;
                final int newCoin = showCoin + coin;
                //数字自增
                if (tvCoinNum != null) {
                    tvCoinNum.setDuration(coinAnimateView.getDuration());
                    tvCoinNum.setAnimEndListener(new RaiseNumberTextView.AnimEndListener() {
                        @Override
                        public void onAnimFinish() {
                            showCoin = showCoin + coin;
                            currentStepCoin = currentStepCoin + coin;
                            if (endListener != null) {
                                endListener.onClick(null);
                            }
                        }
                    });
                    tvCoinNum.start(oldCoin, newCoin);
                }
            }
        });
    }
    //endregion

    @Override
    public void onClick(View view) {
        // The help dialog is created once and reused; a tap while it shows does nothing.
        if (view.getId() == R.id.help) {
            //帮助按钮点击事件，弹出提示框
            if (evaluationTipsDialog == null) {
                evaluationTipsDialog = new EvaluationTipsDialog();
            }
            if(evaluationTipsDialog.isShowing()){
                return;
            }
            evaluationTipsDialog.show(getSupportFragmentManager());
        }
    }

    /**
     * Any running recording is cancelled before the checks, so even an ignored back press discards
     * the attempt. Back is ignored during the splash clip or while a dialog shows; otherwise an
     * exit dialog asks, and confirming saves the resume point and closes.
     */
    @Override
    public void onBackPressed() {
        //暂停评测
        pauseEvaluator();

        if (isTitlePlaying()) {
            //介绍时，返回键不可用
            return;
        }

        if (alertDialog != null && alertDialog.isShowing()) {
            //弹框显示时，返回键不可用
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

    /**
     * Only the splash clip counts; title lines under guide2 do not block back.
     */
    private boolean isTitlePlaying() {
        return audioPlayer != null && (audioPlayer.isPlaying() && currentPlayType.equals("guide1"));
    }

    /**
     * Pauses the video, cancels any recording and freezes the coin counter; onResume resumes video
     * and counter but does not restart recording, leaving the middle button to the student.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mRelationAssist != null) {
            mRelationAssist.pause();
        }

        pauseEvaluator();
        if (tvCoinNum != null) {
            tvCoinNum.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRelationAssist != null) {
            mRelationAssist.resume();
        }
        if (tvCoinNum != null) {
            tvCoinNum.resume();
        }
    }

    /**
     * Emptying currentPlayType sends any later completion to the default branch of onPlayerEvent.
     */
    @Override
    protected void onDestroy() {
        if (tvCoinNum != null) {
            tvCoinNum.clearAnimator();
        }
        if (mRelationAssist != null) {
            mRelationAssist.destroy();
        }
        currentPlayType = "";
        super.onDestroy();
    }

    /**
     * Enables the middle button because nothing here schedules a new recording.
     */
    private void pauseEvaluator() {
        //评测暂停 放弃当前录音
        if (evaluator != null && evaluator.isEvaluating()) {
            evaluator.cancel();
            recorderView.stop();
            recorderView.enableMiddle(true);
        }
    }

    @Override
    public void killMyself() {
        this.finish();
    }

    /**
     * Filled in the wellDone branch and read by showResultDialog and saveSubmitCache.
     */
    int avgStar = 0;
    int avgScore = 0;

    /**
     * Handles completion of audioPlayer clips only and moves the flow on according to
     * currentPlayType; other events are ignored.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
            //播放完成
            switch (currentPlayType) {
                case "guide1":
                    guideView.setVisibility(View.GONE);
                    showClassResumeDialog();
                    break;
                case "guide2":
                    //展示标题
                    titlePlayIndex++;
                    if (titlePlayIndex < templateTextArray.length()) {
                        showTitle();
                    } else {
                        playPosition(0);
                    }
                    break;
                case "di":
                    startRecord();
                    break;
                case "responseAndShowRecord":
                    showRecordView();
                    break;
                case "responseAndNext":
                    next();
                    break;
                case "responseAndNextOne":
                    // After a reply on a sentence that is not the last, plays the gd_v_4 clip,
                    // whose completion under nextOne moves to the next sentence.
                    DataSource dataSource = new DataSource();
                    dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "gd_v_4"));
                    audioPlayer.reset();
                    audioPlayer.setDataSource(dataSource);
                    audioPlayer.start();

                    currentPlayType = "nextOne";
                    break;
                case "nextOne":
                    next();
                    break;
                case "wellDone":
                    //全部完成
                    //计算平均星级、平均分 及互动次数
                    float avg = 0;
                    // Averages over accepted answers: stars as a float, scores with integer
                    // division. Example: stars 3, 2, 2 give 2.33 and scores 87, 70, 64 give 221 /
                    // 3 = 73.
                    for (int i = 0; i < answerBeans.size(); i++) {
                        OnClassSubmitAnswerBean bean = answerBeans.get(i);
                        avg = avg + bean.getStar() * 1.0f;
                        avgScore += bean.getScore();
                    }
                    avg = avg / answerBeans.size();
                    avgScore = avgScore / answerBeans.size();

                    // avg above 2 gives 3 stars, above 1 gives 2, above 0 gives 1; 0 leaves
                    // avgStar at its initial 0, so 2.33 gives 3.
                    if (avg > 2) {
                        avgStar = 3;
                    } else if (avg > 1) {
                        avgStar = 2;
                    } else if (avg > 0) {
                        avgStar = 1;
                    }

                    // Each teacher message in the chat counts as one interaction, added to the
                    // count carried in from earlier sub-steps; the recordings are then uploaded
                    // and setUploadResult continues.
                    for (int i = 0; i < messages.size(); i++) {
                        FakeIMMessage message = messages.get(i);
                        if (message.getMessageType() == MessageType.left) {
                            interactive++;
                        }
                    }

                    //上传录音文件 待提交
                    submitRecords();
                    break;
                default:
                    break;
            }
        }
    }
}
