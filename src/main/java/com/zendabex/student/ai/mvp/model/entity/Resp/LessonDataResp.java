/*
 * Carries the lesson data that LessonListPresenter hands to its view: a map of lessons by key, two
 * maps of step results for review and mid-review, and a string sc. The whole tree can pass between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must stay in step:
 * each map goes out as its entry count followed by key/value pairs, in the order lessonData,
 * reviewData, midReviewData, then sc. Nested LessonResp and LessonStepResp values are written
 * through their own Parcelable code, so changing their field order also changes this stream.
 */
package com.zendabex.student.ai.mvp.model.entity.Resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class LessonDataResp implements Parcelable {

    /**
     * Keyed by a string; each LessonResp holds its own map of steps.
     */
    private Map<String, LessonResp> lessonData;
    private Map<String, LessonStepResp> reviewData;
    private Map<String, LessonStepResp> midReviewData;
    private String sc;

    public Map<String, LessonResp> getLessonData() {
        return lessonData;
    }

    public void setLessonData(Map<String, LessonResp> lessonData) {
        this.lessonData = lessonData;
    }

    public Map<String, LessonStepResp> getReviewData() {
        return reviewData;
    }

    public void setReviewData(Map<String, LessonStepResp> reviewData) {
        this.reviewData = reviewData;
    }

    public Map<String, LessonStepResp> getMidReviewData() {
        return midReviewData;
    }

    public void setMidReviewData(Map<String, LessonStepResp> midReviewData) {
        this.midReviewData = midReviewData;
    }

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    /**
     * Leaves every map null, so the setters must fill all three before writeToParcel is called.
     */
    public LessonDataResp() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All three maps must be non-null here, since size() is called on each. The count goes
        // first so the reader knows how many key/value pairs follow; an empty map writes just 0.
        int lessonDataSize = this.lessonData.size();
        dest.writeInt(lessonDataSize);
        for(Map.Entry<String, LessonResp> entry : this.lessonData.entrySet()) {
            dest.writeString(entry.getKey());
            // writeParcelable also writes the value's class name, which readParcelable uses with
            // the given class loader to find the value's CREATOR.
            dest.writeParcelable(entry.getValue(), flags);
        }
        int reviewDataSize = this.reviewData.size();
        dest.writeInt(reviewDataSize);
        for(Map.Entry<String, LessonStepResp> entry : this.reviewData.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
        int midReviewDataSize = this.midReviewData.size();
        dest.writeInt(midReviewDataSize);
        for(Map.Entry<String, LessonStepResp> entry : this.midReviewData.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
        // sc goes last, after all three maps, matching the read order below; a null sc comes back
        // as null.
        dest.writeString(this.sc);
    }

    protected LessonDataResp(Parcel in) {
        int lessonDataSize = in.readInt();
        // Sized to the count just read; for a count of 3, three key/value pairs are read before
        // reviewData's count.
        this.lessonData = new HashMap<String, LessonResp>(lessonDataSize);
        for (int i = 0; i < lessonDataSize; i++) {
            String key = in.readString();
            // The LessonResp class loader is passed so readParcelable can locate that class and
            // its CREATOR.
            LessonResp value = in.readParcelable(LessonResp.class.getClassLoader());
            this.lessonData.put(key, value);
        }
        int reviewDataSize = in.readInt();
        this.reviewData = new HashMap<String, LessonStepResp>(reviewDataSize);
        for (int i = 0; i < reviewDataSize; i++) {
            String key = in.readString();
            LessonStepResp value = in.readParcelable(LessonStepResp.class.getClassLoader());
            this.reviewData.put(key, value);
        }
        int midReviewDataSize = in.readInt();
        this.midReviewData = new HashMap<String, LessonStepResp>(midReviewDataSize);
        for (int i = 0; i < midReviewDataSize; i++) {
            String key = in.readString();
            LessonStepResp value = in.readParcelable(LessonStepResp.class.getClassLoader());
            this.midReviewData.put(key, value);
        }
        this.sc = in.readString();
    }

    /**
     * Parcel and readParcelable look up this field by the exact name CREATOR to rebuild instances
     * and arrays.
     */
    public static final Creator<LessonDataResp> CREATOR = new Creator<LessonDataResp>() {
        @Override
        public LessonDataResp createFromParcel(Parcel source) {
            return new LessonDataResp(source);
        }

        @Override
        public LessonDataResp[] newArray(int size) {
            return new LessonDataResp[size];
        }
    };

    @Override
    public int describeContents() {
        // The content holds no file descriptors, so no special flags are reported.
        return 0;
    }
}
