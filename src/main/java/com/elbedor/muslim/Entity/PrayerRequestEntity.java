/*
 * Extends ServiceResult with two paging ints and a list of EntityEntity rows. Each row is a
 * serializable set of Strings plus a boolean adType. Accessors store and return values unchanged,
 * including the list reference, so changes made through the returned list show up in this object.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;
import java.util.List;

public class PrayerRequestEntity extends ServiceResult {

    /**
     * There is no check that pageposition falls within totalpage, and both read 0 until set.
     */
    private int totalpage;
    private int pageposition;
    /**
     * This list is null until setEntity is called, so code that iterates it must handle null as
     * well as an empty list.
     */
    private List<EntityEntity> entity;

    public int getTotalpage() {
        return totalpage;
    }

    public int getPageposition() {
        return pageposition;
    }

    /**
     * Returns the same List instance that was set, not a copy.
     */
    public List<EntityEntity> getEntity() {
        return entity;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public void setPageposition(int pageposition) {
        this.pageposition = pageposition;
    }

    public void setEntity(List<EntityEntity> entity) {
        this.entity = entity;
    }

    /**
     * One row: author, place fields (city, country and district), content, title, two dates, a
     * count and a top type. All are held as Strings.
     */
    public static class EntityEntity implements Serializable {

        private String author;
        private String city;
        private String country;
        /**
         * displaytime and prayerdate are separate Strings, and nothing here parses or orders them.
         */
        private String displaytime;
        private String district;
        private String hostname;
        private String id;
        private String prayercontent;
        private String prayerdate;
        /**
         * prayqty is a String, so a reader must parse any numeric count itself.
         */
        private String prayqty;
        private String title;
        /**
         * toptype is raw text, and no allowed values are checked.
         */
        private String toptype;
        /**
         * This flag starts false, the same as the boolean default. It changes only through
         * setAdType, and isAdType reports it.
         */
        private boolean adType = false;

        public String getAuthor() {
            return author;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getDisplaytime() {
            return displaytime;
        }

        public String getDistrict() {
            return district;
        }

        public String getHostname() {
            return hostname;
        }

        public String getId() {
            return id;
        }

        public String getPrayercontent() {
            return prayercontent;
        }

        public String getPrayerdate() {
            return prayerdate;
        }

        public String getPrayqty() {
            return prayqty;
        }

        public String getTitle() {
            return title;
        }

        public String getToptype() {
            return toptype;
        }

        public boolean isAdType() {
            return adType;
        }

        public void setAdType(boolean adType) {
            this.adType = adType;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setDisplaytime(String displaytime) {
            this.displaytime = displaytime;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setHostname(String hostname) {
            this.hostname = hostname;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPrayercontent(String prayercontent) {
            this.prayercontent = prayercontent;
        }

        public void setPrayerdate(String prayerdate) {
            this.prayerdate = prayerdate;
        }

        public void setPrayqty(String prayqty) {
            this.prayqty = prayqty;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToptype(String toptype) {
            this.toptype = toptype;
        }
    }
}
