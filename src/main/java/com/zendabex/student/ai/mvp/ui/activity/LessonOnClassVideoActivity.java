/*
 * Plays one step of a lesson as a video, loops a question segment until the student records the
 * sentence, shows the score, then moves on. initData reads the course, the lesson, the content
 * type and the step index from the intent. It picks a random template, looks up its url, sentence,
 * picture window and cycle window in the course logic config, and starts the video through a cache
 * proxy. Player timer events drive the overlays and a muted loop over the cycle window, and
 * startRecord and evaluatorDone end that loop with a score. next stores the outcome, opens the
 * following step if there is one, and finishes.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.Lesson;
import com.zendabex.student.ai.mvp.model.entity.LessonContent;
import com.zendabex.student.ai.mvp.model.entity.PreVideo;
import com.zendabex.student.ai.mvp.ui.widget.WaveLineView;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.AppUtils;
import com.zendabex.student.ai.mvp.utils.CacheUtils;
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.resultxmlparse.XmlResultParser;
import com.zendabex.student.ai.resultxmlparse.entity.Result;
import com.zendabex.student.ai.utils.AppManager;
import com.zendabex.student.ai.utils.UserCacheUtil;
import com.zendabex.student.ai.videocache.ProxyVideoCacheManager;
import com.zendabex.student.ai.view.videoview.ReceiverGroupManager;
import com.kk.taurus.playerbase.assist.InterEvent;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.render.IRender;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import io.reactivex.functions.Action;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LessonOnClassVideoActivity extends BaseActivity {

    /**
     * Log tag for the playback position and cycle-window messages.
     */
    private final String VIDEOVIEW_TAG = "videoViewTAG";
    private BaseVideoView videoView;

    private View courseInfoView;
    private View questionView;
    private TextView scoreTextView;
    private View btnStartRecord;
    private View pauseView;

    /**
     * 语音录音
     */
    private SpeechEvaluator evaluator;

    /**
     * Set when the player's assist handler reports a user pause request, which stops onResume from
     * resuming; cleared when the player reports STATE_STARTED.
     */
    private boolean userPause = false;
    /**
     * Set when onPause stopped a video that was still preparing, so onResume requests it again.
     */
    private boolean stoppedInPause = false;
    /**
     * Set once a score arrives; from then on the timer handler neither shows the question nor
     * loops the cycle window. Nothing here resets it.
     */
    private boolean isDone = false;


    /**
     * Filled once in initData with the url, sentence, picture window and cycle window; the timer
     * handler, the record button and evaluatorDone all read from it.
     */
    private final PreVideo preVideo = new PreVideo();

    private Course course;
    private Lesson lesson;
    private LessonContent lessonContent;
    /**
     * All contents of the chosen type; lessonStepIndex selects the current one, and next uses the
     * list size to decide whether another step follows.
     */
    private ArrayList<LessonContent> lessonContentList;
    private int lessonStepIndex;
    /**
     * 语音录制波形
     */
    View llVoice;
    WaveLineView waveLine;


    @Override
    public void initData(Bundle savedInstanceState) {

        // Keeps the screen on for the whole video and recording, since the student may not touch
        // it for a while.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoView = findViewById(R.id.videoView);
        courseInfoView = findViewById(R.id.courseInfoView);
        ImageView iv_courseCover = findViewById(R.id.courseCover);
        TextView tv_courseTitle = findViewById(R.id.courseTitle);
        questionView = findViewById(R.id.questionView);
        TextView tv_question = findViewById(R.id.questionTextView);

        btnStartRecord = findViewById(R.id.btnStartRecord);
        llVoice = findViewById(R.id.llVoice);
        waveLine = findViewById(R.id.wave_line);
        scoreTextView = findViewById(R.id.scoreTextView);

        pauseView = findViewById(R.id.pauseView);
        TextView btnResume = findViewById(R.id.btnResume);
        TextView btnSkip = findViewById(R.id.btnSkip);

        //防止遮罩层点击透传下方
        pauseView.setOnClickListener(v -> {

        });

        course = getIntent().getParcelableExtra("course");
        lesson = getIntent().getParcelableExtra("lesson");
        String tempName = getIntent().getStringExtra("type");
        lessonStepIndex = getIntent().getIntExtra("lessonStepIndex", 0);

        // The "type" extra selects a list from the lesson's content map; a missing or empty list
        // takes the error branch at the end.
        lessonContentList = lesson.getContent().get(tempName);
        if (lessonContentList != null && lessonContentList.size() > 0) {

            lessonContent = lessonContentList.get(lessonStepIndex);
            String contentName = lessonContent.getName();
            List<String> templateList = lessonContent.getTemplate();

            // The template is drawn uniformly at random, so repeated visits can play different
            // videos; with three templates, each has a one-in-three chance.
            String templateName = templateList.get(new Random().nextInt(templateList.size()));
            String courseLogicJsonStr = ConfigFileUtil.getCourseLogicConfig();
            try {
                JSONObject courseLogicJson = new JSONObject(courseLogicJsonStr);
                // The config is keyed by content name first and then by template name.
                JSONObject video = courseLogicJson.optJSONObject(contentName).optJSONObject(templateName);

                preVideo.setUrl(video.optString("url"));
                String tempQuestion = video.optString("sentence");

                // The config sentence takes priority; only when it is empty is one drawn at random
                // from the lesson content's own sentences.
                if (TextUtils.isEmpty(tempQuestion) && lessonContent.getSentence() != null && lessonContent.getSentence().size() > 0) {
                    List<String> sentenceList = lessonContent.getSentence();
                    tempQuestion = sentenceList.get(new Random().nextInt(sentenceList.size()));
                }
                preVideo.setSentence(tempQuestion);


                JSONArray jsonArrayPicture = video.optJSONArray("picture");
                ArrayList<Double> _pictureList = new ArrayList<>();
                // Only the first two picture values, start and end in seconds, are kept; a missing
                // array leaves the list empty and the course info is never toggled.
                if (jsonArrayPicture != null && jsonArrayPicture.length() > 0) {
                    _pictureList.add(jsonArrayPicture.optDouble(0));
                    _pictureList.add(jsonArrayPicture.optDouble(1));
                }
                preVideo.setPicture(_pictureList);

                JSONArray jsonArrayCycle = video.optJSONArray("cycle");
                ArrayList<Double> _cycleList = new ArrayList<>();
                if (jsonArrayCycle != null && jsonArrayCycle.length() > 0) {

                    // Start is rounded up and end rounded down to whole seconds before converting
                    // to milliseconds, so cycle [3.4, 7.8] gives [4000, 7000]. Here the values are
                    // only logged; the timer handler repeats the same conversion.
                    int cycleStart = (int) (Math.ceil(jsonArrayCycle.optDouble(0)) * 1000);
                    int cycleEnd = (int) (Math.floor(jsonArrayCycle.optDouble(1)) * 1000);
                    Timber.tag(VIDEOVIEW_TAG).d("cycle in [%d,%d]", cycleStart, cycleEnd);

                    // The raw seconds are stored, and the conversion is done again at each timer
                    // update.
                    _cycleList.add(jsonArrayCycle.optDouble(0));
                    _cycleList.add(jsonArrayCycle.optDouble(1));
                }
                preVideo.setCycle(_cycleList);


                //设置底栏
                Glide.with(this).load(course.getCover()).into(iv_courseCover);
                tv_courseTitle.setText(course.getCourseNameEn());
                tv_question.setText(preVideo.getSentence());


                // Playback uses the cache proxy's local url for the config url instead of fetching
                // the remote url directly.
                String videoUrl = ProxyVideoCacheManager.INSTANCE.getProxy().getProxyUrl(preVideo.getUrl());
                DataSource dataSource = new DataSource(videoUrl);

                ReceiverGroup receiverGroup = ReceiverGroupManager.INSTANCE.getSimpleReceiverGroup(this, null);
                videoView.setReceiverGroup(receiverGroup);
                videoView.setEventHandler(onVideoViewEventHandler);
                videoView.setOnPlayerEventListener((eventCode, bundle) -> {
                    switch (eventCode) {
                        // 播放进度更新
                        case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                            if (null != bundle) {
                                int pos = bundle.getInt(EventKey.INT_ARG1);
                                Timber.tag(VIDEOVIEW_TAG).d("current pos:%s", pos);

                                List<Double> pictureList = preVideo.getPicture();
                                if (pictureList != null && pictureList.size() > 1) {
                                    // Picture seconds are truncated to milliseconds, so [1.5,
                                    // 4.25] shows the course info from 1500 through 4250 ms, both
                                    // ends included, and hides it otherwise.
                                    int start = (int) (pictureList.get(0) * 1000);
                                    int end = (int) (pictureList.get(1) * 1000);
                                    courseInfoView.setVisibility(pos >= start && pos <= end ? View.VISIBLE : View.GONE);
                                }

                                List<Double> cycleList = preVideo.getCycle();
                                if (cycleList != null && cycleList.size() > 1) {
                                    int start = (int) (Math.ceil(cycleList.get(0)) * 1000);
                                    int end = (int) (Math.floor(cycleList.get(1)) * 1000);

                                    // The question appears once playback passes the loop start and
                                    // stays visible until a score arrives.
                                    if (!isDone && pos >= start) {
                                        questionView.setVisibility(View.VISIBLE);
                                    }
                                    // Reaching the loop end without a score mutes the video and
                                    // jumps back to the start. With [4000, 7000], the span from 4
                                    // to 7 s repeats silently until evaluatorDone restores the
                                    // volume and sets isDone.
                                    if (!isDone && pos >= end) {
                                        videoView.setVolume(0, 0);
                                        videoView.seekTo(start);
                                        videoView.start();
                                    }
                                }
                            }
                            break;
                        // 播放完成
                        case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                            // Playing to the end counts as a finished step and is recorded as 1.
                            next(1);
                            break;
                        // 播放状态变化
                        case OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE:

                            if (bundle != null) {
                                int state = bundle.getInt(EventKey.INT_DATA);
                                // STATE_PAUSED shows the pause overlay. STATE_STARTED hides it and
                                // cancels any recording, so the evaluator does not keep running
                                // while the video plays.
                                if (state == IPlayer.STATE_PAUSED) {
                                    pauseView.setVisibility(View.VISIBLE);
                                } else if (state == IPlayer.STATE_STARTED) {
                                    // A start that did not come from a user pause clears the
                                    // user-pause flag, so a later onResume may resume again.
                                    userPause = false;
                                    pauseView.setVisibility(View.GONE);
                                    cancelEvaluator();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                });
                // The receiver group, handlers and data source are set before start so that the
                // first events reach them.
                videoView.setDataSource(dataSource);
                // 渲染模式
                videoView.setRenderType(IRender.RENDER_TYPE_SURFACE_VIEW);
                // 宽高比
                videoView.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);

                videoView.start();

                btnResume.setOnClickListener(v -> videoView.resume());
                // Skipping records 0 for this content, in contrast to the 1 stored on natural
                // completion.
                btnSkip.setOnClickListener(v -> next(0));

                // The sentence is read at tap time, so the evaluator scores the same sentence that
                // the question view shows.
                btnStartRecord.setOnClickListener(v -> startRecord(preVideo.getSentence()));

                waveLine.setOnClickListener(v -> {
                    // Stopping, unlike cancelEvaluator, ends the recording but still lets onResult
                    // deliver a score through evaluatorDone.
                    if (evaluator != null) {
                        // 停止录音
                        if (evaluator.isEvaluating()) {
                            waveLine.stopAnim();
                            llVoice.setVisibility(View.INVISIBLE);
                            waveLine.setVisibility(View.INVISIBLE);
                            evaluator.stopEvaluating();
                        }
                    }
                });


            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed config skips this step, recording 0, instead of leaving the student
                // on a blank screen.
                next(0);
            }
        } else {
            AppToast.makeText(this, getString(R.string.get_lesson_config_error));
            // Without content, the error toast stays up for two seconds before the activity
            // finishes.
            RxViewUtils.doDelay(this, 2000L, new Action() {
                @Override
                public void run() throws Exception {
                    finish();
                }
            });
        }
    }


    /**
     * 开始录音
     *
     * @param sentence
     */
    private void startRecord(String sentence) {
        // Requests RECORD_AUDIO through PermissionX, with one dialog that explains the reason and
        // another that points to app settings after repeated denial.
        PermissionX.init(this)
                .permissions(Manifest.permission.RECORD_AUDIO)
                .onExplainRequestReason((ExplainScope scope, List<String> deniedList) -> scope.showRequestReasonDialog(deniedList, getString(R.string.permission_rational_title, getString(R.string.permission_rationale_record_audio)), getString(R.string.confirm), getString(R.string.cancel)))
                .onForwardToSettings((ForwardScope scope, List<String> deniedList) -> scope.showForwardToSettingsDialog(deniedList, getString(R.string.permission_rational_settings_title, getString(R.string.permission_rationale_record_audio)), getString(R.string.go_app_permission_setting), getString(R.string.cancel)))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        // The evaluator is created only on the first granted request and is reused
                        // for later attempts.
                        if (evaluator == null) {
                            evaluator = IflytekUtils.getEvaluator(this, 0, 2, -1, 1, "");
                            // 设置前端点超时时间，单位：毫秒
                            evaluator.setParameter("vad_bos", "2000");
                            // 设置尾端点超时时间，单位：毫秒
                            evaluator.setParameter("vad_eos", "2000");
                            // Every attempt writes its audio to the same temp.wav path, so each
                            // recording replaces the previous one.
                            evaluator.setParameter("ise_audio_path", FileUtils.getPcmRootPath() + "/temp.wav");
                        }

                        // While recording, the record button is hidden and the wave view shows;
                        // tapping the wave view stops the recording.
                        btnStartRecord.setVisibility(View.INVISIBLE);
                        llVoice.setVisibility(View.VISIBLE);
                        waveLine.setVisibility(View.VISIBLE);

                        evaluator.startEvaluating(sentence, null, new EvaluatorListener() {
                            @Override
                            public void onVolumeChanged(int volume, byte[] bytes) {
                                // Volume maps linearly to wave amplitude: volume 0 gives 20 and
                                // volume 10 gives 50.
                                waveLine.setVolume(20 + (3 * volume));
                            }

                            @Override
                            public void onBeginOfSpeech() {
                                waveLine.startAnim();
                            }

                            @Override
                            public void onEndOfSpeech() {
                                waveLine.stopAnim();
                            }

                            @Override
                            public void onResult(EvaluatorResult evaluatorResult, boolean isLast) {
                                // Only the final callback is parsed; partial results are ignored.
                                if (isLast) {
                                    llVoice.setVisibility(View.GONE);
                                    waveLine.setVisibility(View.GONE);

                                    String resultString = evaluatorResult.getResultString();
                                    XmlResultParser resultParser = new XmlResultParser();
                                    Result result = resultParser.parse(resultString);
                                    // total_score is multiplied by 20 and truncated, then raised
                                    // to at least 5. For example, 3.7 gives 74, and 0.1 gives 2,
                                    // which becomes 5.
                                    int score = (int) (result.total_score * 20);
                                    score = score < 5 ? 5 : score;//低于5分时按5分计
                                    evaluatorDone(score);
                                }
                            }

                            @Override
                            public void onError(SpeechError speechError) {
                                waveLine.stopAnim();
                                llVoice.setVisibility(View.GONE);
                                waveLine.setVisibility(View.GONE);

                                // An evaluation error still ends the loop, with the minimum score
                                // of 5.
                                evaluatorDone(5);
                            }

                            @Override
                            public void onEvent(int i, int i1, int i2, Bundle bundle) {

                            }
                        });
                    } else {
                        // A denied request leaves the record button in place, so the student can
                        // try again later.
                        btnStartRecord.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 分数
     *
     * @param score
     */
    final void evaluatorDone(int score) {
        // Ends the question: setting isDone stops the timer handler's loop, the volume that was
        // muted for the loop is restored, and the score replaces the question. If playback is
        // still before the loop end, it jumps there so the video carries on past the loop; for
        // example, at 5000 ms with an end of 7000 it seeks to 7000.
        isDone = true;
        videoView.setVolume(1, 1);
        questionView.setVisibility(View.INVISIBLE);
        scoreTextView.setVisibility(View.VISIBLE);
        // The score is passed as a string, so MessageFormat applies no locale number formatting to
        // it.
        scoreTextView.setText(MessageFormat.format("{0}", score + ""));

        List<Double> cycleList = preVideo.getCycle();
        if (cycleList != null && cycleList.size() > 1) {
            int end = (int) (Math.floor(cycleList.get(1)) * 1000);
            int currentPosition = videoView.getCurrentPosition();
            if (currentPosition < end)
                videoView.seekTo(end);
        }
        videoView.start();
    }


    /**
     * Stores hasVideoDone as both "talk" and "interactive" under this content's name, in a cache
     * object kept per user, per course and per lesson. Entries for other contents are kept, and an
     * earlier entry for the same name is overwritten.
     */
    private void next(int hasVideoDone) {
        String uid = UserCacheUtil.getUserId();
        String k = CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + lesson.getId();
        JSONObject conclusionJson = CacheUtils.getJSONObjectCache(uid, k);
        if (conclusionJson == null) conclusionJson = new JSONObject();
        try {

            JSONObject tempJson = new JSONObject();
            tempJson.put("talk", hasVideoDone);
            tempJson.put("interactive", hasVideoDone);
            conclusionJson.put(lessonContent.getName(), tempJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        CacheUtils.setJSONObjectCache(uid, k, conclusionJson);

        // The next step opens only when it exists in the list; on the last step the activity
        // simply finishes.
        int newIndex = lessonStepIndex + 1;
        if (newIndex < lessonContentList.size()) {
            AppUtils.goNextClassStep(
                    this,
                    lessonContentList.get(newIndex).getName(),
                    newIndex,
                    course,
                    lesson,
                    0,
                    null
            );
        }
        questionView.setVisibility(View.GONE);
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // A finished video has nothing to pause, and the recording is left alone.
        if (videoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
            return;
        }
        // Pauses when it can be resumed later; otherwise stops. Only a video still being prepared
        // (STATE_INITIALIZED) is requested again on resume.
        if (videoView.isInPlaybackState()) {
            videoView.pause();
        } else {
            stoppedInPause = videoView.getState() == IPlayer.STATE_INITIALIZED;
            videoView.stop();
        }
        // Any recording in progress is cancelled when the activity leaves the foreground.
        cancelEvaluator();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (videoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
            return;
        }
        // A video the user paused stays paused behind its overlay; btnResume resumes it.
        if (videoView.isInPlaybackState() && !userPause) {
            videoView.resume();
        } else if (stoppedInPause) {
            stoppedInPause = false;
            // A video that was stopped while preparing has no position to resume from, so it
            // restarts from 0.
            videoView.rePlay(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is released here, after the pause or stop already done in onPause.
        videoView.stopPlayback();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_lesson_on_class_video;
    }

    @Override
    protected boolean isTintStatusBar() {
        return false;
    }

    /**
     * Records user pause requests in userPause, stops the player on event code -111, and lets a
     * retry through only from the top activity.
     */
    private final OnVideoViewEventHandler onVideoViewEventHandler = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode) {
                // 用户请求暂停
                case InterEvent.CODE_REQUEST_PAUSE:
                    userPause = true;
                    break;
                case -111:
                    videoView.stop();
                    break;
            }
        }

        @Override
        public void requestRetry(BaseVideoView assist, Bundle bundle) {
            Activity activity = AppManager.getTopActivity();
            if (activity == null) return;
            // The retry goes to the default handling only while an instance of this class is the
            // top activity, so a backgrounded instance does not restart playback.
            if (!(activity instanceof LessonOnClassVideoActivity)) return;
            super.requestRetry(assist, bundle);
        }
    };

    /**
     * 取消语音评测
     */
    public void cancelEvaluator() {
        // Does nothing unless an evaluation is running; it then cancels it and restores the record
        // button so the student can try again.
        if (evaluator != null) {
            // 取消录音
            if (evaluator.isEvaluating()) {
                evaluator.cancel();
                waveLine.stopAnim();
                llVoice.setVisibility(View.INVISIBLE);
                waveLine.setVisibility(View.INVISIBLE);
                btnStartRecord.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * The back key is ignored, so this screen is left only through next or the config error path.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }


}
