/*
 * Course carries one course's config and the user's progress between screens. It has bean
 * accessors for the config fields, plus Parcelable support that writes every field in a fixed
 * order and reads them back in that same order. The nested ActionList and Action classes are
 * parcelled the same way and written with writeParcelable, so the whole tree crosses an Intent as
 * one object. roleAvatar is the one field sent as a Serializable instead of a Parcelable.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendabex.student.ai.model.CourseResp;

import java.util.HashMap;

/**
 * One course of the course config (the course map file, keyed by course id), passed between
 * screens in Intents as "course". userData is not part of the config: the app attaches the
 * user's progress from the server after parsing.
 */
public class Course implements Parcelable {

    private String courseId;
    private String courseName;
    private String courseNameEn;
    private String cover;
    /**
     * Number of lessons; a course whose finished-lesson count reaches it is complete.
     */
    private int lessonCount;
    /**
     * Background image of the lesson list.
     */
    private String back;
    /**
     * Url of the course video's .lrc subtitle file.
     */
    private String subtitle;
    /**
     * Title typed out at the top of the acting-time screens.
     */
    private String actingSubtitle;
    /**
     * Parcelled with writeParcelable, so Teacher has to be Parcelable. A null teacher is written
     * and read back as null.
     */
    private Teacher teacher;
    /**
     * Role name to avatar url.
     */
    private HashMap<String, String> roleAvatar;
    private ActionList actionList;
    //服务器返回的课程进度
    private CourseResp userData;

    /**
     * No-arg constructor for building a Course from config; every field starts null or 0.
     */
    public Course() {
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseNameEn() {
        return courseNameEn;
    }

    public void setCourseNameEn(String courseNameEn) {
        this.courseNameEn = courseNameEn;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public String getBack() {
        return back;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getActingSubtitle() {
        return actingSubtitle;
    }

    public void setActingSubtitle(String actingSubtitle) {
        this.actingSubtitle = actingSubtitle;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public HashMap<String, String> getRoleAvatar() {
        return roleAvatar;
    }

    public void setRoleAvatar(HashMap<String, String> roleAvatar) {
        this.roleAvatar = roleAvatar;
    }

    public ActionList getActionList() {
        return actionList;
    }

    public void setActionList(ActionList actionList) {
        this.actionList = actionList;
    }

    public CourseResp getUserData() {
        return userData;
    }

    public void setUserData(CourseResp userData) {
        this.userData = userData;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Field order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.courseId);
        dest.writeString(this.courseName);
        dest.writeString(this.courseNameEn);
        dest.writeString(this.cover);
        dest.writeInt(this.lessonCount);
        dest.writeString(this.back);
        dest.writeString(this.subtitle);
        dest.writeString(this.actingSubtitle);
        dest.writeParcelable(this.teacher, flags);
        // A HashMap is Serializable, so the map keeps its type and a null map stays null. The
        // constructor casts it back.
        dest.writeSerializable(this.roleAvatar);
        dest.writeParcelable(this.actionList, flags);
        // userData is parcelled too, so the progress attached after parsing survives the trip
        // through an Intent.
        dest.writeParcelable(this.userData, flags);
    }

    @SuppressWarnings("unchecked")
    protected Course(Parcel in) {
        this.courseId = in.readString();
        this.courseName = in.readString();
        this.courseNameEn = in.readString();
        this.cover = in.readString();
        this.lessonCount = in.readInt();
        this.back = in.readString();
        this.subtitle = in.readString();
        this.actingSubtitle = in.readString();
        // Each nested Parcelable is read with its own class's loader so its CREATOR can be found.
        this.teacher = in.readParcelable(Teacher.class.getClassLoader());
        // Unchecked cast: whatever Serializable was written comes back as it is.
        this.roleAvatar = (HashMap<String, String>) in.readSerializable();
        this.actionList = in.readParcelable(ActionList.class.getClassLoader());
        this.userData = in.readParcelable(CourseResp.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR to rebuild a Course, for example from an Intent
     * extra.
     */
    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel source) {
            return new Course(source);
        }

        @Override
        public Course[] newArray(int size) {
            // Only allocates the array; every element starts null.
            return new Course[size];
        }
    };

    @Override
    public String toString() {
        // Prints only the id and the English name; the other fields are left out.
        return "Course{" +
                "courseId='" + courseId + '\'' +
                ", courseNameEn='" + courseNameEn + '\'' +
                '}';
    }

    /**
     * Reward animations of the course ("actionList" in the config). actingBoss is played after a
     * three-star acting homework.
     */
    public static class ActionList implements Parcelable {

        /**
         * Null when the config has no actingBoss; it is then parcelled and read back as null.
         */
        private Action actingBoss;

        public ActionList() {
        }

        public Action getActingBoss() {
            return actingBoss;
        }

        public void setActingBoss(Action actingBoss) {
            this.actingBoss = actingBoss;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.actingBoss, flags);
        }

        protected ActionList(Parcel in) {
            this.actingBoss = in.readParcelable(Action.class.getClassLoader());
        }

        public static final Creator<ActionList> CREATOR = new Creator<ActionList>() {
            @Override
            public ActionList createFromParcel(Parcel source) {
                return new ActionList(source);
            }

            @Override
            public ActionList[] newArray(int size) {
                return new ActionList[size];
            }
        };
    }

    /**
     * One reward animation, named by its serial.
     */
    public static class Action implements Parcelable {

        /**
         * serial stays null until set. A null serial is written with writeString and read back as
         * null.
         */
        private String serial;

        public Action() {
        }

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.serial);
        }

        protected Action(Parcel in) {
            this.serial = in.readString();
        }

        public static final Creator<Action> CREATOR = new Creator<Action>() {
            @Override
            public Action createFromParcel(Parcel source) {
                return new Action(source);
            }

            @Override
            public Action[] newArray(int size) {
                return new Action[size];
            }
        };
    }
}
