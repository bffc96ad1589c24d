/*
 * Describes one chapter with English, transliterated and Arabic names, an aya count, a first aya
 * id, a sura number, rukus, revelation order, a type string and a firsttype number. It is a
 * Serializable holder with no logic, so nothing ties first_aya_id and ayas_count to each other or
 * to sura. Field names use underscores, which a field-based reader must match exactly, such as the
 * key name_en.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;

public class Chapter implements Serializable {

    private String name_en;
    private String name_transliteration;
    private String name_arabic;
    private int ayas_count;
    private int first_aya_id;
    private int sura;
    private int rukus;
    private int revelation_order;
    private String type;
    /**
     * The explicit 0 equals the int default. When an instance is built through its no-argument
     * constructor, firsttype stays 0 unless a value is set.
     */
    private int firsttype = 0;

    public int getAyas_count() {
        return ayas_count;
    }

    public int getFirst_aya_id() {
        return first_aya_id;
    }

    public int getFirsttype() {
        return firsttype;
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

    public int getRevelation_order() {
        return revelation_order;
    }

    public int getRukus() {
        return rukus;
    }

    public int getSura() {
        return sura;
    }

    public String getType() {
        return type;
    }

    public void setAyas_count(int ayas_count) {
        this.ayas_count = ayas_count;
    }

    public void setFirst_aya_id(int first_aya_id) {
        this.first_aya_id = first_aya_id;
    }

    public void setFirsttype(int firsttype) {
        this.firsttype = firsttype;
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

    public void setRevelation_order(int revelation_order) {
        this.revelation_order = revelation_order;
    }

    public void setRukus(int rukus) {
        this.rukus = rukus;
    }

    public void setSura(int sura) {
        this.sura = sura;
    }

    public void setType(String type) {
        this.type = type;
    }
}
