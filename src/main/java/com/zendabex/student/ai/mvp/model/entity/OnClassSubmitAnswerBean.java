/*
 * Holds one record (a topic id, audio and file path strings, three ints, a list of ints, a nested
 * Demension and a list of int lists) and moves it between Android components as a Parcelable.
 * Setters fill it and getters read it back. writeToParcel flattens every field in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * Demension is a nested Parcelable that the outer object writes and reads as one tagged value, so
 * both classes must stay in step when fields change.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OnClassSubmitAnswerBean implements Parcelable{

    private String topicId;
    private String audio;
    private String filePath;
    private int score;
    private int star;
    private int choose;
    private List<Integer> scoreList;
    private Demension demension;

    public List<List<Integer>> getPos() {
        return pos;
    }

    public void setPos(List<List<Integer>> pos) {
        this.pos = pos;
    }

    /**
     * pos is declared after its accessors but is still parceled last, after demension, so its
     * position in the wire format does not follow declaration order.
     */
    private List<List<Integer>> pos;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getChoose() {
        return choose;
    }

    public void setChoose(int choose) {
        this.choose = choose;
    }

    public List<Integer> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<Integer> scoreList) {
        this.scoreList = scoreList;
    }

    public Demension getDemension() {
        return demension;
    }

    public void setDemension(Demension demension) {
        this.demension = demension;
    }



    /**
     * Leaves every field at its Java default (null references, zero ints) until the setters run.
     */
    public OnClassSubmitAnswerBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topicId);
        dest.writeString(this.audio);
        dest.writeString(this.filePath);
        dest.writeInt(this.score);
        dest.writeInt(this.star);
        dest.writeInt(this.choose);
        // writeList stores the size and then each element as a tagged value; a null list is
        // written as a size of -1.
        dest.writeList(this.scoreList);
        // writeParcelable writes the class name before Demension's own three ints so the reader
        // can rebuild it. A null demension is written as a null name and read back as null.
        dest.writeParcelable(this.demension, flags);
        dest.writeList(this.pos);
    }

    protected OnClassSubmitAnswerBean(Parcel in) {
        this.topicId = in.readString();
        this.audio = in.readString();
        this.filePath = in.readString();
        this.score = in.readInt();
        this.star = in.readInt();
        this.choose = in.readInt();
        // A fresh ArrayList is created first and readList fills it in place, so scoreList is never
        // null after unparceling, only possibly empty.
        this.scoreList = new ArrayList<Integer>();
        in.readList(this.scoreList, Integer.class.getClassLoader());
        this.demension = in.readParcelable(Demension.class.getClassLoader());
        this.pos = new ArrayList<List<Integer>>();
        // Each inner list comes back as a generic List value holding Integers. Like scoreList, pos
        // itself is created fresh, so it is non-null after reading.
        in.readList(this.pos, List.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<OnClassSubmitAnswerBean> CREATOR = new Parcelable.Creator<OnClassSubmitAnswerBean>() {
        @Override
        public OnClassSubmitAnswerBean createFromParcel(Parcel source) {
            return new OnClassSubmitAnswerBean(source);
        }

        @Override
        public OnClassSubmitAnswerBean[] newArray(int size) {
            return new OnClassSubmitAnswerBean[size];
        }
    };


    /**
     * Three int ratings parceled as exactly three ints, in the order fluency, completion,
     * accuracy. The nested Parcel constructor must keep that order or the values swap silently,
     * since all three share one type.
     */
    public static class Demension implements Parcelable {
        private int fluency;
        private int completion;
        private int accuracy;

        public int getFluency() {
            return fluency;
        }

        public void setFluency(int fluency) {
            this.fluency = fluency;
        }

        public int getCompletion() {
            return completion;
        }

        public void setCompletion(int completion) {
            this.completion = completion;
        }

        public int getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(int accuracy) {
            this.accuracy = accuracy;
        }

        public Demension() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.fluency);
            dest.writeInt(this.completion);
            dest.writeInt(this.accuracy);
        }

        protected Demension(Parcel in) {
            this.fluency = in.readInt();
            this.completion = in.readInt();
            this.accuracy = in.readInt();
        }

        public static final Parcelable.Creator<Demension> CREATOR = new Parcelable.Creator<Demension>() {
            @Override
            public Demension createFromParcel(Parcel source) {
                return new Demension(source);
            }

            @Override
            public Demension[] newArray(int size) {
                return new Demension[size];
            }
        };
    }
}
