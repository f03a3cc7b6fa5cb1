/*
 * Plain response holder of two strings; appendAt is kept as the text received and is not parsed
 * into a date here.
 */
package com.zendabex.student.ai.mvp.model.entity.Resp;

/**
 * One word of the user's glossary: the dictionary id of the word and when it was added.
 */
public class WordResp {

    private String wordId;
    private String appendAt;

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public String getAppendAt() {
        return appendAt;
    }

    public void setAppendAt(String appendAt) {
        this.appendAt = appendAt;
    }
}
