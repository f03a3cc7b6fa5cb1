/*
 * Holds a list of WordResp items with a plain getter and setter and has no Parcelable support.
 */
package com.zendabex.student.ai.mvp.model.entity.Resp;

import java.util.List;

public class WordListResp {

    private List<WordResp> wordList;

    public List<WordResp> getWordList() {
        return wordList;
    }

    public void setWordList(List<WordResp> wordList) {
        this.wordList = wordList;
    }
}
