/*
 * Extends ServiceResult with a req String and a PageDataBean, which is PageInfo specialised to
 * DataBean1 items. Each DataBean1 extends DataItem and implements MultiItemEntity, reporting
 * dataType as its item type. Each DataBean1 also nests a ProviderBean and an ImageBean. Accessors
 * store and return values unchanged.
 */
package com.elbedor.muslim.Entity;

import com.elbedor.muslim.Base.bean.DataItem;
import com.elbedor.muslim.nmainpage.helper.bean.PageInfo;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class XXLLISTEntity  extends ServiceResult {

    private PageDataBean data;
    /**
     * req is stored as given, and nothing here reads it.
     */
    private String req;

    public PageDataBean getData() {
        return data;
    }

    public String getReq() {
        return req;
    }

    public void setData(PageDataBean data) {
        this.data = data;
    }

    public void setReq(String req) {
        this.req = req;
    }

    /**
     * This class adds no members. It only fixes PageInfo's type parameter to DataBean1, which
     * gives a concrete, non-generic type to name.
     */
    public static class PageDataBean extends PageInfo<DataBean1>   {

    }

    public static class DataBean1 extends DataItem implements MultiItemEntity{

        /**
         * Gson maps the JSON key abstract to this field, because abstract is a Java keyword and
         * cannot be a field name.
         */
        @SerializedName("abstract")
        private String abstract1;
        private ProviderBean provider;
        private ImageBean image;
        private String title;
        private String url;
        /**
         * createdDateTime and updatedDateTime are kept as unparsed Strings.
         */
        private String createdDateTime;
        private String updatedDateTime;
        /**
         * dataType also serves as the MultiItemEntity item type through getItemType, and it reads
         * 0 until set.
         */
        private int dataType;

        public String getAbstract1() {
            return abstract1;
        }

        public ProviderBean getProvider() {
            return provider;
        }

        public ImageBean getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getCreatedDateTime() {
            return createdDateTime;
        }

        public String getUpdatedDateTime() {
            return updatedDateTime;
        }

        public int getDataType() {
            return dataType;
        }

        public void setAbstract1(String abstract1) {
            this.abstract1 = abstract1;
        }

        public void setProvider(ProviderBean provider) {
            this.provider = provider;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setCreatedDateTime(String createdDateTime) {
            this.createdDateTime = createdDateTime;
        }

        public void setUpdatedDateTime(String updatedDateTime) {
            this.updatedDateTime = updatedDateTime;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        /**
         * Returns dataType, so getDataType and getItemType always agree, and setDataType is the
         * only way to change either.
         */
        @Override
        public int getItemType() {
            return dataType;
        }
    }

    /**
     * ProviderBean and ImageBean implement no interfaces. ProviderBean holds a logo and a name as
     * plain Strings.
     */
    public static class ProviderBean {

        private String logo;
        private String name;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class ImageBean {

        /**
         * height, width and quality read 0 until set. Nothing checks that they are positive or
         * ties them to the image at url.
         */
        private int height;
        private int quality;
        private String url;
        private int width;

        public int getHeight() {
            return height;
        }

        public int getQuality() {
            return quality;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
