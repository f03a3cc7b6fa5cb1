/*
 * Shows each character of a password field as an asterisk by handing the view a CharSequence
 * wrapper whose length comes from the real text and whose every character is '*'.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Masks a password with an asterisk for every character instead of the platform's dots.
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // A new wrapper per call; its length is read from source on every call rather than fixed
        // here.
        return new AsteriskSequence(source);
    }

    private static class AsteriskSequence implements CharSequence {
        private final CharSequence source;

        AsteriskSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            // Every index gives '*', and there is no bounds check of its own.
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Wraps the matching range of the source, so the part keeps its masked length.
            return new AsteriskSequence(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            // Builds a masked string of the same length, so no real character is exposed through
            // toString either.
            StringBuilder builder = new StringBuilder(length());
            for (int i = 0; i < length(); i++) {
                builder.append('*');
            }
            return builder.toString();
        }
    }
}
