/*
 * Binds view behaviour to Android and RxJava without keeping any state of its own. doDelay pairs a
 * timer with a lifecycle observer. The observer disposes the timer on ON_DESTROY, and the timer's
 * doFinally detaches the observer, so whichever ends first cleans up the other. The click and
 * touch helpers install one new listener object per view, and the only state, a click listener's
 * last accepted time, lives in that object.
 */
package com.zendabex.student.ai.mvp.utils;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import timber.log.Timber;

/**
 * View helpers: throttled click listeners, a delayed action bound to a screen's lifecycle and a
 * press-to-shrink effect.
 */
public class RxViewUtils {

    /**
     * A second click on the same view within this time is dropped.
     */
    public static final long CLICK_THROTTLE_MILLIS = 500;

    private static final float PRESSED_SCALE = 0.9f;

    private RxViewUtils() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * The click action set by {@link #setOnClickListeners}.
     */
    public interface Action1<T> {
        void onClick(T t);
    }

    /**
     * Runs the action on the main thread after the delay. It is dropped when the owner (an
     * activity or fragment) is destroyed first.
     */
    public static Disposable doDelay(LifecycleOwner owner, long delayMillis, final Action action) {
        final Lifecycle lifecycle = owner.getLifecycle();
        // A lifecycle already in DESTROYED sends no further ON_DESTROY, so a timer started now
        // could never be cancelled. The caller gets null instead of a Disposable and must check
        // for it.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return null;
        }
        // A one-slot array lets the doFinally block, built before the observer exists, read the
        // observer that is assigned further down.
        final LifecycleEventObserver[] observerHolder = new LifecycleEventObserver[1];
        // The timer emits once on the main thread after delayMillis. doFinally runs on completion,
        // error or dispose alike and removes the observer, so a fired timer leaves nothing
        // registered on the lifecycle.
        final Disposable disposable = Observable.timer(delayMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        if (observerHolder[0] != null) {
                            lifecycle.removeObserver(observerHolder[0]);
                        }
                    }
                })
                .subscribe(aLong -> action.run(), throwable -> Timber.e(throwable, "delayed action failed"));
        // The observer is attached only while the timer is pending; once the timer has ended, its
        // doFinally has already run and could not remove an observer added afterwards.
        if (!disposable.isDisposed()) {
            observerHolder[0] = new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        disposable.dispose();
                        lifecycle.removeObserver(this);
                    }
                }
            };
            lifecycle.addObserver(observerHolder[0]);
        }
        return disposable;
    }

    /**
     * Sets one throttled click action on every view given; null views are skipped. The action
     * gets the view given, also when that view hands its listener to a child (TransitionView).
     */
    public static void setOnClickListeners(final Action1<View> action, View... views) {
        if (action == null || views == null) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                // Starting one throttle span in the past lets the first click through: at
                // elapsedRealtime 0, 0 - (-500) = 500 is not below 500. After a click at 1000, one
                // at 1200 is dropped, and the next is accepted from 1500 on. Each view gets its
                // own listener, so views are throttled separately.
                private long lastClickTime = -CLICK_THROTTLE_MILLIS;

                @Override
                public void onClick(View v) {
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastClickTime < CLICK_THROTTLE_MILLIS) {
                        return;
                    }
                    lastClickTime = now;
                    action.onClick(view);
                }
            });
        }
    }

    /**
     * The views shrink a little while pressed. Clicks still reach their click listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setClickZoomEffect(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            // setOnTouchListener replaces any touch listener the view had before.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            // Only an enabled view shrinks, but release and cancel always restore
                            // full size, so a view disabled mid-press still returns to normal.
                            if (v.isEnabled()) {
                                v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(100).start();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the view's own onTouchEvent
                    // still sets its pressed state and fires the click.
                    return false;
                }
            });
        }
    }
}
