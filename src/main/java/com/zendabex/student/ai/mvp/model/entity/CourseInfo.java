/*
 * Carries six text fields, a string-keyed map of CoursePart sections and a string-to-string map,
 * and flattens all of it into an Android Parcel and back. The writer and the Parcel constructor
 * must walk the fields in the same order: six strings, then the section map, then the string map.
 * Each map is stored as a count followed by its entries. CREATOR is what the platform calls to
 * rebuild an instance through that constructor.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class CourseInfo implements Parcelable {
    public String courseName;
    public String courseNameEn;
    public String subtitle;
    public String video;
    public String img;
    public String cover;
    public Map<String,CoursePart> page;
    public Map<String,String> roleAvatar;

    /**
     * Leaves both maps null, so they must be set before writeToParcel, which reads their sizes.
     */
    public CourseInfo() {}

    public String getCourseName() {
        return courseName;
    }

    public String getCourseNameEn() {
        return courseNameEn;
    }

    public String getCover() {
        return cover;
    }

    public String getImg() {
        return img;
    }

    public Map<String, CoursePart> getPage() {
        return page;
    }

    public Map<String, String> getRoleAvatar() {
        return roleAvatar;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getVideo() {
        return video;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseNameEn(String courseNameEn) {
        this.courseNameEn = courseNameEn;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPage(Map<String, CoursePart> page) {
        this.page = page;
    }

    public void setRoleAvatar(Map<String, String> roleAvatar) {
        this.roleAvatar = roleAvatar;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.courseName);
        parcel.writeString(this.courseNameEn);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.video);
        parcel.writeString(this.img);
        parcel.writeString(this.cover);
        // Each map is written as its size followed by that many entries, so two sections become
        // the int 2, then key, CoursePart, key, CoursePart; the reader loops on that count.
        parcel.writeInt(page.size());
        for (Map.Entry<String,CoursePart> entry:page.entrySet()) {
            parcel.writeString(entry.getKey());
            // The value is written with its class name, so the reader can rebuild it with
            // CoursePart's class loader, and a null value reads back as null.
            parcel.writeParcelable(entry.getValue(),i);
        }
        parcel.writeInt(roleAvatar.size());
        for (Map.Entry<String,String> entry:roleAvatar.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeString(entry.getValue());
        }
    }
    /**
     * Reads in exactly the writer's order; adding or moving a field on one side without the other
     * shifts every later read.
     */
    public CourseInfo(Parcel in) {
        this.courseName = in.readString();
        this.courseNameEn = in.readString();
        this.subtitle = in.readString();
        this.video = in.readString();
        this.img = in.readString();
        this.cover = in.readString();
        int pageSize = in.readInt();
        // Entries go into a fresh HashMap presized to the count, so the key order they were
        // written in is not kept.
        this.page = new HashMap<>(pageSize);
        for (int i = 0; i < pageSize; i++) {
            String key = in.readString();
            CoursePart coursePart = in.readParcelable(CoursePart.class.getClassLoader());
            this.page.put(key,coursePart);
        }
        int roleAvatarSize = in.readInt();
        this.roleAvatar = new HashMap<>(roleAvatarSize);
        for (int i = 0; i < roleAvatarSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.roleAvatar.put(key,value);
        }
    }
    public static final Creator<CourseInfo> CREATOR = new Creator<CourseInfo>() {
        @Override
        public CourseInfo createFromParcel(Parcel parcel) {
            return new CourseInfo(parcel);
        }

        @Override
        public CourseInfo[] newArray(int i) {
            return new CourseInfo[i];
        }
    };
}
