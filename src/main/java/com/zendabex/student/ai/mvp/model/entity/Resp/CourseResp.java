/*
 * Holds two flags and three counts and moves them across an Android Parcel. The flags are written
 * as single bytes, followed by the ints, and the Parcel constructor that CREATOR calls reads them
 * back in the same order.
 */
package com.zendabex.student.ai.mvp.model.entity.Resp;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseResp implements Parcelable {
    public boolean isPaid;
    public boolean testDone;
    public int lessonCount;
    public int sentenceCount;
    public int wordCount;

    public CourseResp() {}

    public int getLessonCount() {
        return lessonCount;
    }

    public int getSentenceCount() {
        return sentenceCount;
    }

    public int getWordCount() {
        return wordCount;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public boolean isTestDone() {
        return testDone;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public void setSentenceCount(int sentenceCount) {
        this.sentenceCount = sentenceCount;
    }

    public void setTestDone(boolean testDone) {
        this.testDone = testDone;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each boolean becomes byte 1 or 0, so true for isPaid is written as 1.
        parcel.writeByte(this.isPaid?(byte) 1:(byte) 0);
        parcel.writeByte(this.testDone?(byte) 1:(byte) 0);
        parcel.writeInt(this.lessonCount);
        parcel.writeInt(this.sentenceCount);
        parcel.writeInt(this.wordCount);

    }
    public CourseResp(Parcel in){
        // Any nonzero byte reads as true, so the 1 written for true and the 0 written for false
        // map back exactly.
        this.isPaid = in.readByte()!=0;
        this.testDone = in.readByte()!=0;
        // The three counts are plain ints with no range check, so whatever was written, including
        // negatives, comes back unchanged.
        this.lessonCount = in.readInt();
        this.sentenceCount = in.readInt();
        this.wordCount = in.readInt();
    }
    public static final Creator<CourseResp> CREATOR = new Creator<CourseResp>() {
        @Override
        public CourseResp createFromParcel(Parcel parcel) {
            return new CourseResp(parcel);
        }

        @Override
        public CourseResp[] newArray(int i) {
            return new CourseResp[i];
        }
    };
}
