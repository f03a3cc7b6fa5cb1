/*
 * Plain holder of one code/name pair with no behaviour of its own; both strings stay null until
 * set.
 */
package com.zendabex.student.ai.mvp.model.entity;

/**
 * One area of the province/city/zone tree: k is the area code and v its name.
 */
public class KeyAndValue {

    private String k;
    private String v;

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }
}
