/*
 * Draws a lesson path whose rows alternate sides: even adapter positions use the right-hand label
 * and odd positions the left-hand one. selectedPosition, given at construction, marks the current
 * lesson. That row shows the user's avatar, read from the "user" MMKV store, and every row at or
 * before it is drawn selected. formatLessonIndex turns a purely numeric index into a "Lesson N"
 * label.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.Lesson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mmkv.MMKV;

import d.b.a.j;
import d.g.a.b.a.b_2;
import d.g.a.c.d.c_2;
import d.g.a.c.d.e.g_2;

import java.text.MessageFormat;
import java.util.List;
import java.util.regex.Pattern;

public class LessonAdapter extends BaseQuickAdapter<Lesson, BaseViewHolder> {


    /**
     * Rows at positions up to and including this value get the selected state. Assigning it does
     * not redraw rows by itself.
     */
    public int selectedPosition;

    public LessonAdapter(int layoutResId, @Nullable List<Lesson> data, int selectedPosition) {
        super(layoutResId, data);
        this.selectedPosition = selectedPosition;
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, Lesson lesson) {
        AppCompatImageView leftIconImv = holder.getView(R.id.imageView_left);
        AppCompatTextView leftIndexTv = holder.getView(R.id.textView_left);
        AppCompatTextView leftLabelTv = holder.getView(R.id.textView_left_label);
        RelativeLayout leftLayout = holder.getView(R.id.left_area_layout);
        RoundedImageView leftAvatar = holder.getView(R.id.left_avatar);
        FrameLayout leftAvatarLayout = holder.getView(R.id.left_avatar_layout);
        RelativeLayout leftLabelLayout = holder.getView(R.id.left);

        AppCompatImageView rightIconImv = holder.getView(R.id.imageView_right);
        AppCompatTextView rightIndexTv = holder.getView(R.id.textView_right);
        AppCompatTextView rightLabelTv = holder.getView(R.id.textView_right_label);
        RelativeLayout rightLayout = holder.getView(R.id.right_area_layout);
        RoundedImageView rightAvatar = holder.getView(R.id.right_avatar);
        FrameLayout rightAvatarLayout = holder.getView(R.id.right_avatar_layout);
        RelativeLayout rightLabelLayout = holder.getView(R.id.right);

        // The side is chosen by adapter position, not by any lesson field: positions 0, 2 and 4
        // use the right label, and positions 1 and 3 use the left one.
        int pos = holder.getAdapterPosition();
        if (pos % 2 == 0) {
            // On the last row view_right becomes INVISIBLE, which keeps its space in the layout;
            // on every other row it is shown.
            holder.getView(R.id.view_right).setVisibility(pos == getData().size() - 1 ? View.INVISIBLE : View.VISIBLE);
            rightLabelLayout.setVisibility(View.VISIBLE);
            leftLabelLayout.setVisibility(View.GONE);
            // The extra label is visible only for free lessons.
            rightLabelTv.setVisibility(lesson.isFree() ? View.VISIBLE : View.GONE);
            rightIndexTv.setText(formatLessonIndex(lesson.getLessonIndex()));
            // Only the first row gets a bottom margin, computed by j.a from 15f. Every other even
            // row resets the margin to 0, because a recycled view would otherwise keep the margin
            // of the row it last showed.
            if (pos == 0) {
                RelativeLayout.LayoutParams rightLayoutParam = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
                rightLayoutParam.bottomMargin = j.a(rightLayout.getContext(), 15f);
                rightLayout.setLayoutParams(rightLayoutParam);
            } else {
                RelativeLayout.LayoutParams rightLayoutParam = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
                rightLayoutParam.bottomMargin = 0;
                rightLayout.setLayoutParams(rightLayoutParam);
            }
            // Only the selected row shows an avatar. The string comes from key "user_avatar" in
            // the MMKV instance "user" and goes through the same builder and loader.a steps, with
            // a default mipmap.
            if (selectedPosition == pos) {
                rightAvatarLayout.setVisibility(View.VISIBLE);
                MMKV mmkv = MMKV.mmkvWithID("user");
                String avatar = mmkv.decodeString("user_avatar");
                c_2 loader = ((b_2) j.d(rightAvatar.getContext())).d();
                Context context = rightAvatar.getContext();
                g_2.b_2 builder = g_2.f();
                builder.a = avatar;
                builder.d = R.mipmap.avatar_default;
                builder.b = rightAvatar;
                loader.a(context, builder.a());
            } else {
                rightAvatarLayout.setVisibility(View.GONE);
            }
            // With selectedPosition 3, rows 0 to 3 are selected and rows 4 and later are not.
            rightIconImv.setSelected(pos <= selectedPosition);
        } else {
            // Mirrors the even branch on the left side but skips the margin step, since position 0
            // is always even.
            holder.getView(R.id.view_left).setVisibility(pos == getData().size() - 1 ? View.INVISIBLE : View.VISIBLE);
            leftLabelLayout.setVisibility(View.VISIBLE);
            rightLabelLayout.setVisibility(View.GONE);
            leftLabelTv.setVisibility(lesson.isFree() ? View.VISIBLE : View.GONE);
            leftIndexTv.setText(formatLessonIndex(lesson.getLessonIndex()));
            if (selectedPosition == pos) {
                leftAvatarLayout.setVisibility(View.VISIBLE);
                MMKV mmkv = MMKV.mmkvWithID("user");
                String avatar = mmkv.decodeString("user_avatar");
                c_2 loader = ((b_2) j.d(leftAvatar.getContext())).d();
                Context context = leftAvatar.getContext();
                g_2.b_2 builder = g_2.f();
                builder.a = avatar;
                builder.d = R.mipmap.avatar_default;
                builder.b = leftAvatar;
                loader.a(context, builder.a());

            } else {
                leftAvatarLayout.setVisibility(View.GONE);
            }
            leftIconImv.setSelected(pos <= selectedPosition);
        }
        holder.itemView.setSelected(pos <= selectedPosition);
    }

    /**
     * matches() requires the whole string to fit "[0-9]*", so only all-digit strings are
     * formatted: "12" becomes "Lesson 12", while "Review" is returned unchanged.
     */
    public final String formatLessonIndex(String index){
        Pattern pattern = Pattern.compile("[0-9]*");
        if(pattern.matcher(index).matches()){
            return MessageFormat.format("Lesson {0}", index);
        }else {
            return index;
        }
    }
}
