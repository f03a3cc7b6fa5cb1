/*
 * Filled by XmlResultParser and read through its public fields. A new Result has except_info "0",
 * which counts as usable, so code that builds one without an evaluation must set except_info
 * itself, as the parser does with "-1".
 */
package com.zendabex.student.ai.resultxmlparse.entity;

import java.util.ArrayList;

/**
 * The overall node of an iFlytek speech-evaluation result (the element under rec_paper). Scores
 * are on the engine's 0 to 5 scale; the screens multiply them by 20. An except_info other than "0"
 * means the evaluation is unusable (28673: no voice or too quiet, 28676: not the given text).
 * Plain fields, as the callers read them directly and Gson stores the object in the homework cache.
 */
public class Result {

    /** The text that was evaluated. */
    public String content = "";

    public float total_score;

    public float accuracy_score;

    public float fluency_score;

    public float integrity_score;

    public String except_info = "0";

    public ArrayList<Sentence> sentences = new ArrayList<>();
}
