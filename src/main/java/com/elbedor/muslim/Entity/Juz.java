/*
 * Holds one serializable record with an int id, int sura and aya, and three name Strings. It only
 * stores and returns values.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;

public class Juz implements Serializable {

    /**
     * sura and aya have no range check, so 0 is both the default and an accepted value.
     */
    private int sura;
    private int aya;
    private String name_arabic;
    private String name_transliteration;
    private String name_en;
    /**
     * id is independent of sura and aya, so setting one never changes the others.
     */
    private int id;

    public int getAya() {
        return aya;
    }

    public int getId() {
        return id;
    }

    public String getName_arabic() {
        return name_arabic;
    }

    public String getName_en() {
        return name_en;
    }

    public String getName_transliteration() {
        return name_transliteration;
    }

    public int getSura() {
        return sura;
    }

    public void setAya(int aya) {
        this.aya = aya;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName_arabic(String name_arabic) {
        this.name_arabic = name_arabic;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public void setName_transliteration(String name_transliteration) {
        this.name_transliteration = name_transliteration;
    }

    public void setSura(int sura) {
        this.sura = sura;
    }
}
