/*
 * Sizes an empty view to the system status bar height. The height comes from the platform dimen
 * resource and is cached in a static field shared by all instances. onMeasure pairs that height
 * with the width from the spec.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class FakeStatusBarView extends View {
    public static int statusBarHeight = 0;

    public FakeStatusBarView(Context context) {
        this(context, null);
    }

    public FakeStatusBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int versionCode = Build.VERSION.SDK_INT;
        // Zero means no lookup has succeeded yet. If the resource id is missing, the cache stays 0
        // and each later instance retries the lookup.
        if (statusBarHeight == 0) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
        statusBarHeight = (statusBarHeight);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, statusBarHeight);
    }
}
