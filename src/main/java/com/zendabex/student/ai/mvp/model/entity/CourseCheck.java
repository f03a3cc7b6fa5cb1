/*
 * CourseCheck carries one course's id, check code and download url, with bean accessors and
 * Parcelable support so instances can be put into an Intent or Bundle.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One course of the course collection config: its id, the check code of its content file and the
 * url to download that file from. A check code that differs from the cached one makes the lesson
 * list download the content again.
 */
public class CourseCheck implements Parcelable {

    private String courseId;
    private String check;
    private String url;

    /**
     * All three fields start null until setters fill them.
     */
    public CourseCheck() {
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order courseId, check, url must match the Parcel constructor. Since all three are
        // strings, swapping two reads would exchange their values without any error.
        dest.writeString(this.courseId);
        dest.writeString(this.check);
        dest.writeString(this.url);
    }

    protected CourseCheck(Parcel in) {
        this.courseId = in.readString();
        this.check = in.readString();
        this.url = in.readString();
    }

    /**
     * CREATOR rebuilds instances through the protected Parcel constructor, and newArray only
     * allocates null slots.
     */
    public static final Creator<CourseCheck> CREATOR = new Creator<CourseCheck>() {
        @Override
        public CourseCheck createFromParcel(Parcel source) {
            return new CourseCheck(source);
        }

        @Override
        public CourseCheck[] newArray(int size) {
            return new CourseCheck[size];
        }
    };
}
