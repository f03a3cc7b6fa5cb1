/*
 * Hosts the sign-in screens in a navigation host and runs one-tap carrier login through the
 * JVerification SDK. onCreate binds the AuthViewModel's live data to the UI: it shows toasts,
 * creates and clears a loading dialog, writes a signed-in user into UserCacheUtil and posts it on
 * the event bus. It then calls preLogin, which checks that the network supports verification,
 * flags the view model and calls loginAuth. Each loginAuth call first rebuilds the SDK auth page
 * through setUIConfig, then hands a successful token to the view model's autoLogin.
 */
package com.zendabex.student.ai.view.ui.auth

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.baselibrary.extensions.dp2px
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.req.LoginReq
import com.zendabex.student.ai.mvp.utils.CollectorUtils
import com.zendabex.student.ai.utils.AppManager
import com.zendabex.student.ai.utils.SettingsCacheUtil
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import com.zendabex.student.ai.view.ui.main.MainActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber

class AuthActivity : BaseActivity() {

    private val JVerificationTAG = "JVerification"

    /**
     * Null while no dialog is up; showDialog creates one on demand and dismissDialog drops it, so
     * the next show builds a fresh instance.
     */
    private var loading: LoadingDialog? = null
    private lateinit var navigation: NavController
    private lateinit var authViewModel: AuthViewModel

    override fun getContentView(): Int {
        return R.layout.activity_auth
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigation = findNavController(R.id.nav_host_fragment)
        authViewModel = getViewModel()
        authViewModel.toastLiveData.observe(this, Observer {
            toast(it)
        })

        authViewModel.loadingChange.showDialog.observe(this, Observer {
            // An existing dialog is reused, and show is skipped while it is visible, so repeated
            // showDialog posts never stack dialogs.
            if (loading == null) loading = LoadingDialog()
            if (loading!!.isShowing.not()) loading?.show(supportFragmentManager)
        })

        authViewModel.loadingChange.dismissDialog.observe(this, Observer {
            loading?.dismiss()
            loading = null
        })

        // Each emitted user marks the cache as logged in and stores id and mobile; avatar,
        // nickname and starCoin change only when userInfo is non-null, otherwise earlier cached
        // values stay.
        authViewModel.user.observe(this, Observer {
            UserCacheUtil.isLogin = true
            UserCacheUtil.userId = it.userId
            UserCacheUtil.mobile = it.mobile
            it.userInfo?.let { userInfo ->
                UserCacheUtil.avatar = userInfo.avatar
                UserCacheUtil.nickName = userInfo.nickname
                UserCacheUtil.starCoin = userInfo.starCoin
            }

            CollectorUtils.onProfileSignIn(it.userId)

            // Broadcasts true on "update_user_info" so subscribers elsewhere can reload the cached
            // profile.
            LiveEventBus.get("update_user_info", Boolean::class.java).post(true)
        })

        // Any value reopens the one-tap auth page, the same path preLogin ends with.
        authViewModel.authLoginLiveData.observe(this, Observer {
            loginAuth()
        })

        // Password login requested over the event bus with a LoginReq; its success callback
        // matches autoLogin's, setting RESULT_OK and calling AppManager.killAll with
        // MainActivity's class.
        LiveEventBus.get("user_auto_login", LoginReq::class.java)
            .observe(this, Observer {
                authViewModel.loginByPassword(it.mobile, it.password, {
                    setResult(Activity.RESULT_OK)
                    AppManager.killAll(MainActivity::class.java)
                })
            })

        // Runs after every observer is registered, so the loading and flag values that preLogin
        // and loginAuth post are seen.
        preLogin()
    }

    override fun tintStatusBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.c_46e6fc)
            .init()
    }

    /**
     * On the register-phone or login destination, back closes the whole activity; elsewhere
     * navigateUp pops the stack, and only when nothing is left to pop does the default handling
     * run.
     */
    override fun onBackPressed() {
        if (("RegisterPhoneFragment" == navigation.currentDestination?.label) ||
            ("LoginFragment" == (navigation.currentDestination?.label ?: null))
        ) {
            finish()
        } else if (navigation.navigateUp().not()) {
            super.onBackPressed()
        }
    }

    private fun preLogin() {
        // When carrier verification is unavailable, the method returns before flagging the view
        // model, so the user stays on the navigation screens without the SDK page.
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            Timber.tag(JVerificationTAG).d("checkVerifyEnable: 当前网络环境不支持认证")
            return
        }
        // postValue delivers true to observers asynchronously on the main thread.
        authViewModel.isCanAuthLoginLiveData.postValue(true)
        loginAuth()
    }

    private fun loginAuth() {
        // The dialog shown here is closed either by page event 2 or by the login callback,
        // whichever arrives.
        authViewModel.loadingChange.showDialog.postValue("")
        // Rebuilt on every call so the page picks up the current privacy URLs and checkbox state
        // from SettingsCacheUtil.
        setUIConfig()
        val settings = LoginSettings()
        settings.isAutoFinish = true
        // 15 * 1000 = 15000 ms.
        settings.timeout = 15 * 1000 //授权页超时时间，单位为毫秒
        settings.setAuthPageEventListener(object : AuthPageEventListener() {
            override fun onEvent(cmd: Int, msg: String) {
                Timber.tag(JVerificationTAG).d("authPageEvent: cmd=${cmd}, msg=${msg}")
                // Event 8 stores the privacy box as checked, so the next setUIConfig passes true
                // to setPrivacyState; nothing here sets it back to false. Event 2 hides the
                // loading dialog.
                when (cmd) {
                    8 -> {
                        SettingsCacheUtil.privacyCheckBoxState = true
                    }
                    2 -> {
                        authViewModel.loadingChange.dismissDialog.postValue(false)
                    }
                    else -> {
                    }
                }
            }
        })

        JVerificationInterface.loginAuth(this, settings) { code, content, operator ->
            // 不在日志中输出登录 token
            Timber.tag(JVerificationTAG).d("loginAuth: code=${code}, operator=${operator}")
            // Dismisses the dialog for every result code, including failures and cancellation.
            authViewModel.loadingChange.dismissDialog.postValue(false)
            // Code 6000 passes content on as the login token; 6002 is only logged; any other code
            // shows content with code and operator, as "text[code][operator]".
            when (code) {
                6000 -> {//请求成功
                    authViewModel.autoLogin(content, {
                        setResult(Activity.RESULT_OK)
                        AppManager.killAll(MainActivity::class.java)
                    })
                }
                6002 -> {
                    Timber.tag(JVerificationTAG).d("checkVerifyEnable: 取消")
                }
                else -> {
                    toast("${content}[$code][$operator]")
                }
            }
        }
    }

    /**
     * 配置一键登录授权页界面
     */
    private fun setUIConfig() {
        // The button text, colour id and image name set here are the values passed to the builder
        // below.
        val okBtnText = "本机号码一键登录" //ok按钮文字
        val numberColor = R.color.c_5d5c69      //手机号码字体颜色
        val logBtnText = "其他登录方式 >"//其他登录方式文字
        val loginBtnImg = "ic_auth_button" //登录按钮背景

        /**
         * 自定义标题栏
         */
        val titleView = LayoutInflater.from(this).inflate(R.layout.view_login_fast_top, null, false)
        // Tapping the custom title bar's container closes the SDK auth page.
        titleView.findViewById<RelativeLayout>(R.id.container).setOnClickListener {
            JVerificationInterface.dismissLoginAuthActivity()
        }
        // Full width and content height, so the title bar spans the top of the page.
        val rll = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleView.layoutParams = rll

        /**
         * 其他登录方式入口
         */
        val liveTv = AppCompatTextView(this)
        liveTv.textSize = 16f
        liveTv.setTextColor(ContextCompat.getColor(this, R.color.c_805d5c69))
        liveTv.text = logBtnText
        val paramsLiveTv = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The "other login" text is pushed down dp2px(460) pixels and centred horizontally.
        paramsLiveTv.setMargins(0, dp2px(460), 0, 0)
        paramsLiveTv.addRule(RelativeLayout.CENTER_HORIZONTAL)
        liveTv.layoutParams = paramsLiveTv

        /**
         * 自定义隐私条款勾选框提示 Toast
         */
        val toast = Toast.makeText(this, getString(R.string.privacy_check_hint_toast), Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)

        /**
         * 隐私条款 checkbox 默认状态
         */
        val checkIsOpen = SettingsCacheUtil.privacyCheckBoxState

        /**
         * 手机号码偏移量
         */
        val numberOffSetY = 300

        /**
         * 标语偏移量
         */
        val sloganOffsetY = 330

        /**
         * 登录按钮纵向偏移
         */
        val logBtnOffsetY = numberOffSetY + 100

        /**
         * 隐私条款纵向偏移
         */
        val privacyOffsetY = 35

        /**
         * 隐私条款勾选框大小
         */
        val checkBoxWidth = 13

        /**
         * Logo宽高
         */
        val logoSize = 81

        /**
         * Logo纵向偏移
         */
        val logoOffsetY = 177

        /**
         * 登录按钮宽
         */
        val logBtnWidth = 309

        /**
         * 登录按钮高
         */
        val logBtnHeight = 46


        /**
         * 隐私条款字体大小 单位：sp
         * 隐私条款1、2对应的 url
         */
        val privacyTextSize = 13
        // Both URLs are read from SettingsCacheUtil on each call, so changed settings take effect
        // the next time the page opens.
        val privacyUrl1 = SettingsCacheUtil.agreementUrl
        val privacyUrl2 = SettingsCacheUtil.privacyUrl
        // Logo and checkbox images are given by name as strings, not as resource ids.
        val logoImgUrl = "ic_auth_logo"
        val uncheckedImgUrl = "ic_uncheck" // 未勾选
        val checkedImgUrl = "ic_check" // 勾选

        // Vertical layout on the SDK's offset scale: logo at 177, number at 300, slogan at 330,
        // button at 300 + 100 = 400, privacy text at 35; the title bar and "other login" text are
        // added as custom views.
        JVerificationInterface.setCustomUIWithConfig(JVerifyUIConfig.Builder()
            //导航
            .setNavHidden(true)//设置导航栏隐藏
            //LOGO
            .setLogoWidth(logoSize)
            .setLogoHeight(logoSize)
            .setLogoHidden(false)
            .setLogoOffsetY(logoOffsetY)//logo纵向偏移量
            .setLogoImgPath(logoImgUrl)//logo路径
            //号码栏
            .setNumFieldOffsetY(numberOffSetY)//号码栏纵向偏移量
            .setNumberColor(ContextCompat.getColor(this, numberColor)) //号码栏字体颜色
            .setNumberSize(19) // 号码栏字体大小sp
            .setNumberTextBold(true)// 号码栏字体加粗
            //slogan
            .setSloganOffsetY(sloganOffsetY)
            .setSloganTextSize(16)//设置slogan字体大小
            .setSloganTextColor(ContextCompat.getColor(this, R.color.c_805d5c69))//slogan字体颜色
            //登录按钮
            .setLogBtnImgPath(loginBtnImg) //登录按钮背景
            .setLogBtnWidth(logBtnWidth)
            .setLogBtnHeight(logBtnHeight)
            .setLogBtnOffsetY(logBtnOffsetY)//登录按钮纵向偏移量
            .setLogBtnTextSize(17)// 登录按钮字体size
            .setLogBtnText(okBtnText) //登录按钮文字
            .setLogBtnTextColor(ContextCompat.getColor(this, R.color.white))//字体颜色
            //隐私条款
            .setPrivacyText("我已阅读并同意", "和", "、", "")
            .setAppPrivacyOne(getString(R.string.agreement_text), privacyUrl1)//隐私条款1
            .setAppPrivacyTwo(getString(R.string.privacy_text), privacyUrl2)//隐私条款2
            .setAppPrivacyNavTitle1(getString(R.string.app_name) + "用户服务协议")
            .setAppPrivacyNavTitle2(getString(R.string.app_name) + "用户隐私保护政策")
            .setAppPrivacyColor(ContextCompat.getColor(this, R.color.c_adaeb0), ContextCompat.getColor(this, R.color.c_27c3ff))
            .enableHintToast(true, toast)
            .setUncheckedImgPath(uncheckedImgUrl)//未选中隐私条款图标
            .setCheckedImgPath(checkedImgUrl)//选中隐私条款图标
            .setPrivacyCheckboxSize(checkBoxWidth)
            .setPrivacyTextSize(privacyTextSize)
            .setPrivacyState(checkIsOpen)
            .setPrivacyOffsetY(privacyOffsetY)
            .addCustomView(liveTv, true) { _, _ -> }
            .addCustomView(titleView, false) { _, _ -> }
            .build())
    }
}
