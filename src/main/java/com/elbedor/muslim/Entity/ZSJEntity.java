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
        private DescriptionBean description;

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public DescriptionBean getDescription() {
            return description;
        }
    }

    public static class DescriptionBean implements Serializable {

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
