/*
 * Drives an in-class lesson video that carries a spoken-answer question. setPreVideo supplies time
 * windows. As playback reports progress, setProgress shows the course card inside the picture
 * window and loops the question window muted until an answer is scored. Evaluation events animate
 * the wave line, and a final result or an error goes to finishWithScore, which shows the score and
 * resumes past the loop. The end play state and the back button report to an EndListener.
 */
package com.zendabex.student.ai.mvp.ui.widget.videoplayer;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.PreVideo;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassVideoActivity;
import com.zendabex.student.ai.mvp.ui.widget.WaveLineView;
import com.zendabex.student.ai.resultxmlparse.XmlResultParser;
import com.zendabex.student.ai.resultxmlparse.entity.Result;
import com.makeramen.roundedimageview.RoundedImageView;

import lib.app.core.common.mvp.ui.widget.video.StartRecordCallback;
import lib.app.core.common.mvp.util.PermissionUtils;
import lib.base.util.AppUtils;
import lib.mvp.arch.di.component.AppComponent;
import lib.mvp.arch.http.image.ImageLoader;
import lib.mvp.arch.http.image.config.ImageConfig;

import java.text.MessageFormat;
import java.util.List;

public class LessonOnClassVideoController extends BaseVideoController {
    @BindView(R.id.btn_play)
    public AppCompatImageView btnPlay;
    @BindView(R.id.course_info)
    public LinearLayout courseInfo;
    @BindView(R.id.course_cover)
    public RoundedImageView courseCover;
    @BindView(R.id.course_title)
    public AppCompatTextView courseTitle;
    @BindView(R.id.question_text)
    public AppCompatTextView questionText;
    @BindView(R.id.btn_start_record)
    public LinearLayout btnStartRecord;
    @BindView(R.id.wave_text)
    public TextView waveText;
    @BindView(R.id.wave_line)
    public WaveLineView waveLine;
    @BindView(R.id.ll_voice)
    public LinearLayout llVoice;
    @BindView(R.id.question_view)
    public LinearLayout questionView;
    @BindView(R.id.score_text)
    public AppCompatTextView scoreText;
    @BindView(R.id.pause_view)
    public RelativeLayout pauseView;

    /**
     * The record button passes this to PermissionUtils, so set it with setActivity before that
     * button can be tapped.
     */
    public LessonOnClassVideoActivity activity;
    public SpeechEvaluator speechEvaluator;
    /**
     * Picture and cycle windows are [start, end] pairs. setProgress multiplies them by 1000 to
     * compare with the position and reads only the first two entries.
     */
    public List<Double> pictureTimes;
    public List<Double> cycleTimes;
    public PreVideo preVideo;
    /**
     * Set by finishWithScore. While it is false, setProgress keeps looping the question window.
     */
    public boolean answered;

    public EndListener endListener;

    public LessonOnClassVideoController(Context context) {
        super(context, null, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_player_controller_course;
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        pauseView.setOnClickListener(v -> {
            // swallow clicks on the pause overlay
        });
    }

    public void setEndListener(EndListener endListener) {
        this.endListener = endListener;
    }

    public void bindCourse(String coverUrl, String title) {
        // Loads the cover through the app component's ImageLoader, using a config that carries
        // only the URL and the target view.
        ImageLoader imageLoader = ((AppComponent) AppUtils.obtainAppComponent(courseCover.getContext())).imageLoader();
        Context context = courseCover.getContext();
        ImageConfig.Builder builder = ImageConfig.builder();
        builder.url = coverUrl;
        builder.imageView = courseCover;
        imageLoader.loadImage(context, builder.build());
        courseTitle.setText(title);
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // Each handled state adjusts the play button. State 3 also hides the pause overlay and
        // restarts progress updates. State 5 reports reason 1 to the end listener. Other states
        // get only the base class handling.
        switch (playState) {
            case 0:
                btnPlay.setSelected(true);
                btnPlay.setClickable(false);
                break;
            case 2:
                btnPlay.setClickable(true);
                break;
            case 3:
                btnPlay.setSelected(true);
                pauseView.setVisibility(View.GONE);
                mControlWrapper.startProgress();
                break;
            case 4:
                btnPlay.setSelected(false);
                break;
            case 5:
                if (endListener != null) {
                    endListener.onEnd(1);
                }
                break;
        }
    }

    @OnClick({R.id.btn_play, R.id.btn_toggle, R.id.btn_back, R.id.btn_start_record, R.id.wave_line})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_play: {
                // Pausing from the play button first cancels any running evaluation and shows the
                // pause overlay. Resuming only toggles, and the overlay is hidden once state 3
                // arrives.
                if (mControlWrapper.isPlaying()) {
                    cancelEvaluating();
                    pauseView.setVisibility(View.VISIBLE);
                }
                togglePlay();
                break;
            }
            case R.id.btn_toggle:
                togglePlay();
                break;
            case R.id.btn_back: {
                if (endListener != null) {
                    endListener.onEnd(0);
                }
                break;
            }
            case R.id.btn_start_record:
                // Hands the permission request to a StartRecordCallback built on this controller,
                // using the activity from setActivity.
                PermissionUtils.requestPermission(activity, new StartRecordCallback(this));
                break;
            case R.id.wave_line:
                // Tapping the wave line during an evaluation hides the voice UI and calls
                // stopEvaluating. Unlike cancelEvaluating, it leaves btnStartRecord as it is.
                if (speechEvaluator != null && speechEvaluator.isEvaluating()) {
                    waveLine.stopAnim();
                    llVoice.setVisibility(View.INVISIBLE);
                    waveLine.setVisibility(View.INVISIBLE);
                    speechEvaluator.stopEvaluating();
                }
                break;
        }
    }

    public void setActivity(LessonOnClassVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Until this runs, both window lists are null and setProgress only does the base progress
     * update.
     */
    public void setPreVideo(@NonNull PreVideo preVideo) {
        this.preVideo = preVideo;
        this.pictureTimes = preVideo.getPicture();
        this.cycleTimes = preVideo.getCycle();
        questionText.setText(preVideo.getSentence());
    }

    @Override
    public void setProgress(int duration, int position) {
        super.setProgress(duration, position);

        if (pictureTimes != null && pictureTimes.size() > 1) {
            // Course info shows only while the position lies inside the picture window, ends
            // included. With [2.5, 8.0] it is visible from 2500 to 8000.
            long startTime = (long) (pictureTimes.get(0) * 1000);
            long endTime = (long) (pictureTimes.get(1) * 1000);
            courseInfo.setVisibility(position >= startTime && position <= endTime ? View.VISIBLE : View.GONE);
        }

        if (cycleTimes != null && cycleTimes.size() > 1) {
            // The cycle window is rounded inward to whole seconds before scaling, so [3.2, 9.7]
            // becomes 4000 to 9000.
            int startTime = (int) (Math.ceil(cycleTimes.get(0)) * 1000);
            int endTime = (int) (Math.floor(cycleTimes.get(1)) * 1000);

            // replay the question segment muted until an answer has been scored
            if(!answered) {
                if (position >= startTime) {
                    questionView.setVisibility(View.VISIBLE);
                }
                // Reaching the end seeks back to the start, muted, so the segment repeats. Once
                // shown, questionView stays visible until finishWithScore hides it.
                if (position >= endTime) {
                    mControlWrapper.setMute(true);
                    mControlWrapper.seekTo(startTime);
                    mControlWrapper.start();
                }
            }
        }
    }

    /**
     * Stops a running evaluation with cancel, hides the voice UI and brings back the record
     * button. Does nothing when no evaluation is running.
     */
    public void cancelEvaluating() {
        if (speechEvaluator != null && speechEvaluator.isEvaluating()) {
            speechEvaluator.cancel();
            waveLine.stopAnim();
            llVoice.setVisibility(View.INVISIBLE);
            waveLine.setVisibility(View.INVISIBLE);
            btnStartRecord.setVisibility(View.VISIBLE);
        }
    }

    public final EvaluatorListener evaluatorListener = new EvaluatorListener() {
        @Override
        public void onBeginOfSpeech() {
            waveLine.startAnim();
        }

        @Override
        public void onEndOfSpeech() {
            waveLine.stopAnim();
        }

        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            // Maps the reported volume to the wave amplitude with an offset of 20, so volume 10
            // gives 50. Playback is restarted if it has stopped, so the video keeps running during
            // recording.
            waveLine.setVolume(20 + volume * 3);

            if(!mControlWrapper.isPlaying()) {
                mControlWrapper.start();
            }
        }

        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean b) {
            // Only the final result (b true) is scored. The XML is parsed, and total_score is
            // multiplied by 20, truncated, then raised to at least 5, so a near-zero evaluation
            // still shows 5.
            if (b) {
                llVoice.setVisibility(View.GONE);
                waveLine.setVisibility(View.GONE);

                String s = evaluatorResult.getResultString();
                Result result = (Result) new XmlResultParser().parse(s);
                int score = (int) (result.total_score * 20);
                if (score < 5) score = 5;

                finishWithScore(LessonOnClassVideoController.this, score);
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }

        @Override
        public void onError(SpeechError speechError) {
            // Any evaluation error counts as an answer scored 5, so playback still moves on past
            // the loop.
            waveLine.stopAnim();
            llVoice.setVisibility(View.GONE);
            waveLine.setVisibility(View.GONE);

            finishWithScore(LessonOnClassVideoController.this, 5);
        }
    };

    /**
     * Static, so the anonymous listener passes the outer controller in. Setting answered first
     * stops setProgress from looping again. Seeking to the floored cycle end, for example 9000 for
     * 9.7, resumes just past the question window. Without cycle windows it only restarts playback
     * where it is.
     */
    public static void finishWithScore(LessonOnClassVideoController controller, int score) {
        controller.answered = true;
        controller.mControlWrapper.setMute(false);
        controller.questionView.setVisibility(View.INVISIBLE);
        controller.scoreText.setVisibility(View.VISIBLE);
        controller.scoreText.setText(MessageFormat.format("{0}", score + ""));

        if (controller.cycleTimes != null && controller.cycleTimes.size() > 1) {
            int endTime = (int) (Math.floor(controller.cycleTimes.get(1)) * 1000);
            controller.mControlWrapper.seekTo(endTime);
        }
        controller.mControlWrapper.start();
    }

    /**
     * Reason 0 comes from the back button and reason 1 from play state 5.
     */
    public interface EndListener {
        void onEnd(int reason);
    }
}
