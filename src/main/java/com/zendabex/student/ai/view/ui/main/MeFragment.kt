/*
 * Shows the signed-in user's profile page. The header first shows the cached avatar, nickname and
 * coin balance. It then takes values from the shared MainViewModel as its LiveData delivers them,
 * along with study totals and an age string. A fixed list of five entries feeds a
 * MultiTypeAdapter, whose click callback picks a destination activity by the entry's label, and
 * further buttons open other screens or an external app. onCreateView must run first because it
 * assigns binding and mainViewModel, which onResume, lazyInit and the event-bus callbacks use.
 * Refreshes come from onResume, lazyInit and three LiveEventBus keys, each ending in
 * getMainUserInfo, checkAchievementNew or equipAvatarDecor.
 */
package com.zendabex.student.ai.view.ui.main

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.drakeet.multitype.MultiTypeAdapter
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.baselibrary.BaseApplication
import com.zendabex.baselibrary.base.DatabindingFragment
import com.zendabex.baselibrary.extensions.loadImage
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.FragmentMeBinding
import com.zendabex.student.ai.extensions.format2String
import com.zendabex.student.ai.model.EntryData
import com.zendabex.student.ai.model.MainUserInfo
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.mvp.utils.StatusDialogUtils
import com.zendabex.student.ai.utils.CommonCacheUtil
import com.zendabex.student.ai.utils.SettingsCacheUtil
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.adapter.MeEntryVB
import com.zendabex.student.ai.view.ui.achievement.AchievementActivity
import com.zendabex.student.ai.view.ui.common.WebActivity
import com.zendabex.student.ai.view.ui.course.CourseActivateActivity
import com.zendabex.student.ai.view.ui.course.CourseOrderActivity
import com.zendabex.student.ai.view.ui.course.CourseProgressActivity
import com.zendabex.student.ai.view.ui.daily.DailyActivity
import com.zendabex.student.ai.view.ui.dialog.NewBieGuideDialog
import com.zendabex.student.ai.view.ui.homework.HomeworkDubbingListActivity
import com.zendabex.student.ai.view.ui.newwords.NewWordsActivity
import com.zendabex.student.ai.view.ui.settings.FeedBackActivity
import com.zendabex.student.ai.view.ui.settings.SettingActivity
import com.zendabex.student.ai.view.ui.shop.ShopActivity
import com.zendabex.student.ai.view.ui.user.UpdateUserInfoActivity
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class MeFragment : DatabindingFragment() {

    companion object {
        /**
         * Request code used by the avatar click. onActivityResult shows the save toast only when
         * this code comes back paired with RESULTCODE_UPDATEUSERINFO, so the launched activity has
         * to return that result code.
         */
        const val REQUESTCODE_UPDATEUSERINFO = 666
        const val RESULTCODE_UPDATEUSERINFO = 999
    }

    private lateinit var binding: FragmentMeBinding
    private lateinit var mainViewModel: MainViewModel
    /**
     * Backing list handed to the adapter at construction. The achievement-hint observer edits an
     * item of this list in place and then notifies the adapter.
     */
    private val entries = mutableListOf<EntryData>()
    private val entriesAdapter = MultiTypeAdapter(entries)

    /**
     * Order matters here: the achievement-hint observer addresses the entry by index 3, which is
     * "成就墙" only while this order holds.
     */
    init {
        entries.add(EntryData("我的课程", R.mipmap.ic_me_courses))
        entries.add(EntryData("我的配音", R.mipmap.ic_me_dubbing))
        entries.add(EntryData("生词本", R.mipmap.ic_me_glossary))
        entries.add(EntryData("成就墙", R.mipmap.ic_me_achievement))
        entries.add(EntryData("每日微课", R.mipmap.ic_me_daily))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentMeBinding>(inflater, R.layout.fragment_me, container, false)
        val mainViewModel = getSharedViewModel<MainViewModel>()
        // Runs for each user-info value the shared view model posts and refills the header through
        // setUserInfo.
        mainViewModel.mainUserInfoData.observe(viewLifecycleOwner, Observer {
            setUserInfo(it)
        })
        mainViewModel.isShowAchievementNewHint.observe(viewLifecycleOwner, Observer {
            val data = entries[3]
            data.showHint = it
            // Redraws only that one row, so it picks up the new showHint flag.
            entriesAdapter.notifyItemChanged(3)
        })
        this.binding = binding
        this.mainViewModel = mainViewModel

        // The callback's argument is matched against the same label strings used in init. Renaming
        // a label there without changing its case here sends its clicks to the else branch, which
        // only logs.
        entriesAdapter.register(EntryData::class.java, MeEntryVB { entry ->
            when (entry) {
                "成就墙" -> {
                    val intent = Intent(context, AchievementActivity::class.java)
                    startActivity(intent)
                }
                "生词本" -> {
                    val intent = Intent(context, NewWordsActivity::class.java)
                    startActivity(intent)
                }
                "我的课程" -> {
                    val intent = Intent(context, CourseProgressActivity::class.java)
                    startActivity(intent)

                }
                "我的配音" -> {
                    val intent = Intent(context, HomeworkDubbingListActivity::class.java)
                    startActivity(intent)
                }
                "每日微课" -> {
                    val intent = Intent(context, DailyActivity::class.java)
                    startActivity(intent)
                }
                else -> {
                    Timber.d("其他")
                }
            }
        })
        binding.mainEntryListView.adapter = entriesAdapter

        // On Huawei devices the link to the classroom app and its divider are hidden, so
        // jumpToZendabexApp cannot be reached from there.
        if (AppUtils.isHuawei(requireContext())) {
            binding.btnZendabex.visibility = View.GONE
            binding.btnZendabexDivider.visibility = View.GONE
        }
        // Any value posted on this key reloads the user info without the loading indicator and
        // rechecks achievements.
        LiveEventBus.get("update_user_info", Boolean::class.java).observe(viewLifecycleOwner, Observer {
            fetchData(false)
        })
        LiveEventBus.get("refresh_achievement_new_hint", Boolean::class.java).observe(viewLifecycleOwner, Observer {
            this.mainViewModel.checkAchievementNew()
        })
        // Re-reads only the decoration from the cache and leaves the rest of the header unchanged.
        LiveEventBus.get("refresh_avatar_decor", Boolean::class.java).observe(viewLifecycleOwner, Observer {
            equipAvatarDecor()
        })
        // Fills the header from cached values at once, so it is not blank before the view model
        // delivers data. It does nothing when the user is not logged in.
        setUserInfo(null)
        setClickEventListener()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the status bar setup and a user-info reload without the loading
        // indicator happen each time the page returns to the foreground.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBarMarginTop(R.id.toolbar)
            .init()
        mainViewModel.getMainUserInfo(false)
    }

    override fun lazyInit() {
        fetchData(true)
        val versionCode = BaseApplication.instance.appVersionCode
        // The shop guide dialog appears only when the app version code equals 24 and the cached
        // flag is unset. The dialog's callback sets the flag, so it is shown at most once.
        if (!CommonCacheUtil.isShowGuideShopDialogLog && versionCode == 24L) {
            // Posting defers the scroll and the dialog until after the current layout pass, so
            // fullScroll works on measured content.
            binding.scrollView.post {
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
                NewBieGuideDialog(R.layout.dialog_guide_shop) {
                    CommonCacheUtil.isShowGuideShopDialogLog = true
                }.show(childFragmentManager)
            }
        }
    }

    /**
     * isShowLoading only reaches getMainUserInfo; the achievement check runs either way.
     */
    private fun fetchData(isShowLoading: Boolean) {
        mainViewModel.getMainUserInfo(isShowLoading)
        mainViewModel.checkAchievementNew()
    }

    private fun setUserInfo(mainUserInfo: MainUserInfo?) {
        // When the user is logged out, every header view is left untouched.
        if (UserCacheUtil.isLogin) {
            // Cached values are the defaults; a non-null user in mainUserInfo overrides all three,
            // even with null fields, and its balance is cached for the shop.
            var avatar = UserCacheUtil.avatar
            var nickName = UserCacheUtil.nickName
            var starCoin = UserCacheUtil.starCoin
            mainUserInfo?.let {
                it.user?.let { user ->
                    avatar = user.avatar
                    nickName = user.nickname
                    starCoin = user.starCoin
                    UserCacheUtil.starCoin = starCoin
                    val ageDetail = getAgeDetail(user.birthday)
                    // A null or empty age (no birthday, or younger than one month) leaves ageView
                    // showing its previous text.
                    if (!ageDetail.isNullOrEmpty()) {
                        binding.ageView.text = ageDetail
                    }
                }
                it.study?.let { study ->
                    binding.lessonCountView.text = getString(R.string.format_number, study.lesson)
                    binding.talkCountView.text = getString(R.string.format_number, study.talk)
                    // Splits total minutes into hours and remaining minutes. For example, 135
                    // gives hour 2 and minute 15. Below 60, hour stays 0 and minute is the total.
                    var minute = study.time
                    var hour = 0L
                    if (minute >= 60) {
                        hour = minute / 60
                        minute %= 60
                    }
                    binding.hourCountView.text = getString(R.string.format_number, hour)
                    binding.minuteCountView.text = getString(R.string.format_number, minute)
                }
            }
            // The decoration comes from the cache, not from mainUserInfo, so it is refreshed even
            // when mainUserInfo is null.
            equipAvatarDecor()
            binding.avatar.loadImage(avatar, R.mipmap.avatar_default)
            binding.nickName.text = nickName
            binding.coinNum.text = AppUtils.formatLargeCoin(starCoin)
        }
    }

    private fun equipAvatarDecor() {
        if (!TextUtils.isEmpty(UserCacheUtil.avatarDecor)) {
            binding.avatarDecorView.visibility = View.VISIBLE
            binding.avatarDecorView.loadImage(UserCacheUtil.avatarDecor)
        } else {
            binding.avatarDecorView.visibility = View.INVISIBLE
        }
    }

    private fun setClickEventListener() {
        // 定单记录
        binding.btnBoughtCourse.setOnClickListener {
            val intent = Intent(context, CourseOrderActivity::class.java)
            startActivity(intent)
        }
        // 激活课程
        binding.btnActivateCourse.setOnClickListener {
            val intent = Intent(context, CourseActivateActivity::class.java)
            startActivity(intent)
        }
        // 跳转积分页面
        binding.coinNum.setOnClickListener {
            val intent = Intent(context, ShopActivity::class.java)
            startActivity(intent)
        }
        // Opens the same shop screen as tapping the coin label.
        binding.btnShop.setOnClickListener {
            val intent = Intent(context, ShopActivity::class.java)
            startActivity(intent)
        }
        // 打开课堂应用
        binding.btnZendabex.setOnClickListener {
            jumpToZendabexApp()
        }

        // 设置
        binding.btnSettings.setOnClickListener {
            val intent = Intent(context, SettingActivity::class.java)
            startActivity(intent)
        }

        // 个人信息
        binding.avatarView.setOnClickListener {
            val context = binding.nickName.context
            val intent = Intent(context, UpdateUserInfoActivity::class.java)
            // Started for a result so that onActivityResult can show the save toast.
            startActivityForResult(intent, REQUESTCODE_UPDATEUSERINFO)
        }
        //意见反馈
        binding.btnFeedback.setOnClickListener {
            val intent = Intent(context, FeedBackActivity::class.java)
            startActivity(intent)
        }
        //帮助
        binding.btnHelp.setOnClickListener {
            // Opens the help page in WebActivity, using the FAQ URL from the settings cache, with
            // a centred title and sharing turned off.
            val intent = Intent(requireContext(), WebActivity::class.java)
            intent.putExtra("EXTRA_URL", SettingsCacheUtil.faqUrl)
            intent.putExtra("EXTRA_TITLE_GRAVITY", Gravity.CENTER)
            intent.putExtra("EXTRA_SHOW_SHARE", false)
            startActivity(intent)
        }
    }

    private fun jumpToZendabexApp() {
        /**
         * 课堂应用包名　com.zendabex.student
         */
        val PKG = "com.zendabex.student"
        val packageManager = requireActivity().packageManager
        // 有可能获取到不存在的包名
        var packageInfo: PackageInfo? = null
        try {
            // 参数1：包名
            // 参数2：意义标记。0表示默认
            packageInfo = packageManager.getPackageInfo(PKG, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        if (packageInfo == null) { // 说明没有安装该应用
            // 跳转到应用市场
            val uri = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=$PKG")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } else { // 启动该应用
            // Starts the installed app through its launcher intent.
            val resolveIntent = packageManager.getLaunchIntentForPackage(PKG)
            startActivity(resolveIntent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 个人信息编辑完成
        if (requestCode == REQUESTCODE_UPDATEUSERINFO && resultCode == RESULTCODE_UPDATEUSERINFO) {
            StatusDialogUtils.showSuccessToast(this, getString(R.string.save_success))
        }
    }

    /**
     * The timestamp is in seconds, hence the multiplication by 1000; null or 0 returns null. The
     * result contains only whole years and months. The day count is used only for borrowing and is
     * never printed, so an age under one month also returns null.
     */
    fun getAgeDetail(birthdayTimeStamp: Long?): String? {
        var ageDetail: String? = null
        if (birthdayTimeStamp != null && birthdayTimeStamp != 0L) {
            val realBirth = Date(birthdayTimeStamp * 1000)
            // The formatted date is split on hyphens and read as year, month and day, in that
            // order.
            val birthDate = realBirth.format2String().split("-")
            // GregorianCalendar takes a zero-based month, so the parsed 1-12 month goes in less one.
            val birthday = GregorianCalendar(birthDate[0].toInt(), birthDate[1].toInt() - 1, birthDate[2].toInt())
            val now = Calendar.getInstance()

            var day = now.get(Calendar.DATE) - birthday.get(Calendar.DATE)
            // Both sides are zero-based. Example: born March 20, today June 10 gives day -10,
            // month 3, and the borrow below makes month 2.
            var month = now.get(Calendar.MONTH) - birthday.get(Calendar.MONTH)
            var year = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR)
            //按照减法原理，先day相减，不够向month借；然后month相减，不够向year借；最后year相减。
            if (day < 0) {
                month -= 1
                now.add(Calendar.MONTH, -1)//得到上一个月，用来得到上个月的天数。
                day += now.getActualMaximum(Calendar.DAY_OF_MONTH)
            }
            // Worked example: today is March 10 and the birthday is August 15. Day 10-15 is -5, so
            // month 2-7 is -5 and the borrow makes it -6. The wrap then gives month 6, and year
            // drops by one.
            if (month < 0) {
                month = (month + 12) % 12
                year--
            }
            val ssb = StringBuffer()
            // Continuing the example, seven calendar years apart gives "6岁6个月". With year 0 only
            // the months part appears, and with month 0 only the years part.
            if (year > 0) {
                ssb.append("$year" + "岁")
            }
            if (month > 0) {
                ssb.append("$month" + "个月")
            }
            if (year == 0 && month == 0 && day == 0) {
                ssb.append("")
            }
            if (ssb.isNotEmpty()) {
                ageDetail = ssb.toString()
            }
        }
        return ageDetail
    }
}
