/*
 * Groups three strings with five nested CheckResp objects and flattens the whole tree into an
 * Android Parcel and back. writeToParcel stores the strings first and then each CheckResp in a
 * fixed field order. The Parcel constructor reads them in that same order, handing each nested
 * object to CheckResp through its class name. CREATOR exposes that constructor to the platform.
 */
package com.zendabex.student.ai.mvp.model.entity.Resp;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigResp implements Parcelable {
    public String aiweb;
    public String privacy;
    public String agreement;
    public CheckResp course;
    public CheckResp smart_teach_comm_conf;
    public CheckResp smart_teach_course_conf;
    public CheckResp china;
    public CheckResp glossary;

    /**
     * Every field starts null here, and all of them can still be parceled while null.
     */
    public ConfigResp() {}

    public String getAgreement() {
        return agreement;
    }

    public String getAiweb() {
        return aiweb;
    }

    public CheckResp getChina() {
        return china;
    }

    public CheckResp getCourse() {
        return course;
    }

    public CheckResp getGlossary() {
        return glossary;
    }

    public String getPrivacy() {
        return privacy;
    }

    public CheckResp getSmart_teach_comm_conf() {
        return smart_teach_comm_conf;
    }

    public CheckResp getSmart_teach_course_conf() {
        return smart_teach_course_conf;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public void setAiweb(String aiweb) {
        this.aiweb = aiweb;
    }

    public void setChina(CheckResp china) {
        this.china = china;
    }

    public void setCourse(CheckResp course) {
        this.course = course;
    }

    public void setGlossary(CheckResp glossary) {
        this.glossary = glossary;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setSmart_teach_comm_conf(CheckResp smart_teach_comm_conf) {
        this.smart_teach_comm_conf = smart_teach_comm_conf;
    }

    public void setSmart_teach_course_conf(CheckResp smart_teach_course_conf) {
        this.smart_teach_course_conf = smart_teach_course_conf;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.aiweb);
        parcel.writeString(this.privacy);
        parcel.writeString(this.agreement);
        // Each CheckResp goes through writeParcelable, which records its class name before its
        // fields, so any of the five may be null and reads back as null.
        parcel.writeParcelable(this.course,i);
        parcel.writeParcelable(this.smart_teach_comm_conf,i);
        parcel.writeParcelable(this.smart_teach_course_conf,i);
        parcel.writeParcelable(this.china,i);
        parcel.writeParcelable(this.glossary,i);

    }
    /**
     * Must read in writeToParcel's order: three strings, then course, smart_teach_comm_conf,
     * smart_teach_course_conf, china, glossary. Because the five share one type, swapping two
     * CheckResp reads would quietly put each value in the other field.
     */
    public ConfigResp(Parcel in){
        this.aiweb = in.readString();
        this.privacy = in.readString();
        this.agreement = in.readString();
        // CheckResp's class loader is passed so the platform can find its CREATOR when rebuilding
        // the nested object.
        this.course = in.readParcelable(CheckResp.class.getClassLoader());
        this.smart_teach_comm_conf = in.readParcelable(CheckResp.class.getClassLoader());
        this.smart_teach_course_conf = in.readParcelable(CheckResp.class.getClassLoader());
        this.china = in.readParcelable(CheckResp.class.getClassLoader());
        this.glossary = in.readParcelable(CheckResp.class.getClassLoader());
    }
    public static final Creator<ConfigResp> CREATOR = new Creator<ConfigResp>() {
        @Override
        public ConfigResp createFromParcel(Parcel parcel) {
            return new ConfigResp(parcel);
        }

        @Override
        public ConfigResp[] newArray(int i) {
            return new ConfigResp[i];
        }
    };
}
