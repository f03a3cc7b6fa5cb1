/*
 * Holds a list of ReadingBean items, a string, a list of strings and an int. It writes them into
 * an Android Parcel and reads them back through the Parcel constructor that CREATOR calls, both in
 * the order list, string, string list, int.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CoursePart implements Parcelable {
    public List<ReadingBean> infoList;
    public String video;
    public List<String> roleList;
    public int duration;

    public CoursePart() {}

    public int getDuration() {
        return duration;
    }

    public List<ReadingBean> getInfoList() {
        return infoList;
    }

    public List<String> getRoleList() {
        return roleList;
    }

    public String getVideo() {
        return video;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInfoList(List<ReadingBean> infoList) {
        this.infoList = infoList;
    }

    public void setRoleList(List<String> roleList) {
        this.roleList = roleList;
    }

    public void setVideo(String video) {
        this.video = video;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Typed and string lists are written with a length prefix, and a null list round-trips as
        // null rather than as an empty list.
        parcel.writeTypedList(this.infoList);
        parcel.writeString(this.video);
        parcel.writeStringList(roleList);
        parcel.writeInt(this.duration);
    }

    public CoursePart(Parcel in) {
        // ReadingBean.CREATOR rebuilds each element, so the element type must match what the
        // writer stored.
        this.infoList = in.createTypedArrayList(ReadingBean.CREATOR);
        this.video = in.readString();
        this.roleList = in.createStringArrayList();
        this.duration = in.readInt();
    }
    public static final Creator<CoursePart> CREATOR = new Creator<CoursePart>() {
        @Override
        public CoursePart createFromParcel(Parcel parcel) {
            return new CoursePart(parcel);
        }

        @Override
        public CoursePart[] newArray(int i) {
            return new CoursePart[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
