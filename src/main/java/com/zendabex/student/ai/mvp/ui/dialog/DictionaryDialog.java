/*
 * Shows a full-screen word card for a tapped text. The constructor looks the text up in the local
 * dictionary, and initView then builds one of two cards: a found card with the word, its
 * pronunciation and paraphrase list, or a not-found card that shows the raw text. When a guide
 * bean is supplied, its score decides whether a guidance button appears and whether the card is
 * resized. Button clicks go through onClick, which plays audio, opens the detail screen, toggles
 * the word in the user's glossary or opens the guidance dialog. Glossary membership lives in
 * isAdded, which is changed only by server responses. Dismissing stops speech synthesis and
 * releases the MediaPlayer.
 */
package com.zendabex.student.ai.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.api.service.UserCourseService;
import com.zendabex.student.ai.mvp.model.entity.BaseResponseEntity;
import com.zendabex.student.ai.mvp.model.entity.Resp.WordListResp;
import com.zendabex.student.ai.mvp.model.entity.Resp.WordResp;
import com.zendabex.student.ai.mvp.model.entity.Word;
import com.zendabex.student.ai.mvp.model.entity.WordGuideBean;
import com.zendabex.student.ai.mvp.ui.adapter.ParaphraseAdapter;
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration;
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.CollectorUtils;
import com.zendabex.student.ai.mvp.utils.DictionaryUtils;
import com.zendabex.student.ai.mvp.utils.HttpUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.view.ui.newwords.NewWordActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des: 词典弹框
 */
public class DictionaryDialog extends Dialog implements RxViewUtils.Action1<View> {

    @BindView(R.id.tv_word)
    AppCompatTextView tvWord;
    @BindView(R.id.voice)
    VoiceImageView voice;
    @BindView(R.id.pronunciation)
    AppCompatTextView pronunciation;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.btn_more)
    AppCompatTextView btnMore;
    @BindView(R.id.tv_word_guide)
    AppCompatTextView tvWordGuide;
    @BindView(R.id.btn_word_guide)
    RelativeLayout btnWordGuide;

    @BindView(R.id.btn_add_word)
    AppCompatTextView btnAddWord;
    @BindView(R.id.word_found_view)
    RelativeLayout wordFoundView;
    @BindView(R.id.word_center)
    AppCompatTextView wordCenter;
    @BindView(R.id.word_not_found_view)
    RelativeLayout wordNotFoundView;
    private Context context;
    /**
     * Dictionary entry for the text, or null when the lookup fails. Null selects the not-found
     * card and skips setListener, which is what lets onClick dereference it freely.
     */
    private Word word;
    /**
     * Optional score data, read in initView and again when the guide button is clicked. Setting it
     * later through setWordGuideBean only changes what the guide dialog receives, because the
     * layout choices are already made.
     */
    private WordGuideBean wordGuideBean;

    /**
     * Created once per dialog and released in dismiss; used only when the entry has an audio URL.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Last server-confirmed glossary membership. It decides whether the add button adds or removes
     * the word, and setAddButtonState keeps it matched to the button label.
     */
    private boolean isAdded = false;
    /**
     * Server-side id of the entry's headword. When it is null the membership check is skipped;
     * when it is empty, add and remove return without a request.
     */
    private String wordId;

    private AppComponent appComponent;

    /**
     * Raw looked-up text, shown unchanged on the not-found card.
     */
    private String text;

    /**
     * The word is looked up before initView because initView picks the card from whether the
     * lookup succeeded; without a bean, the guide button stays hidden.
     */
    public DictionaryDialog(Context context, String text) {
        super(context, R.style.BaseDialog);
        this.context = context;
        this.text = text;
        this.word = DictionaryUtils.getWord(context,text);
        initView();
    }

    /**
     * The bean is assigned before initView so that its score can shape the guide button and the
     * card size.
     */
    public DictionaryDialog(Context context, String text, WordGuideBean wordGuideBean) {
        super(context, R.style.BaseDialog);
        this.context = context;
        this.text = text;
        this.word = DictionaryUtils.getWord(context,text);
        this.wordGuideBean = wordGuideBean;
        initView();
    }

    /**
     * Notified on each voice-button click, just before playback is started.
     */
    public interface OnStartSpeakListener {
        void startSpeak();
    }

    OnStartSpeakListener onStartSpeakListener;


    private void initView() {

        appComponent = ArmsUtils.obtainAppComponentFromContext(context);

        mediaPlayer = new MediaPlayer();

        View view = View.inflate(context, R.layout.dialog_dictionary, null);
        // Fills the @BindView fields from the inflated layout, so it must run before any of those
        // fields is used below.
        ButterKnife.bind(this, view);
        voice.setIdleResId(R.mipmap.ic_voice_idle);

        if (null != word) {
            wordNotFoundView.setVisibility(View.GONE);
            wordFoundView.setVisibility(View.VISIBLE);
            tvWord.setText(word.getW());
            pronunciation.setText(word.getP());

            ParaphraseAdapter adapter = new ParaphraseAdapter(R.layout.item_word_paraphrase, word.getI());
            listView.setAdapter(adapter);
            listView.addItemDecoration(new LinearDividerDecoration(LinearLayoutManager.VERTICAL, ArmsUtils.dip2px(context,4), Color.parseColor("#00000000")));

            // Listeners are registered only in the found branch, which guarantees onClick never
            // runs with a null word.
            setListener();
            // Membership is checked only when the dictionary yields an id; otherwise the add
            // button's visibility is never changed from its layout value.
            wordId = DictionaryUtils.getWordId(context, word.getW());
            if (wordId != null) {
                checkIsAdded(wordId);
            }
        } else {
            wordNotFoundView.setVisibility(View.VISIBLE);
            wordFoundView.setVisibility(View.GONE);
            wordCenter.setText(text);
        }

        if (wordGuideBean != null) {
            // A score of 0 or below shows the first guide text, and a score above 0 but below 60
            // (for example 45) shows the second. A score of 60 or more hides the button.
            float score = wordGuideBean.getScore();

            if (score <= 0) {
                btnWordGuide.setVisibility(View.VISIBLE);
                tvWordGuide.setText(Html.fromHtml(context.getString(R.string.word_card_guide_1)));
            } else if (score < 60) {
                btnWordGuide.setVisibility(View.VISIBLE);
                tvWordGuide.setText(Html.fromHtml(context.getString(R.string.word_card_guide_2)));
            } else {
                btnWordGuide.setVisibility(View.GONE);
            }

            // While the guide button shows, the found card gets new layout params: pinned to the
            // bottom at a fixed 259dp height with 9dp side and bottom margins.
            if (btnWordGuide.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.height = ArmsUtils.dip2px(context, 259);
                layoutParams.leftMargin = ArmsUtils.dip2px(context, 9);
                layoutParams.rightMargin = ArmsUtils.dip2px(context, 9);
                layoutParams.bottomMargin = ArmsUtils.dip2px(context, 9);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                wordFoundView.setLayoutParams(layoutParams);
            }
        } else {
            btnWordGuide.setVisibility(View.GONE);
        }

        // A tap on the full-screen root view outside the click-consuming cards dismisses the
        // dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
    }

    private void setListener() {
        // All four buttons report to this dialog's onClick through RxViewUtils.
        RxViewUtils.setOnClickListeners(this, voice, btnMore, btnAddWord, btnWordGuide);
        // consume clicks on the card so they don't reach the dismissing root view
        wordFoundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        wordNotFoundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Makes the window fill the screen and sets its animation style before showing, so the
     * dismissing root view covers the whole screen.
     */
    @Override
    public void show() {
        WindowManager.LayoutParams params =
                getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.dialog_anim_bottom);
        super.show();
    }

    /**
     * Beyond closing, stops speech synthesis and stops then releases the MediaPlayer, ending any
     * audio the card started.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        IflytekUtils.stop();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }

    /**
     * Each action puts an analytics type into map. The voice branch adds none, so only detail,
     * glossary and guidance clicks log a word_card_event.
     */
    @Override
    public void onClick(View v) {
        Map<String,Object> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.voice:
                if (onStartSpeakListener != null) {
                    onStartSpeakListener.startSpeak();
                }
                // Uses the entry's recorded URL when present, otherwise synthesizes the headword.
                play(word.getUrl(), word.getW());
                break;
            case R.id.btn_more:
                map.put("type","jump_to_detail");
                Intent intent = new Intent(context, NewWordActivity.class);
                intent.putExtra("word", word);
                intent.putExtra("clickSource","word_card");//单词解析页访问来源
                context.startActivity(intent);
                // Closing the card here also stops any audio it was playing.
                dismiss();
                break;
            case R.id.btn_add_word:
                // The toggle follows the last confirmed state, so repeated clicks before a
                // response send the same request again.
                if (isAdded) {
                    map.put("type","remove_from_glossary");
                    removeWord();
                } else {
                    map.put("type","add_to_glossary");
                    addWord();
                }

                break;
            case R.id.btn_word_guide:
                map.put("type","jump_to_guidance");
                WordGuideDialog wordGuideDialog = new WordGuideDialog(context, word, wordGuideBean);
                wordGuideDialog.setDictionaryDialog(this);
                wordGuideDialog.show();
                break;
        }
        if (map.size() > 0){
            CollectorUtils.onEvent(context,"word_card_event",map);
        }
    }

    /**
     * Stops whatever is sounding, both TTS and MediaPlayer, so the two never overlap. It then
     * either speaks text through iFlytek when url is empty or streams url through the MediaPlayer.
     * The voice icon animates from the start of sound until it pauses or completes.
     */
    private void play(String url, String text) {

        if (TextUtils.isEmpty(url)) {
            IflytekUtils.stop();
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            IflytekUtils.speech(context, text, new SynthesizerListener() {
                @Override
                public void onSpeakBegin() {
                    voice.start();
                }

                @Override
                public void onSpeakPaused() {
                    voice.stop();
                }

                @Override
                public void onSpeakResumed() {

                }

                @Override
                public void onSpeakProgress(int i, int i1, int i2) {

                }

                @Override
                public void onCompleted(SpeechError speechError) {
                    voice.stop();
                }

                @Override
                public void onEvent(int i, int i1, int i2, Bundle bundle) {

                }

                @Override
                public void onBufferProgress(int i, int i1, int i2, String s) {

                }
            });
        } else {

            IflytekUtils.stop();
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            // reset returns a previously used player to the idle state that setDataSource
            // requires.
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(url);
                // Preparation is asynchronous, so playback and the icon animation start only in
                // onPrepared.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        voice.start();
                        mp.start();
                    }
                });

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        voice.stop();
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the whole glossary on an IO thread and, on the main thread, sets isAdded when any
     * entry's id equals wordId. The add button is shown and labelled only in onComplete, so after
     * a failed request the error handler runs instead and the button keeps its layout visibility.
     */
    private void checkIsAdded(final String wordId) {
        appComponent.repositoryManager().obtainRetrofitService(UserCourseService.class)
                .getGlossaryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseResponseEntity<WordListResp>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(BaseResponseEntity<WordListResp> wordListRespBaseResponseEntity) {
                        if (wordListRespBaseResponseEntity != null && wordListRespBaseResponseEntity.getResult() != null) {
                            List<WordResp> wordList = wordListRespBaseResponseEntity.getResult().getWordList();

                            // A missing or empty list leaves isAdded false; onComplete still runs
                            // and shows the add label.
                            if (wordList == null || wordList.size() <= 0) {
                                return;
                            }

                            for (int i = 0; i < wordList.size(); i++) {
                                if (wordId.equals(wordList.get(i).getWordId())) {
                                    isAdded = true;
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        btnAddWord.setVisibility(View.VISIBLE);
                        setAddButtonState(isAdded);
                    }
                });
    }

    /**
     * Posts a JSON object holding the id under "word". On success it shows a toast and switches to
     * the remove label; failures go to the app's RxErrorHandler and leave isAdded unchanged.
     */
    private void addWord() {
        if (TextUtils.isEmpty(wordId)) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("word", wordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        appComponent.repositoryManager().obtainRetrofitService(UserCourseService.class)
                .addGlossary(HttpUtils.buildJsonBody(body.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<ResponseBody>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        AppToast.makeText(context, context.getString(R.string.word_add_success_hint));
                        setAddButtonState(true);
                    }
                });
    }

    /**
     * 删除单词
     */
    private void removeWord() {
        // Unlike addWord, the remove request carries an array, so the single id is wrapped as
        // wordList: [wordId].
        if (TextUtils.isEmpty(wordId)) {
            return;
        }
        JSONObject body = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(wordId);

        try {
            body.put("wordList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        appComponent.repositoryManager().obtainRetrofitService(UserCourseService.class)
                .removeGlossary(HttpUtils.buildJsonBody(body.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<ResponseBody>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        AppToast.makeText(context, context.getString(R.string.word_remove_success_hint));
                        setAddButtonState(false);
                    }
                });

    }

    /**
     * Keeps isAdded and the button text in step: true shows the remove label, false shows the add
     * label.
     */
    private void setAddButtonState(boolean added) {
        isAdded = added;
        btnAddWord.setText(context.getString(added ? R.string.word_card_remove : R.string.word_card_add));
    }

    public void setOnStartSpeakListener(OnStartSpeakListener onStartSpeakListener) {
        this.onStartSpeakListener = onStartSpeakListener;
    }

    public void setWordGuideBean(WordGuideBean wordGuideBean) {
        this.wordGuideBean = wordGuideBean;
    }
}
