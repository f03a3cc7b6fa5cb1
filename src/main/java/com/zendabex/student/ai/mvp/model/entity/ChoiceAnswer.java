/*
 * Holds one answer option made of an image URL, a word and a sentence. It is Parcelable so lists
 * of options can travel inside other parcelled objects such as ExerciseQuestion and FakeIMMessage.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChoiceAnswer implements Parcelable {
    private String imgUrl;
    private String word;
    private String sentence;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public ChoiceAnswer() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        dest.writeString(this.word);
        dest.writeString(this.sentence);
    }

    /**
     * Strings are read back in write order: imgUrl, word, sentence; a null string written by
     * writeString reads back as null.
     */
    protected ChoiceAnswer(Parcel in) {
        this.imgUrl = in.readString();
        this.word = in.readString();
        this.sentence = in.readString();
    }

    /**
     * CREATOR is the static field that the Android runtime and createTypedArrayList use to rebuild
     * instances from a parcel.
     */
    public static final Creator<ChoiceAnswer> CREATOR = new Creator<ChoiceAnswer>() {
        @Override
        public ChoiceAnswer createFromParcel(Parcel source) {
            return new ChoiceAnswer(source);
        }

        @Override
        public ChoiceAnswer[] newArray(int size) {
            return new ChoiceAnswer[size];
        }
    };
}
