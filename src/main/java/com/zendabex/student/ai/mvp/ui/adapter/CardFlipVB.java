/*
 * Renders one card in a multi-type list with its text and an image loaded by Glide, and reports
 * taps to an optional listener. The listener is stored on the binder, so one listener serves every
 * row the binder creates. Clicks read the row's position when tapped, not when bound, so the
 * reported position follows moves in the list.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drakeet.multitype.ItemViewBinder;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.CardFlipBean;

public class CardFlipVB extends ItemViewBinder<CardFlipBean, CardFlipVB.ViewHolder> {
    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public CardFlipVB.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_card_flip, parent, false);
        return new CardFlipVB.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardFlipVB.ViewHolder holder, @NonNull CardFlipBean cardFlipBean) {
        holder.cardText.setText(cardFlipBean.getCardText());
        Glide.with(holder.itemView.getContext())
                .load(cardFlipBean.getCardImg())
                .into(holder.cardImage);
        // A new click listener is set on every bind and reads the field only when clicked. A
        // listener set after binding is therefore still used, and a null one makes the click do
        // nothing. getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is no
        // longer in the adapter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView cardText;
        AppCompatImageView cardImage;
        public ViewHolder(View itemView) {
            super(itemView);
            cardText = itemView.findViewById(R.id.card_text);
            cardImage = itemView.findViewById(R.id.card_img);
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }
}
