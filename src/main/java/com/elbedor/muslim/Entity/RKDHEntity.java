/*
 * Wraps the button list in the common ServiceResult status, so code and message can be checked
 * before reading data, which may be null.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * The home tab's top buttons: data[].{id, type, module, url, icon, name.{zh, in, en}}.
 */
public class RKDHEntity extends ServiceResult {

    private List<RkdhData> data;

    public List<RkdhData> getData() {
        return data;
    }

    public static class RkdhData implements Serializable {

        private int id;
        private int type;
        private String module;
        private String url;
        private String icon;
        /**
         * name is a LocalizedText, so the label depends on which language getter the caller picks.
         */
        private LocalizedText name;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getModule() {
            return module;
        }

        public String getUrl() {
            return url;
        }

        public String getIcon() {
            return icon;
        }

        public LocalizedText getName() {
            return name;
        }
    }
}
