/*
 * Supplies a ViewPager with one page per CardFlipBean, each showing the card text and image, and
 * reuses page views. instantiateItem takes a view from mViewPool when one exists or inflates a new
 * one, binds it through the ViewHolder kept in the view's tag, and adds it to the container.
 * destroyItem detaches a page and puts it back in the pool, so the pool only holds views this
 * adapter built. setPrimaryItem records the page in focus for getCurrentView.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.CardFlipBean;

import java.util.ArrayList;
import java.util.List;

public class RoleReadingPagerAdapter extends PagerAdapter {
    /**
     * The constructor keeps this reference as given; getCount treats a null list as zero pages.
     */
    private List<CardFlipBean> mRoleBeans;

    /**
     * Holds detached page views waiting for reuse. destroyItem adds to it and instantiateItem
     * takes from the front.
     */
    private List<View> mViewPool = new ArrayList<>();
    private View currentView;

    public RoleReadingPagerAdapter(List<CardFlipBean> mRoleBeans) {
        this.mRoleBeans = mRoleBeans;
    }

    @Override
    public int getCount() {
        return mRoleBeans == null ? 0 : mRoleBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are matched by identity because instantiateItem returns the page view itself as
        // the page object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();

        // Reuse a previously destroyed page view when available
        View currentItemView = null;
        if(mViewPool.size() > 0) {
            currentItemView = mViewPool.get(0);
            mViewPool.remove(0);
        }
        ViewHolder viewHolder;
        if (currentItemView == null) {
            currentItemView = LayoutInflater.from(context).inflate(R.layout.item_role_reading_role, container, false);
            viewHolder = new ViewHolder(currentItemView);
        } else {
            // Every pooled view was inflated by this adapter, and the ViewHolder constructor set
            // its tag, so this cast finds the holder.
            viewHolder = (ViewHolder) currentItemView.getTag();
        }

        CardFlipBean cardFlipBean = mRoleBeans.get(position);
        viewHolder.roleName.setText(cardFlipBean.getCardText());
        // If the image fails to load, the default avatar is shown instead.
        Glide.with(context)
                .load(cardFlipBean.getCardImg())
                .error(R.mipmap.avatar_default)
                .into(viewHolder.roleImage);

        viewHolder.mPosition = position;

        container.addView(currentItemView);
        return currentItemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        mViewPool.add(view);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Stays null until the pager first picks a primary page.
        currentView = (View) object;
    }

    public View getCurrentView() {
        return currentView;
    }

    public static class ViewHolder {
        ImageView roleImage;
        TextView roleName;
        public int mPosition;

        ViewHolder(View itemView) {
            roleImage = itemView.findViewById(R.id.roleImage);
            roleName = itemView.findViewById(R.id.roleName);
            itemView.setTag(this);
        }
    }
}
