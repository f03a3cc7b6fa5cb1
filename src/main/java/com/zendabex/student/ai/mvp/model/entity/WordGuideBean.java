/*
 * Plain holder with no logic. score is a float, while the two positions are ints in whatever unit
 * the evaluator reports; the underscore names are kept as given.
 */
package com.zendabex.student.ai.mvp.model.entity;

/**
 * A badly pronounced word to coach: the word, its score (0-100), the recording it came from and
 * the word's start and end positions in that recording as given by the evaluator. Built by
 * AppUtils from an evaluation, or parsed from a web page's "pronunciationGuide" call.
 */
public class WordGuideBean {

    private String content;
    /**
     * A float, so fractional scores such as 57.5 are kept; it holds 0 until set.
     */
    private float score;
    private String audio;
    private int beg_pos;
    private int end_pos;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getBeg_pos() {
        return beg_pos;
    }

    public void setBeg_pos(int beg_pos) {
        this.beg_pos = beg_pos;
    }

    public int getEnd_pos() {
        return end_pos;
    }

    public void setEnd_pos(int end_pos) {
        this.end_pos = end_pos;
    }
}
