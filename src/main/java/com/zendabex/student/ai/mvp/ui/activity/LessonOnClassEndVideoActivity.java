/*
 * Plays a closing video after an in-class lesson, then shows a conclusion dialog. initData reads
 * the course, the lesson, the star average, the coin count and a JSON list of step conclusions
 * from the intent. getVideo then picks a video URL from the course logic config, based on a star
 * threshold and the teacher's folder. initVideoView routes that URL through the video cache proxy,
 * starts playback and reacts to pause, start and completion. Completion or the skip button opens
 * the conclusion dialog, whose buttons finish the activity and may first open a web report.
 * onPause and onResume pause, resume or re-request the video using the userPause and
 * stoppedInPause flags, and a sticky event bus observer stores alerts that are handled after the
 * dialog shows.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.model.base.BaseDataResponse;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.Lesson;
import com.zendabex.student.ai.mvp.model.entity.LessonStepConclusion;
import com.zendabex.student.ai.mvp.ui.dialog.OnClassConclusionDialog;
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil;
import com.zendabex.student.ai.network.ResponseHandlerKt;
import com.zendabex.student.ai.utils.AppManager;
import com.zendabex.student.ai.utils.SettingsCacheUtil;
import com.zendabex.student.ai.utils.SoundPoolManager;
import com.zendabex.student.ai.videocache.ProxyVideoCacheManager;
import com.zendabex.student.ai.view.jsbridge.JsBridgeWebViewActivity;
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

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频课页面
 */
public class LessonOnClassEndVideoActivity extends BaseActivity {

    private BaseVideoView videoView;

    private View pauseView;

    /**
     * This is inserted into the report URL. When it is null or empty, the negative dialog button
     * skips the report and only finishes.
     */
    private String sc;
    private Course course;
    private Lesson lesson;
    /**
     * Holds the last value posted on show_alert_dialog_on_class. It is handled only if it has
     * arrived before showResult runs.
     */
    private BaseDataResponse alertsResp;
    private int coinCount;
    /**
     * Filled once from the conclusionArr extra and passed to the dialog as its list.
     */
    private final List<LessonStepConclusion> lessonStepConclusions = new ArrayList<>();
    /**
     * Set when the video controls request a pause, and cleared when the player reports STARTED.
     * While it is true, onResume leaves the video paused.
     */
    private boolean userPause = false;
    /**
     * Makes sure the sticky observer is registered only on the first onResume, not on every return
     * to the screen.
     */
    private boolean isObserve = false;
    /**
     * Set when onPause stopped a video that was still preparing, so onResume requests it again.
     */
    private boolean stoppedInPause = false;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_lesson_on_class_end_video;
    }

    @Override
    protected boolean isTintStatusBar() {
        return false;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Keeps the screen on while this page is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videoView = findViewById(R.id.videoView);
        pauseView = findViewById(R.id.pauseView);
        TextView btnResume = findViewById(R.id.btnResume);
        TextView btnSkip = findViewById(R.id.btnSkip);

        // 冻结背景
        pauseView.setOnClickListener(v -> {});

        // This only resumes the player. userPause is cleared later, when the STARTED state event
        // arrives.
        btnResume.setOnClickListener(v -> videoView.resume());

        btnSkip.setOnClickListener(v -> showResult());

        sc = getIntent().getStringExtra("sc");
        // Defaults to 1 when the extra is absent. getVideo uses this value to choose the video.
        int avgStar = getIntent().getIntExtra("avgStar", 1);
        course = getIntent().getParcelableExtra("course");
        lesson = getIntent().getParcelableExtra("lesson");
        coinCount = getIntent().getIntExtra("coinCount", 0);
        String conclusionArr = getIntent().getStringExtra("conclusionArr");
        // Parses the JSON array with the app component's shared Gson. The result is appended to
        // the final list rather than replacing it.
        List<LessonStepConclusion> list = (List<LessonStepConclusion>) ArmsUtils.obtainAppComponentFromContext(this).gson().fromJson(conclusionArr,
                new TypeToken<List<LessonStepConclusion>>() {
                }.getType());
        lessonStepConclusions.addAll(list);

        getVideo(avgStar);
    }

    /**
     * Walks the afterVideo entries in config order and uses the first whose star is at most
     * avgStar. For example, with entries of star 3, 2 and 1 and avgStar 2, the star-2 entry wins.
     * That entry's template array, keyed by the teacher's folder, supplies the candidate videos.
     */
    private void getVideo(int avgStar) {
        String courseLogicConfig = ConfigFileUtil.getCourseLogicConfig();
        try {
            JSONObject jsonObject = new JSONObject(courseLogicConfig);
            JSONArray afterVideoArr = jsonObject.optJSONArray("afterVideo");
            for (int i = 0; i < afterVideoArr.length(); i++) {
                JSONObject afterVideoObj = afterVideoArr.optJSONObject(i);
                int star = afterVideoObj.optInt("star");
                if (avgStar >= star) {
                    JSONObject template = afterVideoObj.optJSONObject("template");
                    JSONArray folderArr = template.optJSONArray(course.getTeacher().getFolder());
                    Random random = new Random();
                    // nextInt(n) returns a value from 0 to n-1, so a folder list of 3 gives index
                    // 0, 1 or 2, each equally likely.
                    int randomIndex = random.nextInt(folderArr.length());
                    JSONObject randomFolderObj = folderArr.optJSONObject(randomIndex);
                    String url = randomFolderObj.optString("url");
                    initVideoView(url);
                    // Stops after the first match, so only one video is started.
                    return;
                }
            }
        } catch (JSONException e) {
            // A config that fails to parse is only logged and no video starts. The skip button
            // still leads to the result dialog.
            e.printStackTrace();
        }
    }

    private void initVideoView(String url) {
        ProxyVideoCacheManager proxyVideoCacheManager = ProxyVideoCacheManager.INSTANCE;
        // Playback uses the cache proxy URL instead of the raw URL, so the video is fetched
        // through ProxyVideoCacheManager's proxy.
        String proxyUrl = proxyVideoCacheManager.getProxy().getProxyUrl(url);
        DataSource dataSource = new DataSource(proxyUrl);

        ReceiverGroup receiverGroup = ReceiverGroupManager.INSTANCE.getSimpleReceiverGroup(this, null);
        videoView.setReceiverGroup(receiverGroup);
        videoView.setEventHandler(onVideoViewEventHandler);
        videoView.setOnPlayerEventListener((eventCode, bundle) -> {
            switch (eventCode) {
                // player state changed
                case OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE:
                    if (bundle != null) {
                        int state = bundle.getInt(EventKey.INT_DATA);
                        // In the PAUSED state, pauseView is shown; its empty click listener
                        // absorbs taps on that view. STARTED hides pauseView and clears the
                        // user-pause flag.
                        switch (state) {
                            case IPlayer.STATE_PAUSED:
                                pauseView.setVisibility(View.VISIBLE);
                                break;
                            case IPlayer.STATE_STARTED:
                                userPause = false;
                                pauseView.setVisibility(View.GONE);
                                break;
                        }
                    }
                    break;
                // playback complete
                case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                    showResult();
                    break;
            }
        });
        videoView.setDataSource(dataSource);
        videoView.setRenderType(IRender.RENDER_TYPE_SURFACE_VIEW);
        videoView.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
        // start() is called only after the data source, render type and aspect ratio are set.
        videoView.start();
    }

    /**
     * Runs from the skip button or from playback completion. Each call plays the done sound and
     * builds and shows a new dialog. The comment string takes the word count, sentence count and
     * coin count, in that order.
     */
    private void showResult() {
        pauseView.setVisibility(View.GONE);
        SoundPoolManager.INSTANCE.play(LessonOnClassEndVideoActivity.this, R.raw.done_effect);
        String comments = getString(R.string.lesson_onclass_end_video_dialog_comments, lesson.getWordCount(), lesson.getSentenceCount(), coinCount);
        OnClassConclusionDialog.with(this)
                .setTeacher(course.getTeacher())
                .setList(lessonStepConclusions)
                .setComments(comments)
                .setNegativeButtonClickListener(v -> {
                    String webAppHost = SettingsCacheUtil.getWebAppHost();
                    if (!TextUtils.isEmpty(sc)) {
                        Intent intent = new Intent(LessonOnClassEndVideoActivity.this, JsBridgeWebViewActivity.class);
                        // Builds host + /introduce/report/#/index, then appends sc, less (the
                        // lesson id), type=0 and lessonName as query values.
                        intent.putExtra("wvjb_topage", MessageFormat.format(
                                "{0}?sc={1}&less={2}&type=0&lessonName={3}",
                                webAppHost + "/introduce/report/#/index",
                                sc,
                                lesson.getId(),
                                lesson.getName()));
                        intent.putExtra("title", getString(R.string.activity_lesson_onclass_report_title));
                        intent.putExtra("courseNameEn", course.getCourseNameEn());
                        intent.putExtra("lessonTitle", lesson.getName());
                        startActivity(intent);
                    }
                    // Runs whether or not the report page was started, so the negative button
                    // always closes this screen.
                    finish();
                })
                .setPositiveButtonClickListener(v -> finish())
                .build()
                .show();
        // Alerts received from the bus are handled after the dialog is shown.
        if (alertsResp != null) {
            ResponseHandlerKt.handleAlerts(alertsResp);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A video that already finished is left alone, so returning to the screen does not restart
        // it.
        if (videoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
            return;
        }
        if (videoView.isInPlaybackState()) {
            // A video that is playing or paused is only paused here, and onResume can continue it
            // from the same spot.
            videoView.pause();
        } else {
            // 需要重新请求视频
            // Only a video still being prepared (STATE_INITIALIZED) is requested again on resume; one
            // stopped after an error is left to the error cover's retry.
            stoppedInPause = videoView.getState() == IPlayer.STATE_INITIALIZED;
            videoView.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isObserve) {
            // The observer is tied to this activity's lifecycle. Because observeSticky also
            // delivers a value posted before registration, alerts sent earlier are still caught.
            LiveEventBus.get("show_alert_dialog_on_class", BaseDataResponse.class).observeSticky(this, arrayWrapEntity -> {
                this.alertsResp = arrayWrapEntity;
            });
            isObserve = true;
        }
        if (videoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
            return;
        }
        if (videoView.isInPlaybackState()) {
            // A video the user paused stays paused after returning to the screen.
            if (!userPause) {
                videoView.resume();
            }
        } else if (stoppedInPause) {
            // The flag is cleared before replaying, so one stop in onPause leads to exactly one
            // new request.
            stoppedInPause = false;
            // Requests the video again from position 0.
            videoView.rePlay(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity is destroyed.
        videoView.stopPlayback();
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    /**
     * Handles assist events from the video cover. It records user pause requests for onResume and
     * passes retry requests on only when this activity is at the top of the app's activity stack;
     * otherwise a retry does nothing.
     */
    private final OnVideoViewEventHandler onVideoViewEventHandler = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode) {
                // paused by the user
                case InterEvent.CODE_REQUEST_PAUSE:
                    // Read by onResume so it does not resume a video the user paused.
                    userPause = true;
                    break;
                // stop request
                case -111:
                    videoView.stop();
                    break;
            }
        }

        @Override
        public void requestRetry(BaseVideoView assist, Bundle bundle) {
            if (AppManager.getTopActivity() != null
                    && AppManager.getTopActivity() instanceof LessonOnClassEndVideoActivity) {
                super.requestRetry(assist, bundle);
            }
        }
    };
}
