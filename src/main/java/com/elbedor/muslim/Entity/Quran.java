/*
 * Holds one serializable record with int sura and aya, plus text, text_en and text_zh. Accessors
 * store and return values as given.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;

public class Quran implements Serializable {

    /**
     * There is no range check on sura or aya, and both read 0 until set.
     */
    private int sura;
    private int aya;
    private String text;
    /**
     * text_en and text_zh can each be null independently of text.
     */
    private String text_en;
    private String text_zh;

    public int getAya() {
        return aya;
    }

    public int getSura() {
        return sura;
    }

    public String getText() {
        return text;
    }

    public String getText_en() {
        return text_en;
    }

    public String getText_zh() {
        return text_zh;
    }

    public void setAya(int aya) {
        this.aya = aya;
    }

    public void setSura(int sura) {
        this.sura = sura;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setText_en(String text_en) {
        this.text_en = text_en;
    }

    public void setText_zh(String text_zh) {
        this.text_zh = text_zh;
    }
}
