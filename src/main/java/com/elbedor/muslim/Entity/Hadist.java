/*
 * Holds one hadith entry: text, Arabic and translated strings, book and chapter ids, a section id,
 * a position and its own id, with no logic beyond get and set.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;

public class Hadist implements Serializable {

    private String text;
    private int chapter_id;
    /**
     * section_id and id are Strings while book_id and chapter_id are ints, so matching on the
     * first two needs equals and on the others ==.
     */
    private String section_id;
    private int book_id;
    /**
     * An int that defaults to 0 when unset; nothing here keeps positions unique or ordered.
     */
    private int position;
    private String ar;
    private String id;
    private String trans;

    public String getAr() {
        return ar;
    }

    public int getBook_id() {
        return book_id;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public String getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public String getSection_id() {
        return section_id;
    }

    public String getText() {
        return text;
    }

    public String getTrans() {
        return trans;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }
}
