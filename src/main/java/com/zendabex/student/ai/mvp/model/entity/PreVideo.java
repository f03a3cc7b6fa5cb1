/*
 * Holds a url, a sentence and two lists of doubles, and passes them between components as a
 * Parcelable. They are written in declaration order and read back in the same order through
 * CREATOR.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PreVideo implements Parcelable{

    private String url;
    private String sentence;
    private List<Double> picture;
    private List<Double> cycle;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public List<Double> getPicture() {
        return picture;
    }

    public void setPicture(List<Double> picture) {
        this.picture = picture;
    }

    public List<Double> getCycle() {
        return cycle;
    }

    public void setCycle(List<Double> cycle) {
        this.cycle = cycle;
    }



    public PreVideo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.sentence);
        dest.writeList(this.picture);
        dest.writeList(this.cycle);
    }

    protected PreVideo(Parcel in) {
        this.url = in.readString();
        this.sentence = in.readString();
        // Fresh lists are filled in place by readList, so after unparceling picture and cycle are
        // always non-null, though possibly empty.
        this.picture = new ArrayList<Double>();
        in.readList(this.picture, Double.class.getClassLoader());
        this.cycle = new ArrayList<Double>();
        in.readList(this.cycle, Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<PreVideo> CREATOR = new Parcelable.Creator<PreVideo>() {
        @Override
        public PreVideo createFromParcel(Parcel source) {
            return new PreVideo(source);
        }

        @Override
        public PreVideo[] newArray(int size) {
            return new PreVideo[size];
        }
    };
}
