/*
 * Groups four strings with a list of TestQuestionBean items and parcels the whole group. Each item
 * is written through its own Parcelable implementation nested inside this one, so a round trip
 * rebuilds the full tree.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TestBean implements Parcelable{
    private String type;
    private String typeCn;
    private String narration;
    private String narrationEn;

    private List<TestQuestionBean> content;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeCn() {
        return typeCn;
    }

    public void setTypeCn(String typeCn) {
        this.typeCn = typeCn;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public String getNarrationEn() {
        return narrationEn;
    }

    public void setNarrationEn(String narrationEn) {
        this.narrationEn = narrationEn;
    }

    public List<TestQuestionBean> getContent() {
        return content;
    }

    public void setContent(List<TestQuestionBean> content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.typeCn);
        dest.writeString(this.narration);
        dest.writeString(this.narrationEn);
        // writeList tags every element. Each TestQuestionBean is written with its class name
        // followed by its own writeToParcel output, so any change to that class's wire format
        // travels with it automatically.
        dest.writeList(this.content);
    }

    public TestBean() {
    }

    protected TestBean(Parcel in) {
        this.type = in.readString();
        this.typeCn = in.readString();
        this.narration = in.readString();
        this.narrationEn = in.readString();
        this.content = new ArrayList<TestQuestionBean>();
        // TestQuestionBean's class loader lets the reader find that class's CREATOR for each
        // element. The list is created before reading, so content is non-null afterwards, though
        // possibly empty.
        in.readList(this.content, TestQuestionBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<TestBean> CREATOR = new Parcelable.Creator<TestBean>() {
        @Override
        public TestBean createFromParcel(Parcel source) {
            return new TestBean(source);
        }

        @Override
        public TestBean[] newArray(int size) {
            return new TestBean[size];
        }
    };
}
