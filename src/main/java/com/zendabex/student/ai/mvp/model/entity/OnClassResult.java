/*
 * Plain holder for two JSON strings, an average star and word and sentence counts, each set and
 * read through its own accessor.
 */
package com.zendabex.student.ai.mvp.model.entity;

/**
 * It implements neither Parcelable nor Serializable, so it cannot be written into a Parcel or
 * Intent extra as it is.
 */
public class OnClassResult {

    /**
     * Holds already serialized JSON text; this class neither parses nor checks it.
     */
    private String submitJson;
    private int avgStar;
    private String conclusionJson;
    private int wordCount;
    private int sentenceCount;

    public String getSubmitJson() {
        return submitJson;
    }

    public void setSubmitJson(String submitJson) {
        this.submitJson = submitJson;
    }

    public int getAvgStar() {
        return avgStar;
    }

    public void setAvgStar(int avgStar) {
        this.avgStar = avgStar;
    }

    public String getConclusionJson() {
        return conclusionJson;
    }

    public void setConclusionJson(String conclusionJson) {
        this.conclusionJson = conclusionJson;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public int getSentenceCount() {
        return sentenceCount;
    }

    public void setSentenceCount(int sentenceCount) {
        this.sentenceCount = sentenceCount;
    }
}
