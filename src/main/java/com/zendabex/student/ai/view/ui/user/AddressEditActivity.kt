/*
 * Edits an existing delivery address or creates a new one, depending on whether an "address"
 * parcel extra was passed in. When present, the extra prefills the form; each clear button is
 * shown only while its field is focused and non-empty. The region comes from an area picker
 * dialog, and Save checks the fields in order before sending an EditUserAddressReq through the
 * view model. On the view model's callback the screen returns RESULT_OK, plus the updated address
 * when editing, while the view model's LiveData drives toasts and a loading dialog.
 */
package com.zendabex.student.ai.view.ui.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityAddressEditBinding
import com.zendabex.student.ai.mvp.ui.dialog.AreaSelectDialog
import com.zendabex.student.ai.model.UserAddressResp
import com.zendabex.student.ai.model.req.EditUserAddressReq
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import java.text.MessageFormat
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AddressEditActivity : BaseActivity() {

    private lateinit var viewModel: AddressEditViewModel

    private val binding: ActivityAddressEditBinding by binding(R.layout.activity_address_edit)

    private var loading: LoadingDialog? = null

    /**
     * Null means a new address is being created. When present, its id is sent with the request,
     * and the object itself is updated and handed back to the caller.
     */
    val addressBean by lazy { intent?.getParcelableExtra<UserAddressResp>("address") }

    /**
     * Stays null until a region is picked on this screen; a prefilled region does not set it, so
     * the picker opens at the default code.
     */
    private var areaCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addressBean?.run {
            binding.etName.setText(name)
            // Puts the cursor after the prefilled name instead of at its start.
            binding.etName.setSelection(binding.etName.length())
            binding.etPhone.setText(phone)
            binding.tvRegion.text = region
            binding.etAddress.setText(address)
        }
        // Focus listeners and text listeners apply the same rule, so visibility updates on either
        // trigger.
        binding.etName.setOnFocusChangeListener { _, hasFocus ->
            binding.btnClearName.visibility =
                if (binding.etName.length() > 0 && hasFocus) View.VISIBLE else View.INVISIBLE
        }
        binding.etPhone.setOnFocusChangeListener { _, hasFocus ->
            binding.btnClearPhone.visibility =
                if (binding.etPhone.length() > 0 && hasFocus) View.VISIBLE else View.INVISIBLE
        }
        binding.etAddress.setOnFocusChangeListener { _, hasFocus ->
            binding.btnClearAddress.visibility =
                if (binding.etAddress.length() > 0 && hasFocus) View.VISIBLE else View.INVISIBLE
        }
        binding.etName.doAfterTextChanged {
            binding.btnClearName.visibility =
                if (binding.etName.length() > 0 && binding.etName.isFocused) View.VISIBLE else View.INVISIBLE
        }
        binding.etPhone.doAfterTextChanged {
            binding.btnClearPhone.visibility =
                if (binding.etPhone.length() > 0 && binding.etPhone.isFocused) View.VISIBLE else View.INVISIBLE
        }
        binding.etAddress.doAfterTextChanged {
            binding.btnClearAddress.visibility =
                if (binding.etAddress.length() > 0 && binding.etAddress.isFocused) View.VISIBLE else View.INVISIBLE
        }
        binding.btnClearName.setOnClickListener {
            binding.etName.setText("")
        }
        binding.btnClearPhone.setOnClickListener {
            binding.etPhone.setText("")
        }
        binding.btnClearAddress.setOnClickListener {
            binding.etAddress.setText("")
        }
        binding.selectRegion.setOnClickListener {
            // Fall back to a default area code until the user has picked one
            val code = if (TextUtils.isEmpty(areaCode)) "440300" else areaCode
            val ad = AreaSelectDialog(
                this,
                code
            )
            ad.setOnAreaSelected { province, city, district, code ->
                if (province == city) {
                    binding.tvRegion.text = MessageFormat.format("{0}-{1}", province, district)
                } else {
                    binding.tvRegion.text =
                        MessageFormat.format("{0}-{1}-{2}", province, city, district)
                }
                areaCode = code
            }
            ad.show()
        }
        binding.btnSave.setOnClickListener {
            // Trimming every char up to ' ' strips control characters as well as spaces.
            val name = binding.etName.editableText.toString().trim { it <= ' ' }
            val phone = binding.etPhone.editableText.toString().trim { it <= ' ' }
            val region = binding.tvRegion.text.toString()
            val address = binding.etAddress.editableText.toString().trim { it <= ' ' }
            // Checks run in this order; the first failure shows a toast and stops the save.
            if (TextUtils.isEmpty(name)) {
                toast("请输入收件人姓名")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(phone)) {
                toast("请输入手机号")
                return@setOnClickListener
            }
            // Only a minimum length is enforced, so 11 or more characters of any kind pass.
            if (phone.length < 11) {
                toast("手机号码格式不正确")
                return@setOnClickListener
            }
            // Region is read from the displayed text, so a prefilled region passes even if
            // areaCode is still null.
            if (TextUtils.isEmpty(region)) {
                toast("请选择收货地址")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(address)) {
                toast("请输入详细地址")
                return@setOnClickListener
            }
            val req = EditUserAddressReq(
                name = name,
                phone = phone,
                region = region,
                address = address
            )
            // Edit case only: the bean is overwritten with the trimmed values so the result
            // carries them, and the request gains the existing id.
            addressBean?.run {
                this.name = name
                this.phone = phone
                this.region = region
                this.address = address
                req.id = this.id
            }
            viewModel.saveOrEditAddress(req) {
                // The caller receives "newAddress" only when editing; a newly created address
                // returns RESULT_OK with no data.
                addressBean?.let { new ->
                    val intent = Intent()
                    intent.putExtra("newAddress", new)
                    setResult(Activity.RESULT_OK, intent)
                } ?: run {
                    setResult(Activity.RESULT_OK)
                }
                finish()
            }
        }
        // Assigned after the listeners are set up, which works because their lambdas read
        // viewModel only when clicked, after onCreate returns.
        viewModel = getViewModel()
        viewModel.toastLiveData.observe(this, Observer { toast(it) })
        viewModel.loadingChange.showDialog.observe(this, Observer {
            // The dialog is created on first demand and reused; the isShowing check keeps repeated
            // show events from showing it twice.
            if (loading == null) loading = LoadingDialog("")
            if (loading!!.isShowing) return@Observer
            loading!!.show(supportFragmentManager)
        })
        viewModel.loadingChange.dismissDialog.observe(this, Observer {
            loading?.dismiss()
            // Cleared so the next show event builds a new dialog.
            loading = null
        })
    }
}
