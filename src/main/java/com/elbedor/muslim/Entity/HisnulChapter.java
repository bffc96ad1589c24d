/*
 * Holds one serializable record: the same _id, id, en and ar fields as HisnulCategories plus an
 * int category_id. There is no validation.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;

public class HisnulChapter implements Serializable {

    /**
     * _id (int) and id (String) are separate fields with their own accessors.
     */
    private int _id;
    /**
     * category_id is an int, so an unset value reads as 0, not null.
     */
    private int category_id;
    private String id;
    private String en;
    private String ar;

    public String getAr() {
        return ar;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getEn() {
        return en;
    }

    public String getId() {
        return id;
    }

    public int get_id() {
        return _id;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
