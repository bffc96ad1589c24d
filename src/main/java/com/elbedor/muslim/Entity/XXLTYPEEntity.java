/*
 * Groups the feed tabs by language code, so the caller picks one list with getZh, getIn or getEn.
 * Any list may be null or empty, and each tab carries its feed_type, channel and display name as
 * strings.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * The feed's tabs per language: data.{zh, in, en}[].{feed_type, channel, type_name}.
 */
public class XXLTYPEEntity extends ServiceResult {

    private ZEIData data;

    public ZEIData getData() {
        return data;
    }

    public static class ZEIData implements Serializable {

        private List<XXLTYPEData> zh;
        private List<XXLTYPEData> in;
        private List<XXLTYPEData> en;

        public List<XXLTYPEData> getZh() {
            return zh;
        }

        public List<XXLTYPEData> getIn() {
            return in;
        }

        public List<XXLTYPEData> getEn() {
            return en;
        }
    }

    public static class XXLTYPEData implements Serializable {

        /**
         * All three tab values are kept as raw strings, with snake_case getters matching the keys.
         */
        private String feed_type;
        private String channel;
        private String type_name;

        public String getFeed_type() {
            return feed_type;
        }

        public String getChannel() {
            return channel;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
