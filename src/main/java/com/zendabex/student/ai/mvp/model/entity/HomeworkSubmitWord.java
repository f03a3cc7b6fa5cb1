/*
 * One word of a sentence result, with its text, a begin and end position and a float score,
 * carried inside HomeworkSubmitSentence. The four values are parcelled as string, int, int, float
 * in that order, and the Parcel constructor reads them back in the same order.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeworkSubmitWord implements Parcelable {

    private String content;
    /**
     * beg_pos and end_pos are stored as given; nothing here checks that the begin is not after the
     * end.
     */
    private int beg_pos;
    private int end_pos;
    private float total_score;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getBeg_pos() {
        return beg_pos;
    }

    public void setBeg_pos(int beg_pos) {
        this.beg_pos = beg_pos;
    }

    public int getEnd_pos() {
        return end_pos;
    }

    public void setEnd_pos(int end_pos) {
        this.end_pos = end_pos;
    }

    public float getTotal_score() {
        return total_score;
    }

    public void setTotal_score(float total_score) {
        this.total_score = total_score;
    }

    public HomeworkSubmitWord(){

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeInt(this.beg_pos);
        dest.writeInt(this.end_pos);
        dest.writeFloat(this.total_score);
    }

    /**
     * Order must stay content, beg_pos, end_pos, total_score; since both positions are ints,
     * swapping their two reads would silently exchange them with no error.
     */
    protected HomeworkSubmitWord(Parcel in) {
        this.content = in.readString();
        this.beg_pos = in.readInt();
        this.end_pos = in.readInt();
        this.total_score = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeworkSubmitWord> CREATOR = new Creator<HomeworkSubmitWord>() {
        @Override
        public HomeworkSubmitWord createFromParcel(Parcel source) {
            return new HomeworkSubmitWord(source);
        }

        @Override
        public HomeworkSubmitWord[] newArray(int size) {
            return new HomeworkSubmitWord[size];
        }
    };
}
