/*
 * Holds one course page: a list of ReadingBean lines, the role names on the page, a duration and
 * the page number. It is Parcelable and nests each ReadingBean through that class's own CREATOR.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CoursePage implements Parcelable {
    private List<ReadingBean> infoList;
    private List<String> roleList;
    private int duration;//页面课时长
    private int page;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<ReadingBean> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<ReadingBean> infoList) {
        this.infoList = infoList;
    }

    public List<String> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<String> roleList) {
        this.roleList = roleList;
    }

    public CoursePage() {

    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is page, infoList, roleList, duration, which differs from the order the
        // fields are declared in; the constructor below must read in this same order.
        dest.writeInt(this.page);
        // writeTypedList pairs with createTypedArrayList: a null list is written as a marker and
        // read back as null, and each element is written through ReadingBean's writeToParcel.
        dest.writeTypedList(this.infoList);
        dest.writeStringList(this.roleList);
        dest.writeInt(this.duration);
    }

    protected CoursePage(Parcel in) {
        this.page = in.readInt();
        this.infoList = in.createTypedArrayList(ReadingBean.CREATOR);
        this.roleList = in.createStringArrayList();
        this.duration = in.readInt();
    }

    public static final Creator<CoursePage> CREATOR = new Creator<CoursePage>() {
        @Override
        public CoursePage createFromParcel(Parcel source) {
            return new CoursePage(source);
        }

        @Override
        public CoursePage[] newArray(int size) {
            return new CoursePage[size];
        }
    };
}
