/*
 * Carries a list of calendar rows in a ServiceResult reply. Each row pairs idays, imonth and iyear
 * with a plain date, month and year, plus start and end day values. Gson fills every field from a
 * short key named in its annotation rather than from the field name.
 */
package com.elbedor.muslim.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CalendarEntity extends ServiceResult {


    /**
     * Null when the reply had no entity list; entries keep the order they arrived in, as nothing
     * here sorts them.
     */
    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    public static class EntityBean implements Serializable {


        /**
         * Gson reads and writes this field under the key ids. The field can be renamed freely, but
         * changing the annotation string breaks the mapping; the same holds for every annotated
         * field below.
         */
        @SerializedName("ids")
        private int idays;
        @SerializedName("im")
        private int imonth;
        @SerializedName("iy")
        private int iyear;
        @SerializedName("d")
        private int date;
        @SerializedName("m")
        private int month;
        @SerializedName("y")
        private int year;
        /**
         * All values are plain ints with no range check, so an absent key such as ed or sd leaves
         * 0 rather than failing.
         */
        @SerializedName("ed")
        private int endDay;
        @SerializedName("sd")
        private int startDay;

        public int getDate() {
            return date;
        }

        public int getEndDay() {
            return endDay;
        }

        public int getIdays() {
            return idays;
        }

        public int getImonth() {
            return imonth;
        }

        public int getIyear() {
            return iyear;
        }

        public int getMonth() {
            return month;
        }

        public int getStartDay() {
            return startDay;
        }

        public int getYear() {
            return year;
        }

        public void setDate(int date) {
            this.date = date;
        }

        public void setEndDay(int endDay) {
            this.endDay = endDay;
        }

        public void setIdays(int idays) {
            this.idays = idays;
        }

        public void setImonth(int imonth) {
            this.imonth = imonth;
        }

        public void setIyear(int iyear) {
            this.iyear = iyear;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setStartDay(int startDay) {
            this.startDay = startDay;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }
}
