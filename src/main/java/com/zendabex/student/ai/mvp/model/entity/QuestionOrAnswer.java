/*
 * Carries a subtitle text and a media url as a Parcelable pair. writeToParcel writes subtitle and
 * then url, and the Parcel constructor reads them back in that same order, so adding a field means
 * changing both together. CREATOR is what Android uses to rebuild instances.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The spoken part of a question or answer: its text and the url of its audio or video.
 */
public class QuestionOrAnswer implements Parcelable {

    private String subtitle;
    private String url;

    public QuestionOrAnswer() {
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either string may be null; writeString and readString carry null through unchanged.
        dest.writeString(this.subtitle);
        dest.writeString(this.url);
    }

    protected QuestionOrAnswer(Parcel in) {
        this.subtitle = in.readString();
        this.url = in.readString();
    }

    public static final Creator<QuestionOrAnswer> CREATOR = new Creator<QuestionOrAnswer>() {
        @Override
        public QuestionOrAnswer createFromParcel(Parcel source) {
            return new QuestionOrAnswer(source);
        }

        @Override
        public QuestionOrAnswer[] newArray(int size) {
            return new QuestionOrAnswer[size];
        }
    };
}
