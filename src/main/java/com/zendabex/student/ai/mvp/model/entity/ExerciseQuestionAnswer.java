/*
 * Holds the correct answer for an exercise: the word, its position in the sentence, a URL and a
 * list of integer indexes. It is Parcelable so it can travel inside ExerciseQuestion and
 * FakeIMMessage parcels.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ExerciseQuestionAnswer implements Parcelable {
    private String word;
    private int index;//单词位于句子中索引
    private String url;
    private ArrayList<Integer> indexList;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ArrayList<Integer> getIndexList() {
        return indexList;
    }

    public void setIndexList(ArrayList<Integer> indexList) {
        this.indexList = indexList;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ExerciseQuestionAnswer() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.word);
        dest.writeInt(this.index);
        dest.writeString(this.url);
        // writeList stores each Integer with a type tag, unlike the typed lists used in the other
        // classes here, so the reader passes Integer's class loader.
        dest.writeList(this.indexList);
    }

    protected ExerciseQuestionAnswer(Parcel in) {
        this.word = in.readString();
        this.index = in.readInt();
        this.url = in.readString();
        // A fresh ArrayList is created first because readList adds into an existing list rather
        // than returning a new one.
        this.indexList = new ArrayList<Integer>();
        in.readList(this.indexList, Integer.class.getClassLoader());
    }

    public static final Creator<ExerciseQuestionAnswer> CREATOR = new Creator<ExerciseQuestionAnswer>() {
        @Override
        public ExerciseQuestionAnswer createFromParcel(Parcel source) {
            return new ExerciseQuestionAnswer(source);
        }

        @Override
        public ExerciseQuestionAnswer[] newArray(int size) {
            return new ExerciseQuestionAnswer[size];
        }
    };
}
