/*
 * Adds the upgrade data to the common ServiceResult status; version_code is an int, so it can be
 * compared numerically, while version_name is a free-form string.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;

/**
 * Upgrade info: data.{version_code, version_name, description.{zh, in, en}}.
 */
public class ZSJEntity extends ServiceResult {

    private ZsjDataBean data;

    public ZsjDataBean getData() {
        return data;
    }

    public static class ZsjDataBean implements Serializable {

        private int version_code;
        private String version_name;
        /**
         * description picks its text by language through LocalizedText.
         */
        private LocalizedText description;

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public LocalizedText getDescription() {
            return description;
        }
    }
}
