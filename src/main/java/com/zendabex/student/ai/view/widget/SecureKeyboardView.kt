/*
 * A custom on-screen keyboard view that types into one bound EditText and switches between number,
 * letter and symbol layouts, all loaded once in init. A caller binds a field with bindEditText,
 * which also stops the system soft keyboard from opening on focus, and then calls show and hide.
 * The done key, the finish button and the back key all hide it too. Key presses go through the
 * listener set in init: onPress sets the preview flag, then onKey edits the text at the cursor or
 * switches layout. Shift rewrites the letter layout's keys in place, and isCapital records which
 * case they show.
 */
package com.zendabex.student.ai.view.widget

import android.content.Context
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.os.Build
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import com.zendabex.student.ai.R
import java.util.Locale
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlinx.android.synthetic.main.view_keyboard.view.*

class SecureKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var mContext: Context
    // Null until bindEditText is called; while null, key presses can still switch layouts but edit
    // no text.
    private var mEditText: EditText? = null
    // Updated only by setKeyBoardType; the shift key changes the shown keyboard without touching
    // this field.
    private var mKeyboardType = KeyboardType.KEYBOARD_TYPE_NUMBER

    private var mKeyboardNumber: Keyboard
    private var mKeyboardLetter: Keyboard
    private var mKeyboardSymbol: Keyboard

    // True when the letter keys show capitals; changeCapital sets it after relabelling, so
    // assigning it directly leaves the keys unchanged.
    var isCapital = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_keyboard, this, true)

        this.mContext = context

        mKeyboardNumber = Keyboard(mContext, R.xml.keyboard_number)
        mKeyboardLetter = Keyboard(mContext, R.xml.keyboard_letter)
        mKeyboardSymbol = Keyboard(mContext, R.xml.keyboard_symbol)
        // The number layout is shown first, which matches the default of mKeyboardType.
        keyboardView.keyboard = mKeyboardNumber
        keyboardView.isPreviewEnabled = true
        keyboardView.setOnKeyboardActionListener(object : KeyboardView.OnKeyboardActionListener {
            override fun onPress(primaryCode: Int) {
                // Runs on touch down, before onKey, so the preview setting already applies to the
                // key being pressed.
                canShowPreview(primaryCode)
            }

            override fun onRelease(primaryCode: Int) {
            }

            override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
                val editable = mEditText?.editableText
                // Falls back to 0 when no field is bound; the edits below then do nothing because
                // editable is null.
                val start = mEditText?.selectionStart ?: 0
                when (primaryCode) {
                    Keyboard.KEYCODE_DELETE -> {
                        // Removes the one character before the cursor, and nothing at position 0;
                        // for example, "123" with the cursor at 3 deletes the range 2..3 and
                        // leaves "12".
                        if (start > 0) {
                            editable?.delete(start - 1, start)
                        }
                    }
                    // The mode-change key goes back to numbers, while the letter and symbol keys
                    // use the negative custom codes from the companion object.
                    Keyboard.KEYCODE_MODE_CHANGE -> setKeyBoardType(KeyboardType.KEYBOARD_TYPE_NUMBER)
                    KEYCODE_LETTER -> setKeyBoardType(KeyboardType.KEYBOARD_TYPE_LETTER)
                    KEYCODE_SYMBOL -> setKeyBoardType(KeyboardType.KEYBOARD_TYPE_SYMBOL)
                    Keyboard.KEYCODE_DONE -> {
                        keyboardView.visibility = View.GONE
                        // Same effect as hide().
                        mRoot.visibility = View.GONE
                    }
                    Keyboard.KEYCODE_SHIFT -> {
                        changeCapital(!isCapital)
                        // Shift also brings up the letter layout, since only that layout's keys
                        // are relabelled.
                        keyboardView.keyboard = mKeyboardLetter
                    }
                    else -> editable?.insert(start, primaryCode.toChar().toString())
                }
            }

            override fun onText(text: CharSequence?) {
            }

            override fun swipeLeft() {
            }

            override fun swipeRight() {
            }

            override fun swipeDown() {
            }

            override fun swipeUp() {
            }

        })
        keyboardFinish.setOnClickListener{ hide() }
    }

    // Binding another field replaces the first one; this call picks the layout but does not show
    // the keyboard.
    fun bindEditText(editText: EditText, @KeyboardType type: Int = KeyboardType.KEYBOARD_TYPE_NUMBER) {
        this.mEditText = editText
        fixShowSystemKeyboard(editText)
        setKeyBoardType(type)
    }

    private fun fixShowSystemKeyboard(editText: EditText) {
        // API 21 and up expose setShowSoftInputOnFocus directly; below that it is looked up by
        // reflection, and if the lookup or call throws, the field's input type is set to TYPE_NULL
        // instead.
        if (Build.VERSION.SDK_INT >= 21) {
            editText.setShowSoftInputOnFocus(false)
        } else {
            try {
                val method = EditText::class.java.getMethod(
                    "setShowSoftInputOnFocus",
                    Boolean::class.javaPrimitiveType
                )
                method.isAccessible = true
                method.invoke(editText, false)
            } catch (e: Exception) {
                editText.inputType = InputType.TYPE_NULL
            }
        }
    }

    fun show() {
        // Visibility changes only when the keyboard view is not already visible.
        if (keyboardView.visibility != View.VISIBLE) {
            keyboardView.visibility = View.VISIBLE
            mRoot.visibility = View.VISIBLE
        }
    }

    fun hide() {
        keyboardView.visibility = View.GONE
        mRoot.visibility = View.GONE
    }

    fun setKeyBoardType(@KeyboardType type: Int) {
        this.mKeyboardType = type
        // Any value other than the three KeyboardType constants falls back to the number layout.
        keyboardView.keyboard = when (type) {
            KeyboardType.KEYBOARD_TYPE_LETTER -> mKeyboardLetter
            KeyboardType.KEYBOARD_TYPE_NUMBER -> mKeyboardNumber
            KeyboardType.KEYBOARD_TYPE_SYMBOL -> mKeyboardSymbol
            else -> mKeyboardNumber
        }
    }

    /** 不显示的控制按钮  */
    fun canShowPreview(primaryCode: Int) {
        // Holds the control keys plus space; pressing any of them turns the preview off, and
        // pressing any other key turns it back on.
        val disCanShow: Array<Int> = arrayOf(
            Keyboard.KEYCODE_SHIFT,
            Keyboard.KEYCODE_DELETE,
            Keyboard.KEYCODE_CANCEL,
            Keyboard.KEYCODE_DONE,
            Keyboard.KEYCODE_MODE_CHANGE,
            Keyboard.KEYCODE_ALT,
            KEYCODE_SPACE,
            KEYCODE_LETTER,
            KEYCODE_SYMBOL
        )
        keyboardView.isPreviewEnabled = !(disCanShow.contains(primaryCode))
    }

    fun changeCapital(isCapital: Boolean) {
        mKeyboardLetter?.keys?.forEach { key ->
            key?.run {
                // A label matches when its lowercased text occurs in the alphabet string, which
                // holds for single letters such as "q".
                if (label != null && "abcdefghijklmnopqrstuvwxyz".indexOf(label.toString().lowercase(Locale.ROOT)) != -1) {
                    if (isCapital) {
                        label = label.toString().uppercase(Locale.ROOT)
                        // Shifts the key's first code by the ASCII gap between cases; for example,
                        // 'a' is 97 and becomes 65, which is 'A', and lowercasing adds the 32
                        // back.
                        codes[0] = codes[0] - 32
                    } else {
                        label = label.toString().lowercase(Locale.ROOT)
                        codes[0] = codes[0] + 32
                    }
                }
            }
            // The case toggle key flips its label between 大写 and 小写 to match the new state.
            if (key?.label != null && key.label == "大写" && isCapital) {
                key.label = "小写"
            } else if (key?.label != null && key.label == "小写" && !isCapital) {
                key.label = "大写"
            }
        }
        // Set after the key loop so that isCapital describes what the keys now show.
        this.isCapital = isCapital
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed only when both the keyboard view and mRoot are not GONE; otherwise the
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyboardView.visibility != View.GONE && mRoot.visibility != View.GONE) {
            keyboardView.visibility = View.GONE
            mRoot.visibility = View.GONE
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Hides any open system keyboard, using this view's window token, on both attach and
        // detach.
        hideSoftInput()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hideSoftInput()
    }

    private fun hideSoftInput() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    companion object {
        // Custom key codes used by the keyboard layouts
        private const val KEYCODE_LETTER = -33
        /**
         * 32 is the space character code; it is used only so canShowPreview can leave space
         * without a preview.
         */
        private const val KEYCODE_SPACE = 32
        private const val KEYCODE_SYMBOL = -34
    }

    // A source-only marker for Int values that take one of the three constants below; it adds no
    // check at runtime.
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.SOURCE)
    @MustBeDocumented
    annotation class KeyboardType {
        companion object {
            const val KEYBOARD_TYPE_NUMBER = 1
            const val KEYBOARD_TYPE_LETTER = 2
            const val KEYBOARD_TYPE_SYMBOL = 3
        }
    }
}
