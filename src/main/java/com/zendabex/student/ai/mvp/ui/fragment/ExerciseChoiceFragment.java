/*
 * The page is driven in a set order. The activity passes the question through setData and itself
 * through setActivity. initData builds the empty picture adapter, and lazyLoadData fills it with
 * the answers. Each tap goes through choose, which plays a response clip; the clip's completion
 * decides between another try and finishPage. finishPage asks the activity for stars, starts the
 * coin flight and, after it, calls activity.next. answerCount, isChecking and isDone are shared by
 * these steps. The activity can read the count, score and stars back, or restore them, through the
 * getters and setters.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseLazyLoadFragment;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.ExerciseQuestion;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseChoiceActivity;
import com.zendabex.student.ai.mvp.ui.adapter.ExerciseChoiceAdapter;
import com.zendabex.student.ai.mvp.ui.widget.StarView;
import com.zendabex.student.ai.mvp.ui.widget.VoiceView;
import com.zendabex.student.ai.mvp.utils.AudioPlayerUtils;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;

import io.reactivex.functions.Action;

/**
 * 听音选图
 * <p>
 * One page of the on-class listen-and-choose exercise: the right answer is read out and the pupil
 * taps the matching picture. A right tap, or a third wrong one (which then shows the right
 * picture), ends the page: the score falls with each tap (100, 50, 33, or 0 when never right),
 * the activity turns it into stars, the coins fly and the activity moves on.
 */
public class ExerciseChoiceFragment extends BaseLazyLoadFragment implements RxViewUtils.Action1<View> {
    /**
     * Wrong taps after which the right picture is shown and the page ends.
     */
    private static final int MAX_TRIES = 3;

    /**
     * Set by ExerciseChoiceFragment_ViewBinding and nulled on unbind, which is why the callbacks
     * below check for null before use.
     */
    @BindView(R.id.voice_iv)
    VoiceView voiceView;
    @BindView(R.id.question_title)
    TextView questionTitle;
    @BindView(R.id.choice_list)
    RecyclerView choiceList;
    @BindView(R.id.starView)
    StarView starView;

    /**
     * finishPage uses this without a null check, so setActivity must be called before the pupil
     * can finish the page.
     */
    private LessonOnClassExerciseChoiceActivity activity;
    private ExerciseQuestion exerciseQuestion;
    /**
     * Copied from the question in setData so the activity can tell pages apart through getTopicId.
     */
    private String topicId;
    private MyExoPlayer mediaPlayer;
    private ExerciseChoiceAdapter adapter;

    /**
     * Taps on pictures, kept in the cache as "choose".
     */
    private int answerCount = 0;
    /**
     * 100 divided by the number of taps when the page ends right, 0 when it ends wrong; setScore
     * also lets the activity put back a restored value.
     */
    private int submitScore = 0;
    /**
     * Star count chosen by the activity for submitScore; it drives both StarView and the coin
     * flight.
     */
    private int star = 0;
    /**
     * True while a response sound plays or once the page is done; taps are ignored then.
     */
    private boolean isChecking = false;
    /**
     * Set only by finishPage and never cleared here, so one fragment scores a page once; it blocks
     * both taps and replays.
     */
    private boolean isDone = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The player lives from attach to detach, like on the other exercise pages.
        mediaPlayer = new MyExoPlayer(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulled after release so playRightAnswer, which returns on a null player, never touches a
        // released one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        // Stops both the audio and the speaker animation before the page leaves the screen.
        stopPlay();
        super.onPause();
    }

    public void setActivity(LessonOnClassExerciseChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setData(Object data) {
        // Null data leaves the earlier question and topicId in place.
        if (data != null) {
            // Any other type makes this cast throw ClassCastException.
            exerciseQuestion = (ExerciseQuestion) data;
            topicId = exerciseQuestion.getTopicId();
        }
    }

    public String getTopicId() {
        return topicId;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int getSubmitScore() {
        return submitScore;
    }

    /**
     * Same as a submit score restored from the cache.
     */
    public void setScore(int score) {
        this.submitScore = score;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise_choice, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The adapter starts empty and is only filled in lazyLoadData, so initData must run first.
        adapter = new ExerciseChoiceAdapter(R.layout.item_exercise_choose_picture);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position is the 0-based adapter position, which choose compares against the
                // 1-based right-answer index.
                choose(view, position);
            }
        });
        choiceList.setAdapter(adapter);
        // The speaker icon and the title both replay the prompt; the fragment receives both clicks
        // in onClick.
        RxViewUtils.setOnClickListeners(this, voiceView, questionTitle);
    }

    @Override
    protected void lazyLoadData() {
        // Without a question the picture list stays empty and the title keeps its layout text.
        if (exerciseQuestion == null) {
            return;
        }
        if (exerciseQuestion.getQuestion() != null) {
            questionTitle.setText(exerciseQuestion.getQuestion().getSubtitle());
        }
        // Clearing first keeps a repeated lazy load from listing every picture twice.
        adapter.getData().clear();
        if (exerciseQuestion.getAnswers() != null) {
            adapter.getData().addAll(exerciseQuestion.getAnswers());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.voice_iv:
            case R.id.question_title:
                if (!isDone) {
                    playRightAnswer();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads out what to choose: the right answer's audio, or the question's when the answer has
     * none.
     */
    public void playRightAnswer() {
        if (exerciseQuestion == null || mediaPlayer == null) {
            return;
        }
        // Example: a right answer with no url falls back to the question's url; if both are null
        // or empty, nothing plays and the speaker animation does not start.
        String url = null;
        if (exerciseQuestion.getRightAnswer() != null) {
            url = exerciseQuestion.getRightAnswer().getUrl();
        }
        if (TextUtils.isEmpty(url) && exerciseQuestion.getQuestion() != null) {
            url = exerciseQuestion.getQuestion().getUrl();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Any prompt already playing is stopped first, so two prompts never overlap.
        stopPlay();
        mediaPlayer.prepare(url);
        // The end listener is set again on every play; it only stops the speaker animation, and it
        // checks for null because the view may be unbound when the audio ends.
        mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
            @Override
            public void onEnd() {
                if (voiceView != null) {
                    voiceView.stop();
                }
            }
        });
        mediaPlayer.start();
        if (voiceView != null) {
            voiceView.start();
        }
    }

    private void stopPlay() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (voiceView != null) {
            voiceView.stop();
        }
    }

    /**
     * Marks the tapped picture right or wrong and plays the matching response; the right answer
     * index is 1-based.
     */
    private void choose(final View itemView, int position) {
        if (isChecking || isDone || exerciseQuestion == null) {
            return;
        }
        stopPlay();
        // Set before the response clip starts, so a quick second tap is dropped and not counted;
        // the completion below clears it.
        isChecking = true;
        // Counted before the outcome is judged, so both the score and the MAX_TRIES check include
        // this tap.
        answerCount++;
        // Example: getRightAnswerIndex 2 makes the picture at position 1 the right one.
        final boolean isRight = position == exerciseQuestion.getRightAnswerIndex() - 1;
        itemView.setBackgroundResource(isRight ? R.drawable.shape_choice_item_bg_right : R.drawable.shape_choice_item_bg_wrong);
        // Nothing is decided until the response clip ends. The next try, the reveal and the finish
        // all wait in this completion.
        AudioPlayerUtils.getInstance().play(requireContext(), isRight ? "as_rt" : "as_wr", new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isChecking = false;
                if (isRight) {
                    finishPage(true);
                } else if (answerCount >= MAX_TRIES) {
                    showRightAnswer();
                    finishPage(false);
                } else {
                    // Another try: the wrong mark is taken away again.
                    itemView.setBackgroundResource(R.color.white);
                }
            }
        });
    }

    private void showRightAnswer() {
        if (choiceList == null) {
            return;
        }
        // The holder is null when the right picture is not laid out, for example when it is
        // scrolled out of the list; then nothing is marked.
        RecyclerView.ViewHolder holder = choiceList.findViewHolderForAdapterPosition(exerciseQuestion.getRightAnswerIndex() - 1);
        if (holder != null) {
            holder.itemView.setBackgroundResource(R.drawable.shape_choice_item_bg_right);
        }
    }

    /**
     * Scores the page, shows its stars and lets the activity award the coins and go on.
     */
    private void finishPage(boolean isRight) {
        isDone = true;
        // choose always counts the tap first, so answerCount is at least 1 and the division cannot
        // fail. The division is integer: a right third tap gives 100 / 3 = 33.
        int score = isRight ? 100 / answerCount : 0;
        setScore(score);
        // The activity turns the score into a star count, and that same count is shown here and
        // passed to the coin flight.
        int starCount = activity.getCoinAndStar(score);
        setStar(starCount);
        if (starView != null) {
            starView.setVisibility(View.VISIBLE);
            starView.setStar(starCount);
        }
        // The listener serves as the end-of-coins callback rather than a click. When it fires, the
        // move to the next page waits a further 500 ms.
        activity.showCoinAnimate(starCount, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxViewUtils.doDelay(ExerciseChoiceFragment.this, 500, new Action() {
                    @Override
                    public void run() throws Exception {
                        activity.next();
                    }
                });
            }
        });
    }

    /**
     * Empty: nothing in this fragment is injected.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }
}
