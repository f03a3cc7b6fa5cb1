/*
 * Drives a course activation screen where the user types a code into a custom text field fed by an
 * on-screen keyboard view. Text changes toggle the clear and activate buttons. Tapping activate
 * hands the trimmed code to CourseActivateViewModel, whose error messages come back through its
 * toastLiveData and are shown as toasts. On success the screen closes and broadcasts refresh
 * events over LiveEventBus.
 */
package com.zendabex.student.ai.view.ui.course

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.baselibrary.extensions.hideSoftInput
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityCourseActivateBinding
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.widget.SeparateEditText
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CourseActivateActivity : BaseActivity() {
    private val binding: ActivityCourseActivateBinding by binding(R.layout.activity_course_activate)

    private lateinit var viewModel: CourseActivateViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toast observer is tied to this activity's lifecycle, so failure messages posted by
        // the view model appear only while the screen is active.
        viewModel = getViewModel<CourseActivateViewModel>().apply {
            toastLiveData.observe(this@CourseActivateActivity) {
                toast(it)
            }
        }

        binding.codeInput.setOnXTextChangeListener(object : SeparateEditText.OnXTextChangeListener {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Both buttons follow the raw, untrimmed text: any character, even a space, shows
                // the clear button and enables activate at full opacity.
                binding.btnClear.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE

                if (s.isNotEmpty()) {
                    binding.btnActivate.isEnabled = true
                    binding.btnActivate.alpha = 1f
                } else {
                    binding.btnActivate.isEnabled = false
                    binding.btnActivate.alpha = 0.5f
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // The keyboard view opens on a tap as well as on gaining focus, so tapping an already
        // focused field still brings it back.
        binding.codeInput.setOnClickListener {
            binding.secureKeyboardView.show()
        }

        binding.codeInput.setOnXFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.secureKeyboardView.show()
            } else {
                binding.secureKeyboardView.hide()
            }
        }

        binding.btnActivate.setOnClickListener {
            val cdkey = binding.codeInput.textTrimmed
            // This catches input made only of spaces, which enables the button but trims to an
            // empty string.
            if (TextUtils.isEmpty(cdkey)) return@setOnClickListener
            it.hideSoftInput()

            // This block runs only on success. The screen finishes first, then the home and AI
            // fragment refresh flags are posted, then the value 1 on main_check_tab.
            viewModel.activateCourseByCDKey(cdkey) {
                toast("激活成功")
                finish()
                LiveEventBus.get("refresh_home_fragment", Boolean::class.java).post(true)

                LiveEventBus.get("refresh_ai_fragment", Boolean::class.java).post(true)

                LiveEventBus.get("main_check_tab", Int::class.java).post(1)
            }
        }

        binding.btnClear.setOnClickListener {
            binding.codeInput.setTextEx("")
        }

        binding.secureKeyboardView.bindEditText(binding.codeInput, 2)
    }

    /**
     * The keyboard view is hidden before the default back handling runs.
     */
    override fun onBackPressed() {
        binding.secureKeyboardView.hide()
        super.onBackPressed()
    }
}
