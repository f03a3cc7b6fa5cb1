/*
 * One sentence of a submitted answer: its text plus an ordered list of word results. It is
 * parcelled text first and then the word list through HomeworkSubmitWord's CREATOR. It sits inside
 * HomeworkSubmitAnswerBean's sentence list, so any change to its parcel layout also changes that
 * bean's layout.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HomeworkSubmitSentence implements Parcelable {

    private String content;
    private ArrayList<HomeworkSubmitWord> words;

    public ArrayList<HomeworkSubmitWord> getWords() {
        return words;
    }

    public void setWords(ArrayList<HomeworkSubmitWord> words) {
        this.words = words;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public HomeworkSubmitSentence() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeTypedList(this.words);
    }

    /**
     * Must read content then words, matching writeToParcel; a null word list round-trips as null.
     */
    protected HomeworkSubmitSentence(Parcel in) {
        this.content = in.readString();
        this.words = in.createTypedArrayList(HomeworkSubmitWord.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeworkSubmitSentence> CREATOR = new Creator<HomeworkSubmitSentence>() {
        @Override
        public HomeworkSubmitSentence createFromParcel(Parcel source) {
            return new HomeworkSubmitSentence(source);
        }

        @Override
        public HomeworkSubmitSentence[] newArray(int size) {
            return new HomeworkSubmitSentence[size];
        }
    };
}
