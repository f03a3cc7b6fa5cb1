// Stand-in for MVPArms (not served by Maven Central): only what this app calls, written from its call sites.
package com.jess.arms.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jess.arms.integration.lifecycle.Lifecycleable;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.Disposable;

/**
 * Ties a stream to the lifecycle of a view: the subscription is disposed when the view's androidx
 * {@link Lifecycle} reaches ON_DESTROY (at once if it is already destroyed). The observer then
 * gets no further call. A view that is no {@link LifecycleOwner} leaves the stream as it is.
 */
public final class RxLifecycleUtils {

    private RxLifecycleUtils() {
    }

    public static <T> LifecycleTransformer<T> bindToLifecycle(IView view) {
        Preconditions.checkNotNull(view, "view == null");
        // A view that is no LifecycleOwner passes the stream through unbound here, unlike MVPArms,
        // which throws IllegalArgumentException for a view that is not Lifecycleable.
        return new LifecycleTransformer<>(view instanceof LifecycleOwner ? ((LifecycleOwner) view).getLifecycle() : null);
    }

    public static <T> LifecycleTransformer<T> bindToLifecycle(Lifecycleable lifecycleable) {
        Preconditions.checkNotNull(lifecycleable, "lifecycleable == null");
        // This stub always ends the stream at ON_DESTROY and disposes it silently, unlike MVPArms
        // with RxLifecycle, which ends it at the event that matches the subscribe time (ON_PAUSE
        // after ON_RESUME, for example) and completes an Observable or fails a Single.
        return new LifecycleTransformer<>(lifecycleable.getLifecycle());
    }

    /** A view that is a Lifecycleable too, as the app's BaseActivity is. */
    public static <T, V extends Object & IView & Lifecycleable> LifecycleTransformer<T> bindToLifecycle(V view) {
        return bindToLifecycle((Lifecycleable) view);
    }

    /**
     * Usable with compose() on an Observable or a Single.
     */
    public static final class LifecycleTransformer<T> implements ObservableTransformer<T, T>, SingleTransformer<T, T> {
        private final Lifecycle lifecycle;

        LifecycleTransformer(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            if (lifecycle == null) {
                return upstream;
            }
            return Observable.defer(() -> {
                Binding binding = new Binding(lifecycle);
                return upstream.doOnSubscribe(binding::attach).doFinally(binding::detach);
            });
        }

        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            if (lifecycle == null) {
                return upstream;
            }
            return Single.defer(() -> {
                Binding binding = new Binding(lifecycle);
                return upstream.doOnSubscribe(binding::attach).doFinally(binding::detach);
            });
        }
    }

    /**
     * One subscription's watch on the lifecycle. Lifecycle observers are added and removed on the
     * main thread.
     */
    private static final class Binding implements LifecycleEventObserver {
        private final Lifecycle lifecycle;
        private volatile Disposable disposable;
        private volatile boolean finished;

        Binding(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        void attach(Disposable d) {
            disposable = d;
            runOnMain(() -> {
                if (finished || d.isDisposed()) {
                    return;
                }
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    finished = true;
                    d.dispose();
                    return;
                }
                lifecycle.addObserver(this);
            });
        }

        void detach() {
            finished = true;
            runOnMain(() -> lifecycle.removeObserver(this));
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                finished = true;
                lifecycle.removeObserver(this);
                Disposable d = disposable;
                if (d != null) {
                    d.dispose();
                }
            }
        }

        private static void runOnMain(Runnable runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        }
    }
}
