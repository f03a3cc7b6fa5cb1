/*
 * Binds dialogue messages from other speakers: it loads each avatar with Glide, falling back to a
 * default image on load error, and hands the message text view, the text and the row position to
 * an optional listener, which decides how the text is rendered.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drakeet.multitype.ItemViewBinder;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.ActingMessage;

/**
 * 课程-对话练习-听力他人消息
 */
public class RoleReadingLeftVB extends ItemViewBinder<ActingMessage, RoleReadingLeftVB.ViewHolder> {
    private RoleReadingLeftVB.onMessageBindListener listener;

    @NonNull
    @Override
    public RoleReadingLeftVB.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_role_reading_left, parent, false);
        return new RoleReadingLeftVB.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoleReadingLeftVB.ViewHolder holder, @NonNull ActingMessage message) {
        Glide.with(holder.itemView.getContext()).load(message.getAvatar()).error(R.mipmap.avatar_default).into(holder.avatar);
        // Message text is set only through the listener; with none registered this binder writes
        // nothing to the message view.
        if (listener != null) {
            listener.onBind(holder.message, message.getMessage(), holder.getAdapterPosition());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView message;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            message = itemView.findViewById(R.id.message);
        }
    }

    public void setonMessageBindListener(RoleReadingLeftVB.onMessageBindListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the row's message view, the raw message string and the adapter position at bind
     * time.
     */
    public interface onMessageBindListener {
        void onBind(TextView textView, String msg, int position);
    }
}
