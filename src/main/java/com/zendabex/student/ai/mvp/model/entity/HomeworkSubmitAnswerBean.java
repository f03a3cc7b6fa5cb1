/*
 * Holds one submitted homework answer and lets it cross process or component boundaries as a
 * Parcel. The answer carries a topic id, audio and file references, a score, a star, two counters,
 * page and content strings, sentence results and raw XML. The Parcel constructor and writeToParcel
 * must walk the fields in the same order, and that order differs from declaration order, so a new
 * field has to go at the same position in both. Each sentence in the list carries its own word
 * list, so writing this object also writes the whole sentence-and-word tree through their
 * CREATORs.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendabex.student.ai.model.req.HomeworkRepeatReq;

import java.util.ArrayList;

public class HomeworkSubmitAnswerBean implements Parcelable {

    private String topicId;
    private String audio;
    private String filePath;
    private float score;
    /**
     * star starts at -1 rather than 0, so a bean made with the no-arg constructor and never given
     * a star reads -1; the parcel constructor replaces it with whatever value was written.
     */
    private int star=-1;
    private String content;
    private ArrayList<HomeworkSubmitSentence> sentences;
    /**
     * talk and choose start at 0 and travel as plain ints.
     */
    private int talk=0;
    private int choose=0;
    private String page;


    /**
     * Written with writeSerializable and cast back on read, so the Demension type must stay
     * Serializable; the cast fails if an object of another type was written.
     */
    private HomeworkRepeatReq.Demension demension;
    private String rawXML;
    //判断是否完成
    private boolean isFinish;

    public HomeworkRepeatReq.Demension getDemension() {
        return demension;
    }

    public void setDemension(HomeworkRepeatReq.Demension demension) {
        this.demension = demension;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public int getChoose() {
        return choose;
    }

    public void setChoose(int choose) {
        this.choose = choose;
    }

    public String getRawXML() {
        return rawXML;
    }

    public void setRawXML(String rawXML) {
        this.rawXML = rawXML;
    }

    public int getTalk() {
        return talk;
    }

    public void setTalk(int talk) {
        this.talk = talk;
    }


    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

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

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<HomeworkSubmitSentence> getSentences() {
        return sentences;
    }

    public void setSentences(ArrayList<HomeworkSubmitSentence> sentences) {
        this.sentences = sentences;
    }

    public HomeworkSubmitAnswerBean() {

    }

    /**
     * Reads back in exactly the order writeToParcel writes: topicId, audio, filePath, score, star,
     * talk, choose, page, content, sentences, rawXML, demension, isFinish.
     */
    protected HomeworkSubmitAnswerBean(Parcel in) {
        topicId = in.readString();
        audio = in.readString();
        filePath = in.readString();
        score = in.readFloat();
        star = in.readInt();
        talk = in.readInt();
        choose = in.readInt();
        page = in.readString();
        content = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        sentences = in.createTypedArrayList(HomeworkSubmitSentence.CREATOR);
        rawXML = in.readString();
        demension = (HomeworkRepeatReq.Demension) in.readSerializable();
        // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads as
        // true.
        isFinish = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicId);
        dest.writeString(audio);
        dest.writeString(filePath);
        dest.writeFloat(score);
        dest.writeInt(star);
        dest.writeInt(talk);
        dest.writeInt(choose);
        dest.writeString(page);
        dest.writeString(content);
        dest.writeTypedList(sentences);
        dest.writeString(rawXML);
        dest.writeSerializable(demension);
        dest.writeByte((byte) (isFinish ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<HomeworkSubmitAnswerBean> CREATOR = new Creator<HomeworkSubmitAnswerBean>() {
        @Override
        public HomeworkSubmitAnswerBean createFromParcel(Parcel in) {
            return new HomeworkSubmitAnswerBean(in);
        }

        @Override
        public HomeworkSubmitAnswerBean[] newArray(int size) {
            return new HomeworkSubmitAnswerBean[size];
        }
    };
}
