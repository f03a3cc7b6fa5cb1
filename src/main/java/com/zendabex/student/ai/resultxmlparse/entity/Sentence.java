/*
 * Plain holder filled by XmlResultParser; content stays empty for the Sentence it creates around
 * words found outside any sentence element.
 */
package com.zendabex.student.ai.resultxmlparse.entity;

import java.util.ArrayList;

/**
 * One sentence element of an evaluation result with its word elements, in spoken order. The words
 * may include the engine's markers "sil" (silence) and "fil" (noise), which the callers skip.
 */
public class Sentence {

    public String content = "";

    public ArrayList<Word> words = new ArrayList<>();
}
