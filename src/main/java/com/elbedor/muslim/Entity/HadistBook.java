/*
 * Pairs a book id with its text; book_id is an int like Hadist's book_id, so the two can be
 * matched directly.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;

public class HadistBook implements Serializable{
    private int book_id;
    private String text;

    public int getBook_id() {
        return book_id;
    }

    public String getText() {
        return text;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public void setText(String text) {
        this.text = text;
    }
}
