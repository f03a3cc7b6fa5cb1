/*
 * Holds one dictionary entry as single-letter fields that mirror the file's keys, with nested
 * string lists for the paired data. It carries no logic. It is Serializable so the whole object,
 * lists included, can travel as an Intent extra.
 */
package com.zendabex.student.ai.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A dictionary entry of the glossary file ("g" map): w the word, p its phonetic spelling, url its
 * audio, i its meanings, e example sentences as [English, Chinese] pairs, s synonyms and a
 * antonyms as [Chinese, English] pairs. Serializable because the word detail screen receives it
 * in an Intent.
 */
public class Word implements Serializable {

    /**
     * Kept fixed so a serialized entry still reads back after compatible field changes; change it
     * only when old serialized forms must be rejected.
     */
    private static final long serialVersionUID = 1L;

    private String w;
    private String p;
    private String url;
    private List<String> i;
    /**
     * Nothing here checks that each inner list has exactly two entries, so readers should check
     * the size before reading index 1.
     */
    private List<List<String>> e;
    private List<List<String>> s;
    private List<List<String>> a;

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getI() {
        return i;
    }

    public void setI(List<String> i) {
        this.i = i;
    }

    public List<List<String>> getE() {
        return e;
    }

    public void setE(List<List<String>> e) {
        this.e = e;
    }

    public List<List<String>> getS() {
        return s;
    }

    public void setS(List<List<String>> s) {
        this.s = s;
    }

    public List<List<String>> getA() {
        return a;
    }

    public void setA(List<List<String>> a) {
        this.a = a;
    }
}
