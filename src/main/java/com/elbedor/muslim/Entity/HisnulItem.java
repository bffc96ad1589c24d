/*
 * Holds one serializable record: an int _id, an int chapterid, a String id and four text fields
 * (en, ar, trans and ref). All are stored and returned as given.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;

public class HisnulItem implements Serializable {

    private int _id;
    /**
     * The accessors are spelled getChapterid and setChapterid, unlike category_id in
     * HisnulChapter.
     */
    private int chapterid;
    private String id;
    private String en;
    private String ar;
    /**
     * trans and ref stay null unless they are set, so readers must allow for null.
     */
    private String trans;
    private String ref;

    public String getAr() {
        return ar;
    }

    public int getChapterid() {
        return chapterid;
    }

    public String getEn() {
        return en;
    }

    public String getId() {
        return id;
    }

    public String getRef() {
        return ref;
    }

    public String getTrans() {
        return trans;
    }

    public int get_id() {
        return _id;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
