/*
 * Renders one chat message row with the left-hand layout in a multi-type RecyclerView list. Each
 * bind loads the role avatar, then shows or hides the user avatar. It then passes the message
 * TextView, the message string and the row's adapter position to an optional listener. That
 * listener is the only place the message text is set, so without one the TextView keeps what the
 * layout or an earlier bind left in it.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drakeet.multitype.ItemViewBinder;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.ActingMessage;
import com.makeramen.roundedimageview.RoundedImageView;

public class ActingLeftVB extends ItemViewBinder<ActingMessage, ActingLeftVB.ViewHolder> {
    /**
     * Set through setonMessageBindListener and may stay null; while it is null, binding skips the
     * message text.
     */
    private onMessageBindListener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_acting_time_teacher, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ActingMessage actingMessage) {
        Context context = holder.itemView.getContext();
        // If loading fails, for example on a bad URL, Glide shows the default avatar instead.
        Glide.with(context)
                .load(actingMessage.getRoleAvatar())
                .error(R.mipmap.avatar_default)
                .into(holder.roleAvatar);

        // A null or empty avatar URL hides the user avatar with GONE, so it takes no space. The
        // else branch must set VISIBLE again, because a recycled holder may have been hidden
        // earlier.
        if (TextUtils.isEmpty(actingMessage.getAvatar())) {
            holder.userAvatar.setVisibility(View.GONE);
        } else {
            holder.userAvatar.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(actingMessage.getAvatar())
                    .error(R.mipmap.avatar_default)
                    .into(holder.userAvatar);
        }

        if (listener != null) {
            listener.onBind(holder.message, actingMessage.getMessage(), holder.getAdapterPosition());
        }
    }

    public void setonMessageBindListener(onMessageBindListener listener) {
        this.listener = listener;
    }

    public interface onMessageBindListener {
        void onBind(TextView view, String text, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView message;
        RoundedImageView roleAvatar;
        RoundedImageView userAvatar;

        public ViewHolder(View itemView) {
            super(itemView);
            roleAvatar = itemView.findViewById(R.id.role_avatar);
            userAvatar = itemView.findViewById(R.id.avatar);
            message = itemView.findViewById(R.id.text);
        }
    }
}
