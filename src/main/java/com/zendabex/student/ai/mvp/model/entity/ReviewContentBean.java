/*
 * Holds one review unit with its display name, its type and its ordered step list. It is
 * Parcelable so it can be passed between screens. writeToParcel and the Parcel constructor pair up
 * on the order name, type, content.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A review of the course config ("review" map of the course content). type is "review" or
 * "midReview"; content lists its steps in order. name is set by the lesson list to the title it
 * shows.
 */
public class ReviewContentBean implements Parcelable {

    private String name;
    private String type;
    /**
     * Declared as ArrayList rather than List, which matches what createTypedArrayList returns when
     * the object is rebuilt from a Parcel.
     */
    private ArrayList<LessonReviewContent> content;

    public ReviewContentBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<LessonReviewContent> getContent() {
        return content;
    }

    public void setContent(ArrayList<LessonReviewContent> content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.type);
        // Each LessonReviewContent step is flattened through its own writeToParcel and rebuilt
        // with LessonReviewContent.CREATOR; a null content list comes back as null.
        dest.writeTypedList(this.content);
    }

    protected ReviewContentBean(Parcel in) {
        this.name = in.readString();
        this.type = in.readString();
        this.content = in.createTypedArrayList(LessonReviewContent.CREATOR);
    }

    public static final Creator<ReviewContentBean> CREATOR = new Creator<ReviewContentBean>() {
        @Override
        public ReviewContentBean createFromParcel(Parcel source) {
            return new ReviewContentBean(source);
        }

        @Override
        public ReviewContentBean[] newArray(int size) {
            return new ReviewContentBean[size];
        }
    };
}
