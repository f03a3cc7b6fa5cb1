/*
 * Shows a chat-style list of FakeIMMessage items in two row layouts, one for teacher messages and
 * one for acting invitations, keyed by the MessageType ordinal. convert fills the avatar and text
 * that both layouts share. Only for invitations does it also set the join button's label from the
 * message's hint text.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.FakeIMMessage;
import com.zendabex.student.ai.mvp.model.entity.MessageType;

import d.b.a.j;
import d.g.a.b.a.b_2;
import d.g.a.c.d.c_2;
import d.g.a.c.d.e.g_2;

import java.util.List;

public class InvitationListAdapter extends BaseMultiItemQuickAdapter<FakeIMMessage, BaseViewHolder> {

    public InvitationListAdapter(List<FakeIMMessage> data) {
        super(data);
        // View types are registered as MessageType ordinals, and convert maps them back through
        // MessageType.values().
        addItemType(MessageType.teacher.ordinal(), R.layout.list_item_im_teacher);
        addItemType(MessageType.acting_invitation.ordinal(), R.layout.list_item_acting_invitation);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FakeIMMessage message) {
        // The builder is given the message's avatar string, a default mipmap and the avatar view,
        // then its built result goes to loader.a with the context.
        c_2 loader = ((b_2) j.d(holder.itemView.getContext())).d();
        Context context = holder.itemView.getContext();
        g_2.b_2 builder = g_2.f();
        builder.a = message.getAvatar();
        builder.d = R.mipmap.avatar_default;
        builder.b = holder.getView(R.id.avatar);
        loader.a(context, builder.a());
        holder.setText(R.id.text, message.getMessage());

        // Teacher rows match no case and get nothing beyond the shared avatar and text set above.
        switch (MessageType.values()[holder.getItemViewType()]) {
            case acting_invitation:
                holder.setText(R.id.joinBtn, message.getHintText());
                break;
        }
    }
}
