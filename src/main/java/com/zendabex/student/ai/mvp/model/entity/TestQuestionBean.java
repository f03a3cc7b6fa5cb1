/*
 * Holds one test item (strings, an int index, a list of mixed answer values, a flag defaulting to
 * -1, a finished flag, and chosen and score values) and moves it through a Parcel. The Parcel
 * constructor sits near the top, but it must read fields in the order writeToParcel writes them.
 * That order differs from declaration order: answer and sentences travel last.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TestQuestionBean implements Parcelable{

    private String topicId;
    private int rightAnswerIndex;
    private String question;
    /**
     * Elements may be any type Parcel can write as a value, such as strings, numbers or
     * Parcelables; writeList throws a RuntimeException on any other element type.
     */
    private List<Object> answers;
    private String paragraph;

    private String answer;
    private String sentences;

    /**
     * Starts at -1 only through the no-arg constructor; the Parcel constructor replaces it with
     * whatever value was written.
     */
    private int needTransition = -1;

    /**
     * Parceled as a single byte, 1 for true and 0 for false.
     */
    private boolean isFinished;

    private int chose;
    private double cs;
    private int es;
    private String audio;

    public TestQuestionBean() {

    }

    /**
     * The reads mirror writeToParcel one to one, ending with audio, answer, sentences. Reordering
     * either side alone shifts every later value.
     */
    protected TestQuestionBean(Parcel in) {
        this.topicId = in.readString();
        this.rightAnswerIndex = in.readInt();
        this.question = in.readString();
        this.answers = new ArrayList<Object>();
        // answers is created fresh and filled in place, so it is never null after reading.
        in.readList(this.answers, Object.class.getClassLoader());
        this.paragraph = in.readString();
        this.needTransition = in.readInt();
        // Any non-zero byte counts as true: a written 1 reads back as true and a written 0 as
        // false.
        this.isFinished = in.readByte() != 0;
        this.chose = in.readInt();
        this.cs = in.readDouble();
        this.es = in.readInt();
        this.audio = in.readString();
        this.answer = in.readString();
        this.sentences = in.readString();
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getSentences() {
        return sentences;
    }

    public void setSentences(String sentences) {
        this.sentences = sentences;
    }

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

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }



    public List<Object> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Object> answers) {
        this.answers = answers;
    }

    public String getParagraph() {
        return paragraph;
    }

    public void setParagraph(String paragraph) {
        this.paragraph = paragraph;
    }

    public int getNeedTransition() {
        return needTransition;
    }

    public void setNeedTransition(int needTransition) {
        this.needTransition = needTransition;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public int getChose() {
        return chose;
    }

    public void setChose(int chose) {
        this.chose = chose;
    }

    public double getCs() {
        return cs;
    }

    public void setCs(double cs) {
        this.cs = cs;
    }

    public int getEs() {
        return es;
    }

    public void setEs(int es) {
        this.es = es;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topicId);
        dest.writeInt(this.rightAnswerIndex);
        dest.writeString(this.question);
        dest.writeList(this.answers);
        dest.writeString(this.paragraph);
        dest.writeInt(this.needTransition);
        dest.writeByte(this.isFinished ? (byte) 1 : (byte) 0);
        dest.writeInt(this.chose);
        dest.writeDouble(this.cs);
        dest.writeInt(this.es);
        dest.writeString(this.audio);
        // answer and sentences are written after audio even though they are declared earlier, and
        // the constructor reads them last to match.
        dest.writeString(this.answer);
        dest.writeString(this.sentences);
    }

    /**
     * Android looks up this CREATOR when rebuilding items, including each element of TestBean's
     * content list.
     */
    public static final Parcelable.Creator<TestQuestionBean> CREATOR = new Parcelable.Creator<TestQuestionBean>() {
        @Override
        public TestQuestionBean createFromParcel(Parcel source) {
            return new TestQuestionBean(source);
        }

        @Override
        public TestQuestionBean[] newArray(int size) {
            return new TestQuestionBean[size];
        }
    };
}
