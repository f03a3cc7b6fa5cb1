/*
 * Plays one step of a lesson review as a video. It looks up a clip, a sentence and two time
 * windows in the course logic config for a randomly chosen template of the current step. While the
 * clip plays, a timer listener shows the course card inside one window and loops the other window
 * muted until the student reads the sentence aloud. The speech evaluator then scores the reading,
 * the loop is released and playback runs on to the end. Completion, skipping or a config error all
 * go through next(), which saves time spent and opens the following step or finishes. The flags
 * isDone, userPause and stoppedInPause link the player callbacks, the recorder and the lifecycle
 * methods.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.app.ActivityTimer;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.LessonReviewContent;
import com.zendabex.student.ai.mvp.model.entity.PreVideo;
import com.zendabex.student.ai.mvp.model.entity.ReviewContentBean;
import com.zendabex.student.ai.mvp.ui.widget.WaveLineView;
import com.zendabex.student.ai.mvp.utils.AppUtils;
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.resultxmlparse.XmlResultParser;
import com.zendabex.student.ai.resultxmlparse.entity.Result;
import com.zendabex.student.ai.utils.AppManager;
import com.zendabex.student.ai.utils.HomeworkCacheUtil;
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

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LessonReviewPreVideoActivity extends BaseActivity{

    private BaseVideoView videoView;
    private View courseInfoView;
    /**
     * Set to true when the controller asks to pause and cleared when the player reports
     * STATE_STARTED. onResume reads it so that a video the user paused is not resumed.
     */
    private boolean userPause = false;
    /**
     * Set when onPause stopped a video that was still preparing, so onResume requests it again.
     */
    private boolean stoppedInPause = false;

    private Course course;
    private ReviewContentBean reviewContent;
    private ArrayList<LessonReviewContent> lessonContents;
    /**
     * Index into lessonContents for this screen, defaulting to 0. next() moves on to this index
     * plus one.
     */
    private int currentStepIndex;

    //record
    private SpeechEvaluator evaluator;
    private View questionView;
    private View btnStartRecord;
    View llVoice;
    WaveLineView waveLine;
    private TextView scoreTextView;

    /**
     * False until evaluatorDone runs. While false, the timer listener keeps showing the question
     * and keeps looping the cycle window.
     */
    private boolean isDone = false;
    /**
     * Filled once in initData from the config. Read later by the timer listener, the record button
     * and evaluatorDone.
     */
    private final PreVideo preVideo = new PreVideo();
    private ActivityTimer activityTimer;
    private View pauseView;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        activityTimer = new ActivityTimer(getLifecycle());
        // Keeps the display on for the whole video, since the student may not touch the screen for
        // long spells.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoView = this.findViewById(R.id.videoView);
        courseInfoView = findViewById(R.id.courseInfoView);
        ImageView coverView = this.findViewById(R.id.courseCover);
        TextView titleView = this.findViewById(R.id.courseTitle);

        questionView = findViewById(R.id.questionView);
        TextView questionTextView = this.findViewById(R.id.questionTextView);
        btnStartRecord = findViewById(R.id.btnStartRecord);
        llVoice = findViewById(R.id.llVoice);
        waveLine = findViewById(R.id.waveLine);
        scoreTextView = findViewById(R.id.scoreTextView);
        pauseView = findViewById(R.id.pauseView);
        TextView btnResume = findViewById(R.id.btnResume);
        TextView btnSkip = findViewById(R.id.btnSkip);

        pauseView.setOnClickListener(v -> {
            // avoid click through
        });

        course = getIntent().getParcelableExtra("course");
        currentStepIndex = getIntent().getIntExtra("currentStepIndex", 0);

        reviewContent = getIntent().getParcelableExtra("reviewContent");
        // The reviewContent extra must be present, because getContent is called on it directly.
        lessonContents = reviewContent.getContent();

        // currentStepIndex must be a valid index into lessonContents.
        LessonReviewContent currentContent = lessonContents.get(currentStepIndex);
        String contentName = currentContent.getName();
        List<String> contentTemplate = currentContent.getTemplate();
        // Picks one of the step's templates at random. With three templates, nextInt(3) gives 0, 1
        // or 2. An empty template list would make nextInt throw IllegalArgumentException.
        String currentTemplate = contentTemplate.get(new Random().nextInt(contentTemplate.size()));
        String courseConfigStr = ConfigFileUtil.getCourseLogicConfig();
        try {
            JSONObject jsonObject = new JSONObject(courseConfigStr);
            // The config is a two-level JSON object, keyed first by step content name and then by
            // template name.
            JSONObject configObj = jsonObject.optJSONObject(contentName).optJSONObject(currentTemplate);
            preVideo.setUrl(configObj.optString("url"));
            String sentence = configObj.optString("sentence");
            preVideo.setSentence(sentence);

            // picture holds the start and end, in seconds, of the window that shows the course
            // card. Only the first two entries are read, and a missing or empty array leaves the
            // list empty, so the timer check is skipped.
            JSONArray pictureArray = configObj.optJSONArray("picture");
            ArrayList<Double> pictureList = new ArrayList<>();
            if (pictureArray != null && pictureArray.length() > 0) {
                pictureList.add(pictureArray.optDouble(0));
                pictureList.add(pictureArray.optDouble(1));
            }
            preVideo.setPicture(pictureList);

            // cycle holds the start and end, in seconds, of the question segment that loops until
            // the student has been scored.
            JSONArray cycleArray = configObj.optJSONArray("cycle");
            ArrayList<Double> cycleList = new ArrayList<>();
            if (cycleArray != null && cycleArray.length() > 0) {
                cycleList.add(cycleArray.optDouble(0));
                cycleList.add(cycleArray.optDouble(1));
            }

            preVideo.setCycle(cycleList);

            Glide.with(this).load(course.getCover()).into(coverView);
            titleView.setText(course.getCourseNameEn());
            questionTextView.setText(preVideo.getSentence());

            String videoUrl = preVideo.getUrl();
            // Plays through the local caching proxy URL for the clip rather than the remote URL
            // itself.
            String proxyUrl = ProxyVideoCacheManager.INSTANCE.getProxy().getProxyUrl(videoUrl);
            DataSource dataSource = new DataSource(proxyUrl);

            ReceiverGroup receiverGroup = ReceiverGroupManager.INSTANCE.getSimpleReceiverGroup(this, null);
            videoView.setReceiverGroup(receiverGroup);
            videoView.setEventHandler(onVideoViewEventHandler);
            videoView.setOnPlayerEventListener((eventCode, bundle) -> {
                switch (eventCode) {
                    case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE: {
                        if (bundle != null) {
                            // pos is the playback position in milliseconds, which is why the
                            // second values from the config are multiplied by 1000.
                            int pos = bundle.getInt(EventKey.INT_ARG1);
                            Timber.tag(VIDEOVIEW_TAG).d("current pos:%s", pos);

                            List<Double> pic = preVideo.getPicture();
                            if (pic != null && pic.size() > 1) {
                                // For example, picture [2.5, 6] gives 2500..6000 ms; the course
                                // card is visible inside that range and hidden outside it.
                                int startPos = (int)(pic.get(0) * 1000);
                                int endPos = (int)(pic.get(1) * 1000);
                                if (pos >= startPos && pos <= endPos) {
                                    courseInfoView.setVisibility(View.VISIBLE);
                                } else {
                                    courseInfoView.setVisibility(View.GONE);
                                }
                            }

                            List<Double> cycle = preVideo.getCycle();
                            if (cycle != null && cycle.size() > 1) {
                                // The cycle start is rounded up and the end rounded down to whole
                                // seconds. For example, cycle [3.2, 8.7] gives 4000 and 8000 ms.
                                int startPos = (int)(Math.ceil(cycle.get(0)) * 1000);
                                int endPos = (int)(Math.floor(cycle.get(1)) * 1000);
                                if (!isDone && pos >= startPos) {
                                    questionView.setVisibility(View.VISIBLE);
                                }

                                // On reaching the cycle end before a score exists, the video is
                                // muted and sent back to the cycle start. With the example above
                                // it replays 4000..8000 ms silently until evaluatorDone restores
                                // the volume and jumps past 8000.
                                if (!isDone && pos >= endPos) {
                                    videoView.setVolume(0, 0);
                                    videoView.seekTo(startPos);
                                    videoView.start();
                                }
                            }
                        }
                        break;
                    }

                    case OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE: {// 底层解码器状态发生改变回调
                        if (bundle != null) {
                            int state = bundle.getInt(EventKey.INT_DATA);
                            // A pause from any source shows the pause overlay. Any start hides it,
                            // clears userPause and cancels a running evaluation, so resuming the
                            // video discards an unfinished recording.
                            if (state == IPlayer.STATE_PAUSED) {
                                pauseView.setVisibility(View.VISIBLE);
                            } else if (state == IPlayer.STATE_STARTED) {
                                userPause = false;
                                pauseView.setVisibility(View.GONE);
                                cancelEvaluator();
                            }
                        }

                        break;
                    }

                    // Reaching the end of the clip moves on to the next step.
                    case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE: {
                        next(1);
                        break;
                    }
                }
            });
            videoView.setDataSource(dataSource);
            videoView.setRenderType(IRender.RENDER_TYPE_SURFACE_VIEW);
            videoView.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
            videoView.start();

            // The overlay's resume button continues from the paused position.
            btnResume.setOnClickListener(v -> videoView.resume());

            // Skip leaves this step at once, without recording.
            btnSkip.setOnClickListener(v -> next(0));

            // Records the student against the sentence taken from the config.
            btnStartRecord.setOnClickListener(v -> startRecord(preVideo.getSentence()));

            // Tapping the wave while evaluating hides the recording UI and tells the evaluator to
            // stop taking audio.
            waveLine.setOnClickListener(v -> {
                if (evaluator != null && evaluator.isEvaluating()) {
                    waveLine.stopAnim();
                    llVoice.setVisibility(View.INVISIBLE);
                    waveLine.setVisibility(View.INVISIBLE);
                    evaluator.stopEvaluating();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed config skips this step instead of leaving a blank screen.
            next(0);
        }
    }

    /**
     * Asks for RECORD_AUDIO through PermissionX, which shows an explanation dialog, or a dialog
     * leading to settings, when the permission is denied.
     */
    private void startRecord(String content) {
        PermissionX.init(this)
                .permissions(Manifest.permission.RECORD_AUDIO)
                .onExplainRequestReason((scope, deniedList) -> {
                    scope.showRequestReasonDialog(deniedList, getString(R.string.permission_rational_title, getString(R.string.permission_rationale_record_audio)), getString(R.string.confirm), getString(R.string.cancel));
                })
                .onForwardToSettings((scope, deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList, getString(R.string.permission_rational_settings_title, getString(R.string.permission_rationale_record_audio)), getString(R.string.go_app_permission_setting), getString(R.string.cancel));
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        // The evaluator is created on the first granted request and reused for
                        // later recordings on this screen.
                        if (evaluator == null) {
                            evaluator = IflytekUtils.getEvaluator(this, 0, 2, -1, 1, "");
                            // vad_bos and vad_eos set the silence timeouts before speech and after
                            // speech, in milliseconds.
                            evaluator.setParameter("vad_bos", "2000");
                            evaluator.setParameter("vad_eos", "2000");
                            // The recorded audio is written to temp.wav under the PCM root path.
                            evaluator.setParameter("ise_audio_path", FileUtils.getPcmRootPath() + "/temp.wav");
                        }
                        btnStartRecord.setVisibility(View.INVISIBLE);
                        llVoice.setVisibility(View.VISIBLE);
                        waveLine.setVisibility(View.VISIBLE);
                        evaluator.startEvaluating(content, null, new EvaluatorListener() {
                            @Override
                            public void onVolumeChanged(int volume, byte[] data) {
                                // Maps the reported volume to a wave amplitude with a floor of 20.
                                // For example, volume 10 gives 50.
                                waveLine.setVolume(20 + volume * 3);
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
                            public void onResult(EvaluatorResult result, boolean isLast) {
                                // Only the final result is parsed; partial results are ignored.
                                if (isLast) {
                                    llVoice.setVisibility(View.GONE);
                                    waveLine.setVisibility(View.GONE);
                                    String json = result.getResultString();
                                    XmlResultParser resultParser = new XmlResultParser();
                                    Result parsed = resultParser.parse(json);
                                    // Scales the parsed total_score by 20 and truncates, with a
                                    // minimum of 5. A total of 4.3 gives 86, and 0.1 gives 2,
                                    // which is raised to 5.
                                    int score = (int) (parsed.total_score * 20);
                                    score = score < 5 ? 5 : score;
                                    evaluatorDone(score);
                                }
                            }

                            @Override
                            public void onError(SpeechError e) {
                                waveLine.stopAnim();
                                llVoice.setVisibility(View.GONE);
                                waveLine.setVisibility(View.GONE);
                                // On an evaluator error the student still gets the minimum score
                                // of 5, so the video can continue past the question.
                                evaluatorDone(5);
                            }

                            @Override
                            public void onEvent(int i, int i1, int i2, Bundle bundle) {

                            }
                        });
                    } else {
                        // A denied request leaves the record button in place, so the user can
                        // try again later.
                        btnStartRecord.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Ends the question phase. Setting isDone stops both the loop and the question display in the
     * timer listener, and the volume muted by the loop is restored. If playback is still before
     * the cycle end it jumps there; for example, with an end of 8000 ms at position 5200 it seeks
     * to 8000. start() then plays on to completion.
     */
    final void evaluatorDone(int score) {
        isDone = true;
        videoView.setVolume(1, 1);
        questionView.setVisibility(View.INVISIBLE);

        scoreTextView.setVisibility(View.VISIBLE);
        // The score is passed as a String, so it prints as plain digits with no grouping
        // separator.
        scoreTextView.setText(MessageFormat.format("{0}", score + ""));
        List<Double> cycle = preVideo.getCycle();
        if (cycle != null && cycle.size() > 1) {
            int endPos = (int) (Math.floor(cycle.get(1)) * 1000);
            if (videoView.getCurrentPosition() < endPos) {
                videoView.seekTo(endPos);
            }
        }
        videoView.start();
    }

    /**
     * Handles controller and assist events coming from the receiver group attached to the video
     * view.
     */
    private final OnVideoViewEventHandler onVideoViewEventHandler = new OnVideoViewEventHandler(){
        @Override
        public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode) {
                // Assist event code -111 stops the video.
                case -111: {
                    videoView.stop();
                    break;
                }

                // pause requested by the user from the controller
                case InterEvent.CODE_REQUEST_PAUSE: {
                    userPause = true;
                    break;
                }
            }
        }

        @Override
        public void requestRetry(BaseVideoView assist, Bundle bundle) {
            // A retry is passed on only while this activity is the top activity in AppManager, so
            // a retry request from the background does not restart playback.
            if (AppManager.getTopActivity() != null && AppManager.getTopActivity() instanceof LessonReviewPreVideoActivity) {
                super.requestRetry(assist, bundle);
            }
        }
    };

    /**
     * Tag used for the playback position logs.
     */
    private final String VIDEOVIEW_TAG = "videoViewTAG";

    /**
     * Saves time spent under "lesson_review_class_time_cost_" plus the course id, then opens the
     * next step if there is one, and always finishes this screen. With four steps and
     * currentStepIndex 3, nextIndex 4 is not below 4, so the screen only finishes.
     */
    private void next(int action) {
        if (course != null && activityTimer != null) {
            long timeSpent= activityTimer.getTimeSpend();
            HomeworkCacheUtil.setSpendTime("lesson_review_class_time_cost_" + course.getCourseId(), timeSpent);
        }
        int nextIndex = currentStepIndex + 1;
        if (nextIndex < lessonContents.size()) {
            String lessonIndex = getIntent().getStringExtra("lessonIndex");
            // The next step is opened before finish() so that it replaces this screen.
            AppUtils.goNextReviewStep(this, lessonIndex, reviewContent, nextIndex, course, 0, null);
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A finished video needs no pause or stop.
        if (videoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) return;
        // A video that has not reached a playback state is stopped rather than paused; one still
        // being prepared (STATE_INITIALIZED) is requested again on resume. userPause is kept, so a
        // video the user had paused stays paused after the app returns from the background.
        if (videoView.isInPlaybackState()) {
            videoView.pause();
        } else {
            stoppedInPause = videoView.getState() == IPlayer.STATE_INITIALIZED;
            videoView.stop();
        }
        // Leaving the screen discards any recording in progress and brings back the record button.
        cancelEvaluator();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A completed video is not resumed or replayed when the screen returns.
        if (videoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) return;
        // A video that was playing before onPause resumes unless the user paused it. A video
        // stopped while still preparing starts again from 0, and stoppedInPause is cleared so this
        // happens only once.
        if (videoView.isInPlaybackState() && !userPause) {
            videoView.resume();
        } else if (stoppedInPause) {
            stoppedInPause = false;
            videoView.rePlay(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen is destroyed.
        videoView.stopPlayback();
    }

    /**
     * Runs only while an evaluation is active. It cancels the evaluation, hides the wave UI and
     * shows the record button again so the student can retry. It is called from the player's
     * started state and from onPause.
     */
    public void cancelEvaluator() {
        if (evaluator != null && evaluator.isEvaluating()) {
            evaluator.cancel();
            waveLine.stopAnim();
            llVoice.setVisibility(View.INVISIBLE);
            waveLine.setVisibility(View.INVISIBLE);
            btnStartRecord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout inflated by the base activity.
        return R.layout.activity_lesson_on_class_video;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    protected boolean isTintStatusBar() {
        // Turns off the status bar tint for this full-screen video.
        return false;
    }

    /**
     * Back presses are ignored because super is not called, so the screen is left only through
     * skip, completion or a config error.
     */
    @Override
    public void onBackPressed() {

    }
}
