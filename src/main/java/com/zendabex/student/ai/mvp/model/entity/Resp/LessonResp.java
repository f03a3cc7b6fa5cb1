/*
 * Describes one lesson, with a coin count, a done flag and a map of step results keyed by string,
 * and makes it a Parcelable so it can sit inside LessonDataResp. The stream order is coinCount,
 * the entry count, the key/value pairs, then done as one byte. The Parcel constructor reads in
 * that same order, so any new field must be added at the same position in both.
 */
package com.zendabex.student.ai.mvp.model.entity.Resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class LessonResp implements Parcelable {

    private int coinCount;
    private Map<String, LessonStepResp> content;
    private boolean done;

    public int getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public Map<String, LessonStepResp> getContent() {
        return content;
    }

    public void setContent(Map<String, LessonStepResp> content) {
        this.content = content;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public LessonResp() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.coinCount);
        // content must be non-null here; an empty map writes a count of 0 and no pairs.
        int contentSize = this.content.size();
        dest.writeInt(contentSize);
        for(Map.Entry<String, LessonStepResp> entry : this.content.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
        // done is stored as a byte, with true as 1 and false as 0; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.done ? (byte) 1 : (byte) 0);
    }

    protected LessonResp(Parcel in) {
        this.coinCount = in.readInt();
        int contentSize = in.readInt();
        // Capacity is the entry count just read; for a count of 2, two key/value pairs are read
        // before the done byte.
        this.content = new HashMap<String, LessonStepResp>(contentSize);
        for (int i = 0; i < contentSize; i++) {
            String key = in.readString();
            LessonStepResp value = in.readParcelable(LessonStepResp.class.getClassLoader());
            this.content.put(key, value);
        }
        this.done = in.readByte() != 0;
    }

    public static final Creator<LessonResp> CREATOR = new Creator<LessonResp>() {
        @Override
        public LessonResp createFromParcel(Parcel source) {
            return new LessonResp(source);
        }

        @Override
        public LessonResp[] newArray(int size) {
            return new LessonResp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
