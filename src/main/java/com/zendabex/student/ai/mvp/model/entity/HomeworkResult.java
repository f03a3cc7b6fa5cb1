/*
 * Pairs a homework sentence, its question and the submitted answer into one Parcelable record,
 * with each part nested as its own Parcelable.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeworkResult implements Parcelable {
    private ReadingBean sentence;
    private LessonQuestion question;
    private HomeworkSubmitAnswerBean answer;

    public ReadingBean getSentence() {
        return sentence;
    }

    public void setSentence(ReadingBean sentence) {
        this.sentence = sentence;
    }

    public LessonQuestion getQuestion() {
        return question;
    }

    public void setQuestion(LessonQuestion question) {
        this.question = question;
    }

    public HomeworkSubmitAnswerBean getAnswer() {
        return answer;
    }

    public void setAnswer(HomeworkSubmitAnswerBean answer) {
        this.answer = answer;
    }

    public HomeworkResult() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeParcelable stores the nested object's class name followed by its own fields,
        // and a null part is written as a null marker, so any of the three parts may be absent.
        dest.writeParcelable(this.sentence, flags);
        dest.writeParcelable(this.question, flags);
        dest.writeParcelable(this.answer, flags);
    }

    protected HomeworkResult(Parcel in) {
        // Read order matches write order (sentence, question, answer), and each read uses the
        // class loader of the expected type so the stored class name can be resolved.
        this.sentence = in.readParcelable(ReadingBean.class.getClassLoader());
        this.question = in.readParcelable(LessonQuestion.class.getClassLoader());
        this.answer = in.readParcelable(HomeworkSubmitAnswerBean.class.getClassLoader());
    }

    public static final Creator<HomeworkResult> CREATOR = new Creator<HomeworkResult>() {
        @Override
        public HomeworkResult createFromParcel(Parcel source) {
            return new HomeworkResult(source);
        }

        @Override
        public HomeworkResult[] newArray(int size) {
            return new HomeworkResult[size];
        }
    };
}
