/*
 * Binds a card entity to the item_card layout: it sets the text, loads the image with Glide and
 * passes taps to a listener held by the binder. It uses the same entity type and click handling as
 * the flip-card binder but inflates a different layout. Glide is given no error or placeholder
 * image here.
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

public class CardItemVB extends ItemViewBinder<CardFlipBean, CardItemVB.ViewHolder> {
    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public CardItemVB.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_card, parent, false);
        return new CardItemVB.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardItemVB.ViewHolder holder, @NonNull CardFlipBean cardFlipBean) {
        holder.cardText.setText(cardFlipBean.getCardText());
        Glide.with(holder.itemView.getContext())
                .load(cardFlipBean.getCardImg())
                .into(holder.cardImage);
        // The click handler is attached again on each bind and checks the listener only when
        // tapped, so setOnItemClickListener may be called before or after the rows bind. The
        // position is read at tap time and may be NO_POSITION (-1) if the row was removed.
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

    /**
     * Replaces any earlier listener; passing null makes taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }
}
