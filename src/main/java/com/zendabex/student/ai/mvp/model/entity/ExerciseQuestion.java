/*
 * Describes one exercise item: the question, the correct answer, a topic ID, the list of answer
 * choices with the index of the correct one, and a review word with its picture. All of it is
 * written to and read from an Android Parcel. The question and the right answer are nested as
 * Parcelables, and the choices are written as a typed list.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExerciseQuestion implements Parcelable {
    private QuestionOrAnswer question;//单词题目
    private ExerciseQuestionAnswer rightAnswer;//正确答案
    private String topicId; //题目ID
    private List<ChoiceAnswer> answers; // 答案列表
    /**
     * Position in answers, counted from 0, so with three choices the valid values are 0, 1 and 2;
     * no bounds check is made in this class.
     */
    private int rightAnswerIndex;//正确答案索引
    private String word;//回顾单词
    private String imgUrl;//回顾单词对应图片

    public int getRightAnswerIndex() {
        return rightAnswerIndex;
    }

    public void setRightAnswerIndex(int rightAnswerIndex) {
        this.rightAnswerIndex = rightAnswerIndex;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public ExerciseQuestionAnswer getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(ExerciseQuestionAnswer rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public List<ChoiceAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<ChoiceAnswer> answers) {
        this.answers = answers;
    }

    public QuestionOrAnswer getQuestion() {
        return question;
    }

    public void setQuestion(QuestionOrAnswer question) {
        this.question = question;
    }

    public ExerciseQuestion() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the class name, so readParcelable needs a class loader that
        // can find QuestionOrAnswer and ExerciseQuestionAnswer; the constructor below passes both.
        dest.writeParcelable(this.question, flags);
        dest.writeParcelable(this.rightAnswer, flags);
        dest.writeString(this.topicId);
        dest.writeTypedList(this.answers);
        dest.writeInt(this.rightAnswerIndex);
        dest.writeString(this.word);
        dest.writeString(this.imgUrl);
    }

    protected ExerciseQuestion(Parcel in) {
        // Fields come back in the order they were written; a null question or rightAnswer reads
        // back as null.
        this.question = in.readParcelable(QuestionOrAnswer.class.getClassLoader());
        this.rightAnswer = in.readParcelable(ExerciseQuestionAnswer.class.getClassLoader());
        this.topicId = in.readString();
        this.answers = in.createTypedArrayList(ChoiceAnswer.CREATOR);
        this.rightAnswerIndex = in.readInt();
        this.word = in.readString();
        this.imgUrl = in.readString();
    }

    public static final Creator<ExerciseQuestion> CREATOR = new Creator<ExerciseQuestion>() {
        @Override
        public ExerciseQuestion createFromParcel(Parcel source) {
            return new ExerciseQuestion(source);
        }

        @Override
        public ExerciseQuestion[] newArray(int size) {
            return new ExerciseQuestion[size];
        }
    };
}
