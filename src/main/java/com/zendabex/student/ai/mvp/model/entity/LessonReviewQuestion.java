/*
 * A group of review questions sharing one type string, nested between LessonReviewContent and
 * ReviewQuestion. It writes the type and then its question list through writeTypedList. The Parcel
 * constructor reads them back in that order using ReviewQuestion's CREATOR.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LessonReviewQuestion implements Parcelable {

    private String type;
    private ArrayList<ReviewQuestion> questionContent;

    public ArrayList<ReviewQuestion> getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(ArrayList<ReviewQuestion> questionContent) {
        this.questionContent = questionContent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeTypedList(this.questionContent);
    }

    public LessonReviewQuestion() {
    }

    /**
     * A null question list is written as a null marker and read back as null rather than as an
     * empty list.
     */
    protected LessonReviewQuestion(Parcel in) {
        this.type = in.readString();
        this.questionContent = in.createTypedArrayList(ReviewQuestion.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LessonReviewQuestion> CREATOR = new Creator<LessonReviewQuestion>() {
        @Override
        public LessonReviewQuestion createFromParcel(Parcel source) {
            return new LessonReviewQuestion(source);
        }

        @Override
        public LessonReviewQuestion[] newArray(int size) {
            return new LessonReviewQuestion[size];
        }
    };
}
