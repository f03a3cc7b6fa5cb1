/*
 * Lets the user pick the server base URL from four fixed hosts or a typed custom one, and stores
 * the choice in the "baseUrl" setting. onViewCreated reads the stored value once through
 * currentDomain, checks the matching radio button (or shows the custom field prefilled), and wires
 * the radio group to update newBaseUrl. Confirm writes newBaseUrl back through currentDomain and
 * calls the listener only when it is non-empty and differs from the value read on open.
 * onActivityCreated then sizes the window and makes its background transparent.
 */
package com.zendabex.student.ai.view.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zendabex.baselibrary.extensions.getSettingString
import com.zendabex.baselibrary.extensions.setSettingString
import com.zendabex.student.ai.R
import java.text.MessageFormat

/**
 * onChooseComplete runs only after a changed URL has been saved, never on cancel or on a confirm
 * that changes nothing.
 */
class HostManagerDialog(private val onChooseComplete: OnChangeBaseUrlCompleteListener) :
    DialogFragment() {
    private var DEV_HOST = "http://192.168.100.87:8001"
    private var TEST_HOST = "http://qa-host.example:9101"
    private var PRE_HOST = "https://preview-host.example:9601"
    private var RELEASE_HOST = "https://prod-host.example:9902"
    /**
     * Filled by the radio listener for the four fixed hosts, or by confirm from the custom field;
     * it stays empty until one of those runs.
     */
    private var newBaseUrl = ""

    /** For the fragment manager, which recreates the dialog only to close it. */
    constructor() : this(OnChangeBaseUrlCompleteListener {})

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back press and outside taps do not close the dialog, so only the confirm and cancel
        // buttons dismiss it.
        isCancelable = false
        return inflater.inflate(R.layout.dialog_baseurl_manager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //必须在选择host之前拿到目前的host
        val currentBaseUrl = currentDomain

        //目前的环境
        val currentHost: String = when (currentBaseUrl) {
            // Matching is exact string equality, so a stored URL with an extra trailing slash
            // falls through to the custom branch. These isChecked calls run before the change
            // listener is attached below, so they do not set newBaseUrl; confirming without
            // touching the radios just dismisses.
            DEV_HOST -> {
                requireView().findViewById<AppCompatRadioButton>(R.id.rb_dev).isChecked = true
                "开发环境" //环境
            }
            TEST_HOST -> {
                requireView().findViewById<AppCompatRadioButton>(R.id.rb_test).isChecked = true
                "测试环境"
            }
            PRE_HOST -> {
                requireView().findViewById<AppCompatRadioButton>(R.id.rb_pre).isChecked = true
                "预发布环境"
            }
            RELEASE_HOST -> {
                requireView().findViewById<AppCompatRadioButton>(R.id.rb_release).isChecked = true
                "生产环境"
            }
            else -> {
                requireView().findViewById<AppCompatRadioButton>(R.id.rb_custom).isChecked = true
                requireView().findViewById<AppCompatEditText>(R.id.custom_host).visibility =
                    View.VISIBLE
                requireView().findViewById<AppCompatEditText>(R.id.custom_host).setText(currentBaseUrl)
                "自定义(${currentBaseUrl})"
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.current_host).text = "当前:$currentHost"
        //设置各环境的地址
        requireView().findViewById<AppCompatRadioButton>(R.id.rb_dev).text = MessageFormat.format("开发环境:{0}", DEV_HOST)
        requireView().findViewById<AppCompatRadioButton>(R.id.rb_test).text = MessageFormat.format("测试环境:{0}", TEST_HOST)
        requireView().findViewById<AppCompatRadioButton>(R.id.rb_pre).text = MessageFormat.format("预发布环境:{0}", PRE_HOST)
        requireView().findViewById<AppCompatRadioButton>(R.id.rb_release).text = MessageFormat.format("生产环境:{0}", RELEASE_HOST)
        // Attached after the initial check, so it fires only for the user's own selections.
        requireView().findViewById<RadioGroup>(R.id.rg).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_dev -> {
                    newBaseUrl = DEV_HOST
                }
                R.id.rb_test -> {
                    newBaseUrl = TEST_HOST
                }
                R.id.rb_pre -> {
                    newBaseUrl = PRE_HOST
                }
                R.id.rb_release -> {
                    newBaseUrl = RELEASE_HOST
                }
                else -> {
                    // Custom does not set newBaseUrl here; the field is read at confirm time, so
                    // edits made after picking custom are the ones saved.
                    requireView().findViewById<AppCompatEditText>(R.id.custom_host).visibility =
                        View.VISIBLE
                    requireView().findViewById<AppCompatEditText>(R.id.custom_host).animate().alpha(1f)
                        .setDuration(300).start()
                    // Puts the cursor after any existing text so typing appends to the prefilled
                    // URL.
                    requireView().findViewById<AppCompatEditText>(R.id.custom_host).setSelection(requireView().findViewById<AppCompatEditText>(R.id.custom_host).editableText.length)
                    requireView().findViewById<AppCompatEditText>(R.id.custom_host).requestFocus()
                }
            }
            // The field is only hidden when leaving custom while it is visible; its alpha ends at
            // 0, so the fade-in above starts from transparent next time.
            if (checkedId != R.id.rb_custom) {
                //隐藏掉自定义的edit
                if (requireView().findViewById<AppCompatEditText>(R.id.custom_host).visibility == View.VISIBLE) {
                    requireView().findViewById<AppCompatEditText>(R.id.custom_host).visibility = View.GONE
                    requireView().findViewById<AppCompatEditText>(R.id.custom_host).animate().alpha(0f)
                        .setDuration(300).start()
                }
            }
        }

        requireView().findViewById<AppCompatButton>(R.id.btn_confirm).setOnClickListener {
            val checkedRadioButtonId = requireView().findViewById<RadioGroup>(R.id.rg).checkedRadioButtonId
            if (checkedRadioButtonId == R.id.rb_custom) {
                // The trim predicate strips spaces and every control character below it from both
                // ends.
                newBaseUrl = requireView().findViewById<AppCompatEditText>(R.id.custom_host).editableText.toString().trim { it <= ' ' }
            }
            // Example: stored release URL, user picks test, so it is saved and the listener runs.
            // Picking release again is equal to the stored value, and a blank custom field gives
            // an empty string; both only dismiss.
            if (!TextUtils.isEmpty(newBaseUrl) && currentBaseUrl != newBaseUrl) {
                // Saved before onComplete, so the new value is already stored when the listener
                // runs.
                currentDomain = newBaseUrl // 保存当前选择的域名
                onChooseComplete.onComplete()
                dismiss()
            } else dismiss()
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener { dismiss() }
    }

    /**
     * Each read goes to the settings store, with the release URL as default, so a fresh install
     * shows production as current. onViewCreated reads it once, so confirm compares against the
     * value seen when the dialog opened.
     */
    private var currentDomain: String
        get() = getSettingString(
            null,
            "baseUrl",
            "https://prod-host.example:9902"
        )
        private set(currentDomain) {
            setSettingString(null, "baseUrl", currentDomain)
        }

    /**
     * Uses the class simple name as the fragment tag.
     */
    fun show(manager: FragmentManager) {
        super.show(manager, this.javaClass.simpleName)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (dialog != null) { // 设置背景透明
            val window = dialog!!.window
            if (window != null) {
                val params = window.attributes
                params.dimAmount = 0.4f
                // Width is 90% of the screen width, e.g. 1080 px wide gives 972 px, while height
                // wraps the content.
                params.width = (activity!!.resources.displayMetrics.widthPixels * 0.9f).toInt()
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                window.attributes = params
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    /**
     * Being a fun interface lets the no-argument constructor pass an empty lambda.
     */
    fun interface OnChangeBaseUrlCompleteListener {
        fun onComplete()
    }
}
