/*
 * Binds incoming chat messages into a teacher-side row of a MultiType list: the sender avatar is
 * loaded with Glide, falling back to the default avatar, and the message text is shown, optionally
 * followed by a second-language line. The bilingual flag is read from CommonCacheUtil once, when
 * the binder is built. It can later be switched through setEnableBilingual, which redraws every
 * row so each bind sees the new value.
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
import com.zendabex.student.ai.utils.CommonCacheUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class FakeIMLeftItemVB extends ItemViewBinder<FakeIMMessage, FakeIMLeftItemVB.ViewHolder> {

    /**
     * Shared by every row of this binder and read on each bind.
     */
    private boolean enableBilingual;

    public FakeIMLeftItemVB() {
        enableBilingual = CommonCacheUtil.INSTANCE.isEnableBilingual();
    }

    @NonNull
    @Override
    public FakeIMLeftItemVB.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_picture_time_chat_teacher,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull FakeIMLeftItemVB.ViewHolder holder, @NonNull FakeIMMessage item) {

        Glide.with(holder.itemView.getContext())
                .load(item.getAvatar())
                .error(R.mipmap.avatar_default)
                .into(holder.avatar);
        holder.text.setText(item.getMessage());
        // With the flag on, message A and messageCN B render as A, a newline, then B. An empty or
        // null messageCN leaves only the first line.
        if (enableBilingual) {
            if (!TextUtils.isEmpty(item.getMessageCN())) {
                holder.text.append("\n");
                holder.text.append(item.getMessageCN());
            }
        }
    }

    public void setEnableBilingual(boolean enable) {
        this.enableBilingual = enable;
        // Rows already on screen were bound with the old flag, so the full refresh is what makes
        // them rebind with the new one.
        getAdapter().notifyDataSetChanged();
    }

    public boolean isEnableBilingual() {
        return enableBilingual;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView avatar;
        AppCompatTextView text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            text = itemView.findViewById(R.id.text);
        }
    }

}
