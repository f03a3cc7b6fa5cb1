/*
 * Binds each ActingMessage to a row inflated from item_role_reading_right, showing its avatar, its
 * styled message text and, when scored, its star rating. As a MultiType ItemViewBinder, it
 * inflates rows in onCreateViewHolder and fills the cached views in onBindViewHolder.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drakeet.multitype.ItemViewBinder;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.ActingMessage;
import com.zendabex.student.ai.mvp.ui.widget.LinearStarView;

public class RoleReadingRightVB extends ItemViewBinder<ActingMessage, RoleReadingRightVB.ViewHolder> {
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_role_reading_right, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ActingMessage item) {
        Context context = holder.itemView.getContext();
        Glide.with(context)
                .load(item.getAvatar())
                .error(R.mipmap.avatar_default)
                .into(holder.avatar);
        // Uses the spannable form so that any styled spans in the message are shown.
        holder.message.setText(item.getSpannableMessage());
        // A star value of -1 means the message has not been scored
        if(item.getStar() != -1) {
            // Sets the size on every bind, converting the two dp values to pixels for the screen
            // density before setting the star count.
            holder.starView.setSize(ArmsUtils.dip2px(context, 23), ArmsUtils.dip2px(context, 5));
            holder.starView.setVisibility(View.VISIBLE);
            holder.starView.setStar(item.getStar());
        } else {
            // INVISIBLE rather than GONE keeps the star area's space, so unscored rows take the
            // same room as scored ones.
            holder.starView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looks up the three child views once per inflated row, so binding does no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView message;
        LinearStarView starView;

        public ViewHolder(View view) {
            super(view);

            avatar = view.findViewById(R.id.avatar);
            message = view.findViewById(R.id.message);
            starView = view.findViewById(R.id.starView);
        }
    }

}
