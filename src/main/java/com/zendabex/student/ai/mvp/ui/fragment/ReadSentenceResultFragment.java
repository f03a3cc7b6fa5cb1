/*
 * Shows the scored result of a read-sentence question and lets the student replay the reference
 * sentence and their own recording. initData reads the grade and per-word JSON that the recording
 * page stored on the question, then builds a coloured sentence and appends a hint chosen by grade.
 * Both buttons of the player widget share the inherited mediaPlayer; currentPlayUrl tells each
 * click whether the file already playing is its own, and in that case the click stops it instead.
 * The reference audio is a synthesized file cached under a name derived from the MD5 of the text
 * and created on demand.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.XmlSentence;
import com.zendabex.student.ai.mvp.utils.AppUtils;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.MD5Utils;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;
import com.zendabex.student.ai.view.widget.TestPlayerView;

/**
 * 句子朗读结果页
 *
 */
public class ReadSentenceResultFragment extends BaseTestFragment {

    @BindView(R.id.narration)
    AppCompatTextView tv_narration;
    @BindView(R.id.sentence)
    AppCompatTextView sentence;
    @BindView(R.id.zero_score)
    AppCompatTextView zeroScore;
    @BindView(R.id.playerView)
    TestPlayerView playerView;

    /**
     * Path last prepared on mediaPlayer; speech, playOriginalRecord and playRecord compare against
     * it to turn a second click on the playing item into a stop.
     */
    private String currentPlayUrl = "";


    @Override
    public void speech(String text) {
        // The same text always maps to the same file name, so a sentence is synthesized once and
        // replayed from disk afterwards.
        String path = FileUtils.getSpeechRootPath() + "/" + MD5Utils.getMD5(text) + ".wav";
        if (FileUtils.exists(path)) {// 判断本地文件是否存在
            try {
                IflytekUtils.stop();// 先停止之前可能在播放的语音
                if (mediaPlayer.isPlaying() && currentPlayUrl.equals(path)) {// 再次点击正在播放的同一文件则停播
                    mediaPlayer.stop();
                } else {
                    // Any other playing file is replaced: the new path is prepared and started,
                    // and the end listener clears both icons when it finishes.
                    currentPlayUrl = path;
                    mediaPlayer.prepare(path);
                    mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                        @Override
                        public void onEnd() {
                            playerView.playMiddle(false);
                            playerView.playRight(false);
                        }
                    });
                    // 标记为非首次播放
                    mediaPlayer.isFirst = false;
                    playerView.playMiddle(true);// 开始动画
                    playerView.playRight(false);// 结束动画
                    mediaPlayer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {// 本地文件不存在，则合成语音文件，成功后再去播放
            // Both icons are cleared while synthesis runs; on success speech is called again so
            // the cached-file branch plays the new file, and on failure the icons stay off.
            playerView.playMiddle(false);
            playerView.playRight(false);
            IflytekUtils.getSpeechFile(getContext(), text, new IflytekUtils.OnRequestListener() {
                @Override
                public void onSuccess(Object object) {
                    playerView.playMiddle(true);
                    playerView.playRight(false);
                    speech(text);
                }

                @Override
                public void onFail(String e) {
                    playerView.playMiddle(false);
                    playerView.playRight(false);

                }
            });
        }
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_read_sentence_result, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(narration)) {// 展示旁白
            tv_narration.setVisibility(View.VISIBLE);
            tv_narration.setText(narration);
        } else {
            tv_narration.setVisibility(View.INVISIBLE);
        }
        // Plain text first, replaced below by the coloured version whenever stored word scores
        // exist.
        sentence.setText(question.getQuestion());
        if (question.isFinished()) {// 题目已完成
            zeroScore.setVisibility(View.GONE);
            Gson gson = ArmsUtils.obtainAppComponentFromContext(getContext()).gson();
            // The grade picks the hint: 2 gives the full-marks text in c_2dc9ff, 1 the reduce1
            // text in c_fe4824, anything else the reduce2 text. Grades 2 and 1 need the JSON, so
            // grade 1 with empty sentences falls to the last branch and shows the reduce2 hint on
            // the plain sentence.
            if (question.getEs() == 2 && !TextUtils.isEmpty(question.getSentences())) {// 得分等于2且不为空
                XmlSentence xmlSentence = gson.fromJson(question.getSentences(), XmlSentence.class);
                String hint = getString(R.string.test_result_full_marks_text_hint);
                // AppUtils colours the question text from the per-word score lists written by the
                // recording page.
                sentence.setText(AppUtils.getEvaluatorSpannable(getContext(), xmlSentence.getScoreList(), question.getQuestion()));
                SpannableString spannableString = new SpannableString(hint);// 转换为SpannableString(span模式)
                // The colour span covers the whole hint, which is then appended after the
                // sentence.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_2dc9ff)), 0, hint.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sentence.append(spannableString);
            } else if (question.getEs() == 1 && !TextUtils.isEmpty(question.getSentences())) {
                XmlSentence xmlSentence = gson.fromJson(question.getSentences(), XmlSentence.class);
                String hint = getString(R.string.test_result_reduce1_text_hint);
                sentence.setText(AppUtils.getEvaluatorSpannable(getContext(), xmlSentence.getScoreList(), question.getQuestion()));
                SpannableString spannableString = new SpannableString(hint);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_fe4824)), 0, hint.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sentence.append(spannableString);
            } else {
                if (!TextUtils.isEmpty(question.getSentences())) {// 不为空，则解析
                    XmlSentence xmlSentence = gson.fromJson(question.getSentences(), XmlSentence.class);
                    sentence.setText(AppUtils.getEvaluatorSpannable(getContext(), xmlSentence.getScoreList(), question.getQuestion()));
                }
                String hint = getString(R.string.test_result_reduce2_text_hint);
                SpannableString spannableString = new SpannableString(hint);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_fe4824)), 0, hint.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sentence.append(spannableString);
            }
        } else {// 未完成
            // An unanswered question shows the plain sentence and the zero-score label instead of
            // any hint.
            sentence.setText(question.getQuestion());
            zeroScore.setVisibility(View.VISIBLE);
        }
        playerView.setOnItemClickListener(new TestPlayerView.OnItemClickListener() {// 播放按钮点击监听
            @Override
            public void onRightClick() {
                playRecord();// 点击右边录音播放框
            }

            @Override
            public void onMiddleClick() {
                playOriginalRecord();// 点击中间原句播放框
            }
        });
    }

    private void playOriginalRecord() {
        // The path is built exactly as speech builds it, so this matches only while the reference
        // sentence itself is playing; stopping also clears the prepare listener and both icons.
        if (mediaPlayer.isPlaying() && currentPlayUrl.equals(FileUtils.getSpeechRootPath() + "/" + MD5Utils.getMD5(question.getQuestion()) + ".wav")) {// 正在播放？
            mediaPlayer.stop();
            mediaPlayer.setOnPrepareListener(null);
            playerView.playMiddle(false);// 停止动画
            playerView.playRight(false);// 停止动画
        } else {
            // Otherwise speech plays the cached file, synthesizing it first if needed.
            speech(question.getQuestion());// 播放原句
        }
    }

    private void playRecord() {
        // This is the path the recording page stored with setAudio; without it a click does
        // nothing.
        if (!TextUtils.isEmpty(question.getAudio())) {// 录音path是否存在？
            // 先停掉可能存在的朗读文件
            IflytekUtils.stop();// 先停止之前可能在播放的语音
            // A second click on the playing recording stops it; otherwise the recording replaces
            // whatever was playing and only the right icon animates.
            if (mediaPlayer.isPlaying() && currentPlayUrl.equals(question.getAudio())) {
                mediaPlayer.stop();
                playerView.playMiddle(false);
                playerView.playRight(false);
            } else {
                try {
                    currentPlayUrl = question.getAudio();
                    mediaPlayer.prepare(question.getAudio());
                    mediaPlayer.start();
                    // 标记为非首次播放
                    mediaPlayer.isFirst = false;
                    mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                        @Override
                        public void onEnd() {
                            playerView.playMiddle(false);// 播放原句停止动画
                            playerView.playRight(false);// 播放录音停止动画
                        }
                    });
                    playerView.playMiddle(false);// 播放原句停止动画
                    playerView.playRight(true);// 播放录音开始动画
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void stop() {
        super.stop();
        // Base stop runs first, then both icons are reset so none stays animated.
        playerView.playMiddle(false);
        playerView.playRight(false);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }
}
