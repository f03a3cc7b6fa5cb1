/*
 * Holds the result of one lesson step as a Parcelable: a coin count, a done-time string, a double
 * score and a star count. Fields are written and read in the same order: coinCount, doneTime,
 * score, star.
 */
package com.zendabex.student.ai.mvp.model.entity.Resp;

import android.os.Parcel;
import android.os.Parcelable;

public class LessonStepResp implements Parcelable {

    private int coinCount;
    private String doneTime;
    /**
     * Stored as a double; both setScore overloads assign it.
     */
    private double score;
    private int star;

    public int getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getDoneTime() {
        return doneTime;
    }

    public void setDoneTime(String doneTime) {
        this.doneTime = doneTime;
    }

    public double getScore() {
        return score;
    }

    /**
     * Overload for int input; the value widens to double, so setScore(3) stores 3.0 and getScore
     * returns 3.0.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public LessonStepResp() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.coinCount);
        // A null doneTime comes back as null.
        dest.writeString(this.doneTime);
        dest.writeDouble(this.score);
        dest.writeInt(this.star);
    }

    protected LessonStepResp(Parcel in) {
        this.coinCount = in.readInt();
        this.doneTime = in.readString();
        // A double is read in this slot, so the writer must keep writeDouble here; a mismatched
        // type would shift every later read, including star.
        this.score = in.readDouble();
        this.star = in.readInt();
    }

    public static final Creator<LessonStepResp> CREATOR = new Creator<LessonStepResp>() {
        @Override
        public LessonStepResp createFromParcel(Parcel source) {
            return new LessonStepResp(source);
        }

        @Override
        public LessonStepResp[] newArray(int size) {
            return new LessonStepResp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
