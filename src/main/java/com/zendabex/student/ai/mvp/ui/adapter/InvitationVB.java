/*
 * Binds invitation rows in a MultiType chat list: the avatar via Glide, the message as the main
 * text, and, for acting_invitation messages, a hint line under it. A click on the row is forwarded
 * to an optional listener.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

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
import com.zendabex.student.ai.mvp.model.entity.MessageType;
import com.makeramen.roundedimageview.RoundedImageView;

public class InvitationVB extends ItemViewBinder<FakeIMMessage, InvitationVB.ViewHolder> {

    /**
     * Optional. It is read at click time, so setting it after rows are bound still takes effect.
     */
    private OnItemClickListener listener;

    @NonNull
    @Override
    public InvitationVB.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_chat_acting_invitation,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull InvitationVB.ViewHolder viewHolder, @NonNull FakeIMMessage item) {

        Glide.with(viewHolder.itemView.getContext())
                .load(item.getAvatar())
                .error(R.mipmap.avatar_default)
                .into(viewHolder.avatar);
        viewHolder.text.setText(item.getMessage());
        // Only acting_invitation messages fill sub_text with the hint text. Other message types do
        // not set it here.
        if (item.getMessageType() == MessageType.acting_invitation) {
            viewHolder.subText.setText(item.getHintText());
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is looked up when the click happens rather than captured at
                    // bind time, so it follows the row if items move. The listener gets the whole
                    // row view, not the tapped child.
                    listener.onClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView avatar;
        AppCompatTextView text;
        AppCompatTextView subText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            text = itemView.findViewById(R.id.text);
            subText = itemView.findViewById(R.id.sub_text);
        }
    }

}
