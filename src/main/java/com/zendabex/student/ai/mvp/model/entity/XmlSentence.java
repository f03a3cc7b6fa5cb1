/*
 * Plain holder of one evaluated answer: a text, an int score, and a nested list whose outer index
 * is the sentence and whose inner index is the word within it. For example,
 * scoreList.get(1).get(0) is the first word of the second sentence.
 */
package com.zendabex.student.ai.mvp.model.entity;

import java.util.ArrayList;

/**
 * The evaluation of a spoken answer, kept as JSON in the test answers: the recognised text, the
 * total score (0-100), and the word scores grouped by sentence.
 */
public class XmlSentence {

    private String content;
    private int score;
    private ArrayList<ArrayList<XmlWordContent>> scoreList;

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

    public ArrayList<ArrayList<XmlWordContent>> getScoreList() {
        return scoreList;
    }

    public void setScoreList(ArrayList<ArrayList<XmlWordContent>> scoreList) {
        this.scoreList = scoreList;
    }
}
