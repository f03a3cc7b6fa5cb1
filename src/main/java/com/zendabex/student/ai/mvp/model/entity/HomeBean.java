/*
 * Bundles a string with a Banner and a UserInfo and moves the three across an Android Parcel,
 * writing and reading them in the same order: string, Banner, UserInfo.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeBean implements Parcelable {

    public String course;
    public Banner banner;
    public UserInfo user;

    public HomeBean() {}

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.course);
        // Nested objects are written with their class name, so either may be null and will read
        // back as null.
        parcel.writeParcelable(this.banner,i);
        parcel.writeParcelable(this.user,i);
    }
    public HomeBean(Parcel in) {
        this.course = in.readString();
        // The read order must mirror writeToParcel, since the parcel stores values in sequence
        // with no field names.
        this.banner = in.readParcelable(Banner.class.getClassLoader());
        this.user = in.readParcelable(UserInfo.class.getClassLoader());
    }
    public static final Creator<HomeBean> CREATOR = new Creator<HomeBean>() {
        @Override
        public HomeBean createFromParcel(Parcel parcel) {
            return new HomeBean(parcel);
        }

        @Override
        public HomeBean[] newArray(int i) {
            return new HomeBean[i];
        }
    };
}
