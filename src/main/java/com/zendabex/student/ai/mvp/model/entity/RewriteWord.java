/*
 * Mutable model of one word tile: the word text, its display state, and a position index that
 * links an answer-row tile to its source tile.
 */
package com.zendabex.student.ai.mvp.model.entity;

/**
 * A word tile of the rewrite-sentence exercise. For a tile in the answer row, position is the
 * index of the choice tile it came from.
 */
public class RewriteWord {

    /**
     * normal: can be picked; select: already picked (greyed); right / wrong: checked answer.
     */
    public enum State {
        normal, select, right, wrong
    }

    private String word;
    /**
     * New tiles start as selectable. position defaults to 0, which is also a valid index, so it
     * carries no meaning until it is set.
     */
    private State state = State.normal;
    private int position;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
