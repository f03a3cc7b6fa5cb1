/*
 * Walks the XML once with a pull parser, acting only on start tags and on the end of a sentence. A
 * current-sentence variable ties each word to the sentence element around it. A flag records
 * whether the overall node has been read, so only the first qualifying element sets the scores and
 * except_info. Any parse failure, or a document without such an element, throws the partly filled
 * result away in favour of the empty fallback.
 */
package com.zendabex.student.ai.resultxmlparse;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.zendabex.student.ai.resultxmlparse.entity.Result;
import com.zendabex.student.ai.resultxmlparse.entity.Sentence;
import com.zendabex.student.ai.resultxmlparse.entity.Word;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Parses the XML that the speech evaluator (SpeechEvaluator) returns through
 * EvaluatorResult.getResultString():
 * <pre>
 * &lt;xml_result&gt;
 *   &lt;read_sentence lan="en" ...&gt;
 *     &lt;rec_paper&gt;
 *       &lt;read_chapter content=".." total_score=".." accuracy_score=".." fluency_score=".."
 *                     integrity_score=".." except_info="0" ...&gt;
 *         &lt;sentence content=".." ...&gt;
 *           &lt;word content=".." beg_pos=".." end_pos=".." total_score=".." .../&gt;
 *         &lt;/sentence&gt;
 *       &lt;/read_chapter&gt;
 *     &lt;/rec_paper&gt;
 *   &lt;/read_sentence&gt;
 * &lt;/xml_result&gt;
 * </pre>
 * (read_word results have the same shape with read_word elements.) The overall node is the first
 * element, other than sentence/word/syll/phone, that carries a total_score. Syllable and phone
 * elements are not read.
 * <p>
 * parse never returns null. Text that is empty or not such XML gives a Result with except_info
 * "-1" and zero scores, which every caller treats as an unusable evaluation.
 */
public class XmlResultParser {

    public Result parse(String xml) {
        Result result = new Result();
        // A null or empty string never reaches the parser; it gets the same fallback that bad XML
        // gets.
        if (TextUtils.isEmpty(xml)) {
            result.except_info = "-1";
            return result;
        }
        boolean overallFound = false;
        // Holds the sentence that new word elements join; it is null between sentences.
        Sentence sentence = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    // Each sentence element opens a new Sentence that is added to the result at
                    // once, so sentences keep document order before their words are read.
                    if ("sentence".equals(name)) {
                        sentence = new Sentence();
                        sentence.content = attr(parser, "content");
                        result.sentences.add(sentence);
                    } else if ("word".equals(name)) {
                        // All loose words share one Sentence with no content until the next
                        // sentence element starts or ends, because the variable stays set until
                        // then.
                        if (sentence == null) {
                            // A word outside any sentence still belongs to the result.
                            sentence = new Sentence();
                            result.sentences.add(sentence);
                        }
                        Word word = new Word();
                        word.content = attr(parser, "content");
                        // A missing or unreadable position or score comes back as 0 from the
                        // helpers below.
                        word.beg_pos = intAttr(parser, "beg_pos");
                        word.end_pos = intAttr(parser, "end_pos");
                        word.total_score = floatAttr(parser, "total_score");
                        sentence.words.add(word);
                    } else if (!overallFound && !"syll".equals(name) && !"phone".equals(name)
                            && parser.getAttributeValue(null, "total_score") != null) {
                        // Sentence and word elements are tested first, so they can never become
                        // the overall node; syll and phone are excluded by name.
                        overallFound = true;
                        result.content = attr(parser, "content");
                        result.total_score = floatAttr(parser, "total_score");
                        result.accuracy_score = floatAttr(parser, "accuracy_score");
                        result.fluency_score = floatAttr(parser, "fluency_score");
                        result.integrity_score = floatAttr(parser, "integrity_score");
                        String exceptInfo = parser.getAttributeValue(null, "except_info");
                        // A missing or empty except_info counts as "0", meaning usable;
                        // except_info on any later element is never read.
                        result.except_info = TextUtils.isEmpty(exceptInfo) ? "0" : exceptInfo;
                    }
                } else if (event == XmlPullParser.END_TAG && "sentence".equals(parser.getName())) {
                    // After a sentence closes, a following word starts a new Sentence with no
                    // content.
                    sentence = null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.w("XmlResultParser", "not an evaluation result: " + e.getMessage());
            // Clearing the flag makes the check below discard whatever was collected before the
            // error.
            overallFound = false;
        }
        // A fresh Result also drops any sentences read from a document with no overall node, so
        // the fallback always has zero scores and no sentences.
        if (!overallFound) {
            result = new Result();
            result.except_info = "-1";
        }
        return result;
    }

    private static String attr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        // Content fields filled through this helper are never null.
        return value == null ? "" : value;
    }

    /**
     * Example: " 12 " gives 12 after trimming, while "" or "1.5" gives 0.
     */
    private static int intAttr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Example: "3.75" gives 3.75, and "abc" gives 0.
     */
    private static float floatAttr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        if (TextUtils.isEmpty(value)) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
