/*
 * Serves as a plain Gson target with getters only; Gson fills the private fields directly. Because
 * the class has a no-argument constructor, Gson runs the field initialisers, so a key missing from
 * the JSON leaves an empty list, an empty w or zero rather than null.
 */
package com.zendabex.student.ai.resultxmlparse.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The JSON of an iFlytek dictation (speech recognizer) result, read with Gson:
 * {"sn":1,"ls":true,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":"hello"}]}]}.
 * Each WS is one word slot and holds its candidate words (CW). The lists are mutable: the callers
 * remove entries while they check the words.
 */
public class IatResult {

    private int sn;
    private boolean ls;
    /**
     * getWs and getCw hand out the stored lists themselves, not copies, so callers' removals
     * change this object.
     */
    private List<WS> ws = new ArrayList<>();

    public int getSn() {
        return sn;
    }

    public boolean isLs() {
        return ls;
    }

    public List<WS> getWs() {
        return ws;
    }

    public static class WS {
        private int bg;
        private List<CW> cw = new ArrayList<>();

        public int getBg() {
            return bg;
        }

        public List<CW> getCw() {
            return cw;
        }
    }

    public static class CW {
        private double sc;
        private String w = "";

        public double getSc() {
            return sc;
        }

        public String getW() {
            return w;
        }
    }
}
