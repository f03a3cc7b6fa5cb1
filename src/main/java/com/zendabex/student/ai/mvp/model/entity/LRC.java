/*
 * Models one timed subtitle line and, through contains, answers whether a playback position falls
 * inside its half-open time window. It is Parcelable so lists of lines can be passed between
 * components, and writeToParcel and the Parcel constructor share one field order.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One subtitle line of a video's .lrc file: the text shown from startTime until endTime, both in
 * milliseconds from the start of the video. The constructor must read the fields in the order
 * writeToParcel writes them: startTime, endTime, content.
 */
public class LRC implements Parcelable {

    private long startTime;
    private long endTime;
    private String content;

    public LRC() {
    }

    public LRC(long startTime, long endTime, String content) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.content = content;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * The start of the next line; the last line lasts until the end of the video
     * (Long.MAX_VALUE).
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Whether this line is the one shown at the given playing position.
     */
    public boolean contains(long positionMillis) {
        // The window is half-open. With startTime 1000 and endTime 2500, position 1000 matches and
        // 2500 does not, so when one line ends where the next begins, only one of the two matches
        // at the boundary.
        return positionMillis >= startTime && positionMillis < endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Times are written as longs, so an endTime of Long.MAX_VALUE survives the round trip
        // unchanged.
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.content);
    }

    protected LRC(Parcel in) {
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.content = in.readString();
    }

    public static final Creator<LRC> CREATOR = new Creator<LRC>() {
        @Override
        public LRC createFromParcel(Parcel source) {
            return new LRC(source);
        }

        @Override
        public LRC[] newArray(int size) {
            return new LRC[size];
        }
    };

    @Override
    public String toString() {
        // Gives a compact debug form; for example, a line from 1000 to 2500 with the text Hello
        // prints as LRC{1000-2500: Hello}.
        return "LRC{" + startTime + "-" + endTime + ": " + content + "}";
    }
}
