/*
 * Turns taps on runs of letters into dictionary cards. onTouchEvent maps the touch point to a
 * character offset through the layout (getOffsetAt), then widens it to the surrounding word and
 * that word's index (findWord). On release, if the listener allows it, the normal click is
 * cancelled and showWord opens a DictionaryDialog. findGuide pairs the tapped word with an entry
 * from the map given to setXfWordMap, matching by word index first and by text second. Both sides
 * go through normalize, so case, curly apostrophes and edge punctuation do not block a match.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.zendabex.student.ai.mvp.model.entity.WordGuideBean;
import com.zendabex.student.ai.mvp.ui.dialog.DictionaryDialog;

/**
 * Text whose English words can be tapped: a tap on a word opens the dictionary card for it. When
 * an evaluated recording is set through setXfWordMap, the card also gets that word's score and
 * audio so it can offer the pronunciation guide. Taps beside the words behave as normal clicks.
 */
public class WordClickTextView extends AppCompatTextView {

    /**
     * Evaluated words by their order in the text (0 for the first word), or null with no
     * recording.
     */
    private SparseArray<WordGuideBean> xfWordMap;
    private OnWordClickListener onWordClickListener;

    public WordClickTextView(Context context) {
        super(context);
    }

    public WordClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WordClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the reference as given; findGuide reads it on every tap, and null turns the score
     * lookup off.
     */
    public void setXfWordMap(SparseArray<WordGuideBean> xfWordMap) {
        this.xfWordMap = xfWordMap;
    }

    /**
     * Asked on every word tap; returning false lets the tap through as a plain click instead of
     * opening the word. With no listener every word opens.
     */
    public void setOnTextClickListener(OnWordClickListener onWordClickListener) {
        this.onWordClickListener = onWordClickListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit test runs for every event, so the release looks up the word under the finger
        // again. A press on one word that is released off the text opens nothing.
        int offset = getOffsetAt(event.getX(), event.getY());
        int[] word = offset < 0 ? null : findWord(offset);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture when it starts on a word, so the release arrives here even
                // if the view is not clickable.
                boolean handled = super.onTouchEvent(event);
                return handled || word != null;
            case MotionEvent.ACTION_UP:
                // A release on a word opens it only when there is no listener or the listener
                // agrees; otherwise the release gets the normal handling, so a click listener on
                // the view can fire.
                if (word != null && (onWordClickListener == null || onWordClickListener.onWordClick())) {
                    // The press is cancelled so a click listener on this view does not fire as
                    // well.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    showWord(word);
                    return true;
                }
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Character offset under the point, or -1 when the point is outside the text lines.
     */
    private int getOffsetAt(float x, float y) {
        Layout layout = getLayout();
        if (layout == null || getText() == null || getText().length() == 0) {
            return -1;
        }
        // Converts view coordinates to layout coordinates by removing the total padding (drawables
        // included) and adding the scroll.
        float textX = x - getTotalPaddingLeft() + getScrollX();
        float textY = y - getTotalPaddingTop() + getScrollY();
        if (textY < 0 || textY > layout.getHeight()) {
            return -1;
        }
        int line = layout.getLineForVertical((int) textY);
        // Points left or right of the line's glyphs, such as the blank space after a short last
        // line, count as off the text; without this check getOffsetForHorizontal would snap them
        // to the nearest character.
        if (textX < layout.getLineLeft(line) || textX > layout.getLineRight(line)) {
            return -1;
        }
        return layout.getOffsetForHorizontal(line, textX);
    }

    private static boolean isWordChar(char c) {
        // Apostrophes, both straight and curly, and hyphens count as word characters, so "don't"
        // or "well-known" is picked as one word.
        return Character.isLetter(c) || c == '\'' || c == '’' || c == '-';
    }

    /**
     * Start and end of the word touching offset, with its index among the text's words, or null
     * when offset is not on a word.
     */
    private int[] findWord(int offset) {
        CharSequence text = getText();
        int length = text.length();
        int pos = offset;
        // The offset may point just past the word's last letter.
        if (pos >= length || !isWordChar(text.charAt(pos))) {
            // Example: in "cat dog", a tap on the right half of "t" can give offset 3, which is
            // the space; position 2 is then used and the word is "cat".
            pos = offset - 1;
        }
        if (pos < 0 || pos >= length || !isWordChar(text.charAt(pos))) {
            return null;
        }
        int start = pos;
        while (start > 0 && isWordChar(text.charAt(start - 1))) {
            start--;
        }
        int end = pos + 1;
        while (end < length && isWordChar(text.charAt(end))) {
            end++;
        }
        // Words made only of apostrophes or dashes are not words.
        boolean hasLetter = false;
        for (int i = start; i < end; i++) {
            if (Character.isLetter(text.charAt(i))) {
                hasLetter = true;
                break;
            }
        }
        if (!hasLetter) {
            return null;
        }
        int index = 0;
        boolean inWord = false;
        for (int i = 0; i < start; i++) {
            boolean wordChar = isWordChar(text.charAt(i));
            if (wordChar && !inWord) {
                index++;
            }
            inWord = wordChar;
        }
        return new int[]{start, end, index};
    }

    private static String normalize(String word) {
        // Folds the curly apostrophe into the straight one, lowercases, then trims non-letters
        // from both ends; for example, "'Don’t'" becomes "don't" and "-well-" becomes "well".
        String result = word.replace('’', '\'').toLowerCase();
        // Leading and trailing apostrophes and dashes (quotes) are not part of the word.
        int start = 0;
        int end = result.length();
        while (start < end && !Character.isLetter(result.charAt(start))) {
            start++;
        }
        while (end > start && !Character.isLetter(result.charAt(end - 1))) {
            end--;
        }
        return result.substring(start, end);
    }

    private void showWord(int[] word) {
        String content = normalize(getText().subSequence(word[0], word[1]).toString());
        // A word that findWord accepted holds a letter, so this only stops the dialog from opening
        // on an empty result.
        if (content.isEmpty()) {
            return;
        }
        WordGuideBean bean = findGuide(content, word[2]);
        DictionaryDialog dialog = bean == null
                ? new DictionaryDialog(getContext(), content)
                : new DictionaryDialog(getContext(), content, bean);
        dialog.show();
    }

    /**
     * The evaluated entry for the word: the one at the same word index when it is the same word,
     * otherwise the first entry for that word.
     */
    private WordGuideBean findGuide(String content, int index) {
        if (xfWordMap == null) {
            return null;
        }
        // The index lookup comes first, so a word repeated in the text gets the entry for this
        // occurrence. The text must still match, in case the map's numbering differs from the
        // text's.
        WordGuideBean bean = xfWordMap.get(index);
        if (bean != null && bean.getContent() != null && content.equals(normalize(bean.getContent()))) {
            return bean;
        }
        // The fallback scans in the SparseArray's key order and returns the first match, so for a
        // repeated word it can return another occurrence's entry.
        for (int i = 0; i < xfWordMap.size(); i++) {
            WordGuideBean candidate = xfWordMap.valueAt(i);
            if (candidate != null && candidate.getContent() != null
                    && content.equals(normalize(candidate.getContent()))) {
                return candidate;
            }
        }
        return null;
    }

    public interface OnWordClickListener {
        /**
         * Returns whether the tapped word may open.
         */
        boolean onWordClick();
    }
}
