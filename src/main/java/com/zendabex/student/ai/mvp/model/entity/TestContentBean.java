/*
 * Wraps the ordered list of test sections in a Parcelable. writeToParcel and the Parcel
 * constructor handle only that one list, and each TestBean is written and read through its own
 * Parcelable code.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A unit test of the course config ("test" map of the course content): its sections in order.
 * Parcelable so it can go in Intents and be deep-copied with FileUtils.copy.
 */
public class TestContentBean implements Parcelable {

    private List<TestBean> content;

    public TestContentBean() {
    }

    public List<TestBean> getContent() {
        return content;
    }

    public void setContent(List<TestBean> content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A round trip through a Parcel gives new TestBean objects built by TestBean.CREATOR,
        // which is what makes a deep copy possible. A null list comes back as null, not empty.
        dest.writeTypedList(this.content);
    }

    protected TestContentBean(Parcel in) {
        this.content = in.createTypedArrayList(TestBean.CREATOR);
    }

    public static final Creator<TestContentBean> CREATOR = new Creator<TestContentBean>() {
        @Override
        public TestContentBean createFromParcel(Parcel source) {
            return new TestContentBean(source);
        }

        @Override
        public TestContentBean[] newArray(int size) {
            return new TestContentBean[size];
        }
    };
}
