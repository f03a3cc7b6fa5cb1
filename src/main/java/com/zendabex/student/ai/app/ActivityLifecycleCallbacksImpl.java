/*
 * Application-wide activity hooks that log each lifecycle step and tie shared singletons to
 * whichever activity is in the foreground. On start it sets up the toolbar once per activity. On
 * resume it resumes audio, restarts the usage timer, may open a Huyan screen, and begins watching
 * connectivity. On pause it pauses audio, records usage time and ends that watch. On destroy it
 * stops audio and clears the setup flag, and for MainActivity it also saves usage time. The resume
 * and pause steps depend on each other through the usage timer and the single network
 * subscription.
 */
package com.zendabex.student.ai.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.activity.HuyanActivity;
import com.zendabex.student.ai.mvp.ui.activity.HuyanLandscapeActivity;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.AudioPlayerUtils;
import com.zendabex.student.ai.mvp.utils.ChildrenModeUtils;
import com.zendabex.student.ai.view.ui.main.MainActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {

    /**
     * One field serves every activity, because GlobalConfiguration registers a single instance.
     * Each resume overwrites it, so the matching pause has to dispose it before the next resume
     * subscribes again, or the older subscription is lost while still running.
     */
    private Disposable networkDisposable;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Timber.i(activity + " - onActivityCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Timber.i(activity + " - onActivityStarted");
        // The flag lives in the activity's intent extras, so setup runs once per activity even
        // though onActivityStarted fires on every return to the foreground. onActivityDestroyed
        // removes the flag.
        if (!activity.getIntent().getBooleanExtra("isInitToolbar", false)) {
            activity.getIntent().putExtra("isInitToolbar", true);
            // Only an AppCompatActivity whose layout has R.id.toolbar gets a support action bar.
            // The built-in title is then hidden, leaving tv_toolbar_title to show the text.
            if (activity.findViewById(R.id.toolbar) != null && activity instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                appCompatActivity.setSupportActionBar((Toolbar) activity.findViewById(R.id.toolbar));
                appCompatActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            // The title is copied only when it is non-empty and differs from app_name. For
            // example, an activity whose title equals the app name keeps whatever text its layout
            // already set.
            if (activity.findViewById(R.id.tv_toolbar_title) != null
                    && !TextUtils.isEmpty(activity.getTitle())
                    && !activity.getString(R.string.app_name).equals(activity.getTitle().toString())) {
                ((TextView) activity.findViewById(R.id.tv_toolbar_title)).setText(activity.getTitle());
            }
            // A back icon in the layout acts like the system back action for this activity.
            if (activity.findViewById(R.id.iv_toolbar_back) != null) {
                activity.findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.onBackPressed();
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Timber.i(activity + " - onActivityResumed");
        AudioPlayerUtils.getInstance().resume();
        // record resumed time
        ChildrenModeUtils.getInstance().setStartTime(SystemClock.elapsedRealtime());
        // When ChildrenModeUtils reports that the activity is outside its using time, the user is
        // sent to a Huyan screen that matches the orientation.
        if (!ChildrenModeUtils.getInstance().inUsingTime(activity)) {
            String className = activity.getLocalClassName();
            int originOrientation = activity.getRequestedOrientation();
            // Class names containing these substrings are exempt. The Huyan screens are among
            // them, so opening one does not trigger another redirect on its own resume.
            if (!className.contains("LessonPreview")
                    && !className.contains("LessonOnClass")
                    && !className.contains("Huyan")) {
                // Only the exact portrait or landscape constants lead to a redirect. Any other
                // requested orientation, such as unspecified, starts nothing.
                if (originOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    Intent intent = new Intent(activity, HuyanActivity.class);
                    activity.startActivity(intent);
                } else if (originOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    Intent intent = new Intent(activity, HuyanLandscapeActivity.class);
                    activity.startActivity(intent);
                }
            }
        }
        // Connectivity is watched on the io scheduler, and results are delivered on the main
        // thread so that AppToast runs on the UI thread. An update that shows no network produces
        // a toast, and an update that shows a working network is ignored.
        networkDisposable = ReactiveNetwork.observeNetworkConnectivity(activity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(connectivity -> {
                    if (!connectivity.available()) {
                        AppToast.makeText(activity, activity.getString(R.string.network_error_disConnected));
                    }
                });
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Timber.i(activity + " - onActivityPaused");
        // This pairs with the resume step. updateUsingTime counts the time since setStartTime was
        // called in onActivityResumed.
        AudioPlayerUtils.getInstance().pause();
        // record using time
        ChildrenModeUtils.getInstance().updateUsingTime();
        // dispose network disposable
        if (networkDisposable != null && !networkDisposable.isDisposed()) {
            networkDisposable.dispose();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Timber.i(activity + " - onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Timber.i(activity + " - onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Timber.i(activity + " - onActivityDestroyed");
        // The audio player is a shared singleton, so destroying any activity stops playback,
        // whichever screen started it.
        AudioPlayerUtils.getInstance().stop();
        activity.getIntent().removeExtra("isInitToolbar");
        // Only MainActivity saves the accumulated using time when it is destroyed. Other
        // activities only add to it through the resume and pause pairs.
        if (activity instanceof MainActivity) {
            ChildrenModeUtils.getInstance().saveUsingTime(activity);
        }
    }
}
