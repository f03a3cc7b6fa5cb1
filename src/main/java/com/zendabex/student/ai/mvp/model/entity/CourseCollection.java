/*
 * Groups a list of CourseCheck entries under one level string; it is a plain holder with no parcel
 * support, and both fields start null.
 */
package com.zendabex.student.ai.mvp.model.entity;

import java.util.ArrayList;

public class CourseCollection {
    private String level;
    private ArrayList<CourseCheck> list;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public ArrayList<CourseCheck> getList() {
        return list;
    }

    public void setList(ArrayList<CourseCheck> list) {
        this.list = list;
    }
}
