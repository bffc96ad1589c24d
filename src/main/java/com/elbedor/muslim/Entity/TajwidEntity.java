/*
 * Holds a category id and a text with a list of TajweedBean entries. Each entry carries name, ar
 * and teks Strings, an int start/end pair, sura and aya, and an item type. TajweedBean implements
 * the adapter library's MultiItemEntity, so getItemType returns whatever setItemType stored.
 */
package com.elbedor.muslim.Entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class TajwidEntity implements Serializable {

    private String catagori_id;
    private String text;
    /**
     * This list is null until setTajweed is called, and getTajweed returns the same list
     * reference.
     */
    private List<TajweedBean> tajweed;

    public String getCatagori_id() {
        return catagori_id;
    }

    public List<TajweedBean> getTajweed() {
        return tajweed;
    }

    public String getText() {
        return text;
    }

    public void setCatagori_id(String catagori_id) {
        this.catagori_id = catagori_id;
    }

    public void setTajweed(List<TajweedBean> tajweed) {
        this.tajweed = tajweed;
    }

    public void setText(String text) {
        this.text = text;
    }

   /**
    * TOP is 1 and SUB is 2. itemType defaults to 0, which equals neither, and nothing here assigns
    * these constants to it.
    */
   public final static  int TOP=1;
    public final static  int SUB=2;
    public static class TajweedBean implements MultiItemEntity,Serializable {

        private String name;
        private String ar;
        private String teks;
        /**
         * start and end are plain ints, and nothing checks that start is not greater than end.
         */
        private int start;
        private int end;
        private int sura;
        private int aya;

        public String getAr() {
            return ar;
        }

        public int getAya() {
            return aya;
        }

        public int getEnd() {
            return end;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getName() {
            return name;
        }

        public int getStart() {
            return start;
        }

        public int getSura() {
            return sura;
        }

        public String getTeks() {
            return teks;
        }

        public void setAr(String ar) {
            this.ar = ar;
        }

        public void setAya(int aya) {
            this.aya = aya;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setSura(int sura) {
            this.sura = sura;
        }

        public void setTeks(String teks) {
            this.teks = teks;
        }
        /**
         * This field is declared after the methods but backs getItemType and setItemType, and it
         * reads 0 until set.
         */
        private int itemType;
    }
}
