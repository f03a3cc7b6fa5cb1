/*
 * Pages through lesson questions in a ViewPager, each page showing the question's image and a
 * "position / total" counter. instantiateItem inflates a fresh page, binds it with ButterKnife
 * into this adapter's fields, fills it and adds it to the container, and destroyItem removes it
 * again. The page view itself is the key object, which is why isViewFromObject compares by
 * identity.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zendabex.student.ai.mvp.model.entity.LessonQuestion;
import com.zendabex.student.ai.R;

import java.text.MessageFormat;
import java.util.List;

/**
 * 课程-图片时间-图片viewpager
 */
public class PictureTimePicturePagerAdapter extends PagerAdapter {
    private List<LessonQuestion> lessonQuestions;
    /**
     * These fields are rebound on each instantiateItem call, so they point at the most recently
     * created page and are read right after binding.
     */
    @BindView(R.id.image)
    AppCompatImageView image;
    @BindView(com.zendabex.student.ai.R.id.index_num)
    AppCompatTextView indexNum;
    @BindView(com.zendabex.student.ai.R.id.total_num)
    AppCompatTextView totalNum;

    public PictureTimePicturePagerAdapter(List<LessonQuestion> lessonQuestions) {
        this.lessonQuestions = lessonQuestions;
    }

    @Override
    public int getCount() {
        return lessonQuestions != null ? lessonQuestions.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(com.zendabex.student.ai.R.layout.item_picture_time_picture, null, false);
        ButterKnife.bind(this, view);
        container.addView(view);
        LessonQuestion lessonQuestion = lessonQuestions.get(position);
        Glide.with(view.getContext()).load(lessonQuestion.getImgUrl()).into(image);
        // Adding one makes the counter one-based, e.g. page index 0 of 5 questions shows 1 and /5.
        indexNum.setText(MessageFormat.format("{0}", position + 1));
        totalNum.setText(MessageFormat.format("/{0}", lessonQuestions.size()));
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
