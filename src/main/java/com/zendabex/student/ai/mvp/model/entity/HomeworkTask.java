/*
 * One homework task: a finish flag, a star value, a type string, a current question index and a
 * list of pages. It round-trips through a Parcel field by field. The pages are written and read
 * through HomeworkPage's CREATOR, so the whole page list travels with the task.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HomeworkTask implements Parcelable {
    private boolean isFinish = false;
    /**
     * -1 is the starting value before any star is set, kept apart from a star of 0.
     */
    private int star = -1;
    private String type;
    /**
     * Starts at 0; setQuestionIndex accepts any int, and nothing here checks it against the size
     * of the page list.
     */
    private int questionIndex = 0;
    private boolean isMustDo = false;

    private ArrayList<HomeworkPage> pageList;

    public boolean isMustDo() {
        return isMustDo;
    }

    public void setMustDo(boolean mustDo) {
        isMustDo = mustDo;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<HomeworkPage> getPageList() {
        return pageList;
    }

    public void setPageList(ArrayList<HomeworkPage> pageList) {
        this.pageList = pageList;
    }

    public HomeworkTask() {
    }

    /**
     * Reads isFinish, star, type, questionIndex and pageList in that order, matching
     * writeToParcel; isFinish comes back true for any nonzero byte.
     */
    protected HomeworkTask(Parcel in) {
        isFinish = in.readByte() != 0;
        star = in.readInt();
        type = in.readString();
        questionIndex = in.readInt();
        pageList = in.createTypedArrayList(HomeworkPage.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isFinish ? 1 : 0));
        dest.writeInt(this.star);
        dest.writeString(this.type);
        dest.writeInt(this.questionIndex);
        // writeTypedList writes a count and then each page, which HomeworkPage's CREATOR rebuilds
        // on read; a null list comes back as null.
        dest.writeTypedList(pageList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeworkTask> CREATOR = new Creator<HomeworkTask>() {
        @Override
        public HomeworkTask createFromParcel(Parcel in) {
            return new HomeworkTask(in);
        }

        @Override
        public HomeworkTask[] newArray(int size) {
            return new HomeworkTask[size];
        }
    };
}
