/*
 * A character style that sets the paint to one fixed colour for the text it covers. Implementing
 * UpdateAppearance marks it as affecting drawing only, not layout.
 */
package com.zendabex.student.ai.mvp.ui.widget.span;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Colours the text it covers, used to mark each evaluated word by its score.
 */
public class FontColorSpan extends CharacterStyle implements UpdateAppearance {

    private final int color;

    public FontColorSpan(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(color);
    }
}
