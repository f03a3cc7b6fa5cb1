/*
 * One lesson: id, type, name, free flag, lists of LessonContent grouped by string key, page
 * strings, sentence and word counts, and a nested LessonResp. Parcel has no direct support for a
 * typed map, so writeToParcel flattens the content map into a count followed by key and list
 * pairs, and the Parcel constructor rebuilds it in the same order. Every other field is written
 * and read in declaration order, with the LessonResp last as a nested Parcelable.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendabex.student.ai.mvp.model.entity.Resp.LessonResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Lesson implements Parcelable {

    private String id;
    private String type;
    private String name;
    private boolean isFree;
    /**
     * Each key maps to its own list of LessonContent; the map must be non-null when writeToParcel
     * runs, because its size is read without a check.
     */
    private Map<String, ArrayList<LessonContent>> content;
    private List<String> page;
    private int sentenceCount;
    private int wordCount;
    //服务器返回的课程数据
    private LessonResp userLessonData_;

    public LessonResp getUserLessonData() {
        return userLessonData_;
    }

    public void setUserLessonData(LessonResp userLessonData) {
        this.userLessonData_ = userLessonData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSentenceCount() {
        return sentenceCount;
    }

    public void setSentenceCount(int sentenceCount) {
        this.sentenceCount = sentenceCount;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public List<String> getPage() {
        return page;
    }

    public void setPage(List<String> page) {
        this.page = page;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public Lesson(){

    }

    public Map<String, ArrayList<LessonContent>> getContent() {
        return content;
    }

    public void setContent(Map<String, ArrayList<LessonContent>> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Concatenates every field; content and userLessonData_ print through their own toString,
        // so a large content map makes this string long.
        return "Lesson{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", isFree=" + isFree +
                ", content=" + content +
                ", page=" + page +
                ", sentenceCount=" + sentenceCount +
                ", wordCount=" + wordCount +
                ", userLessonData_=" + userLessonData_ +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeByte((byte) (this.isFree ? 1 : 0));
        // Map layout is the size, then for each entry its key string and its typed list; for
        // example a map with "a" holding 2 items and "b" holding none writes 2, "a", a 2-item
        // list, "b", an empty list.
        dest.writeInt(content.size());
        for (Map.Entry<String,ArrayList<LessonContent>> entry : content.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeTypedList(entry.getValue());
        }
        dest.writeStringList(this.page);
        dest.writeInt(this.sentenceCount);
        dest.writeInt(this.wordCount);
        // writeParcelable stores the class name before the data, which is why the reader needs
        // LessonResp's class loader; a null value is written and read back as null.
        dest.writeParcelable(this.userLessonData_, flags);
    }

    protected Lesson(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.name = in.readString();
        this.isFree = in.readByte() != 0;
        int size = in.readInt();
        // The result is always a HashMap sized to the count, whatever Map type was written, so the
        // entry order of the source map is not kept.
        this.content = new HashMap<String,ArrayList<LessonContent>>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            // createTypedArrayList consumes exactly the list that writeTypedList wrote for this
            // key, leaving the parcel positioned at the next key.
            ArrayList<LessonContent> value = in.createTypedArrayList(LessonContent.CREATOR);
            this.content.put(key, value);
        }
        this.page = in.createStringArrayList();
        this.sentenceCount = in.readInt();
        this.wordCount = in.readInt();
        this.userLessonData_ = in.readParcelable(LessonResp.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Lesson> CREATOR = new Creator<Lesson>() {
        @Override
        public Lesson createFromParcel(Parcel source) {
            return new Lesson(source);
        }

        @Override
        public Lesson[] newArray(int size) {
            return new Lesson[size];
        }
    };
}
