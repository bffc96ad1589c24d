/*
 * Holds one serializable record: int book_id and chapter_id, a String section_id and a text.
 * Setters store values as given, and getters return them unchanged.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;

public class HadistSection implements Serializable {

    private int book_id;
    private int chapter_id;
    /**
     * Unlike the two int keys, section_id is a String, so it stays null until it is set.
     */
    private String section_id;
    private String text;

    public int getBook_id() {
        return book_id;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public String getText() {
        return text;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public void setText(String text) {
        this.text = text;
    }
}
