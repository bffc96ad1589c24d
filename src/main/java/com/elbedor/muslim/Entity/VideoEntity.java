/*
 * Adds the channel list under entity to the common ServiceResult status. Each ChannellistBean row
 * implements MultiItemEntity, so a multi-type adapter can choose its layout by getItemType.
 * itemType is not among the answer's keys and stays 0 until setItemType is called.
 */
package com.elbedor.muslim.Entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Video channels: entity.channellist[].{id, parentid, type, title, linkurl, photo, duration}; type
 * is "livechannel", "nonlivechannel" or "singlevideo" (a video of the channel named by parentid).
 */
public class VideoEntity extends ServiceResult {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean implements Serializable {

        private List<ChannellistBean> channellist;

        public List<ChannellistBean> getChannellist() {
            return channellist;
        }
    }

    public static class ChannellistBean implements MultiItemEntity, Serializable {

        private String id;
        private String parentid;
        private String type;
        private String title;
        private String linkurl;
        private String photo;
        private String duration;
        /**
         * Defaults to 0; an adapter reads it through getItemType to choose the row layout.
         */
        private int itemType;

        public String getId() {
            return id;
        }

        public String getParentid() {
            return parentid;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        /**
         * title is the only answer field with a setter, so it can be replaced after the answer is
         * read.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public String getPhoto() {
            return photo;
        }

        public String getDuration() {
            return duration;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
