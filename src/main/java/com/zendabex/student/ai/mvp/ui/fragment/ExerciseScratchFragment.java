/*
 * Shows one scratch-card exercise: the word's picture sits under a ScratchView mask, and once
 * scratching crosses the picture a rub sound plays, the guide animation is hidden and tapping the
 * card asks the host activity to replay the original audio. The host activity passes the question
 * in through setData and itself through setActivity. It keeps per-question results here (star,
 * submit score, answer count, talk count and the two audio fields) through the getters and
 * setters. setActivity must run before scratching starts or showGuideGif is called, because both
 * use the activity reference.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.base.BaseLazyLoadFragment;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.ExerciseQuestion;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseScratchActivity;
import com.zendabex.student.ai.mvp.ui.widget.ScratchView;
import com.zendabex.student.ai.mvp.ui.widget.StarView;
import com.zendabex.student.ai.mvp.utils.AudioPlayerUtils;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;

import io.reactivex.functions.Action;

public class ExerciseScratchFragment extends BaseLazyLoadFragment {
    /**
     * word, topicId and wordImg are copied from the question in setData and keep their previous
     * values when setData gets null.
     */
    private String word;
    private String topicId;
    private String wordImg;
    private ExerciseQuestion exerciseQuestion;
    private int answerCount = 0;
    private int submitScore = 0;
    @BindView(R.id.word_img)
    AppCompatImageView wordImageView;
    @BindView(R.id.scratch_view)
    ScratchView scratchView;
    @BindView(R.id.star_view)
    StarView starView;
    @BindView(R.id.guide_gif)
    AppCompatImageView guideGif;
    private LessonOnClassExerciseScratchActivity activity;
    private String audioPath;
    private String audio;
    /**
     * This is the count showStarView displays; it stays 0 until setStar is called.
     */
    private int star = 0;
    /**
     * Only grows, by one for each setTalk call.
     */
    private int talk = 0;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_exercise_scratch, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The mask bitmap is decoded from app resources and drawn over the word picture, which
        // stays hidden until scratched.
        scratchView.setMaskImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_scratch_mask));
        // The word image is the watched hint view; the callback fires when the scratch path
        // crosses it.
        scratchView.enableAcrossMonitor(wordImageView, new ScratchView.OnAcrossHintViewListener() {
            @Override
            public void onAcrossHintView(View v) {
                AudioPlayerUtils.getInstance().play(activity,"rub",null);
                // A tap on the card replays the original audio only after the picture has been
                // reached; a later crossing replaces this listener with an equal one.
                scratchView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.playOriginal();
                    }
                });
                // Once scratching has started the guide is no longer needed, so it is hidden at
                // once instead of waiting for its 3 second timer.
                if(guideGif.getVisibility()==View.VISIBLE){
                    guideGif.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setData(Object data) {
        if (data != null) {
            exerciseQuestion = (ExerciseQuestion) data;
            topicId = exerciseQuestion.getTopicId();
            word = exerciseQuestion.getWord();
            wordImg = exerciseQuestion.getImgUrl();
        }
    }

    public void setActivity(LessonOnClassExerciseScratchActivity activity) {
        this.activity = activity;
    }

    public void setStar(int star){
        this.star = star;
    }

    public int getTalk() {
        return talk;
    }

    public void setTalk() {
        this.talk++;
    }

    /**
     * Makes the star view visible with the current star count; both branches end with the same
     * count, 0 when none was set. Does nothing while the view is unbound.
     */
    public void showStarView(){
        if(starView !=null) {
            if(getStar()==0){
                starView.setVisibility(View.VISIBLE);
                starView.setStar(0);
            }else {
                starView.setVisibility(View.VISIBLE);
                starView.setStar(getStar());
            }
        }
    }

    public void hideStarView(){
        if(starView.getVisibility()==View.VISIBLE){
            // INVISIBLE rather than GONE keeps the star view's layout space.
            starView.setVisibility(View.INVISIBLE);
        }
    }

    public void setEnableScratch(boolean enableScratch){
        // The null check lets the host call this before views are bound or after they are cleared;
        // the call is then ignored.
        if(scratchView != null){
            scratchView.setEnabled(enableScratch);
        }
    }

    public int getStar() {
        return star;
    }

    public void showGuideGif(){
        guideGif.setVisibility(View.VISIBLE);
        Glide.with(activity)
                .asGif()
                .load(R.mipmap.gif_scratch)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; the guide view stays
                        // visible.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The animation is started explicitly, then stopped and hidden 3000 ms
                        // later, so the guide plays for about three seconds.
                        resource.start();
                        RxViewUtils.doDelay(ExerciseScratchFragment.this, 3000, new Action() {
                            @Override
                            public void run() throws Exception {
                                resource.stop();
                                guideGif.setVisibility(View.GONE);
                            }
                        });
                        // Returning false lets Glide still put the drawable into guideGif.
                        return false;
                    }
                })
                .into(guideGif);
    }

    @Override
    protected void lazyLoadData() {
        // The image is loaded only once a question has arrived through setData.
        if (exerciseQuestion != null) {
            Glide.with((Context) mContext)
                    .load(wordImg)
                    .into(wordImageView);
        }
    }

    public int getSubmitScore() {
        return submitScore;
    }

    public void setSubmitScore(int submitScore) {
        // -1 is mapped to 0, so setSubmitScore(-1) stores 0 and setSubmitScore(80) stores 80;
        // other negative values are kept as given.
        if (submitScore != -1) {
            this.submitScore = submitScore;
        } else {
            this.submitScore = 0;
        }
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public String getWord() {
        return word;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Left empty, so nothing is injected into this fragment.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }
}
