/*
 * A review block with a name, a degree string, a list of review question groups and a list of
 * template strings. It round-trips through a Parcel in that order. Each question group carries its
 * own nested ReviewQuestion list, so writing one block writes the whole tree below it.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LessonReviewContent implements Parcelable {

    private String name;
    private String degree;
    /**
     * Each LessonReviewQuestion element holds its own type and its own list of ReviewQuestion.
     */
    private ArrayList<LessonReviewQuestion> questionContent;
    private ArrayList<String> template;

    public ArrayList<String> getTemplate() {
        return template;
    }

    public void setTemplate(ArrayList<String> template) {
        this.template = template;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public ArrayList<LessonReviewQuestion> getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(ArrayList<LessonReviewQuestion> questionContent) {
        this.questionContent = questionContent;
    }

    public LessonReviewContent(){

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.degree);
        dest.writeTypedList(this.questionContent);
        // writeStringList here pairs with createStringArrayList on read; a null template comes
        // back as null.
        dest.writeStringList(this.template);
    }

    /**
     * The read order name, degree, questionContent, template must match writeToParcel.
     */
    protected LessonReviewContent(Parcel in) {
        this.name = in.readString();
        this.degree = in.readString();
        this.questionContent = in.createTypedArrayList(LessonReviewQuestion.CREATOR);
        this.template = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LessonReviewContent> CREATOR = new Creator<LessonReviewContent>() {
        @Override
        public LessonReviewContent createFromParcel(Parcel source) {
            return new LessonReviewContent(source);
        }

        @Override
        public LessonReviewContent[] newArray(int size) {
            return new LessonReviewContent[size];
        }
    };
}
