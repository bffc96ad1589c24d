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
        private NameBean name;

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

        public NameBean getName() {
            return name;
        }
    }

    public static class NameBean implements Serializable {

        private String zh;
        private String in;
        private String en;

        public String getZh() {
            return zh;
        }

        public String getIn() {
            return in;
        }

        public String getEn() {
            return en;
        }
    }
}
