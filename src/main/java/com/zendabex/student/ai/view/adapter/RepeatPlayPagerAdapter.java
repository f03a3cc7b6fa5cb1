/*
 * Uses the inflated views themselves as the page objects: instantiateItem inflates and adds one
 * per position, isViewFromObject compares by identity, and destroyItem removes it. The pager's
 * setPrimaryItem calls record the page in front, and destroyItem clears that record again if the
 * page goes away.
 */
package com.zendabex.student.ai.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.ReadingBean;

import java.util.List;

/**
 * One page per sentence video of a repeat / dubbing / reading step. Each page is a video
 * container tagged with its sentence's topicId (the screens find it with findViewWithTag and
 * attach the player there) holding the cover image iv_cover. getCurrentView() is the page the
 * pager shows.
 */
public class RepeatPlayPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<ReadingBean> mItems;
    private View mCurrentView;

    public RepeatPlayPagerAdapter(Context context, List<ReadingBean> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return mItems == null ? 0 : mItems.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // inflate uses the container for layout params but does not attach the page, so the
        // explicit addView below is what puts it into the pager.
        View page = LayoutInflater.from(mContext).inflate(R.layout.item_repeat_play_page, container, false);
        // The tag is the topicId value itself, so findViewWithTag needs an equal value to find
        // this page.
        page.setTag(mItems.get(position).getTopicId());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View page = (View) object;
        container.removeView(page);
        // Clearing the field keeps getCurrentView from handing out a page that is no longer in the
        // pager.
        if (page == mCurrentView) {
            mCurrentView = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this for the page in front and may call it again for the same page; the
        // field follows the latest call.
        mCurrentView = (View) object;
    }

    /**
     * The page shown now; null before the pager has laid out its first page.
     */
    @Nullable
    public View getCurrentView() {
        return mCurrentView;
    }
}
