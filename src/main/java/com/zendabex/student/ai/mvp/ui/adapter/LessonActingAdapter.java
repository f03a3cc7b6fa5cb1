/*
 * Drives a two-sided acting dialogue list on BaseMultiItemQuickAdapter, where the left (teacher)
 * and right (student) item types each get their own layout. Every row loads a role avatar. Left
 * rows hand their text view and message to an outside listener, which fills the text itself. Right
 * rows show styled text and an optional star rating.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.ActingMessage;
import com.zendabex.student.ai.mvp.model.entity.MessageType;
import com.zendabex.student.ai.mvp.ui.widget.LinearStarView;

import java.util.List;

public class LessonActingAdapter extends BaseMultiItemQuickAdapter<ActingMessage, BaseViewHolder> {

    private OnStartTeacherActingListener onStartTeacherActingListener;

    public LessonActingAdapter(List<ActingMessage> data) {
        super(data);
        // Types are keyed by MessageType ordinal, and convert turns the view type back into the
        // enum. Each ActingMessage must therefore report the left or right ordinal as its item
        // type.
        addItemType(MessageType.left.ordinal(), R.layout.item_acting_time_teacher);
        addItemType(MessageType.right.ordinal(), R.layout.item_acting_time_student);

    }

    @Override
    protected void convert(BaseViewHolder helper, ActingMessage item) {

        // The role avatar is loaded before the switch, so both layouts need a role_avatar view.
        Glide.with(mContext)
                .load(item.getRoleAvatar())
                .error(R.mipmap.avatar_default)
                .into((ImageView) helper.getView(R.id.role_avatar));

        switch (MessageType.values()[helper.getItemViewType()]) {
            case left:
                // A teacher line with no avatar URL hides the avatar instead of showing the
                // default image.
                if (TextUtils.isEmpty(item.getAvatar())) {
                    helper.setVisible(R.id.avatar, false);
                } else {
                    helper.setVisible(R.id.avatar, true);
                    Glide.with(mContext)
                            .load(item.getAvatar())
                            .error(R.mipmap.avatar_default)
                            .into((ImageView) helper.getView(R.id.avatar));
                }
                // The adapter does not set the left row's text. Filling it is left to the
                // listener, which receives the text view and the plain message.
                if (onStartTeacherActingListener != null) {
                    onStartTeacherActingListener
                            .onStart(helper.getView(R.id.text), item.getMessage());
                }
                break;
            case right:
                helper.setVisible(R.id.avatar, true);
                Glide.with(mContext)
                        .load(item.getAvatar())
                        .error(R.mipmap.avatar_default)
                        .into((ImageView) helper.getView(R.id.avatar));

                helper.setText(R.id.text, item.getSpannableMessage());

                LinearStarView starView = helper.getView(R.id.star_view);
                // -1 marks an unrated line, and INVISIBLE keeps the star view's space in the row.
                if (item.getStar() != -1) {
                    starView.setVisibility(View.VISIBLE);
                    starView.setStar(item.getStar());
                } else {
                    starView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }

    }

    public void setOnStartTeacherActingListener(OnStartTeacherActingListener listener) {
        this.onStartTeacherActingListener = listener;
    }

    public interface OnStartTeacherActingListener {
        void onStart(AppCompatTextView tv, String source);
    }

}
