package com.zendabex.student.ai.mvp.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Scales ViewPager pages vertically by their distance from the centre, so the current page is full
 * height and its neighbours are shorter.
 */
public class GalleryPagerTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Pages from one to three widths off get the edge scale, pages up to six widths off get
        // 0.5, and pages farther out keep whatever scale they had.
        if (position < -1) {
            if (position >= -3) {
                page.setScaleY(0.9170654f);
            } else if (position >= -6) {
                page.setScaleY(0.5f);
            }
        } else if (position <= 1) {
            // Scale between 0.917 at the edges and 1.0 at the center
            if (position < 0) {
                // At position -0.5, scale is 0.5, giving 0.0829 × 0.5 + 0.917 ≈ 0.959. At 0 it
                // reaches about 1.0.
                float scale = position + 1.0f;
                page.setScaleY(0.08293462f * scale + 0.9170654f);
            } else {
                float scale = 1.0f - position;
                page.setScaleY(0.08293462f * scale + 0.9170654f);
            }
        } else {
            if (position <= 3) {
                page.setScaleY(0.9170654f);
            } else if (position < 6) {
                page.setScaleY(0.5f);
            }
        }
    }
}
