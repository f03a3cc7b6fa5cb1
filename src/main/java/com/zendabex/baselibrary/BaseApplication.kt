/*
 * Base Application that sets up shared libraries at startup. Subclasses enable WeChat and QQ by
 * overriding the four credential getters, whose defaults return empty strings. Loading the class
 * installs default SmartRefreshLayout header and footer creators. onCreate then stores the
 * singleton and initializes MMKV. It registers share credentials only when both the id and the
 * secret are non-empty, creates the WeChat API when an id exists, and then configures and
 * initializes the player library. The companion's lateinit fields throw if they are read before
 * onCreate assigns them.
 */
package com.zendabex.baselibrary

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils

import androidx.multidex.MultiDex

import com.kk.taurus.exoplayer.ExoMediaPlayer
import com.kk.taurus.playerbase.config.PlayerConfig
import com.kk.taurus.playerbase.config.PlayerLibrary
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import com.umeng.socialize.PlatformConfig

abstract class BaseApplication:Application() {

    companion object {
        /**
         * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance:BaseApplication
        /**
         * Only initWechatApi assigns this, so it stays uninitialized when getWxAppId returns
         * empty.
         */
        lateinit var wXApi: IWXAPI

        /**
         * Runs once, when the class is first loaded. Every SmartRefreshLayout created afterwards
         * uses these header and footer creators unless it supplies its own.
         */
        init {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
                val header = ClassicsHeader(context)
                header.setEnableLastTime(false)
                header
            }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
                val footer = ClassicsFooter(context)
                footer.setDrawableSize(20F)
                footer
            }
        }
    }

    /**
     * 获取app版本name
     */
    val appVersionName: String get() {
        return try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 获取app版本Code
     */
    val appVersionCode: Long get() {
        return try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            // longVersionCode exists only from API 28; older releases expose only the int
            // versionCode.
            if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * An empty string means the platform is not configured; subclasses override this and the other
     * getters to enable sharing.
     */
    open fun getQqAppId():String{
        return ""
    }

    open fun getQqAppSecret():String{
        return ""
    }

    open fun getWxAppId():String{
        return ""
    }

    open fun getWxAppSecret():String{
        return ""
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed here, before onCreate, so classes in secondary dex files can be loaded during
        // startup.
        MultiDex.install(base)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
        // Both the id and the secret must be non-empty. With only one of them, Weixin sharing is
        // left unconfigured.
        if(!TextUtils.isEmpty(getWxAppId())&&!TextUtils.isEmpty(getWxAppSecret())){
            PlatformConfig.setWeixin(getWxAppId(),getWxAppSecret())
        }
        if(!TextUtils.isEmpty(getQqAppId())&&!TextUtils.isEmpty(getQqAppSecret())){
            PlatformConfig.setQQZone(getQqAppId(),getQqAppSecret())
        }
        // Only the id is needed here. A missing secret still creates the WeChat API.
        if(!TextUtils.isEmpty(getWxAppId())){
            initWechatApi()
        }

        // 使用框架默认的网络状态监听
        PlayerConfig.setUseDefaultNetworkEventProducer(true)
        // 设置进度获取间隔时间
        PlayerConfig.setTimerCounterInterval(500)
        // 初始化播放器，参数为ApplicationContext
        PlayerLibrary.init(this)
        ExoMediaPlayer.init(this)
    }

    private fun initWechatApi() {
        wXApi = WXAPIFactory.createWXAPI(this, getWxAppId())
        wXApi.registerApp(getWxAppId())
        // The receiver re-registers the app id each time WeChat sends its refresh broadcast.
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                wXApi.registerApp(getWxAppId())
            }

        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }
}
