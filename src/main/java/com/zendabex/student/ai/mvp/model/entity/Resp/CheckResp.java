/*
 * Holds two strings and copies them into and out of an Android Parcel. It writes check, then url,
 * and reads them back in that same order through the Parcel constructor that CREATOR calls.
 */
package com.zendabex.student.ai.mvp.model.entity.Resp;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckResp implements Parcelable {
    public String check;
    public String url;

    public CheckResp() {}

    public String getCheck() {
        return check;
    }

    public String getUrl() {
        return url;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Null strings are allowed: writeString marks them and readString returns null for them.
        parcel.writeString(this.check);
        parcel.writeString(this.url);
    }
    public CheckResp(Parcel in){
        this.check = in.readString();
        this.url = in.readString();
    }
    public static final Creator<CheckResp> CREATOR = new Creator<CheckResp>() {
        @Override
        public CheckResp createFromParcel(Parcel parcel) {
            return new CheckResp(parcel);
        }

        @Override
        public CheckResp[] newArray(int i) {
            return new CheckResp[i];
        }
    };
}
