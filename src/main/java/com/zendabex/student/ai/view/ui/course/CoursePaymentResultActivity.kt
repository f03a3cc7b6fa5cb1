/*
 * Shows how a course payment ended and, after a success, tells other screens to reload. onCreate
 * picks one of two text sets from isSuccess and courseGood, which are read lazily from the intent
 * the first time onCreate uses them. It then wires the study and back buttons; both finish the
 * page, but only the study button first returns to the main screen.
 */
package com.zendabex.student.ai.view.ui.course

import android.os.Bundle
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityCoursePaymentResultBinding
import com.zendabex.student.ai.model.CourseGoodResp
import com.zendabex.student.ai.utils.AppManager
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.main.MainActivity

/**
 * Outcome of a course payment, opened by CoursePaymentActivity with the "success" extra; the good
 * comes under "good" only on success. Whether the course is really unlocked is decided by the
 * server's paidState, which the home and course screens reload.
 */
class CoursePaymentResultActivity : BaseActivity() {

    private val binding: ActivityCoursePaymentResultBinding by binding(R.layout.activity_course_payment_result)

    /**
     * A missing extra counts as failure, so the page then shows the unpaid texts and hides the
     * study button.
     */
    private val isSuccess: Boolean by lazy { intent?.getBooleanExtra("success", false) ?: false }
    private val courseGood: CourseGoodResp? by lazy { intent?.getParcelableExtra<CourseGoodResp>("good") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isSuccess) {
            binding.paymentResultTitle.text = "支付成功"
            // With no good, or a good without a name, the message falls back to the generic line;
            // a name such as 数学 gives 您已成功购买《数学》.
            binding.paymentResultMessage.text = courseGood?.name?.let { "您已成功购买《$it》" } ?: "您已成功购买课程"
            binding.paymentResultHint.text = "课程已添加到“我的课程”，快去学习吧"
            binding.btnGoStudy.visibility = View.VISIBLE
            // The home page, the roadmap and the shop reload, so the bought course shows as paid.
            LiveEventBus.get("refresh_home_fragment", Boolean::class.java).post(true)
            LiveEventBus.get("refresh_ai_fragment", Boolean::class.java).post(true)
        } else {
            binding.paymentResultTitle.text = "支付未完成"
            binding.paymentResultMessage.text = "订单未支付"
            binding.paymentResultHint.text = "如已扣款，请稍后在“我的订单”中查看"
            // GONE rather than INVISIBLE, so the hidden button takes no space; on failure no
            // refresh event is posted either.
            binding.btnGoStudy.visibility = View.GONE
        }

        binding.btnGoStudy.setOnClickListener {
            // Back to the main screen on its course tab.
            AppManager.killAll(MainActivity::class.java)
            LiveEventBus.get("main_check_tab", Int::class.java).post(1)
            finish()
        }
        // Back only closes this page and leaves whatever screen lies under it.
        binding.btnBack.setOnClickListener {
            finish()
        }
    }
}
