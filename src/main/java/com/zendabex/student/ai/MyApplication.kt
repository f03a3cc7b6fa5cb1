/*
 * Sets up the process-wide services when the app starts. attachBaseContext creates the AppDelegate
 * and passes it the base context first. onCreate then passes it the application and initializes
 * helper utilities, the video player settings and the Koin modules, and onTerminate forwards
 * shutdown to it. Activity callbacks keep AppManager's list and current activity up to date and
 * run one shared shake detector while an activity is resumed. getAppComponent reads its component
 * from the delegate, so attachBaseContext must have run first.
 */
package com.zendabex.student.ai

import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.SensorManager
import android.os.Bundle
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager
import com.jess.arms.base.App
import com.squareup.seismic.ShakeDetector
import com.jess.arms.base.delegate.AppDelegate
import com.jess.arms.base.delegate.AppLifecycles
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.Preconditions
import com.zendabex.baselibrary.BaseApplication
import com.zendabex.student.ai.di.networkModule
import com.zendabex.student.ai.di.otherModule
import com.zendabex.student.ai.di.repositoryModule
import com.zendabex.student.ai.di.viewModelModule
import com.zendabex.student.ai.mvp.utils.AudioPlayerUtils
import com.zendabex.student.ai.mvp.utils.ChildrenModeUtils
import com.zendabex.student.ai.mvp.utils.CollectorUtils
import com.zendabex.student.ai.utils.AppManager
import com.zendabex.student.ai.utils.CommonCacheUtil
import com.zendabex.student.ai.utils.SDKInjector
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

open class MyApplication : BaseApplication(), App {

    override fun getWxAppId(): String {
        return getString(R.string.weixin_app_key)
    }

    override fun getWxAppSecret(): String {
        return getString(R.string.weixin_secret_key)
    }

    override fun getQqAppId(): String {
        return getString(R.string.qq_app_key)
    }

    override fun getQqAppSecret(): String {
        return getString(R.string.qq_secret_key)
    }

    /**
     * Created in attachBaseContext; onCreate, onTerminate and getAppComponent all depend on it.
     */
    private var mAppDelegate: AppLifecycles? = null

    // A shake on the resumed screen opens the developer settings.
    private val shakeDetector by lazy { ShakeDetector(ShakeListener(this)) }

    /**
     * 这里会在 [MyApplication.onCreate] 之前被调用,可以做一些早于 [Application.onCreate] 的操作
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        if (mAppDelegate == null)
            // The null check keeps a single delegate if this runs more than once.
            mAppDelegate = AppDelegate(base)
        this.mAppDelegate!!.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        if (mAppDelegate != null)
            this.mAppDelegate!!.onCreate(this)

        ChildrenModeUtils.getInstance().init(this)

        // Third-party SDKs start only after the privacy notice has been shown; otherwise this
        // launch skips them.
        if (CommonCacheUtil.isShowedPrivacy) {
            SDKInjector.init(this)
        }
        CollectorUtils.init(this)
        VideoViewManager.setConfig(
            VideoViewConfig.newBuilder()
                .setPlayerFactory(AndroidMediaPlayerFactory.create())
                .build()
        )
        registerLifecycle()

        startKoin {
            androidContext(this@MyApplication)
            modules(networkModule)
            modules(repositoryModule)
            modules(viewModelModule)
            modules(otherModule)
        }
    }

    private fun registerLifecycle() {
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Activities are tracked unless their intent carries the extra
                // is_not_add_activity_list set to true; an activity with a null intent is tracked.
                if (activity.intent == null || !activity.intent.getBooleanExtra("is_not_add_activity_list", false)) {
                    AppManager.addActivity(activity)
                }

            }

            override fun onActivityPaused(activity: Activity) {
                // On a normal switch Android pauses the old activity before resuming the next, so
                // this stop runs before the start in onActivityResumed for the one shared
                // detector.
                shakeDetector.stop()
            }

            override fun onActivityResumed(activity: Activity) {
                AppManager.setCurrentActivity(activity)
                shakeDetector.start(getSystemService(Context.SENSOR_SERVICE) as SensorManager)
            }

            override fun onActivityStopped(activity: Activity) {
                // The check is needed because the next activity is resumed before this one stops.
                // Going from A to B, B becomes current in onActivityResumed, and clearing on A's
                // stop without the check would wipe B.
                if (AppManager.getCurrentActivity() === activity) {
                    AppManager.setCurrentActivity(null)
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {
                AppManager.removeActivity(activity)
            }
        })
    }


    override fun onTerminate() {
        super.onTerminate()
        if (mAppDelegate != null)
            this.mAppDelegate!!.onTerminate(this)
        AudioPlayerUtils.getInstance().release()
    }

    /**
     * 将 [AppComponent] 返回出去,供其它地方使用, [AppComponent] 接口中声明的方法所返回的实例, 在 [getAppComponent] 拿到对象的生命周期均为应用程序的生命周期
     */
    override fun getAppComponent(): AppComponent {
        // Fails with the AppDelegate class name in the message if attachBaseContext has not
        // created the delegate.
        Preconditions.checkNotNull(
            mAppDelegate,
            "%s cannot be null",
            AppDelegate::class.java.name
        )
        // The delegate must also implement App, since its appComponent is what this method
        // returns; the null branch only guards the message argument.
        Preconditions.checkState(
            mAppDelegate is App, "%s must be implements %s",
            if (mAppDelegate != null) mAppDelegate!!.javaClass.name else null,
            App::class.java.name
        )
        return (mAppDelegate as App).appComponent
    }
}
