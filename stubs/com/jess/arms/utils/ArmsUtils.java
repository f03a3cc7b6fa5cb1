// Stand-in for MVPArms (not served by Maven Central): only what this app calls, written from its call sites.
package com.jess.arms.utils;

import android.content.Context;
import android.content.Intent;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;

/**
 * Small helpers: unit conversion, the app component, starting activities and leaving the app.
 */
public final class ArmsUtils {

    private ArmsUtils() {
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp to px, rounded to the nearest pixel.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * The {@link AppComponent} of the Application, which must implement {@link App}.
     */
    public static AppComponent obtainAppComponentFromContext(Context context) {
        Preconditions.checkNotNull(context, "%s cannot be null", Context.class.getName());
        Context application = context.getApplicationContext();
        Preconditions.checkState(application instanceof App, "%s must implements %s",
                application == null ? null : application.getClass().getName(), App.class.getName());
        return ((App) application).getAppComponent();
    }

    /**
     * Starts an Activity from the top Activity, or from the Application with a new task when no
     * Activity is open.
     */
    public static void startActivity(Intent intent) {
        AppManager.getAppManager().startActivity(intent);
    }

    /**
     * Finishes every open Activity and ends the process.
     */
    public static void exitApp() {
        AppManager.getAppManager().appExit();
    }
}
