/*
 * Plain holder for one row of the lesson list, combining display data (index, title, star count)
 * with a reference to the lesson, test or review it opens. It has no behaviour of its own. Which
 * content field is filled depends on type, so readers should branch on type before reading one.
 */
package com.zendabex.student.ai.mvp.model.entity;

/**
 * One stop on the lesson list, built from a LessonKey. type is "lesson", "test" or "review";
 * only the matching one of lesson, test and review is set. index is the 1-based position as
 * text and star the stars earned so far.
 */
public class LessonItem {

    private String id;
    private String type;
    /**
     * Kept as a String, so it is shown as given and is not used for arithmetic here.
     */
    private String index;
    private String title;
    /**
     * Holds 0 until set.
     */
    private int star;
    private Lesson lesson;
    private TestContentBean test;
    private ReviewContentBean review;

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

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public Lesson getLesson() {
        return lesson;
    }

    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
    }

    public TestContentBean getTest() {
        return test;
    }

    public void setTest(TestContentBean test) {
        this.test = test;
    }

    public ReviewContentBean getReview() {
        return review;
    }

    public void setReview(ReviewContentBean review) {
        this.review = review;
    }
}
