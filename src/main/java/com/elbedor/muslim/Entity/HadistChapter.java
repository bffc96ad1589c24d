/*
 * Holds one serializable record with two int keys, book_id and chapter_id, and three Strings:
 * filename, filesize and text. Getters return values unchanged, and setters store them with no
 * checks.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;

public class HadistChapter implements Serializable {

    /**
     * The int keys read 0 until they are set, so an unset record cannot be told apart from one
     * whose id is 0.
     */
    private int book_id;
    private int chapter_id;
    private String filename;
    /**
     * filesize is a String, and nothing here parses it as a number.
     */
    private String filesize;
    private String text;

    public int getBook_id() {
        return book_id;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public String getFilename() {
        return filename;
    }

    public String getFilesize() {
        return filesize;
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

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setText(String text) {
        this.text = text;
    }
}
