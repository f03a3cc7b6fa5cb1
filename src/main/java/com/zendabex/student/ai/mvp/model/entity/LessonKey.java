/*
 * Plain holder of two strings with no logic of its own; both stay null until set, and nothing here
 * checks that type is one of the three allowed values.
 */
package com.zendabex.student.ai.mvp.model.entity;

/**
 * One entry of the course content's "list": the id of a lesson, test or review, and its type
 * ("lesson", "test" or "review"), in the order the lesson list shows them.
 */
public class LessonKey {

    private String id;
    private String type;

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
}
