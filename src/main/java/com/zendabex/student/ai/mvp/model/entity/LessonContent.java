/*
 * Describes a single lesson step: its screen name, pre-class flag, requirement value, reward key
 * and the optional per-step lists. It is Parcelable so step lists can be handed between screens.
 * writeToParcel and the Parcel constructor must agree on one order of seven values: name, flag,
 * need, degree, the typed question list, then the two string lists.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One step of a lesson (an entry of Lesson.content lists, e.g. "watchingTime", "repeat"). name
 * selects the screen; isPre marks a pre-class step; need is 1 for a homework task that must be
 * done; degree is the key of the step's coin reward in the logic config. questionContent,
 * sentence and template are filled only for the steps that use them.
 */
public class LessonContent implements Parcelable {

    private String name;
    /**
     * Defaults to false when the source leaves it out; the accessor pair is isPre and setPre.
     */
    private boolean isPre;
    /**
     * Kept as an int, not a boolean; a newly built instance holds 0 until set.
     */
    private int need;
    private String degree;
    private List<LessonQuestion> questionContent;
    private List<String> sentence;
    private List<String> template;

    public LessonContent() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPre() {
        return isPre;
    }

    public void setPre(boolean pre) {
        isPre = pre;
    }

    public int getNeed() {
        return need;
    }

    public void setNeed(int need) {
        this.need = need;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public List<LessonQuestion> getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(List<LessonQuestion> questionContent) {
        this.questionContent = questionContent;
    }

    public List<String> getSentence() {
        return sentence;
    }

    public void setSentence(List<String> sentence) {
        this.sentence = sentence;
    }

    public List<String> getTemplate() {
        return template;
    }

    public void setTemplate(List<String> template) {
        this.template = template;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // The flag travels as a byte, 1 for true and 0 for false. The constructor treats any
        // non-zero byte as true.
        dest.writeByte((byte) (this.isPre ? 1 : 0));
        dest.writeInt(this.need);
        dest.writeString(this.degree);
        // A null list round-trips as null, so callers must null-check questionContent, sentence
        // and template on steps that do not use them.
        dest.writeTypedList(this.questionContent);
        dest.writeStringList(this.sentence);
        dest.writeStringList(this.template);
    }

    protected LessonContent(Parcel in) {
        this.name = in.readString();
        this.isPre = in.readByte() != 0;
        this.need = in.readInt();
        this.degree = in.readString();
        this.questionContent = in.createTypedArrayList(LessonQuestion.CREATOR);
        this.sentence = in.createStringArrayList();
        this.template = in.createStringArrayList();
    }

    public static final Creator<LessonContent> CREATOR = new Creator<LessonContent>() {
        @Override
        public LessonContent createFromParcel(Parcel source) {
            return new LessonContent(source);
        }

        @Override
        public LessonContent[] newArray(int size) {
            return new LessonContent[size];
        }
    };

    @Override
    public String toString() {
        // Prints only name, isPre and need; degree and the three lists are left out of the text.
        return "LessonContent{" +
                "name='" + name + '\'' +
                ", isPre=" + isPre +
                ", need=" + need +
                '}';
    }
}
