/*
 * Shows each text-choice answer's sentence in the choiceTV view of the row layout given at
 * construction. It adds no click handling of its own.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.ChoiceAnswer;

import java.util.List;

public class SentenceChoiceAnswerAdapter extends BaseQuickAdapter<ChoiceAnswer, BaseViewHolder> {

    public SentenceChoiceAnswerAdapter(int layoutResId, @Nullable List<ChoiceAnswer> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ChoiceAnswer item) {
        holder.setText(R.id.choiceTV, item.getSentence());
    }
}
