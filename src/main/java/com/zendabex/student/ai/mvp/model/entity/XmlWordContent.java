/*
 * Plain holder of one word and its int score. The fields default to null and 0, so an unset score
 * reads the same as a score of 0.
 */
package com.zendabex.student.ai.mvp.model.entity;

/**
 * One evaluated word of a spoken sentence: its text and its score on a 0-100 scale.
 */
public class XmlWordContent {

    private String content;
    private int score;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
