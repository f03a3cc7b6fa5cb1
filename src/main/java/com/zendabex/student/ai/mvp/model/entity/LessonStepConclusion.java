/*
 * Pairs a step name with a star count, parcelled as a string then an int and read back in that
 * same order. The no-arg constructor leaves the name null and the count 0 until the setters are
 * called.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LessonStepConclusion implements Parcelable {

    private String stepName;
    private int starCount;

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stepName);
        dest.writeInt(this.starCount);
    }

    /**
     * Reads stepName before starCount; the order must stay aligned with writeToParcel.
     */
    protected LessonStepConclusion(Parcel in) {
        this.stepName = in.readString();
        this.starCount = in.readInt();
    }

    public LessonStepConclusion() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LessonStepConclusion> CREATOR = new Creator<LessonStepConclusion>() {
        @Override
        public LessonStepConclusion createFromParcel(Parcel source) {
            return new LessonStepConclusion(source);
        }

        @Override
        public LessonStepConclusion[] newArray(int size) {
            return new LessonStepConclusion[size];
        }
    };
}
