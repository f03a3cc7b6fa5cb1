/*
 * Binds level nodes on the right side of the lesson path with its own layout, following the same
 * rules as the left-side binder. Each node's adapter position is checked against selectedIndex:
 * earlier nodes show stars, the equal one shows the user's avatar bubble and optional decoration,
 * and open levels get a selected icon. Whether a level is open depends on paidState being 1 or on
 * the lesson being free. Changing the index or paid state does not redraw anything, so the adapter
 * must be refreshed afterwards. Icon taps go to an optional listener with the index.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drakeet.multitype.ItemViewBinder;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.LessonItem;
import com.zendabex.student.ai.mvp.ui.widget.LessonLevelStarView;
import com.zendabex.student.ai.utils.UserCacheUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class LessonLevelRightVB extends ItemViewBinder<LessonItem, LessonLevelRightVB.ViewHolder> {

    // 付费状态，1 表示已付费
    private int paidState = 0;
    /**
     * Position of the current level. Lower positions count as done, and the equal position shows
     * the avatar bubble.
     */
    private int selectedIndex;
    private OnItemClickListener onItemClickListener;

    public LessonLevelRightVB(int selectedIndex, int paidState) {
        this.selectedIndex = selectedIndex;
        this.paidState = paidState;
    }

    public LessonLevelRightVB() {
        this(0, 0);
    }

    @NonNull
    @Override
    public LessonLevelRightVB.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_lesson_level_right,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull LessonLevelRightVB.ViewHolder holder, @NonNull LessonItem item) {
        Context context = holder.itemView.getContext();
        // Captured at bind time, so the index passed to the click listener is the one from the
        // last bind, not from the tap.
        final int index = holder.getAdapterPosition();
        // Only the final node hides its outgoing path. INVISIBLE keeps the layout width stable.
        holder.path.setVisibility(index == getAdapter().getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        holder.levelIcon.setImageResource(R.drawable.selector_lesson_normal_icon);
        boolean isFree = false;
        boolean isReview = false;
        boolean isTest = false;
        // Unknown types leave all three flags false, so the node has no label and, unless the
        // course is paid, an unselected icon.
        if ("lesson".equals(item.getType())) {
            isFree = item.getLesson().isFree();
        } else if ("test".equals(item.getType())) {
            isTest = true;
        } else if ("review".equals(item.getType())) {
            isReview = true;
        }
        holder.levelTitle.setText(item.getTitle());
        // Review and test nodes always show a label. A free lesson's label shows only while
        // paidState is not 1.
        holder.levelLabel.setVisibility((isFree && getPaidState() != 1) || isReview || isTest
                ? View.VISIBLE : View.GONE);
        holder.levelLabel.setText(isFree ? "体验课" :
                isReview ? "复习课" :
                        isTest ? "测试课" : "");
        holder.starView.setStar(item.getStar());
        // Example with selectedIndex 2: nodes 0 and 1 show stars unless they are tests, and nodes
        // 2 onward hide them.
        holder.starView.setVisibility(isTest ? View.GONE : index < selectedIndex ? View.VISIBLE : View.GONE);
        // The selected node reloads the avatar and decoration from UserCacheUtil on each bind.
        // Without a decoration URL, the decoration view turns INVISIBLE.
        if (selectedIndex == index) {
            holder.avatarBubble.setVisibility(View.VISIBLE);
            String avatarUrl = UserCacheUtil.getAvatar();
            Glide.with(context)
                    .load(avatarUrl)
                    .error(R.mipmap.avatar_default)
                    .into(holder.userAvatar);
            if (!TextUtils.isEmpty(UserCacheUtil.getAvatarDecor())) {
                holder.avatarDecorView.setVisibility(View.VISIBLE);
                Glide.with(context).load(UserCacheUtil.getAvatarDecor()).into(holder.avatarDecorView);
            } else {
                holder.avatarDecorView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.avatarBubble.setVisibility(View.GONE);
        }
        // Unpaid with selectedIndex 4: a free lesson at index 3 is selected, but a paid lesson
        // there is not. Once paid, every index up to 4 is selected.
        if (getPaidState() == 1) {
            holder.levelIcon.setSelected(index <= selectedIndex);
        } else {
            holder.levelIcon.setSelected(isFree && index <= selectedIndex);
        }
        holder.levelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(holder.levelIcon, index);
                }
            }
        });
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getPaidState() {
        return paidState;
    }

    public void setPaidState(int paidState) {
        this.paidState = paidState;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView path;
        AppCompatImageView levelIcon;
        AppCompatTextView levelTitle;
        AppCompatTextView levelLabel;
        FrameLayout avatarBubble;
        RoundedImageView userAvatar;
        LessonLevelStarView starView;
        ImageView avatarDecorView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            path = itemView.findViewById(R.id.path);
            levelIcon = itemView.findViewById(R.id.levelIcon);
            levelTitle = itemView.findViewById(R.id.levelTitle);
            levelLabel = itemView.findViewById(R.id.levelLabel);
            avatarBubble = itemView.findViewById(R.id.avatarBubble);
            userAvatar = itemView.findViewById(R.id.userAvatar);
            starView = itemView.findViewById(R.id.starView);
            avatarDecorView = itemView.findViewById(R.id.avatarDecorView);
        }
    }
}
