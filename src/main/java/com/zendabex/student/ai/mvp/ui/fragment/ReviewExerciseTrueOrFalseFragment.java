/*
 * Shows one true-or-false review question, plays its audio, and checks the learner's tap against
 * the question's right answer. The host activity, logicKey and question data must all be set
 * before initData and lazyLoadData run. initData loads the judge rules and the degree table from
 * the course logic config. A tap on true or false goes to checkResult, which plays a right or
 * wrong sound. After a wrong sound the buttons are re-enabled for another try. After a right sound
 * doLogic uses the error count to pick a star degree and a score, then asks the activity to move
 * on.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseLazyLoadFragment;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.ReviewQuestion;
import com.zendabex.student.ai.mvp.ui.activity.LessonReviewExerciseTrueOrFalseActivity;
import com.zendabex.student.ai.mvp.ui.widget.StarView;
import com.zendabex.student.ai.mvp.ui.widget.VoiceView;
import com.zendabex.student.ai.mvp.utils.AudioPlayerUtils;
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;

import io.reactivex.functions.Action;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewExerciseTrueOrFalseFragment extends BaseLazyLoadFragment implements RxViewUtils.Action1<View> {

    @BindView(R.id.voice_iv)
    VoiceView voiceImageView;
    @BindView(R.id.question_title)
    TextView questionTitle;
    @BindView(R.id.btn_true)
    ImageView btnTrue;
    @BindView(R.id.btn_false)
    ImageView btnFalse;
    @BindView(R.id.starView)
    StarView starView;

    /**
     * Created in onAttach and released in onDetach; it plays the question audio, and while it is
     * playing, taps on the answer buttons are ignored.
     */
    private MyExoPlayer mediaPlayer;
    private LessonReviewExerciseTrueOrFalseActivity activity;
    /**
     * Names the top-level object in the course logic config whose trueOrFalse.judge rules are
     * used; it is read in initData.
     */
    private String logicKey;
    private ReviewQuestion question;

    //控制星星
    private int star;
    /**
     * Set by doLogic: 0 when the matched degree is 0, otherwise 100 / (errorCount + 1) with
     * integer division, e.g. 2 errors give 33.
     */
    private int score;
    /**
     * Incremented on each wrong tap; reset() leaves it unchanged, so a later right answer is
     * scored with the earlier errors counted.
     */
    private int errorCount = 0;
    /**
     * Ordered rules, each with an "answer" error threshold and a "degree" key that is looked up in
     * degreeObj.
     */
    private JSONArray judgeArray;
    /**
     * Maps a degree key from the judge rules to an int, which doLogic uses as the star count and
     * as the coin animation degree.
     */
    private JSONObject degreeObj;
    private String topicId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mediaPlayer = new MyExoPlayer(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        pause();
        super.onPause();
    }

    /**
     * Stops both the question audio and the voice animation; onPause calls it so that playback
     * does not continue in the background.
     */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (voiceImageView != null) {
            voiceImageView.stop();
        }
    }


    /**
     * The host activity is used to check title playback, as the context for response sounds, for
     * the coin animation and for next(); it must be set before any click.
     */
    public void setActivity(LessonReviewExerciseTrueOrFalseActivity activity) {
        this.activity = activity;
    }

    public void setLogicKey(String logicKey) {
        this.logicKey = logicKey;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    protected void lazyLoadData() {
        // The title is filled only if setData ran before the lazy load; otherwise it is left
        // unchanged.
        if (question != null) {
            questionTitle.setText(question.getQuestion().getSubtitle());
        }
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_review_exercise_true_or_false, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        String courseLogic = ConfigFileUtil.getCourseLogicConfig();
        // A JSON parse failure is only printed, and the two rule fields then stay null.
        try {
            JSONObject obj = new JSONObject(courseLogic);
            judgeArray = obj.optJSONObject(logicKey).optJSONObject("trueOrFalse").optJSONArray("judge");
            degreeObj = obj.optJSONObject("coin").optJSONObject("degree");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Registers this fragment as the click handler of all four views, so every tap reaches
        // onClick.
        RxViewUtils.setOnClickListeners(this, voiceImageView, questionTitle, btnTrue, btnFalse);
    }

    @Override
    public void setData(Object data) {
        // Null data is ignored and the earlier question is kept. Any other type makes the cast
        // throw.
        if (data != null) {
            question = (ReviewQuestion) data;
            setTopicId(question.getTopicId());
        }
    }


    @Override
    public void onClick(View view) {
        // Answer taps are dropped while either the host's title audio or this fragment's question
        // audio is playing, so a tap cannot be scored over audio. Taps on the voice icon or the
        // title check only the title audio, so they restart the question audio.
        switch (view.getId()) {
            case R.id.btn_true:
                if (activity.isTitlePlaying()) {
                    return;
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    return;
                }

                // 1 stands for "true" and 0 for "false"; checkResult compares this value with
                // question.getRightAnswer().
                checkResult(1);
                break;
            case R.id.btn_false:
                if (activity.isTitlePlaying()) {
                    return;
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    return;
                }

                checkResult(0);
                break;
            case R.id.voice_iv:
            case R.id.question_title:
                if (activity.isTitlePlaying()) {
                    return;
                }
                playQuestion();
                break;
        }
    }

    public void playQuestion() {
        // An empty url does nothing. The end listener removes itself and stops the animation; the
        // null check covers views that are already unbound when playback ends.
        String url = question.getQuestion().getUrl();
        if (!TextUtils.isEmpty(url)) {
            mediaPlayer.prepare(url);
            mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                @Override
                public void onEnd() {
                    mediaPlayer.setOnPlayerEndListener(null);
                    if (voiceImageView != null) {
                        voiceImageView.stop();
                    }
                }
            });
            mediaPlayer.start();
            if (voiceImageView != null) {
                voiceImageView.start();
            }
        }
    }


    private void checkResult(int value) {
        // Both buttons are disabled first so a second answer cannot be given during the feedback
        // sound. The tapped button gets image level 1 for right or 2 for wrong. Example: tapping
        // false (0) when the right answer is 1 raises errorCount and sets btnFalse to level 2 with
        // "as_wr".
        btnTrue.setEnabled(false);
        btnFalse.setEnabled(false);

        if (value == 0) {
            if (question.getRightAnswer() == 0) { // correct
                btnFalse.setImageLevel(1);
                playResponseAudioAndNext("as_rt");
            } else {
                errorCount++;
                btnFalse.setImageLevel(2);
                playResponseAudioAndNext("as_wr");
            }
        } else {
            if (question.getRightAnswer() == 1) { // correct
                btnTrue.setImageLevel(1);
                playResponseAudioAndNext("as_rt");
            } else {
                errorCount++;
                btnTrue.setImageLevel(2);
                playResponseAudioAndNext("as_wr");
            }
        }
    }


    private void playResponseAudioAndNext(String audio) {
        // After the sound finishes, "as_wr" restores the buttons so the learner can try again, and
        // any other sound runs doLogic.
        AudioPlayerUtils.getInstance().play(activity, audio, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if ("as_wr".equals(audio)) {
                    //只有as_wr才有回答权
                    reset();
                } else {
                    doLogic();
                }
            }
        });
    }

    private void doLogic() {
        // Walks the judge rules in order and stops at the first rule whose "answer" is at most
        // errorCount. Each pass shows the star view with that rule's degree, so the stars shown
        // are those of the matching rule, or of the last rule when none matches, and in that case
        // next() is not called. Example: with 1 error and thresholds 2 then 1, the first rule is
        // passed over and the second one matches.
        for (int i = 0; i < judgeArray.length(); i++) {
            int times = judgeArray.optJSONObject(i).optInt("answer");
            String degreeStr = judgeArray.optJSONObject(i).optString("degree");
            int degree = degreeObj.optInt(degreeStr);
            //显示星星
            starView.setVisibility(View.VISIBLE);
            starView.setStar(degree);
            setStar(degree);
            if (errorCount >= times) {
                // Degree 0 scores 0 and advances after 1000 ms with no animation. Any other degree
                // scores 100 / (errorCount + 1), e.g. 0 errors give 100, and advances when the
                // coin animation's click listener fires.
                if (degree == 0) {
                    setScore(0);
                    RxViewUtils.doDelay(this, 1000, new Action() {
                        @Override
                        public void run() throws Exception {
                            activity.next();
                        }
                    });
                } else {
                    setScore(100 / (errorCount + 1));
                    activity.playCoinAnimation(degree, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.next();
                        }
                    });
                }
                break;
            }
        }
    }




    /**
     * Restores both buttons to image level 0 and enables them again; the error count is left
     * unchanged.
     */
    private void reset() {
        btnTrue.setImageLevel(0);
        btnFalse.setImageLevel(0);
        btnTrue.setEnabled(true);
        btnFalse.setEnabled(true);
    }
}
