/*
 * Shows a checkout screen for one course product taken from the intent extra "good": its name,
 * lesson count and price, plus a delivery address card when the product includes books. The pay
 * button builds a BuildCoursePaymentReq and asks the view model for a WeChat or Alipay order. It
 * then passes the returned parameters to EasyPay. Success, failure, cancellation and a failed
 * order request all end in goResultPage, which opens the result screen and closes this one. The
 * view model's userDefaultAddress LiveData is shared state: the address card observes it, the pay
 * button reads its id, and edits returned from AddressEditActivity are posted back into it.
 */
package com.zendabex.student.ai.view.ui.course

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.zendabex.baselibrary.easypay.EasyPay
import com.zendabex.baselibrary.easypay.alipay.AliPay
import com.zendabex.baselibrary.easypay.alipay.AlipayInfo
import com.zendabex.baselibrary.easypay.callback.IPayCallback
import com.zendabex.baselibrary.easypay.wxpay.WXPay
import com.zendabex.baselibrary.easypay.wxpay.WXPayInfo
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityCoursePaymentBinding
import com.zendabex.student.ai.model.CourseGoodResp
import com.zendabex.student.ai.model.UserAddressResp
import com.zendabex.student.ai.model.req.BuildCoursePaymentReq
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog
import com.zendabex.student.ai.mvp.utils.AmountUtils
import com.zendabex.student.ai.mvp.utils.CollectorUtils
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import com.zendabex.student.ai.view.ui.user.AddressEditActivity
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber
import java.text.MessageFormat

class CoursePaymentActivity : BaseActivity() {

    private val binding: ActivityCoursePaymentBinding by binding(R.layout.activity_course_payment)

    /**
     * Assigned near the end of onCreate, after the click listeners that use it are registered;
     * this works because clicks can only arrive once onCreate has returned.
     */
    private lateinit var viewModel: CoursePaymentViewModel

    /**
     * onCreate dereferences this with !!, so the screen requires a CourseGoodResp under "good";
     * without it onCreate throws a NullPointerException.
     */
    internal val courseGood: CourseGoodResp? by lazy { intent?.getParcelableExtra<CourseGoodResp>("good") }


    /**
     * Created on the first show request and set back to null on dismiss, so each later show builds
     * a fresh dialog.
     */
    private var loading: LoadingDialog? = null


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //商品名称
        binding.goodName.text = courseGood!!.name
        //商品课时数
        binding.goodCount.text = getString(R.string.payment_title_lesson,courseGood!!.lesson_count)
        //商品原价
        val price = MessageFormat.format("￥{0}", AmountUtils.fen2Yuan(courseGood!!.price))
        binding.goodPrice.text = price
        binding.priceConfirmText.text = price

        // 商品详情
        if (!TextUtils.isEmpty(courseGood!!.info_url)) {
            binding.goodDetail.visibility = View.VISIBLE
        } else {
            binding.goodDetail.visibility = View.GONE
        }
        // 商品包含纸质书，显示地址
        if ((courseGood?.book_count?:0)> 0) {
            binding.noAddress.visibility = View.VISIBLE
        } else {
            binding.noAddress.visibility = View.GONE
        }
        binding.noAddress.setOnClickListener {
            // Adding a new address; the result is handled under NO_ADDRESS_REQUEST by reloading
            // addresses.
            startActivityForResult(Intent(this, AddressEditActivity::class.java), NO_ADDRESS_REQUEST)
        }

        binding.hasAddress.setOnClickListener {
            val editIntent = Intent(this, AddressEditActivity::class.java)
            // Passes the current address so the edit screen can work on it; the edited copy comes
            // back as "newAddress".
            editIntent.putExtra("address", viewModel.userDefaultAddress.value)
            startActivityForResult(editIntent, HAS_ADDRESS_REQUEST)
        }

        binding.goodDetail.setOnClickListener {
            courseGood?.info_url?.let {
                val detailIntent = Intent(this, CourseGoodDetailActivity::class.java)
                detailIntent.putExtra("infoUrl", it).apply {
                    startActivity(this)
                }
            }
        }

        binding.pay.setOnClickListener {
            // Book products need an address before paying, e.g. book_count 2 with no loaded
            // address shows a toast and sends no request.
            if ((courseGood?.book_count?:0)> 0 && viewModel.userDefaultAddress.value == null) {
                toast(getString(R.string.payment_address_toast_msg))
                return@setOnClickListener
            }
            CollectorUtils.onEvent(this@CoursePaymentActivity, "click_payment_confirmationpage")
            // The address id is null when no address is loaded, which is the normal case for
            // products without books.
            val payReq = BuildCoursePaymentReq(
                courseGood!!.goods_id!!,
                courseGood!!.price,
                viewModel.userDefaultAddress.value?.id
            )
            // Any checked id other than wxPay, including no selection, falls through to Alipay.
            when {
                binding.payTypeGroup.checkedRadioButtonId == R.id.wxPay -> {
                    // Checks that WeChat is installed before any order is requested, so no order
                    // is created when the app is missing.
                    if (UMShareAPI.get(this@CoursePaymentActivity).isInstall(this@CoursePaymentActivity, SHARE_MEDIA.WEIXIN)) {
                        // The first lambda receives the order parameters on success; the second
                        // runs when building the order fails and sends the user to the failure
                        // result.
                        viewModel.buildWxPay(payReq,  {
                            EasyPay.pay(
                                WXPay.mWXPay,
                                this,
                                WXPayInfo(
                                    it.sign,
                                    it.timestamp,
                                    it.partnerid,
                                    it.packageValue,
                                    it.appid,
                                    it.noncestr,
                                    it.prepayid
                                ),
                                object : IPayCallback {
                                    override fun success() {
                                        // A successful payment carries the product on to the
                                        // result screen.
                                        goResultPage(true)

                                    }

                                    override fun failed(code: Int, message: String?) {
                                        Timber.tag("微信支付结果：").d("code:$code，message:$message")
                                        message?.let {
                                            toast(it)
                                        }
                                        goResultPage(false)
                                    }

                                    override fun cancel() {
                                        Timber.tag("微信支付结果：").d("支付取消")
                                        goResultPage(false)
                                    }
                                }
                            )

                        },{
                            goResultPage(false)

                        }
                        )
                    } else {
                        toast(getString(R.string.wxapp_not_installed))
                    }
                }
                else -> {
                    viewModel.buildAliPay(payReq,  {
                        // The Alipay order response's data field is handed unchanged to
                        // AlipayInfo.
                        EasyPay.pay(
                            AliPay(),
                            this,
                            AlipayInfo(it.data),
                            object : IPayCallback {
                                override fun success() {
                                    goResultPage(true)
                                }

                                override fun failed(code: Int, message: String?) {
                                    Timber.tag("支付宝支付结果：").d("code:$code，message:$message")
                                    message?.let {
                                        toast(it)
                                    }
                                    goResultPage(false)
                                }

                                override fun cancel() {
                                    Timber.tag("支付宝支付结果：").d("支付取消")
                                    goResultPage(false)
                                }

                            }
                        )

                    },{
                        goResultPage(false)
                    }
                    )

                }
            }
        }
        viewModel = getViewModel()
        viewModel.toastLiveData.observe(this, Observer {
            toast(it)
        })
        // A single dialog is reused, and repeated show events while it is already visible are
        // ignored.
        viewModel.loadingChange.showDialog.observe(this, Observer {
            if (loading == null) {
                loading = LoadingDialog("")
            }
            if (loading!!.isShowing) {
                return@Observer
            }
            loading!!.show(supportFragmentManager) //显示
        })
        viewModel.loadingChange.dismissDialog.observe(this, Observer {
            loading?.dismiss()
            loading = null
        })
        // 商品包含纸质书，显示地址
        if ((courseGood?.book_count?:0)> 0) {
            // Addresses are only loaded for book products; the observer is registered before
            // getAddresses so the loaded value reaches the card.
            viewModel.userDefaultAddress.observe(this, Observer {
                showAddressOrEmpty(it)
            })
            viewModel.getAddresses(true)
        }

    }

    /**
     * Switches between the empty prompt and the filled card; region and street address are joined
     * with no separator.
     */
    private fun showAddressOrEmpty(addressResp: UserAddressResp?) {
        if (addressResp == null) {
            binding.noAddress.visibility = View.VISIBLE
            binding.hasAddress.visibility = View.GONE
        } else {
            binding.noAddress.visibility = View.GONE
            binding.hasAddress.visibility = View.VISIBLE
            binding.name.text = addressResp.name
            binding.phone.text = addressResp.phone
            binding.address.text = MessageFormat.format("{0}{1}", addressResp.region, addressResp.address)
        }
    }

    /**
     * The "success" flag is always set, but the product is attached only on success; finish()
     * keeps back navigation from returning to this checkout.
     */
    internal fun goResultPage(isSuccess: Boolean) {
        val resultIntent = Intent(this, CoursePaymentResultActivity::class.java)
        resultIntent.putExtra("success", isSuccess)
        if (isSuccess) {
            resultIntent.putExtra("good", courseGood)
        }
         startActivity(resultIntent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled, so a cancelled add or edit leaves the shown address
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            toast("保存成功")
            if (requestCode == NO_ADDRESS_REQUEST) {
                // After adding an address the list is reloaded, and nothing is read from the
                // returned intent.
                viewModel.getAddresses(false)
            } else if (requestCode == HAS_ADDRESS_REQUEST && data != null) {
               val newAddress = data.getParcelableExtra<UserAddressResp>("newAddress")
                // postValue updates the LiveData later, so the card is also redrawn directly; a
                // missing "newAddress" extra gives null and shows the empty prompt.
                viewModel.userDefaultAddress.postValue(newAddress)
                showAddressOrEmpty(newAddress)

            }
        }
    }

    override fun onBackPressed() {
        // super is not called, so the only way out by back press is the dialog's positive button;
        // the negative button just closes the dialog.
        AlertDialog.with(this)
            .setContent(getString(R.string.payment_exit_alert_msg))
            .setPositiveButton(getString(R.string.ok)) { finish() }
            .setNegativeButton(getString(R.string.cancel),null)
            .show()
    }

    companion object {
        /**
         * Request codes that tell onActivityResult whether the address screen was opened to add an
         * address or to edit one.
         */
        const val NO_ADDRESS_REQUEST = 1990

        const val HAS_ADDRESS_REQUEST = 1991

    }
}
