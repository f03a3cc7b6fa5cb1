/*
 * Renders one chat message row with the right-hand layout, showing both avatars, a styled message
 * and an optional star rating. Unlike the left-hand binder, it sets the message text itself from
 * the entity's spannable text. It also always loads the user avatar and falls back to the default
 * image on failure. The star view is shown only when the entity's star value is not -1.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drakeet.multitype.ItemViewBinder;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.ActingMessage;
import com.zendabex.student.ai.mvp.ui.widget.LinearStarView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ActingRightVB extends ItemViewBinder<ActingMessage, ActingRightVB.ViewHolder> {
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_acting_time_student, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ActingMessage actingMessage) {
        Context context = holder.itemView.getContext();
        Glide.with(context)
                .load(actingMessage.getRoleAvatar())
                .error(R.mipmap.avatar_default)
                .into(holder.roleAvatar);
        Glide.with(context)
                .load(actingMessage.getAvatar())
                .error(R.mipmap.avatar_default)
                .into(holder.userAvatar);
        holder.message.setText(actingMessage.getSpannableMessage());
        // -1 means no rating; any other value, e.g. 3, goes to setStar as it is and the view is
        // made visible. INVISIBLE, unlike GONE, keeps the star area's space, so rows with and
        // without ratings keep the same layout. Both branches set visibility, because recycled
        // rows must be reset.
        if (actingMessage.getStar() != -1) {
            holder.starView.setVisibility(View.VISIBLE);
            holder.starView.setStar(actingMessage.getStar());
        } else {
            holder.starView.setVisibility(View.INVISIBLE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView message;
        RoundedImageView roleAvatar;
        RoundedImageView userAvatar;
        LinearStarView starView;

        public ViewHolder(View itemView) {
            super(itemView);
            roleAvatar = itemView.findViewById(R.id.role_avatar);
            userAvatar = itemView.findViewById(R.id.avatar);
            message = itemView.findViewById(R.id.text);
            starView = itemView.findViewById(R.id.star);
        }
    }
}
