/*
 * Bundles a course's content as an ordered list of LessonKey entries plus string-keyed maps of
 * pages, lessons, tests and reviews. It is a plain holder with no parcel code. Every field stays
 * null until a setter or deserializer fills it, so callers have to check each one before reading
 * it.
 */
package com.zendabex.student.ai.mvp.model.entity;

import java.util.ArrayList;
import java.util.HashMap;

public class CourseContent {
    /**
     * This list is the only ordered collection here; the HashMap fields keep no key order.
     */
    private ArrayList<LessonKey> list;
    private HashMap<String, CoursePage> page;
    private HashMap<String, Lesson> lessons;
    private HashMap<String, TestContentBean> test;
    private HashMap<String, ReviewContentBean> review;

    public ArrayList<LessonKey> getList() {
        return list;
    }

    public void setList(ArrayList<LessonKey> list) {
        this.list = list;
    }

    public HashMap<String, CoursePage> getPage() {
        return page;
    }

    public void setPage(HashMap<String, CoursePage> page) {
        this.page = page;
    }

    public HashMap<String, Lesson> getLessons() {
        return lessons;
    }

    public void setLessons(HashMap<String, Lesson> lessons) {
        this.lessons = lessons;
    }

    public HashMap<String, TestContentBean> getTest() {
        return test;
    }

    public void setTest(HashMap<String, TestContentBean> test) {
        this.test = test;
    }

    public HashMap<String, ReviewContentBean> getReview() {
        return review;
    }

    public void setReview(HashMap<String, ReviewContentBean> review) {
        this.review = review;
    }
}
