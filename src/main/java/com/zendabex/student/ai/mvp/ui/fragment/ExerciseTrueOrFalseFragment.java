/*
 * Runs one true-or-false listening question: the prompt audio plays through the fragment's own
 * player, the child taps a true or false button, and a response sound follows. A wrong answer
 * counts an error and re-enables the buttons. A right answer picks a star rating from the course
 * logic config according to the number of errors, sets the score and asks the host activity to
 * move on. The host must call setActivity and setLogicKey before initData, and setData before the
 * question plays; it reads star, score and error count back afterwards.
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

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jess.arms.base.BaseLazyLoadFragment;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.ExerciseQuestion;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseTrueOrFalseActivity;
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

/**
 * 判断题
 */
public class ExerciseTrueOrFalseFragment extends BaseLazyLoadFragment implements RxViewUtils.Action1<View> {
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
    private JSONArray judgeArray;
    private JSONObject degreeObj;
    private int star;
    private int score;
    private String topicId;
    /**
     * Counts wrong taps on this question; doLogic uses it to pick the star rule and the score.
     */
    private int errorCount = 0;
    private LessonOnClassExerciseTrueOrFalseActivity activity;
    /**
     * Created in onAttach and released in onDetach, so it exists only while the fragment is
     * attached.
     */
    private MyExoPlayer mediaPlayer;
    /**
     * Names the top-level config section that initData reads.
     */
    private String logicKey;
    private ExerciseQuestion question;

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
     * Stops prompt playback and the speaker animation; onPause calls it so nothing keeps playing
     * in the background.
     */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (voiceImageView != null) {
            voiceImageView.stop();
        }
    }

    public void setActivity(LessonOnClassExerciseTrueOrFalseActivity activity) {
        this.activity = activity;
    }

    public void setLogicKey(String key) {
        this.logicKey = key;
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
        if (question != null) {
            questionTitle.setText(question.getQuestion().getSubtitle());
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_review_exercise_true_or_false, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String config = ConfigFileUtil.getCourseLogicConfig();
        try {
            JSONObject jsonObject = new JSONObject(config);
            // Reads config.<logicKey>.trueOrFalse.judge as the ordered rule list and
            // config.coin.degree as the map from degree name to star count; a parse error is only
            // printed and leaves both null.
            judgeArray = jsonObject.optJSONObject(logicKey).optJSONObject("trueOrFalse").optJSONArray("judge");
            degreeObj = jsonObject.optJSONObject("coin").optJSONObject("degree");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Clicks on all four views are routed to onClick.
        RxViewUtils.setOnClickListeners(this, voiceImageView, questionTitle, btnTrue, btnFalse);
    }

    @Override
    public void setData(Object data) {
        if (data != null) {
            question = (ExerciseQuestion) data;
            setTopicId(question.getTopicId());
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.voice_iv:
            case R.id.question_title: {
                // Taps are ignored while the host is playing the title audio.
                if (activity.isTitlePlaying()) {
                    return;
                }
                playQuestion();
            }
            break;
            case R.id.btn_true: {
                if (activity.isTitlePlaying()) {
                    return;
                }
                // An answer tap is also ignored while this fragment's prompt is still playing.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    break;
                }
                // 1 means true and 0 means false, the same values as the right answer index
                // checked in checkResult.
                checkResult(1);

            }
            break;
            case R.id.btn_false: {
                if (activity.isTitlePlaying()) {
                    return;
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    break;
                }
                checkResult(0);
            }
            break;
            default:
                break;
        }
    }

    public void playQuestion() {
        String audioPath = question.getQuestion().getUrl();
        // An empty URL leaves the player untouched. Otherwise the end listener clears itself, so
        // it fires once per play, and stops the speaker animation.
        if (!TextUtils.isEmpty(audioPath)) {
            mediaPlayer.prepare(audioPath);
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

    private void checkResult(int answer) {
        // Both buttons are disabled first so no second answer can start while the response sound
        // plays; reset enables them again after a wrong answer.
        btnTrue.setEnabled(false);
        btnFalse.setEnabled(false);
        if (answer == 0) {
            if (question.getRightAnswer().getIndex() == 0) {
                // Image level 1 marks the tapped button right and 2 marks it wrong; the other
                // button keeps level 0.
                btnFalse.setImageLevel(1);
                playResponseAudioAndNext("as_rt");
            } else {
                errorCount++;
                btnFalse.setImageLevel(2);
                playResponseAudioAndNext("as_wr");
            }
        } else {
            if (question.getRightAnswer().getIndex() == 1) {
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
        AudioPlayerUtils.getInstance().play(activity, audio, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A wrong answer lets the child try again; only a right one goes on to scoring.
                if ("as_wr".equals(audio)) {
                    reset();
                } else {
                    doLogic();
                }
            }
        });
    }

    private void doLogic() {
        // Rules are checked in config order, and the first whose answer value is not above
        // errorCount wins. With answers 2, 1, 0 and one error, the first rule is skipped and the
        // second matches. Every visited rule also updates the star view and the star field, so the
        // matched rule's count is the one that remains.
        for (int i = 0; i < judgeArray.length(); i++) {
            int answer = judgeArray.optJSONObject(i).optInt("answer");
            String degree = judgeArray.optJSONObject(i).optString("degree");
            final int starCount = degreeObj.optInt(degree);
            starView.setVisibility(View.VISIBLE);
            starView.setStar(starCount);
            setStar(starCount);
            if (errorCount < answer) {
                continue;
            } else {
                if (starCount == 0) {
                    setScore(0);
                    // A zero-star result skips the coin animation and moves on after 1000 ms.
                    RxViewUtils.doDelay(this, 1000, new Action() {
                        @Override
                        public void run() throws Exception {
                            activity.next();
                        }
                    });
                } else {
                    // Integer division: 0 errors give 100, 1 gives 50 and 2 give 33.
                    setScore(100 / (errorCount + 1));
                    // The host moves to the next question from the callback it runs after the coin
                    // animation.
                    activity.playCoinAnimation(starCount, new View.OnClickListener() {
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

    private void reset() {
        // Level 0 restores the neutral button images.
        btnTrue.setImageLevel(0);
        btnFalse.setImageLevel(0);
        btnTrue.setEnabled(true);
        btnFalse.setEnabled(true);
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }
}
