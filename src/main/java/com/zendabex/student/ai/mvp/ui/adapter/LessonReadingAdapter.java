/*
 * Shows a reading exercise as a chat between teacher and student rows, each MessageType ordinal
 * mapped to its own layout. Teacher rows show text and an optional hint button. The hint button is
 * registered as a child click view, so taps reach the adapter's child-click listener. Student rows
 * show a spannable message and a star rating when one is set.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.FakeIMMessage;
import com.zendabex.student.ai.mvp.model.entity.MessageType;
import com.zendabex.student.ai.mvp.ui.widget.LinearStarView;

import d.b.a.j;
import d.g.a.b.a.b_2;
import d.g.a.c.d.c_2;
import d.g.a.c.d.e.g_2;

import java.util.List;

public class LessonReadingAdapter extends BaseMultiItemQuickAdapter<FakeIMMessage, BaseViewHolder> {


    public LessonReadingAdapter(List<FakeIMMessage> data) {
        super(data);
        addItemType(MessageType.teacher.ordinal(), R.layout.list_item_im_teacher);
        addItemType(MessageType.student.ordinal(), R.layout.list_item_im_student);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FakeIMMessage message) {
        // The view type is the MessageType ordinal registered in the constructor.
        switch (MessageType.values()[holder.getItemViewType()]) {
            case teacher:
                c_2 loader_t = ((b_2) j.d(holder.itemView.getContext())).d();
                Context context_t = holder.itemView.getContext();
                g_2.b_2 builder_t = g_2.f();
                builder_t.a = message.getAvatar();
                builder_t.d = R.mipmap.avatar_default;
                builder_t.b = holder.getView(R.id.avatar);
                loader_t.a(context_t, builder_t.a());
                holder.setText(R.id.text, message.getMessage());
                // Visibility follows the message's hint flag on every bind, so a recycled row does
                // not keep the previous row's button state.
                holder.setVisible(R.id.btn_hint, message.isShowHint());
                holder.addOnClickListener(R.id.btn_hint);
                break;
            case student:
                c_2 loader = ((b_2) j.d(holder.itemView.getContext())).d();
                Context context = holder.itemView.getContext();
                g_2.b_2 builder = g_2.f();
                builder.a = message.getAvatar();
                builder.d = R.mipmap.avatar_default;
                builder.b = holder.getView(R.id.avatar);
                loader.a(context, builder.a());
                // The spannable form lets parts of the student's sentence carry their own styling.
                holder.setText(R.id.text, message.getSpannableMessage());
                LinearStarView starView = holder.getView(R.id.star);
                // A star value of -1 means there is no score. INVISIBLE rather than GONE keeps the
                // star view's space, so student rows keep the same layout whether or not they are
                // scored.
                if (message.getStar() != -1) {
                    starView.setVisibility(View.VISIBLE);
                    starView.setStar(message.getStar());
                }else {
                    starView.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }
}
