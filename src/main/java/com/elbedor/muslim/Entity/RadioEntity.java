/*
 * Adds the station list to the common ServiceResult status; each EntityBean is read-only and
 * Serializable, so a station can be passed as an Intent extra.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * Radio stations: entity[].{name, logo, url, title, location}.
 */
public class RadioEntity extends ServiceResult {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean implements Serializable {

        private String name;
        private String logo;
        /**
         * url and logo are kept as plain strings; nothing here checks their form.
         */
        private String url;
        private String title;
        private String location;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getLocation() {
            return location;
        }
    }
}
