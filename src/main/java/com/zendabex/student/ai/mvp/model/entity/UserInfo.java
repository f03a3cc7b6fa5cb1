/*
 * Holds the user's profile and makes it Parcelable so it can be passed between screens.
 * writeToParcel and the Parcel constructor must keep one order of eight values. gender, an enum,
 * is carried as its constant name and turned back with Gender.valueOf.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendabex.student.ai.model.Gender;

/**
 * The user's profile as the server sends it. birthday is in seconds since the epoch (0 when
 * unset), location an area code, starCoin the coin balance, and isPaid 1 for a user who has
 * bought a course.
 */
public class UserInfo implements Parcelable {

    private String avatar;
    private String nickname;
    private String trueName;
    /**
     * A long of seconds, not milliseconds, so multiply by 1000 before building a java.util.Date;
     * for example, 86400 seconds becomes 86400000 ms.
     */
    private long birthday;
    private String location;
    private Gender gender;
    /**
     * A double, so fractional balances are kept; it is written and read with writeDouble and
     * readDouble.
     */
    private double starCoin;
    private int isPaid;

    public UserInfo() {
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public double getStarCoin() {
        return starCoin;
    }

    public void setStarCoin(double starCoin) {
        this.starCoin = starCoin;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor. gender goes out as its name, or null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
        dest.writeString(this.trueName);
        dest.writeLong(this.birthday);
        dest.writeString(this.location);
        // Writing the name instead of the ordinal keeps a parcel readable if constants are
        // reordered. Renaming a constant, however, makes Gender.valueOf throw
        // IllegalArgumentException on read. A null gender is written as a null string.
        dest.writeString(this.gender == null ? null : this.gender.name());
        dest.writeDouble(this.starCoin);
        dest.writeInt(this.isPaid);
    }

    protected UserInfo(Parcel in) {
        this.avatar = in.readString();
        this.nickname = in.readString();
        this.trueName = in.readString();
        this.birthday = in.readLong();
        this.location = in.readString();
        String genderName = in.readString();
        // The null check must come first, because Gender.valueOf throws on a null name.
        this.gender = genderName == null ? null : Gender.valueOf(genderName);
        this.starCoin = in.readDouble();
        this.isPaid = in.readInt();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
