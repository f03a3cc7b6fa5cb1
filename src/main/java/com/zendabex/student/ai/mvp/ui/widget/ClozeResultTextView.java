/*
 * Shows a cloze passage whose blanks, written as runs of underscores that may enclose a question
 * number, become clickable regions. setText parses the text once, turning underscores into spaces
 * of equal length so offsets stay put, and records each blank's range in questionsIndex; one
 * ClickableSpan per blank reports its ordinal to the OnTextClickListener. replace then writes an
 * answer into one blank, shifts the ranges of later blanks and rebuilds colour, click and
 * highlight spans. onDraw rules a line under each blank character whose needLine flag allows it
 * and records the line tops that getTextBottom returns.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.XmlWordContent;
import com.zendabex.student.ai.mvp.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClozeResultTextView extends AppCompatTextView {
    /**
     * Matched against one character at a time, so it tests for a single decimal digit.
     */
    Pattern pattern = Pattern.compile("^[0-9]$");
    /**
     * One map per blank in text order, with keys startIndex, endIndex (exclusive) and needLine (1
     * draws the rule); replace and drawLine both read it.
     */
    List<Map<String, Integer>> questionsIndex = new ArrayList<>();
    /**
     * Per blank, the range of the digits inside it; a blank with no digits gets an empty map.
     */
    List<Map<String, Integer>> numbersIndex = new ArrayList<>();
    OnTextClickListener onTextClickListener;
    /**
     * Filled by drawLine with one entry per character of every blank, in order, holding the top of
     * that character's layout line.
     */
    List<Integer> bottoms = new ArrayList<>();
    /**
     * When non-empty, replace builds from this text and a copy of the ranges instead of the
     * displayed text.
     */
    String currentString = "";
    ArrayList<ArrayList<XmlWordContent>> sentences;

    public ClozeResultTextView(Context context) {
        super(context);
        // LinkMovementMethod is needed for ClickableSpan taps to be delivered; the transparent
        // highlight keeps a tapped blank from being tinted.
        this.setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public ClozeResultTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public int getTextBottom(int position) {
        // The index counts characters across all blanks, not blanks, and the list only has entries
        // after a draw.
        return bottoms.get(position);
    }

    public void setCurrentString(String currentString) {
        this.currentString = currentString;
    }

    private boolean needLine;
    public void setText(String str) {
        setText(str, true);
    }

    public void setText(String str, boolean needLine) {
        this.needLine = needLine;
        // Both lists are rebuilt from scratch, so earlier blanks and their ranges are discarded.
        numbersIndex.clear();
        questionsIndex.clear();
        // Edits go to this copy while the scan reads the unchanged str; each replacement has the
        // same length, so offsets in str stay valid in the builder.
        StringBuilder stringBuilder = new StringBuilder(str);
        int pos = 0;
        int startIndex;
        do {
            // Searches from pos, which after each blank points just past it.
            pos = str.indexOf("_", pos);
            if(pos != -1) {
                startIndex = pos;
                Map<String,Integer> map = new HashMap<>();
                // Zero means no digit seen yet; otherwise it is the offset just past the last
                // digit.
                int endIndex = 0;
                boolean oneNumber = true;
                for(int i = pos;i < str.length();i++) {
                    char c = str.charAt(i);
                    // Each underscore moves pos past itself; if it is the last character, the
                    // pending run is blanked here because no later character will end the blank.
                    if("_".equals( c + "")) {
                        pos = i + 1;
                        if(i == str.length() - 1&& endIndex != 0) {
                            String s = "";
                            for(int j = 0;j < pos - endIndex;j++) {
                                s = s + " ";
                            }
                            stringBuilder.replace(endIndex,pos,s);
                        } else if(i == str.length() - 1&& endIndex == 0) {
                            String s = "";
                            for(int j = 0;j < pos - startIndex;j++) {
                                s = s + " ";
                            }
                            stringBuilder.replace(startIndex,pos,s);
                        }
                    } else if(pattern.matcher(str.charAt(i) + "").matches()) {
                        // On the first digit, the leading underscores from startIndex to pos
                        // become spaces.
                        if(oneNumber) {
                            map.put("startIndex",i);
                            String s = "";
                            for(int j = 0;j < pos - startIndex;j++) {
                                s = s + " ";
                            }
                            stringBuilder.replace(startIndex,pos,s);
                            oneNumber = false;
                        }
                        // Further digits extend the number, so "__12__" keeps both digits 1 and 2.
                        endIndex = i + 1;
                        map.put("endIndex",endIndex);
                        pos = endIndex;
                    }else {
                        if(endIndex != 0) {
                            String s = "";
                            for(int j = 0;j < pos - endIndex;j++) {
                                s = s + " ";
                            }
                            stringBuilder.replace(endIndex,pos,s);
                        } else {
                            String s = "";
                            for(int j = 0;j < pos - startIndex;j++) {
                                s = s + " ";
                            }
                            stringBuilder.replace(startIndex,pos,s);
                        }
                        break;
                    }

                }
                numbersIndex.add(map);
                Map<String, Integer> questionMap = new HashMap<>();
                questionMap.put("startIndex", startIndex);
                // pos is the offset of the character that ended the blank, or the text length, so
                // the range stops before it.
                questionMap.put("endIndex", pos);
                if(needLine) {
                    questionMap.put("needLine",1);
                } else {
                    questionMap.put("needLine",0);
                }
                questionsIndex.add(questionMap);
            }
        } while (pos != -1 && pos < str.length() - 1);
        SpannableString spannableString = new SpannableString(stringBuilder.toString());
        // questionsIndex and numbersIndex are filled together, so index i refers to the same blank
        // in both.
        for(int i = 0;i < questionsIndex.size();i++) {
            Map<String, Integer> map = questionsIndex.get(i);
            Map<String, Integer> numberIndex = numbersIndex.get(i);
            int finalI = i;
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // The rule drawn by drawLine takes the place of the usual link underline.
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View v) {
                    if(onTextClickListener != null) {
                        onTextClickListener.onTextClick(finalI);
                    }
                }
            }, map.get("startIndex"), map.get("endIndex"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        super.setText(spannableString, BufferType.NORMAL);
    }

    /**
     * 替换文字
     * @param index 要替换的位置
     * @param str 英文原文
     */
    public void replace(int index, String str) {
        replace(index, str, true, true);
    }
    
    public void setSentences(ArrayList<ArrayList<XmlWordContent>> sentences) {
        this.sentences = sentences;
    }

    /**
     * 替换文字
     * @param index 要替换的位置
     * @param str 英文原文
     */
    public void replace(int index, String str, boolean isEn, boolean needOwnColor) {
        StringBuilder stringBuilder;
        // Building from currentString starts from that fixed text on each call, so earlier replace
        // results are not carried over; building from the displayed text keeps them.
        if(!TextUtils.isEmpty(currentString)) {
            stringBuilder = new StringBuilder(currentString);
        } else {
            stringBuilder = new StringBuilder(getText().toString());
        }

        List<Map<String, Integer>>  simpleQuestionsIndex;

        // Without currentString the shared ranges are edited in place to match the accumulated
        // text; with it, a copy is shifted so the stored ranges keep describing currentString.
        if(TextUtils.isEmpty(currentString)) {
            simpleQuestionsIndex = questionsIndex;
        } else {
            simpleQuestionsIndex =  new ArrayList<>();
            for(int i = 0;i < questionsIndex.size();i++) {
                Map<String,Integer> questionMap = new HashMap<>();
                Map<String, Integer> map = questionsIndex.get(i);
                questionMap.put("startIndex", map.get("startIndex"));
                questionMap.put("endIndex", map.get("endIndex"));
                questionMap.put("needLine", map.get("needLine"));
                simpleQuestionsIndex.add(questionMap);
            }
        }
        Map<String, Integer> questionsIdx = simpleQuestionsIndex.get(index);
        // Every rule is hidden, then only this blank's is shown when needOwnColor is set; drawLine
        // sees this only when the shared list is the one being edited.
        for(int i = 0;i < simpleQuestionsIndex.size();i++) {
            simpleQuestionsIndex.get(i).put("needLine",0);
        }
        if(needOwnColor) {
            simpleQuestionsIndex.get(index).put("needLine",1);
        }
        // Built for the text before the replacement; only its ForegroundColorSpans are read below,
        // at the old offsets.
        SpannableString currentColorSpan = AppUtils.getEvaluatorSpannable(getContext(), sentences, stringBuilder.toString());
        if(isEn) {
            // Prefixes the question number: index 0 with "went" gives "1.went".
            str = (index + 1) + "." + str;
        }
        int before = questionsIdx.get("endIndex") - questionsIdx.get("startIndex");
        // A 6-character blank replaced by "1.goes to" (9 characters) gives diff 3, so this blank's
        // end and every later blank's start and end move by 3.
        int diff = str.length() - before;

        stringBuilder.replace(questionsIdx.get("startIndex"), questionsIdx.get("endIndex"),str);

        SpannableString spannableString = AppUtils.getEvaluatorSpannable(getContext(), sentences, stringBuilder.toString());

        questionsIdx.put("endIndex", questionsIdx.get("endIndex") + diff);

        for(int i = index + 1;i < simpleQuestionsIndex.size();i++) {
            Map<String,Integer> map = simpleQuestionsIndex.get(i);
            map.put("startIndex", map.get("startIndex") + diff);
            map.put("endIndex", map.get("endIndex") + diff);
        }
        for(int i = 0;i < simpleQuestionsIndex.size();i++) {
            Map<String,Integer> map = simpleQuestionsIndex.get(i);
            ForegroundColorSpan[] colorSpans;
            // Lookups use old-text offsets: earlier blanks did not move, while this blank's end
            // and all later ranges shifted by diff, which is subtracted back. A later blank now at
            // 23 to 29 is looked up at 20 to 26.
            if(i  < index) {
                colorSpans = currentColorSpan.getSpans(map.get("startIndex"), map.get("endIndex"), ForegroundColorSpan.class);
            } else if(i == index) {
                colorSpans = currentColorSpan.getSpans(map.get("startIndex"), map.get("endIndex") - diff, ForegroundColorSpan.class);
            } else {
                colorSpans = currentColorSpan.getSpans(map.get("startIndex") - diff, map.get("endIndex") - diff, ForegroundColorSpan.class);
            }
            // Only the first colour found is carried over, and it covers the whole blank.
            if(getText() instanceof SpannableString && colorSpans != null && colorSpans.length != 0) {
                spannableString.setSpan(new ForegroundColorSpan(colorSpans[0].getForegroundColor()), map.get("startIndex"), map.get("endIndex"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            int finalI = i;
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Only the answered blank can show an underline, and only when needOwnColor is
                    // set.
                    if(finalI == index) {
                        ds.setUnderlineText(needOwnColor);
                    } else {
                        ds.setUnderlineText(false);
                    }
                }

                @Override
                public void onClick(@NonNull View v) {
                    if(onTextClickListener != null) {
                        onTextClickListener.onTextClick(finalI);
                    }
                }
            }, map.get("startIndex"), map.get("endIndex"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if(i == index) {

                // Marks the blank just answered with a background colour.
                spannableString.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.c_e6f9ff)), map.get("startIndex"), map.get("endIndex"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(spannableString, BufferType.NORMAL);
        postInvalidate();
    }

    public void setText(Spannable str) {
        setText(str, true);
    }

    public void setText(Spannable str, boolean needLine) {
        this.needLine = needLine;
        // Parses only while no blanks are known; afterwards the spannable is shown as given, so
        // its blanks must sit at the stored offsets.
        if(questionsIndex.size() == 0) {
            // Same scan as setText(String, boolean), but the result is built from a plain string,
            // so spans on str are dropped in this branch.
            StringBuilder stringBuilder = new StringBuilder(str.toString());
            int pos = 0;
            int startIndex;
            do {
                pos = str.toString().indexOf("_", pos);
                if(pos != -1) {
                    startIndex = pos;
                    Map<String,Integer> map = new HashMap<>();
                    int endIndex = 0;
                    boolean oneNumber = true;
                    for(int i = pos;i < str.toString().length();i++) {
                        char c = str.toString().charAt(i);
                        if("_".equals( c + "")) {
                            pos = i + 1;
                            if(i == str.toString().length() - 1&& endIndex != 0) {
                                String s = "";
                                for(int j = 0;j < pos - endIndex;j++) {
                                    s = s + " ";
                                }
                                stringBuilder.replace(endIndex,pos,s);
                            } else if(i == str.toString().length() - 1&& endIndex == 0) {
                                String s = "";
                                for(int j = 0;j < pos - startIndex;j++) {
                                    s = s + " ";
                                }
                                stringBuilder.replace(startIndex,pos,s);
                            }
                        } else if(pattern.matcher(str.toString().charAt(i) + "").matches()) {
                            if(oneNumber) {
                                map.put("startIndex",i);
                                String s = "";
                                for(int j = 0;j < pos - startIndex;j++) {
                                    s = s + " ";
                                }
                                stringBuilder.replace(startIndex,pos,s);
                                oneNumber = false;
                            }
                            endIndex = i + 1;
                            map.put("endIndex",endIndex);
                            pos = endIndex;
                        }else {
                            if(endIndex != 0) {
                                String s = "";
                                for(int j = 0;j < pos - endIndex;j++) {
                                    s = s + " ";
                                }
                                stringBuilder.replace(endIndex,pos,s);
                            } else {
                                String s = "";
                                for(int j = 0;j < pos - startIndex;j++) {
                                    s = s + " ";
                                }
                                stringBuilder.replace(startIndex,pos,s);
                            }
                            break;
                        }
                    }
                    numbersIndex.add(map);
                    Map<String, Integer> questionMap = new HashMap<>();
                    questionMap.put("startIndex", startIndex);
                    questionMap.put("endIndex", pos);
                    if(needLine) {
                        questionMap.put("needLine",1);
                    } else {
                        questionMap.put("needLine",0);
                    }
                    questionsIndex.add(questionMap);
                }
            } while (pos != -1 && pos < str.toString().length() - 1);
            SpannableString spannableString = new SpannableString(stringBuilder.toString());
            for(int i = 0;i < questionsIndex.size();i++) {
                Map<String, Integer> map = questionsIndex.get(i);
                Map<String, Integer> numberIndex = numbersIndex.get(i);
                int finalI = i;
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View v) {
                        if(onTextClickListener != null) {
                            onTextClickListener.onTextClick(finalI);
                        }
                    }
                }, map.get("startIndex"), map.get("endIndex"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            super.setText(spannableString, BufferType.NORMAL);
        } else {
            super.setText(str, BufferType.NORMAL);
        }
        postInvalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after the text is drawn, so the rules sit on top of it.
        drawLine(canvas);
    }

    private synchronized void drawLine(Canvas canvas) {
        TextPaint paint = getPaint();
        // Widths are measured over the whole text in one pass, indexed by character offset, and
        // give each character's rule length.
        float[] widths = new float[getText().toString().length()];
        paint.getTextWidths(getText().toString(), widths);
        Layout layout = getLayout();

        // getBaseline is the first line's baseline in view coordinates, top padding included;
        // adding each line's top puts the rule at the same depth on later lines.
        int baseline = getBaseline();

        bottoms.clear();
        for(int i = 0;i < questionsIndex.size();i++) {
            Map<String,Integer> map = questionsIndex.get(i);
            // One short segment per character, so a blank that wraps gets a rule on each line it
            // touches.
            for(int j = map.get("startIndex");j < map.get("endIndex");j++) {
                Rect bounds = new Rect();
                layout.getLineBounds(layout.getLineForOffset(j), bounds);
                int bottom = bounds.bottom;
                int top = bounds.top;
                int left = (int) layout.getPrimaryHorizontal(j);
                Paint linePaint = new Paint();
                linePaint.reset();
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setStrokeWidth(ArmsUtils.dip2px(getContext(),1f));
                linePaint.setColor(getResources().getColor(R.color.c_7a7988));
                linePaint.setAntiAlias(true);
                Path path = new Path();
                // Layout x positions leave out padding, so left padding is added; the rule sits
                // 1dp below the baseline position.
                path.moveTo(left + getPaddingLeft(), top + baseline + ArmsUtils.dip2px(getContext(),1f));
                path.lineTo(getPaddingLeft() + (left + widths[j]), top + baseline + ArmsUtils.dip2px(getContext(),1f));
                // A missing needLine counts as drawing the rule.
                if(questionsIndex.get(i).get("needLine") == null || questionsIndex.get(i).get("needLine") == 1) {
                    canvas.drawPath(path, linePaint);
                }
                // Recorded whether or not the rule is drawn.
                bottoms.add(top);
            }
        }
    }

    /**
     * Removes the listed ASCII and full-width punctuation, then trims and lowercases in the
     * default locale: "Hello, World!" gives "hello world".
     */
    public static String filtration(String str) throws Exception{
        Pattern p = Pattern.compile("[‘；：”“’.,!！…。，、？?\"']");
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim().toLowerCase();
    }

    public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }

    public OnTextClickListener getOnTextClickListener() {
        return onTextClickListener;
    }

    public interface OnTextClickListener{
        /**
         * The spans in this class do not read the returned value.
         */
        boolean onTextClick(int position);
    }

}
