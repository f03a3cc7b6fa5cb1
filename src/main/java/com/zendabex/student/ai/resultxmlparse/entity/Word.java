/*
 * Plain holder filled by XmlResultParser from attributes, which leaves 0 for a missing or
 * unreadable number and an empty content.
 */
package com.zendabex.student.ai.resultxmlparse.entity;

/**
 * One word element of an evaluation result. beg_pos and end_pos are positions in the recorded
 * audio in frames of 10 ms; total_score is on the 0 to 5 scale.
 */
public class Word {

    public String content = "";

    public int beg_pos;

    public int end_pos;

    public float total_score;
}
