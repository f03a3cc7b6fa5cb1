/*
 * Runs one in-class "watching time" step: it plays a lesson video and an intro sound, then posts
 * questions into a chat-style list where teacher lines and answer choices appear one after another
 * as each audio clip finishes. Question text, spoken lines and coin rewards come from the JSON
 * returned by UiUtils.readQuestionJson, looked up by lesson name, question type and degree. When
 * the chat adapter reports how many tries an answer took, the judge rules pick a degree and coin
 * count, a submit record is stored, and coins are animated into the counter before a
 * WatchingTimeNextStepListener is invoked. Leaving through the back dialog saves the step index
 * and coin count in the "user" MMKV store under a per-lesson, per-user key.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.common.utils.UiUtils;
import com.dueeeke.videoplayer.player.VideoView;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.FakeIMMessage;
import com.zendabex.student.ai.mvp.model.entity.Lesson;
import com.zendabex.student.ai.mvp.model.entity.LessonContent;
import com.zendabex.student.ai.mvp.model.entity.LessonQuestion;
import com.zendabex.student.ai.mvp.model.entity.MessageType;
import com.zendabex.student.ai.mvp.model.entity.OnClassSubmitAnswerBean;
import com.zendabex.student.ai.mvp.model.entity.QuestionOrAnswer;
import com.zendabex.student.ai.mvp.ui.adapter.FakeIMItemAdapter;
import com.zendabex.student.ai.mvp.ui.common.OnClassPresenter;
import com.zendabex.student.ai.mvp.ui.common.dialog.CommonDialog;
import com.zendabex.student.ai.mvp.ui.view.OnClassTransitionView;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;
import com.zendabex.student.ai.mvp.ui.widget.video.LessonVideoController;
import com.zendabex.student.ai.mvp.utils.AudioPlayerManager;
import com.zendabex.student.ai.mvp.utils.sound.SoundPlayer;
import com.zendabex.student.ai.mvp.utils.sound.SoundRequest;
import com.tencent.mmkv.MMKV;

import d.g.a.a.b_2;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonOnClassWatchingTimeActivity extends b_2 {
    public OnClassPresenter presenter;
    @BindView(R.id.coin_animate_view)
    public CoinAnimateView coinAnimateView;
    @BindView(R.id.tv_coin_num)
    public RaiseNumberTextView tvCoinNum;
    @BindView(R.id.videoView)
    public VideoView videoView;
    @BindView(R.id.chat_list_view)
    public RecyclerView listView;
    /**
     * Total shown in the counter; it starts from the "coinCount" extra and changes only when a
     * counter animation ends in CoinAnimEndListener.
     */
    public int coinCount = 0;
    public int earnedCoins = 0;
    /**
     * Distance from the coin animation view to the counter, measured after layout in the posted
     * runnable; both stay 0 until that runs.
     */
    public int coinOffsetX;
    public int coinOffsetY;
    public ArrayList<LessonContent> lessonContentList;
    public LessonContent lessonContent;
    /**
     * Type of the previously shown question; showQuestion compares it to choose between the full
     * type intro and the shorter "Next one." path.
     */
    public String lastQuestionType;
    public Course course;
    public Lesson lesson;
    /**
     * Selects the current entry of questions for both showQuestion and the answer callback, so
     * both read the same question.
     */
    public int questionIndex = 0;
    public JSONObject questionJson;
    public String questionText;
    public JSONObject audioTextJson;
    public MMKV kvStore = MMKV.mmkvWithID("user");
    public CommonDialog backDialog;
    public MediaPlayer mediaPlayer;
    /**
     * Set only when onPause interrupts the intro player, so onResume restarts just that
     * interrupted audio.
     */
    public boolean resumeAudio;
    public int lessonStepIndex;
    public boolean isFirstRun = true;
    public boolean canExit = false;
    public List<LessonQuestion> questions;
    public String teacherAvatar;
    /**
     * Judge rules of the current question, set by showQuestion; the answer callback reads it, so a
     * question must be shown before any answer arrives.
     */
    public JSONArray judgeArray;
    /**
     * One record is added for each answer that matches a judge rule.
     */
    public ArrayList<OnClassSubmitAnswerBean> submitAnswers = new ArrayList<>();
    public JSONObject degreeCoinsJson;
    public int submitCount = 0;
    public FakeIMItemAdapter chatAdapter;
    @BindView(R.id.guide_view)
    public OnClassTransitionView guideView;

    @Override
    public int b(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_lesson_on_class_watching_time;
    }

    @Override
    public void a(@NonNull d.g.a.b.a.a_2 appComponent) {
    }


    @Override
    public void a(@Nullable Bundle savedInstanceState) {

        d.f.a.a_2.a(this, getResources().getColor(R.color.ai_on_class_normal_blue), 0);

        setTitle(getString(R.string.label_on_class));
        // All values come from the launching intent; course must be present, because its teacher
        // is dereferenced a few lines below.
        coinCount = getIntent().getIntExtra("coinCount", 0);
        course = getIntent().getParcelableExtra("course");
        lesson = getIntent().getParcelableExtra("lesson");
        lessonContent = getIntent().getParcelableExtra("lessonContent");
        lessonStepIndex = getIntent().getIntExtra("lessonStepIndex", 0);
        lessonContentList = getIntent().getParcelableArrayListExtra("lessonContentList");
        teacherAvatar = course.getTeacher().getAvatar();

        guideView.setup(
                lessonStepIndex,
                R.string.title_watching_time_step,
                R.string.label_watching_time_tutorial,
                2131493023,
                UiUtils.dp2px(this, 225.0F),
                UiUtils.dp2px(this, 207.0F)
        );

        tvCoinNum.setText(MessageFormat.format("{0}", coinCount));

        // offset from the coin animation to the coin counter
        tvCoinNum.post(new Runnable() {
            @Override
            public void run() {
                int[] tL = new int[2];
                tvCoinNum.getLocationInWindow(tL);
                int[] cL = new int[2];
                coinAnimateView.getLocationInWindow(cL);
                coinOffsetX = tL[0] - cL[0];
                coinOffsetY = tL[1] - cL[1];
            }
        });

        // The adapter starts empty, and every teacher line and answer set is appended to it.
        listView.setAdapter(chatAdapter = new FakeIMItemAdapter(new ArrayList<>()));

        chatAdapter.setDuration(1000);
        chatAdapter.setListener2(new FakeIMItemAdapter.AnswerCountListener() {
            @Override
            public void onAnswered(int c) {
                // Takes the first judge entry whose "answer" value is below the try count c. For
                // example, with entries of 2 and then 0 and c = 1, the first is skipped because 1
                // <= 2 and the second is used. If no entry matches, nothing is recorded and no
                // next step runs.
                for (int j = 0; j < judgeArray.length(); j++) {
                    int right = judgeArray.optJSONObject(j).optInt("answer");
                    String degree = judgeArray.optJSONObject(j).optString("degree");
                    if (c <= right) continue;
                    int coins = degreeCoinsJson.optInt(degree);
                    OnClassSubmitAnswerBean answerBean = new OnClassSubmitAnswerBean();
                    answerBean.setTopicId(questions.get(questionIndex).getTopicId());
                    int total = questions.get(questionIndex).getAnswers().size();
                    // score by the number of attempts needed
                    int score = 0;
                    if (total == 4) {
                        if (c == 1) {
                            score = 100;
                        } else if (c == 2) {
                            score = 50;
                        } else if (c == 3) {
                            score = 33;
                        }
                    } else if (total == 3) {
                        if (c == 1) {
                            score = 100;
                        } else if (c == 2) {
                            score = 50;
                        }
                    }
                    answerBean.setScore(score);
                    answerBean.setStar(coins);
                    answerBean.setChoose(c);
                    submitAnswers.add(answerBean);

                    View.OnClickListener prepareForNext =
                            new WatchingTimeNextStepListener(LessonOnClassWatchingTimeActivity.this);

                    // A degree worth zero coins skips the coin animation and moves on at once;
                    // otherwise the next step runs only after the counter animation ends.
                    if (coins == 0) {
                        prepareForNext.onClick(null);
                    } else {
                        animateCoins(coins, prepareForNext);
                    }

                    // Stops after the first matching rule, so each callback records at most one
                    // answer.
                    break;
                }
            }
        });

        String lessonName = lessonContent.getName();
        String videoUrl = lessonContent.getVideoUrl();

        questions = lessonContent.getQuestionContent();
        String questionStr = UiUtils.readQuestionJson();

        JSONObject allQuestionJson = null;
        // If parsing throws, the stack trace is printed and any field not yet assigned stays null.
        try {
            allQuestionJson = new JSONObject(questionStr);
            questionJson = allQuestionJson.optJSONObject(lessonName);
            questionText = questionJson.optString("question");
            audioTextJson = allQuestionJson.optJSONObject("audioText");
            degreeCoinsJson = allQuestionJson.optJSONObject("coin").optJSONObject("degree");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        videoView.setUrl(videoUrl);
        LessonVideoController controller = new LessonVideoController(this);
        controller.setVideoUrl(videoUrl);
        videoView.setVideoController(controller);

        videoView.addOnStateChangeListener(new WatchingTimeStateChangeListener(this));

        guideView.setVisibility(View.VISIBLE);
        // The guide view is shown while the intro sound plays; the intro's completion listener
        // takes over from there.
        mediaPlayer = MediaPlayer.create(this, R.raw.in_class_intro);
        mediaPlayer.setOnCompletionListener(new WatchingTimeIntroCompletionListener(this));
        mediaPlayer.start();
    }


    /**
     * Builds the chat sequence for the question at questionIndex from the questionJson entry for
     * its type, and stores that entry's judge rules for the answer callback. Each message is
     * appended only when the previous audio clip has finished, and the list scrolls to the newest
     * item after each one.
     */
    public final void showQuestion() {

        LessonQuestion lessonQuestion = questions.get(questionIndex);
        final QuestionOrAnswer question = lessonQuestion.getQuestion();
        String type = lessonQuestion.getType();

        final JSONObject obj = questionJson.optJSONObject(type);

        String questionStr = obj.optString("question");
        judgeArray = obj.optJSONArray("judge");

        // A type different from the previous one plays that type's intro text and audio first,
        // then the question subtitle and audio, then the answer choices. A repeated type prefixes
        // "Next one." and plays the "gd_v_4" clip before the question audio.
        if (!type.equals(lastQuestionType)) {

            String audioText = audioTextJson.optString(questionStr);
            FakeIMMessage answerMessage = new FakeIMMessage();
            answerMessage.setMessageType(MessageType.teacher);
            answerMessage.setAvatar(teacherAvatar);
            answerMessage.setMessage(audioText);
            chatAdapter.addData(answerMessage);
            listView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);

            AudioPlayerManager.getInstance().play(this, questionStr.toLowerCase(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    String questionSubtitle = question.getSubtitle();
                    String questionUrl = question.getUrl();

                    FakeIMMessage questionMessage = new FakeIMMessage();
                    questionMessage.setMessageType(MessageType.teacher);
                    questionMessage.setAvatar(teacherAvatar);
                    questionMessage.setMessage(questionSubtitle);
                    chatAdapter.addData(questionMessage);

                    listView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);

                    AudioPlayerManager.getInstance().play(LessonOnClassWatchingTimeActivity.this, questionUrl.toLowerCase(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            final FakeIMMessage answerMessage = new FakeIMMessage();
                            // The question type must equal an existing MessageType constant name,
                            // otherwise valueOf throws IllegalArgumentException.
                            answerMessage.setMessageType(MessageType.valueOf(type));
                            answerMessage.setAnswerList(lessonQuestion.getAnswers());
                            answerMessage.setRightAnswerIndex(lessonQuestion.getRightAnswerIndex());
                            chatAdapter.addData(answerMessage);
                            listView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                        }
                    });
                }
            });

        } else {

            String questionSubtitle = question.getSubtitle();
            String questionUrl = question.getUrl();

            FakeIMMessage questionMessage = new FakeIMMessage();
            questionMessage.setMessageType(MessageType.teacher);
            questionMessage.setAvatar(teacherAvatar);
            questionMessage.setMessage("Next one." + questionSubtitle);
            chatAdapter.addData(questionMessage);

            listView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);

            AudioPlayerManager.getInstance().play(LessonOnClassWatchingTimeActivity.this, "gd_v_4", new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    AudioPlayerManager.getInstance().play(LessonOnClassWatchingTimeActivity.this, questionUrl.toLowerCase(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            final FakeIMMessage answerMessage = new FakeIMMessage();
                            answerMessage.setMessageType(MessageType.valueOf(type));
                            answerMessage.setAnswerList(lessonQuestion.getAnswers());
                            answerMessage.setRightAnswerIndex(lessonQuestion.getRightAnswerIndex());
                            chatAdapter.addData(answerMessage);
                            listView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                        }
                    });

                }
            });
        }

        // Updated right away, before any of the chained audio has finished.
        lastQuestionType = type;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the intro plays or the dialog is open, and super is never called,
        // so the screen closes only through the exit button.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) return;
        if (backDialog != null && backDialog.isShowing()) return;

        CommonDialog.Builder builder = CommonDialog.newBuilder(this);

        builder.params.message = getString(R.string.label_confirm_exit_tip);
        builder.setPositiveButton(getString(R.string.label_btn_exit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String userId = kvStore.decodeString("user_userId");

                        JSONObject jsonObject = new JSONObject();

                        try {
                            jsonObject.put("step", "watchingTime");
                            jsonObject.put("lessonStepIndex", lessonStepIndex);
                            jsonObject.put("coinCount", coinCount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // For example, lesson id 12 and user id "u7" give the key
                        // "cache_lesson_on_class_12_u7", which stores the "watchingTime" step, the
                        // step index and the current coin total.
                        String localKey = "cache_lesson_on_class_" + lesson.getId() + "_" + userId;
                        kvStore.putString(localKey, jsonObject.toString());
                        finish();
                    }
                });
        // A null listener means "continue" only dismisses the dialog.
        builder.setNegativeButton(getString(R.string.label_btn_continue), null);

        backDialog = builder.show();
    }

    @Override
    public void onDestroy() {

        // The counter animation, the shared audio manager and the intro player are all released
        // before super.onDestroy.
        if (tvCoinNum != null) tvCoinNum.release();
        AudioPlayerManager.getInstance().release();

        releaseMediaPlayer(this);

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The video, the intro player, the shared audio and the counter animation are all paused
        // together; onResume restarts everything except the video.
        if (videoView != null) videoView.pause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            resumeAudio = true;
        }
        AudioPlayerManager.getInstance().pause();
        if (tvCoinNum != null) tvCoinNum.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        AudioPlayerManager.getInstance().resume();
        if (mediaPlayer != null && resumeAudio) {
            mediaPlayer.start();
            resumeAudio = false;
        }
        if (tvCoinNum != null) tvCoinNum.resume();
        super.onResume();
    }

    /**
     * Plays a short sound and starts the coin animation toward the counter, passing a
     * CoinClickListener that later updates the counter and runs clickListener.
     */
    public void animateCoins(int coins, View.OnClickListener clickListener) {
        SoundRequest builder1 = SoundPlayer.request();
        builder1.resId = R.raw.flower;
        builder1.play(this);

        coinAnimateView.playCoinAnimation(
                coins,
                coinOffsetX,
                coinOffsetY,
                new CoinClickListener(this, coins, clickListener)
        );
    }

    /**
     * Nulls the field after release, so later checks in onPause, onResume and onBackPressed find
     * no player and repeated calls do nothing.
     */
    public static void releaseMediaPlayer(LessonOnClassWatchingTimeActivity _this) {
        if (_this.mediaPlayer != null) {
            _this.mediaPlayer.release();
            _this.mediaPlayer = null;
        }
    }

    /**
     * Animates the counter from the current total to the total plus this award, using the coin
     * view's duration; the totals are committed only when that animation ends. If the counter view
     * is null, nothing happens and the passed listener never runs.
     */
    public static class CoinClickListener implements View.OnClickListener {
        public final LessonOnClassWatchingTimeActivity activity;
        public final int coins;
        public final View.OnClickListener listener;

        public CoinClickListener(LessonOnClassWatchingTimeActivity activity, int coins, View.OnClickListener listener) {
            this.activity = activity;
            this.coins = coins;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // For example, a current total of 10 and an award of 3 animate the counter from 10 to
            // 13.
            int totalCoins = activity.coinCount + coins;
            if (activity.tvCoinNum != null) {
                activity.tvCoinNum.setDuration(activity.coinAnimateView.getDuration());
                activity.tvCoinNum.setAnimEndListener(new CoinAnimEndListener(this, totalCoins));
                activity.tvCoinNum.startAnim(activity.coinCount, totalCoins);
            }
        }

        public static class CoinAnimEndListener implements RaiseNumberTextView.AnimEndListener {
            public final CoinClickListener outer;
            public final int totalCoins;

            public CoinAnimEndListener(CoinClickListener clickListener, int totalCoins) {
                this.outer = clickListener;
                this.totalCoins = totalCoins;
            }

            @Override
            public void onAnimEnd() {
                // Assigns the total computed when the animation started instead of adding again,
                // so the award is counted once; earnedCoins keeps only the coins earned on this
                // screen.
                outer.activity.coinCount = totalCoins;
                outer.activity.earnedCoins += outer.coins;
                if (outer.listener != null) {
                    // The next-step listener receives a null view, the same as in the zero-coin
                    // path.
                    outer.listener.onClick(null);
                }
            }
        }
    }
}
