/*
 * Runs one drag-to-fill-in-the-blank exercise. The question subtitle is split on spaces into word
 * tiles; tiles starting with "_" are blanks, and answer choices are dragged onto them. setData
 * must run before lazyLoadData builds the two lists. Tapping the voice view plays the question
 * audio, and the answer list then animates in. Once every blank is filled, the placements are
 * checked against the 1-based right indices; a full match, or the third wrong round, leads to
 * showStar, which scores the exercise through the host activity and moves on.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drakeet.multitype.MultiTypeAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jess.arms.base.BaseLazyLoadFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.ChoiceAnswer;
import com.zendabex.student.ai.mvp.model.entity.ExerciseQuestion;
import com.zendabex.student.ai.mvp.model.entity.ExerciseQuestionAnswer;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseChooseWordActivity;
import com.zendabex.student.ai.mvp.ui.adapter.ExerciseChooseWordAnswerVB;
import com.zendabex.student.ai.mvp.ui.adapter.ExerciseChooseWordQuestionVB;
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration;
import com.zendabex.student.ai.mvp.ui.widget.StarView;
import com.zendabex.student.ai.mvp.ui.widget.VoiceView;
import com.zendabex.student.ai.mvp.utils.AudioPlayerUtils;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ExerciseChooseWordFragment extends BaseLazyLoadFragment {
    @BindView(R.id.voice)
    VoiceView voiceView;

    @BindView(R.id.question_list)
    RecyclerView questionList;
    @BindView(R.id.answer_list)
    RecyclerView answerList;
    @BindView(R.id.star_view)
    StarView starView;

    @BindView(R.id.guide_gif)
    ImageView guideGif;


    /**
     * Set only by setData; while it is null, lazyLoadData builds nothing and the lists stay empty.
     */
    private ExerciseQuestion exerciseQuestion;
    /**
     * Created in onAttach and released in onDetach; playQuestion recreates it from the activity if
     * it is null.
     */
    private MyExoPlayer mediaPlayer;
    /**
     * Position of this fragment as set by the host; only position 0 shows the guide GIF after the
     * answer list appears.
     */
    private int index = 0;
    private String topicId;
    private LessonOnClassExerciseChooseWordActivity activity;
    /**
     * Set in showStar as 100 divided by the rounds used, with integer division, or 0 after more
     * than three rounds.
     */
    private int submitScore = 0;
    private int star;
    /**
     * Counts completed rounds, where a round is complete when every blank holds a choice; it is
     * incremented once per round and feeds both the star count and the score.
     */
    private int answerCount = 0;
    /**
     * Counts wrong rounds; below 3 the blanks are cleared for another try, and at 3 the right
     * answer is revealed.
     */
    private int errorCount = 0;
    /**
     * Word positions of the blanks in sentence order; entry i pairs with entry i of the right
     * answer's index list.
     */
    private ArrayList<Integer> questionIndexList = new ArrayList<>();
    private ExerciseQuestionAnswer rightAnswer;
    /**
     * Maps a blank's word position to the choice placed on it, so a second drop on the same blank
     * replaces rather than adds.
     */
    private HashMap<Integer, AnswerBean> answerMap = new HashMap<>();
    private ExerciseChooseWordAnswerVB exerciseChooseWordAnswerVB;


    /**
     * Creates the player as soon as a context exists, so it is ready before any view work.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mediaPlayer = new MyExoPlayer(context);
    }


    /**
     * Releases the player; the field keeps the released instance, so only playQuestion's null
     * check would build a new one.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setActivity(LessonOnClassExerciseChooseWordActivity activity) {
        this.activity = activity;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getSubmitScore() {
        return submitScore;
    }

    public void setSubmitScore(int submitScore) {
        this.submitScore = submitScore;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    @Override
    protected void lazyLoadData() {

        if (exerciseQuestion != null) {
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            ExerciseChooseWordQuestionVB bindViewHolder = new ExerciseChooseWordQuestionVB();
            bindViewHolder.setOnDragListener(new ExerciseChooseWordQuestionVB.OnDragDoneListener() {
                @Override
                public void onDragStart() {
                    stop();
                }

                @Override
                public void onDragDone(TextView textView, int questionPos, int pos) {
                    // The blank already holds a choice, so replaceItem is given the old choice
                    // index and the new one, and the entry is updated in place.
                    if (answerMap.containsKey(questionPos)) {
                        AnswerBean bean = answerMap.get(questionPos);
                        Integer index = bean.getAnswerIndex();
                        exerciseChooseWordAnswerVB.replaceItem(index, pos);
                        bean.setAnswerIndex(pos);
                        answerMap.put(questionPos, bean);
                    } else {
                        // This is the first drop on the blank, so the choice is taken out of the
                        // answer list and the blank's TextView is kept for colouring later.
                        exerciseChooseWordAnswerVB.removeItem(pos);
                        AnswerBean bean = new AnswerBean();
                        bean.setTextView(textView);
                        bean.setAnswerIndex(pos);
                        answerMap.put(questionPos, bean);
                    }
                    // All blanks are filled, so the round is graded; dragging is disabled until
                    // the result is handled.
                    if (answerMap.size() == rightAnswer.getIndexList().size()) {
                        answerCount++;

                        exerciseChooseWordAnswerVB.setEnableDrag(false);
                        int rightCount = 0;
                        for (int i = 0; i < questionIndexList.size(); i++) {
                            AnswerBean bean = answerMap.get(questionIndexList.get(i));
                            Integer answerIndex = bean.getAnswerIndex();
                            TextView tv = bean.getTextView();
                            // right answer positions are 1-based
                            if (rightAnswer.getIndexList().get(i).equals(answerIndex + 1)) {
                                bean.setRight(true);
                                tv.setBackgroundResource(R.mipmap.ic_choose_word_right);
                                rightCount++;
                            } else {
                                bean.setRight(false);
                                tv.setBackgroundResource(R.mipmap.ic_choose_word_wrong);
                            }
                        }
                        // Every blank is right, so the success clip plays and then the stars are
                        // shown.
                        if (rightCount == answerMap.size()) {
                            playResponseAudio("as_rt", new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    showStar();
                                }
                            });
                        } else {
                            errorCount++;
                            playResponseAudio("as_wr", new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // On the first and second wrong rounds the blanks are blanked
                                    // and recoloured, the map is cleared and the choices are
                                    // restored so that every blank can be filled again.
                                    if (errorCount < 3) {
                                        for (int i = 0; i < questionIndexList.size(); i++) {
                                            TextView tv = answerMap.get(questionIndexList.get(i)).getTextView();
                                            tv.setText("");
                                            tv.setTextColor(getResources().getColor(R.color.c_5d5c69));
                                            tv.setBackgroundResource(R.mipmap.ic_choose_word_unknown);
                                        }
                                        answerMap.clear();
                                        exerciseChooseWordAnswerVB.resetItem();
                                        exerciseChooseWordAnswerVB.setEnableDrag(true);
                                    } else {
                                        // after three wrong tries the right answer is revealed
                                        showStar();
                                        exerciseChooseWordAnswerVB.showRight(rightAnswer.getIndexList());

                                    }

                                }
                            });
                        }
                    }
                }
            });
            adapter.register(String.class, bindViewHolder);

            // Every space-separated token becomes a tile, so "I ___ an apple" gives four tiles
            // with a blank at position 1; questionIndexList is appended to here without being
            // cleared first.
            List<String> list = Arrays.asList(exerciseQuestion.getQuestion().getSubtitle().split(" "));
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).startsWith("_"))
                    questionIndexList.add(i);
            }
            adapter.setItems(list);
            // Adds 6 dp of spacing between word tiles; the flexbox manager then wraps the sentence
            // across lines.
            questionList.addItemDecoration(new LinearDividerDecoration(0, ArmsUtils.dip2px(requireContext(), 6)));
            questionList.setLayoutManager(new FlexboxLayoutManager(requireContext()));
            questionList.setAdapter(adapter);


            MultiTypeAdapter answerAdapter = new MultiTypeAdapter();
            exerciseChooseWordAnswerVB = new ExerciseChooseWordAnswerVB();
            // Choices bind through exerciseChooseWordAnswerVB, which the drag callback uses for
            // removing, replacing, resetting and revealing them.
            answerAdapter.register(ChoiceAnswer.class, exerciseChooseWordAnswerVB);
            answerAdapter.setItems(exerciseQuestion.getAnswers());
            FlexboxLayoutManager answerLayoutManager = new FlexboxLayoutManager(requireContext());
            answerLayoutManager.setJustifyContent(JustifyContent.SPACE_AROUND);
            answerList.setLayoutManager(answerLayoutManager);
            answerList.setAdapter(answerAdapter);

            voiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playQuestion();
                }
            });
        }
    }

    /**
     * Holds one filled blank: the TextView handed over by the drag callback, the 0-based index of
     * the chosen answer, and whether that choice was graded right.
     */
    class AnswerBean {
        TextView textView;
        Integer answerIndex;
        boolean isRight;

        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }

        public Integer getAnswerIndex() {
            return answerIndex;
        }

        public void setAnswerIndex(Integer answerIndex) {
            this.answerIndex = answerIndex;
        }

        public boolean isRight() {
            return isRight;
        }

        public void setRight(boolean right) {
            isRight = right;
        }
    }

    /**
     * No dependency injection is set up for this fragment.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise_choose_word, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Caches the question, its topic id and the right answer; null data leaves the earlier values
     * unchanged.
     */
    @Override
    public void setData(Object data) {
        if (data != null) {
            exerciseQuestion = (ExerciseQuestion) data;
            topicId = exerciseQuestion.getTopicId();
            rightAnswer = exerciseQuestion.getRightAnswer();
        }

    }

    /**
     * Plays the question audio and reveals the answers when it ends; if there is no audio URL, the
     * answers are revealed at once.
     */
    public void playQuestion() {
        if (mediaPlayer == null) {
            mediaPlayer = new MyExoPlayer(activity);
        }

        String audio = exerciseQuestion.getQuestion().getUrl();
        if (!TextUtils.isEmpty(audio)) {
            // Stops any earlier playback and the voice animation before the new source is
            // prepared.
            stop();
            mediaPlayer.prepare(audio);
            mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                @Override
                public void onEnd() {
                    // Clears the listener inside its own callback, so it runs only once per play.
                    mediaPlayer.setOnPlayerEndListener(null);
                    if (voiceView != null)
                        voiceView.stop();

                    showAnswerList();

                }
            });
            mediaPlayer.start();
            if (voiceView != null)
                voiceView.start();

        } else {
            showAnswerList();
        }
    }

    /**
     * Plays a bundled response clip by name and calls the listener when it finishes; grading
     * depends on that callback to continue.
     */
    private void playResponseAudio(String filename, MediaPlayer.OnCompletionListener listener) {
        AudioPlayerUtils.getInstance().play(requireContext(), filename, listener);
    }

    private void showAnswerList() {
        // Runs only while the list is INVISIBLE; the visibility is set to VISIBLE when the
        // animation ends, so later calls, such as replays of the question, do nothing.
        if (answerList.getVisibility() == View.INVISIBLE) {
            AnimationSet set = new AnimationSet(true);
            // Grows from zero to full size about the list's horizontal centre and bottom edge
            // while fading in, over 1000 ms in all.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            set.addAnimation(scaleAnimation);
            set.addAnimation(alphaAnimation);
            set.setDuration(1000);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    answerList.setVisibility(View.VISIBLE);
                    if (index == 0) {
                        showGuideGif();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            answerList.startAnimation(set);
        }
    }

    /**
     * Shows the drag hint GIF, starts it once Glide has it, and hides it again 3000 ms later
     * through a delay tied to this fragment.
     */
    public void showGuideGif() {
        guideGif.setVisibility(View.VISIBLE);
        Glide.with(activity)
                .asGif()
                .load(R.mipmap.gif_choose_word)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its default failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        resource.start();
                        RxViewUtils.doDelay(ExerciseChooseWordFragment.this, 3000, new Action() {
                            @Override
                            public void run() throws Exception {
                                resource.stop();
                                guideGif.setVisibility(View.GONE);
                            }
                        });
                        return false;
                    }
                })
                .into(guideGif);

    }

    /**
     * Asks the host for a star count based on the rounds used, stores it together with the score,
     * displays it, and moves to the next item 500 ms after the coin animation's click callback
     * fires.
     */
    private void showStar() {
        starView.setVisibility(View.VISIBLE);
        int starCount = activity.getCoinAndStar(answerCount);
        setStar(starCount);
        if (answerCount <= 3) {
            // answerCount is at least 1 here, since this runs only after a graded round: 1 round
            // gives 100, 2 give 50, and 3 give 33.
            setSubmitScore(100 / answerCount);
        } else {
            setSubmitScore(0);
        }
        starView.setStar(starCount);
        activity.showCoinAnimate(starCount, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxViewUtils.doDelay(ExerciseChooseWordFragment.this, 500, new Action() {
                    @Override
                    public void run() throws Exception {
                        activity.next();
                    }
                });
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Stops the player only when it is playing, and always resets the voice animation; the drag
     * start calls this so that audio does not overlap dragging.
     */
    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (voiceView != null)
            voiceView.stop();
    }
}
