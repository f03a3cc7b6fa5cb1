/*
 * Binds glossary word rows and, in edit mode, lets the user toggle rows in and out of a selection
 * kept as word ids. convert fills each row and attaches click handlers. In edit mode a row click
 * toggles its selection and enables or disables the shared action button; otherwise it opens
 * WordActivity for that word. setEditMode switches the mode for all rows through
 * notifyDataSetChanged. Voice taps go to whatever VoicePlayListener was passed to setPlayListener.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.Resp.WordResp;
import com.zendabex.student.ai.mvp.ui.activity.WordActivity;
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView;

import java.util.ArrayList;
import java.util.List;

public class GlossaryAdapter extends BaseQuickAdapter<WordResp, BaseViewHolder> {

    /**
     * Stays null until setPlayListener is called; voice taps are ignored while it is null.
     */
    public VoicePlayListener listener;
    public boolean editMode = false;
    /**
     * Owned by the host screen; the adapter only switches its clickability and background to show
     * whether any id is selected.
     */
    public TextView actionButton;
    /**
     * Ids of the selected words. The click handler adds an id only when it is absent, so the list
     * holds no duplicates, and getSelectedIds returns this same list object.
     */
    public ArrayList<String> selectedIds;

    public GlossaryAdapter(int layoutResId, List<WordResp> data, TextView actionButton) {
        super(layoutResId, data);
        this.actionButton = actionButton;
        this.selectedIds = new ArrayList<>();
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, WordResp wordBean) {
        TextView sectionTitle = holder.getView(R.id.sectionTitleTV);
        VoiceImageView voiceImageView = holder.getView(R.id.voiceImg);
        TextView wordTV = holder.getView(R.id.word);
        TextView phoneticTV = holder.getView(R.id.phonetic);
        TextView wordInterpretationTV = holder.getView(R.id.wordInterpretationTV);
        ImageView selectBtn = holder.getView(R.id.selectBtn);
        View item = holder.getView(R.id.item);
        // Set again on every bind because view holders are recycled between rows.
        voiceImageView.setIdleResId(R.mipmap.voice_gray);
        // A null or empty title hides the header, so a header appears only on rows that carry a
        // section title.
        if (TextUtils.isEmpty(wordBean.getSection_title())) {
            sectionTitle.setVisibility(View.GONE);
        } else {
            sectionTitle.setVisibility(View.VISIBLE);
            sectionTitle.setText(wordBean.getSection_title());
        }
        if (wordBean.getWord() != null) {
            wordTV.setText(wordBean.getWord().getW());
            phoneticTV.setText(wordBean.getWord().getP());
            List<String> meanings = wordBean.getWord().getI();
            // Only the first meaning is shown; later entries in the list are not displayed.
            if (meanings.size() > 0) {
                wordInterpretationTV.setText(meanings.get(0));
            }
        }
        // Visibility follows the adapter-wide mode, which setEditMode refreshes for every row.
        if (editMode) {
            selectBtn.setVisibility(View.VISIBLE);
        } else {
            selectBtn.setVisibility(View.GONE);
        }

        // Selection is looked up by word id rather than by position, so a row keeps its selected
        // icon after scrolling and recycling.
        if (selectedIds.contains(wordBean.getWordId())) {
            selectBtn.setImageResource(R.mipmap.radio_true);
        } else {
            selectBtn.setImageResource(R.mipmap.radio_false);
        }


        // A new handler is attached on each bind, so it captures the wordBean and selectBtn of the
        // row currently shown.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // The icon is changed directly so the row updates without a rebind, and the id
                    // list is kept in step with it.
                    if (selectedIds.contains(wordBean.getWordId())) {
                        selectBtn.setImageResource(R.mipmap.radio_false);
                        selectedIds.remove(wordBean.getWordId());
                    } else {
                        selectBtn.setImageResource(R.mipmap.radio_true);
                        selectedIds.add(wordBean.getWordId());
                    }
                    // The button state comes from the list size after the toggle: selecting a
                    // first id gives size 1 and makes the button clickable, and deselecting it
                    // gives size 0 and disables the button.
                    if (selectedIds.size() > 0) {
                        actionButton.setClickable(true);
                        actionButton.setBackgroundResource(R.mipmap.btn_quit_selector2);
                    } else {
                        actionButton.setClickable(false);
                        actionButton.setBackgroundResource(R.mipmap.btn_unclickable);
                    }
                } else {
                    // Passes the word object under "word" and the source tag "glossary" under
                    // "clickSource" to the detail screen.
                    Context context = holder.itemView.getContext();
                    Intent intent = new Intent(context, WordActivity.class);
                    intent.putExtra("word", wordBean.getWord());
                    intent.putExtra("clickSource", "glossary");
                    context.startActivity(intent);
                }
            }
        });
        voiceImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && wordBean.getWord() != null) {
                    // Rows without a word have nothing to play, matching the null check used above.
                    listener.playVoice(voiceImageView, wordBean.getWord().getUrl(), wordBean.getWord().getW());
                }
            }
        });
    }

    /**
     * Turning edit mode off clears every selection and disables the action button. Turning it on
     * keeps the existing selection and leaves the button unchanged. Every row is then rebound so
     * the select icons show or hide.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            selectedIds.clear();
            actionButton.setClickable(false);
            actionButton.setBackgroundResource(R.mipmap.btn_unclickable);
        }
        notifyDataSetChanged();
    }

    public void setPlayListener(VoicePlayListener listener) {
        this.listener = listener;
    }

    public ArrayList<String> getSelectedIds() {
        return selectedIds;
    }

    public interface VoicePlayListener {
        // Plays the word's audio, or speaks the word when no audio url is given.
        void playVoice(VoiceImageView voiceImageView, String url, String word);
    }
}
