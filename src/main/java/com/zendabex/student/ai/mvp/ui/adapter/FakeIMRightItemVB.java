/*
 * Binds student-side chat rows. It loads the avatar with Glide, shows either the plain message or,
 * when that is empty, its spannable form, and shows a star rating when the message carries one.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drakeet.multitype.ItemViewBinder;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.FakeIMMessage;
import com.zendabex.student.ai.mvp.ui.widget.LinearStarView;
import com.makeramen.roundedimageview.RoundedImageView;

public class FakeIMRightItemVB extends ItemViewBinder<FakeIMMessage, FakeIMRightItemVB.ViewHolder> {

    @NonNull
    @Override
    public FakeIMRightItemVB.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_picture_time_chat_student,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull FakeIMRightItemVB.ViewHolder holder, @NonNull FakeIMMessage item) {

        Glide.with(holder.itemView.getContext())
                .load(item.getAvatar())
                .error(R.mipmap.avatar_default)
                .into(holder.avatar);

        // An empty or null plain message falls back to getSpannableMessage, so a row shows styled
        // text by leaving the plain message blank.
        holder.text.setText(TextUtils.isEmpty(item.getMessage()) ? item.getSpannableMessage() : item.getMessage());

        // A star value of -1 means no rating. The star view is then made INVISIBLE rather than
        // GONE, so it keeps its space in the row. Visibility is set in both branches because
        // recycled holders can arrive in a previous row's state.
        if (item.getStar() != -1) {
            holder.starView.setVisibility(View.VISIBLE);
            holder.starView.setStar(item.getStar());
        } else {
            holder.starView.setVisibility(View.INVISIBLE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView avatar;
        AppCompatTextView text;
        LinearStarView starView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            text = itemView.findViewById(R.id.text);
            starView = itemView.findViewById(R.id.star_view);
        }
    }

}
