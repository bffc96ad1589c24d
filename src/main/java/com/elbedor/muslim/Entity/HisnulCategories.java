/*
 * Holds one serializable record with an int _id, a String id, and two text fields, en and ar. Each
 * is read and written directly.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;

public class HisnulCategories  implements Serializable {

    /**
     * _id and id are separate fields of different types, so set_id and setId write different
     * fields.
     */
    private int _id;
    private String id;
    private String en;
    private String ar;

    public String getAr() {
        return ar;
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
