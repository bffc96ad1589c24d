/*
 * Wraps a ServiceResult reply holding one EntityEntity with a photo URL, a link URL and an
 * isdirectdld value, all kept as text.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;

public class CustomizedAdsEntity extends ServiceResult {

    private EntityEntity entity;

    public EntityEntity getEntity() {
        return entity;
    }

    public void setEntity(EntityEntity entity) {
        this.entity = entity;
    }

    /**
     * A different type from FeedbackEntity.EntityEntity despite the same simple name, so code
     * using both must qualify them by outer class.
     */
    public static class EntityEntity implements Serializable {
        /**
         * A String rather than a boolean, so callers compare the text themselves; null when no
         * value was supplied.
         */
        private String isdirectdld;
        private String photourl;
        private String linkurl;

        public String getPhotourl() {
            return photourl;
        }

        public void setPhotourl(String photourl) {
            this.photourl = photourl;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }

        public String getIsdirectdld() {
            return isdirectdld;
        }

        public void setIsdirectdld(String isdirectdld) {
            this.isdirectdld = isdirectdld;
        }
    }
}
