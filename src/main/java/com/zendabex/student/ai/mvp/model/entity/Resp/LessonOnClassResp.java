/*
 * Wraps a single string sc so it can travel as a Parcelable; writeToParcel and the Parcel
 * constructor each move just that one string, so they stay in step.
 */
package com.zendabex.student.ai.mvp.model.entity.Resp;

import android.os.Parcel;
import android.os.Parcelable;

public class LessonOnClassResp implements Parcelable {

    private String sc;

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null sc is written as a null string and read back as null.
        dest.writeString(this.sc);
    }

    public LessonOnClassResp() {
    }

    protected LessonOnClassResp(Parcel in) {
        this.sc = in.readString();
    }

    public static final Creator<LessonOnClassResp> CREATOR = new Creator<LessonOnClassResp>() {
        @Override
        public LessonOnClassResp createFromParcel(Parcel source) {
            return new LessonOnClassResp(source);
        }

        @Override
        public LessonOnClassResp[] newArray(int size) {
            return new LessonOnClassResp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
