/*
 * Holds a topic id, two ints and three strings and moves them through a Parcel. Unlike the field
 * declarations, the wire order puts the two ints first and topicId last.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReadingBean implements Parcelable {
    private String topicId;
    private int duration;
    private int sn;
    private String dubbing_info_url;
    private String role;
    private String subtitle;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public String getDubbing_info_url() {
        return dubbing_info_url;
    }

    public void setDubbing_info_url(String dubbing_info_url) {
        this.dubbing_info_url = dubbing_info_url;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Leaves the strings null and duration and sn at 0 until set.
     */
    public ReadingBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.duration);
        dest.writeInt(this.sn);
        dest.writeString(this.dubbing_info_url);
        dest.writeString(this.role);
        dest.writeString(this.subtitle);
        dest.writeString(this.topicId);
    }

    /**
     * Reads the two ints and then the four strings in the order writeToParcel wrote them; topicId
     * comes last here even though it is declared first.
     */
    protected ReadingBean(Parcel in) {
        this.duration = in.readInt();
        this.sn = in.readInt();
        this.dubbing_info_url = in.readString();
        this.role = in.readString();
        this.subtitle = in.readString();
        this.topicId = in.readString();
    }

    public static final Parcelable.Creator<ReadingBean> CREATOR = new Parcelable.Creator<ReadingBean>() {
        @Override
        public ReadingBean createFromParcel(Parcel source) {
            return new ReadingBean(source);
        }

        @Override
        public ReadingBean[] newArray(int size) {
            return new ReadingBean[size];
        }
    };
}
