/*
 * Models a result that extends ServiceResult and carries one nested EntityEntity. That object
 * groups three parts: a special-section block, a set of background photos and a vod block. At
 * every level, fields are only stored by setters and returned by getters, so nothing is computed,
 * validated or defaulted. To read a leaf value, a caller goes through getEntity, then the part
 * getter, then the field getter, and any of these can be null if it was never set. The nested
 * classes implement Serializable.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;

public class MainPageInfoEntity extends ServiceResult {

    /**
     * This field is null until setEntity is called, and getEntity returns the same reference that
     * was last set.
     */
    private EntityEntity entity;

    /**
     * Null-check the result before calling the nested getters, because no default object is ever
     * created.
     */
    public EntityEntity getEntity() {
        return entity;
    }

    public void setEntity(EntityEntity entity) {
        this.entity = entity;
    }

    /**
     * This class is static nested, so it can be created without an outer MainPageInfoEntity
     * instance. Each of its three parts stays null until its setter runs.
     */
    public static class EntityEntity implements Serializable {

        private SpecialsectionEntity specialsection;
        private TopbgphotoEntity topbgphoto;
        private VodEntity vod;

        /**
         * Each part getter returns the stored reference as is, so a missing part is null, not an
         * empty object.
         */
        public SpecialsectionEntity getSpecialsection() {
            return specialsection;
        }

        public TopbgphotoEntity getTopbgphoto() {
            return topbgphoto;
        }

        public VodEntity getVod() {
            return vod;
        }

        public void setSpecialsection(SpecialsectionEntity specialsection) {
            this.specialsection = specialsection;
        }

        public void setTopbgphoto(TopbgphotoEntity topbgphoto) {
            this.topbgphoto = topbgphoto;
        }

        public void setVod(VodEntity vod) {
            this.vod = vod;
        }

        /**
         * Describes one content block entirely as Strings: text, styling, dates, an icon, a link,
         * a photo with its location, and a bottom-right caption. Even size and color are Strings,
         * and nothing here parses them.
         */
        public static class SpecialsectionEntity implements Serializable {

            private String author;
            private String content;
            /**
             * contentalign, contentcolor, contentfont and contentsize are raw Strings, and no
             * format or unit is enforced.
             */
            private String contentalign;
            private String contentcolor;
            private String contentfont;
            private String contentsize;
            /**
             * createtime and date are separate String fields, and neither is parsed or compared
             * with the other.
             */
            private String createtime;
            private String date;
            private String icon;
            private String id;
            /**
             * linkedurl and photourl are held as plain text, not as URI objects, so malformed
             * values pass through unchanged.
             */
            private String linkedurl;
            /**
             * photolocation is also a free String, and nothing limits it to a set of values.
             */
            private String photolocation;
            private String photourl;
            private String rightbottomwords;
            private String subtitle;
            private String title;

            public String getAuthor() {
                return author;
            }

            public String getContent() {
                return content;
            }

            public String getContentalign() {
                return contentalign;
            }

            public String getContentcolor() {
                return contentcolor;
            }

            public String getContentfont() {
                return contentfont;
            }

            public String getContentsize() {
                return contentsize;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getDate() {
                return date;
            }

            public String getIcon() {
                return icon;
            }

            public String getId() {
                return id;
            }

            public String getLinkedurl() {
                return linkedurl;
            }

            public String getPhotolocation() {
                return photolocation;
            }

            public String getPhotourl() {
                return photourl;
            }

            public String getRightbottomwords() {
                return rightbottomwords;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Each setter accepts null or any text and overwrites the previous value.
             */
            public void setAuthor(String author) {
                this.author = author;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setContentalign(String contentalign) {
                this.contentalign = contentalign;
            }

            public void setContentcolor(String contentcolor) {
                this.contentcolor = contentcolor;
            }

            public void setContentfont(String contentfont) {
                this.contentfont = contentfont;
            }

            public void setContentsize(String contentsize) {
                this.contentsize = contentsize;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLinkedurl(String linkedurl) {
                this.linkedurl = linkedurl;
            }

            public void setPhotolocation(String photolocation) {
                this.photolocation = photolocation;
            }

            public void setPhotourl(String photourl) {
                this.photourl = photourl;
            }

            public void setRightbottomwords(String rightbottomwords) {
                this.rightbottomwords = rightbottomwords;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Groups one album id with one photo String for each named time of day (fajr, sunrise,
         * dhuhr, asr, maghrib and isya). Each field is independent and null until set.
         */
        public static class TopbgphotoEntity implements Serializable {

            /**
             * albumid sits alongside the photo Strings, but no method here links them.
             */
            private String albumid;
            private String asrphoto;
            private String dhuhrphoto;
            private String fajrphoto;
            private String isyaphoto;
            private String maghribphoto;
            private String sunrisephoto;

            public String getAlbumid() {
                return albumid;
            }

            public String getAsrphoto() {
                return asrphoto;
            }

            public String getDhuhrphoto() {
                return dhuhrphoto;
            }

            public String getFajrphoto() {
                return fajrphoto;
            }

            public String getIsyaphoto() {
                return isyaphoto;
            }

            public String getMaghribphoto() {
                return maghribphoto;
            }

            public String getSunrisephoto() {
                return sunrisephoto;
            }

            public void setAlbumid(String albumid) {
                this.albumid = albumid;
            }

            public void setAsrphoto(String asrphoto) {
                this.asrphoto = asrphoto;
            }

            public void setDhuhrphoto(String dhuhrphoto) {
                this.dhuhrphoto = dhuhrphoto;
            }

            public void setFajrphoto(String fajrphoto) {
                this.fajrphoto = fajrphoto;
            }

            public void setIsyaphoto(String isyaphoto) {
                this.isyaphoto = isyaphoto;
            }

            public void setMaghribphoto(String maghribphoto) {
                this.maghribphoto = maghribphoto;
            }

            public void setSunrisephoto(String sunrisephoto) {
                this.sunrisephoto = sunrisephoto;
            }
        }

        /**
         * Holds one vod record whose fields are all Strings: author, chapter, section, two dates,
         * an id and an israndom value.
         */
        public static class VodEntity implements Serializable {

            private String author;
            /**
             * chapter and section are Strings here, unlike the int chapter_id in HadistChapter and
             * HadistSection.
             */
            private String chapter;
            private String createtime;
            private String date;
            private String id;
            /**
             * israndom is a String, not a boolean, so callers must compare its text because
             * nothing here parses it.
             */
            private String israndom;
            private String section;

            public String getAuthor() {
                return author;
            }

            public String getChapter() {
                return chapter;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getDate() {
                return date;
            }

            public String getId() {
                return id;
            }

            public String getIsrandom() {
                return israndom;
            }

            public String getSection() {
                return section;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setChapter(String chapter) {
                this.chapter = chapter;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsrandom(String israndom) {
                this.israndom = israndom;
            }

            public void setSection(String section) {
                this.section = section;
            }
        }


    }
}
