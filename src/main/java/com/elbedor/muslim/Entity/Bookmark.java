/*
 * Records one bookmark: a row id, sura and aya ids, the sura's name and transliteration, and an
 * add date. The class only stores values and nothing here checks that the names match the ids.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;

public class Bookmark implements Serializable {
    private int id;
    private String suraName;
    private String transliteration;
    private int suraId;
    private int ayaId;
    /**
     * A long, so values past the int range fit without overflow; it defaults to 0 when unset.
     */
    private long add_date;

    public long getAdd_date() {
        return add_date;
    }

    public int getAyaId() {
        return ayaId;
    }

    public int getId() {
        return id;
    }

    public int getSuraId() {
        return suraId;
    }

    public String getSuraName() {
        return suraName;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public void setAdd_date(long add_date) {
        this.add_date = add_date;
    }

    public void setAyaId(int ayaId) {
        this.ayaId = ayaId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSuraId(int suraId) {
        this.suraId = suraId;
    }

    public void setSuraName(String suraName) {
        this.suraName = suraName;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }
}
