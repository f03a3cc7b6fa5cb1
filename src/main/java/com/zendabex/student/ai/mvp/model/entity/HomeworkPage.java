/*
 * Holds one page of a homework task as a Parcelable so it can travel between screens.
 * writeToParcel and the Parcel constructor form a pair that must handle the five fields in the
 * same order: the three strings first, then the two typed lists. CREATOR hands the Parcel
 * constructor to Android when a page is read back.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of a homework task. Page-based tasks (repeat, recitation, dubbing, acting) set page and
 * its sentences; word dictation sets the span startPage..endPage and its questions; the exercise
 * task sets only questions.
 */
public class HomeworkPage implements Parcelable {

    /**
     * Page numbers are kept as text, as received, and nothing here parses them; an unset one
     * simply stays null.
     */
    private String page;
    private String startPage;
    private String endPage;
    private List<ReadingBean> sentencesList;
    private List<LessonQuestion> questions;

    public HomeworkPage() {
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getStartPage() {
        return startPage;
    }

    public void setStartPage(String startPage) {
        this.startPage = startPage;
    }

    public String getEndPage() {
        return endPage;
    }

    public void setEndPage(String endPage) {
        this.endPage = endPage;
    }

    public List<ReadingBean> getSentencesList() {
        return sentencesList;
    }

    public void setSentencesList(List<ReadingBean> sentencesList) {
        this.sentencesList = sentencesList;
    }

    public List<LessonQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<LessonQuestion> questions) {
        this.questions = questions;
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
        dest.writeString(this.page);
        dest.writeString(this.startPage);
        dest.writeString(this.endPage);
        // writeTypedList writes a null list as a marker, so createTypedArrayList reads it back as
        // null rather than as an empty list. ReadingBean and LessonQuestion must each supply their
        // own Parcelable code and CREATOR.
        dest.writeTypedList(this.sentencesList);
        dest.writeTypedList(this.questions);
    }

    protected HomeworkPage(Parcel in) {
        this.page = in.readString();
        this.startPage = in.readString();
        this.endPage = in.readString();
        // Reading the list back always yields a new ArrayList with new elements built by the
        // element CREATOR, whatever List type was written.
        this.sentencesList = in.createTypedArrayList(ReadingBean.CREATOR);
        this.questions = in.createTypedArrayList(LessonQuestion.CREATOR);
    }

    public static final Creator<HomeworkPage> CREATOR = new Creator<HomeworkPage>() {
        @Override
        public HomeworkPage createFromParcel(Parcel source) {
            return new HomeworkPage(source);
        }

        @Override
        public HomeworkPage[] newArray(int size) {
            return new HomeworkPage[size];
        }
    };
}
