/*
 * Holds one teacher's display and resource data as four strings and makes it Parcelable so it can
 * be passed to the screens and dialogs that show it. writeToParcel and the Parcel constructor must
 * keep the same order: name, title, avatar, folder.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The teacher of a course, from the course config: name and title shown on the incoming-call and
 * conclusion dialogs, the avatar url, and folder, the assets folder that holds this teacher's
 * recorded prompts (see ResIdUtil.getAssetsPath).
 */
public class Teacher implements Parcelable {

    private String name;
    private String title;
    private String avatar;
    private String folder;

    public Teacher() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All four fields are strings, so a change to this order would not fail. Instead it would
        // quietly move values, for example putting the avatar url into title.
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.avatar);
        dest.writeString(this.folder);
    }

    protected Teacher(Parcel in) {
        this.name = in.readString();
        this.title = in.readString();
        this.avatar = in.readString();
        this.folder = in.readString();
    }

    public static final Creator<Teacher> CREATOR = new Creator<Teacher>() {
        @Override
        public Teacher createFromParcel(Parcel source) {
            return new Teacher(source);
        }

        @Override
        public Teacher[] newArray(int size) {
            return new Teacher[size];
        }
    };
}
