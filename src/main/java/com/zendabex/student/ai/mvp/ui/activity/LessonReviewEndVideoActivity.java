/*
 * Plays one closing video for a lesson review, chosen from the course logic config by the average
 * star score and the folder of the course's teacher. It then shows a conclusion dialog when the
 * video ends or is skipped. initData reads the intent extras, parses the conclusion list from JSON
 * and calls getVideo, which picks a URL and hands it to initVideoView to build and start the
 * player. The player's status events drive the pause overlay, while onPause and onResume pause,
 * resume or restart playback around the userPause and stoppedInPause flags. Alerts posted on a
 * sticky event bus are stored in alertsResp and handled right after the dialog is shown.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.model.base.BaseDataResponse;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.LessonStepConclusion;
import com.zendabex.student.ai.mvp.model.entity.ReviewContentBean;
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

public class LessonReviewEndVideoActivity extends BaseActivity {

    private Gson gson;
    /**
     * Last response posted on the "show_alert_dialog_review" channel. It stays null until one
     * arrives, and showResult handles alerts only when it is set.
     */
    private BaseDataResponse alertsResp;
    private BaseVideoView videoView;
    private View pauseView;
    /**
     * True after a pause request from the player controls and cleared when the player reports
     * STATE_STARTED. While it is true, onResume does not restart playback on its own.
     */
    private boolean userPause = false;
    private String lessonIndex;
    private String sc;
    private String comments;
    private Course course;
    private final List<LessonStepConclusion> lessonStepConclusions = new ArrayList<>();
    /**
     * Guards the event bus observer so it is registered on the first onResume only, even though
     * onResume runs on every return to the screen.
     */
    private boolean isObserve = false;
    /**
     * Set when onPause stopped a video that was still preparing, so onResume requests it again.
     */
    private boolean stoppedInPause = false;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        gson = appComponent.gson();
    }

    @Override
    public void initData(Bundle bundle) {
        // Keeps the display on while this screen's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoView = findViewById(R.id.videoView);
        pauseView = findViewById(R.id.pauseView);
        TextView btnResume = findViewById(R.id.btnResume);
        TextView btnSkip = findViewById(R.id.btnSkip);
        // Giving the overlay a click listener makes it clickable, so taps on it are consumed here
        // instead of reaching the video view beneath.
        pauseView.setOnClickListener((v) -> {
        });
        btnResume.setOnClickListener((v) -> {
            videoView.resume();
        });
        btnSkip.setOnClickListener((v) -> {
            videoView.stop();
            showResult();
        });
        lessonIndex = getIntent().getStringExtra("lessonIndex");
        course = getIntent().getParcelableExtra("course");
        sc = getIntent().getStringExtra("sc");
        comments = getIntent().getStringExtra("comments");
        // Defaults to 1 when the caller sends no star score.
        int avgStar = getIntent().getIntExtra("avgStar", 1);
        String conclusionArr = getIntent().getStringExtra("conclusionArr");
        // conclusionArr must be a JSON array of LessonStepConclusion objects. Its entries are
        // copied into the final list that the dialog later shows.
        List<LessonStepConclusion> list = gson.fromJson(conclusionArr, new TypeToken<List<LessonStepConclusion>>() {
        }.getType());
        lessonStepConclusions.addAll(list);
        getVideo(avgStar);
    }

    /**
     * Walks the "afterVideo" array in order and takes the first entry whose "star" is at most
     * avgStar, so entry order decides the match. For example, with stars listed 3, 2, 1 and
     * avgStar 2, the 3 entry is skipped and the 2 entry is used. If no entry matches, or the
     * config fails to parse, no video is started.
     */
    private void getVideo(int avgStar) {
        String courseLogicConfig = ConfigFileUtil.getCourseLogicConfig();
        try {
            JSONObject rootJsonObject = new JSONObject(courseLogicConfig);
            JSONArray afterVideoJsonArray = rootJsonObject.optJSONArray("afterVideo");
            for (int i = 0; i < afterVideoJsonArray.length(); i++) {
                JSONObject afterVideoJsonObject = afterVideoJsonArray.optJSONObject(i);
                int star = afterVideoJsonObject.optInt("star");
                if (avgStar >= star) {
                    JSONObject templateJsonObject = afterVideoJsonObject.optJSONObject("template");
                    // The template object is keyed by the teacher's folder name, and the array
                    // under that key lists the candidate videos.
                    JSONArray teacherTemplateJsonArray = templateJsonObject.optJSONArray(course.getTeacher().getFolder());
                    // nextInt(n) returns a value from 0 to n-1, so any entry can be picked. The
                    // array must be non-empty, since nextInt(0) throws.
                    JSONObject resourceJsonObject = teacherTemplateJsonArray.optJSONObject(new Random().nextInt(teacherTemplateJsonArray.length()));
                    String videoUrl = resourceJsonObject.optString("url");
                    initVideoView(videoUrl);
                    // Stops at the first match, so at most one video is started.
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private final OnVideoViewEventHandler onVideoViewEventHandler = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView baseVideoView, int event, Bundle bundle) {
            // The base handler runs first, so its own handling of each event still applies before
            // the cases below.
            super.onAssistHandle(baseVideoView, event, bundle);
            switch (event) {
                case InterEvent.CODE_REQUEST_PAUSE:
                    // Remembered so that onResume leaves a video the user paused in its paused
                    // state.
                    userPause = true;
                    break;
                case -111:
                    videoView.stop();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void requestRetry(BaseVideoView videoView, Bundle args) {
            // Only retry while this screen is in the foreground
            if (AppManager.getTopActivity() != null
                    && AppManager.getTopActivity() instanceof LessonReviewEndVideoActivity) {
                // When another screen is on top, the retry request is dropped and nothing replays.
                super.requestRetry(videoView, args);
            }
        }
    };

    private void initVideoView(String videoUrl) {
        ProxyVideoCacheManager proxy = ProxyVideoCacheManager.INSTANCE;
        // Playback reads the video through the caching proxy's URL rather than the remote URL
        // directly.
        String proxyUrl = proxy.getProxy().getProxyUrl(videoUrl);
        DataSource dataSource = new DataSource(proxyUrl);
        ReceiverGroup receiverGroup = ReceiverGroupManager.INSTANCE.getSimpleReceiverGroup(this, null);
        videoView.setReceiverGroup(receiverGroup);
        // The receivers, handler and listener are all attached before the data source is set and
        // start is called, so they are in place for the first playback events.
        videoView.setEventHandler(onVideoViewEventHandler);
        videoView.setOnPlayerEventListener((event, bundle) -> {
            switch (event) {
                case OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE:
                    if (bundle != null) {
                        // STATE_STARTED hides the pause overlay and STATE_PAUSED shows it, so the
                        // overlay follows the player's play and pause states.
                        int stateCode = bundle.getInt(EventKey.INT_DATA);
                        switch (stateCode) {
                            case IPlayer.STATE_STARTED:
                                // Clearing the flag here means a later onResume may resume
                                // playback again.
                                userPause = false;
                                pauseView.setVisibility(View.GONE);
                                break;
                            case IPlayer.STATE_PAUSED:
                                pauseView.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                    // When the video ends on its own, it leads to the same dialog as the skip
                    // button.
                    showResult();
                    break;
                default:
                    break;
            }
        });
        videoView.setDataSource(dataSource);
        videoView.setRenderType(IRender.RENDER_TYPE_SURFACE_VIEW);
        videoView.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
        videoView.start();
    }

    /**
     * Runs from skip or from playback completion; skip stops the video first, so completion
     * cannot follow it and build a second dialog.
     */
    private void showResult() {
        pauseView.setVisibility(View.GONE);
        SoundPoolManager.INSTANCE.play(LessonReviewEndVideoActivity.this, R.raw.done_effect);
        OnClassConclusionDialog.with(LessonReviewEndVideoActivity.this)
                .setTeacher(course.getTeacher())
                .setList(lessonStepConclusions)
                .setComments(comments)
                .setPositiveButtonClickListener(v -> finish())
                .setNegativeButtonClickListener(v -> {
                    String webAppHost = SettingsCacheUtil.getWebAppHost();
                    if (!TextUtils.isEmpty(sc)) {
                        // The reviewContent extra must be present whenever sc is non-empty,
                        // because its type and name are read here.
                        ReviewContentBean reviewContent = getIntent().getParcelableExtra("reviewContent");
                        boolean isMidReview = "midReview".equals(reviewContent.getType());
                        Intent intent = new Intent(LessonReviewEndVideoActivity.this, JsBridgeWebViewActivity.class);
                        // Builds the report URL from the web app host. For example, sc "abc",
                        // lessonIndex "5" and a midReview type give
                        // "/introduce/report/#/index?sc=abc&less=5&type=2&lessonName=" followed by
                        // the review's name, while any other type gives type=1.
                        intent.putExtra("wvjb_topage", MessageFormat.format("{0}?sc={1}&less={2}&type={3}&lessonName={4}", webAppHost + "/introduce/report/#/index", sc, lessonIndex, isMidReview ? 2 : 1, reviewContent.getName()));
                        intent.putExtra("title", getString(R.string.activity_lesson_onclass_report_title));
                        intent.putExtra("courseNameEn", course.getCourseNameEn());
                        intent.putExtra("lessonTitle", reviewContent.getName());
                        startActivity(intent);
                    }
                    finish();
                }).build().show();
        // Alerts are handled after the dialog is shown, and only if one was posted before this
        // point.
        if (null != alertsResp) {
            ResponseHandlerKt.handleAlerts(alertsResp);
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_lesson_on_class_end_video;
    }

    @Override
    protected boolean isTintStatusBar() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A completed video is left alone on both pause and resume.
        if (videoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
            return;
        }
        // The video is paused rather than stopped, so its position is kept and onResume can resume
        // from it.
        if (videoView.isInPlaybackState()) {
            videoView.pause();
        } else {
            // Only a video still being prepared (STATE_INITIALIZED) is requested again on resume;
            // one stopped after an error is left to the error cover's retry.
            stoppedInPause = videoView.getState() == IPlayer.STATE_INITIALIZED;
            videoView.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // observeSticky also delivers the last value posted before registration, and the
        // observation is tied to this activity's lifecycle.
        if (!isObserve) {
            LiveEventBus.get("show_alert_dialog_review", BaseDataResponse.class).observeSticky(this, (data) -> alertsResp = data);
            isObserve = true;
        }
        if (videoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
            return;
        }
        // Resumes only a video the user did not pause. One paused from the controls stays paused,
        // with its overlay visible.
        if (videoView.isInPlaybackState() && !userPause) {
            videoView.resume();
        } else if (stoppedInPause) {
            stoppedInPause = false;
            // rePlay(0) restarts the stopped video from the beginning.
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
     * Back is ignored, and finish is called only from the conclusion dialog's buttons.
     */
    @Override
    public void onBackPressed() {
    }
}
