/*
 * One TextWatcher added in init drives the view. beforeTextChanged notes whether a single
 * separator is being deleted; afterTextChanged calls regroup to rebuild the grouped text and
 * cursor, and only then tells the X text listener and the input listener. regroup writes the text
 * back with the formatting flag set, so the watcher's own callbacks skip that rewrite. Focus
 * changes reach the X focus listener after the normal handling.
 */
package com.zendabex.student.ai.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input for codes such as the course activation code: what is typed is shown in groups of four
 * characters separated by a space ("ABCD EFGH IJ"), while getTextTrimmed gives the code without
 * the separators. Spaces typed by the user are dropped. Text listeners are set with the X setters
 * so they only hear the user's edits, not the regrouping.
 */
public class SeparateEditText extends AppCompatEditText {

    private static final char SEPARATOR = ' ';
    private static final int GROUP_SIZE = 4;

    private OnXTextChangeListener onXTextChangeListener;
    private OnFocusChangeListener onXFocusChangeListener;
    private OnInputListener onInputListener;
    /**
     * Set while the text is rewritten into groups, so that rewrite is not regrouped again.
     */
    private boolean formatting;
    /**
     * Where a deleted separator stood, so the character before it can be deleted instead; -1
     * when the last edit did not delete one.
     */
    private int deletedSeparatorAt = -1;

    public SeparateEditText(Context context) {
        super(context);
        init();
    }

    public SeparateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeparateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (formatting) {
                    return;
                }
                // Only a one-character deletion of a separator counts; with "ABCD EF" and the
                // cursor after the space, backspace gives start 4.
                deletedSeparatorAt = count == 1 && after == 0 && s.charAt(start) == SEPARATOR ? start : -1;
                if (onXTextChangeListener != null) {
                    onXTextChangeListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (formatting) {
                    return;
                }
                if (onXTextChangeListener != null) {
                    // Here the listener still sees the raw edit; by afterTextChanged the text is
                    // already grouped.
                    onXTextChangeListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                regroup(s);
                if (onXTextChangeListener != null) {
                    onXTextChangeListener.afterTextChanged(s);
                }
                if (onInputListener != null) {
                    String code = getTextTrimmed();
                    // Without a LengthFilter maxLength is Integer.MAX_VALUE, so isFinished stays
                    // false.
                    onInputListener.onInput(code, code.length() >= maxLength());
                }
            }
        });
    }

    /**
     * Rewrites s into groups, keeping the cursor behind the same code character.
     */
    private void regroup(Editable s) {
        // A negative selection end means there is no cursor, so the end of the text is used.
        int cursor = getSelectionEnd();
        if (cursor < 0) {
            cursor = s.length();
        }
        StringBuilder raw = new StringBuilder();
        int rawBeforeCursor = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Deleting a separator deletes the code character in front of it.
            if (deletedSeparatorAt > 0 && i == deletedSeparatorAt - 1) {
                continue;
            }
            // Any whitespace is dropped, the same rule getTextTrimmed uses, so both give the same
            // code.
            if (c == SEPARATOR || Character.isWhitespace(c)) {
                continue;
            }
            raw.append(c);
            // Counts only kept characters left of the cursor, so dropped ones do not shift it.
            if (i < cursor) {
                rawBeforeCursor++;
            }
        }
        // Cleared before the early return too, so an old position cannot remove a character on a
        // later edit.
        deletedSeparatorAt = -1;
        String grouped = group(raw);
        // Text already in groups is left alone, which keeps the cursor where the user put it.
        if (grouped.contentEquals(s)) {
            return;
        }
        formatting = true;
        // replace calls this watcher again at once; the flag makes all three callbacks return, so
        // no listener hears the rewrite.
        s.replace(0, s.length(), grouped);
        formatting = false;
        // Each full group before the cursor adds one separator.
        int newCursor = rawBeforeCursor + Math.max(0, (rawBeforeCursor - 1) / GROUP_SIZE);
        // With 8 code characters before the cursor, 8 + 7 / 4 = 9, just after "ABCD EFGH"; with 4
        // it stays 4, in front of the separator that follows. The position is capped at the text
        // length.
        setSelection(Math.min(newCursor, getText() == null ? 0 : getText().length()));
    }

    private static String group(CharSequence raw) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            // A separator goes before indexes 4, 8 and so on: "ABCDEFGHIJ" becomes "ABCD EFGH IJ".
            if (i > 0 && i % GROUP_SIZE == 0) {
                builder.append(SEPARATOR);
            }
            builder.append(raw.charAt(i));
        }
        return builder.toString();
    }

    /**
     * The code as typed, without separators or spaces.
     */
    public String getTextTrimmed() {
        CharSequence text = getText();
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != SEPARATOR && !Character.isWhitespace(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Replaces the code with text (grouped) and puts the cursor at the end; the X text listener
     * hears it like an edit.
     */
    public void setTextEx(String text) {
        // setText runs the watcher without the flag, so the text is regrouped and the listeners
        // are told before the cursor is moved to the end of the grouped text.
        setText(text);
        if (getText() != null) {
            setSelection(getText().length());
        }
    }

    public void setOnXTextChangeListener(OnXTextChangeListener listener) {
        this.onXTextChangeListener = listener;
    }

    /**
     * Hears the code (without separators) after each edit, and whether it has reached the
     * view's android:maxLength, as the captcha input uses it.
     */
    public void setListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    private int maxLength() {
        // The first LengthFilter found decides the limit.
        for (android.text.InputFilter filter : getFilters()) {
            if (filter instanceof android.text.InputFilter.LengthFilter) {
                return ((android.text.InputFilter.LengthFilter) filter).getMax();
            }
        }
        return Integer.MAX_VALUE;
    }

    public void setOnXFocusChangeListener(OnFocusChangeListener listener) {
        this.onXFocusChangeListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // super runs first, so the X listener hears the change after the view's own focus
        // handling.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (onXFocusChangeListener != null) {
            onXFocusChangeListener.onFocusChange(this, focused);
        }
    }

    public interface OnInputListener {
        void onInput(String content, boolean isFinished);
    }

    public interface OnXTextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }
}
