/*
 * Holds a topic id, two separate int fields, a nested QuestionOrAnswer and a list of answer
 * strings, and parcels them in a fixed order. QuestionOrAnswer travels as a tagged Parcelable,
 * while the answers list uses the string-list methods on both sides.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ReviewQuestion implements Parcelable{

    private String topicId;
    private int rightAnswerIndex;
    private QuestionOrAnswer question;
    private ArrayList<String> answers;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getRightAnswerIndex() {
        return rightAnswerIndex;
    }

    public void setRightAnswerIndex(int rightAnswerIndex) {
        this.rightAnswerIndex = rightAnswerIndex;
    }

    public QuestionOrAnswer getQuestion() {
        return question;
    }

    public void setQuestion(QuestionOrAnswer question) {
        this.question = question;
    }

    public ArrayList<String> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<String> answers) {
        this.answers = answers;
    }

    public int getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(int rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    /**
     * rightAnswer is independent of rightAnswerIndex. Both are parceled, with rightAnswerIndex
     * second and rightAnswer last.
     */
    private int rightAnswer;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topicId);
        dest.writeInt(this.rightAnswerIndex);
        // QuestionOrAnswer goes out with its class name, so the reader can pick its CREATOR
        // through that class's loader. A null question is allowed and comes back as null.
        dest.writeParcelable(this.question, flags);
        // writeStringList stores a size and each string. On the read side, createStringArrayList
        // returns null for a null list and a new ArrayList otherwise, so answers may be null after
        // unparceling.
        dest.writeStringList(this.answers);
        dest.writeInt(this.rightAnswer);
    }

    public ReviewQuestion() {
    }

    protected ReviewQuestion(Parcel in) {
        this.topicId = in.readString();
        this.rightAnswerIndex = in.readInt();
        this.question = in.readParcelable(QuestionOrAnswer.class.getClassLoader());
        this.answers = in.createStringArrayList();
        this.rightAnswer = in.readInt();
    }

    public static final Parcelable.Creator<ReviewQuestion> CREATOR = new Parcelable.Creator<ReviewQuestion>() {
        @Override
        public ReviewQuestion createFromParcel(Parcel source) {
            return new ReviewQuestion(source);
        }

        @Override
        public ReviewQuestion[] newArray(int size) {
            return new ReviewQuestion[size];
        }
    };

}
