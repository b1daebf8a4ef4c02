/*
 * Models a recommendation block for a multi-type list adapter that asks each item for its view
 * type: a titled group with a link and a picture that holds a list of cards. The block takes its
 * type from its first card. Each card derives its own type from its channel id, and feed-list
 * trade and discount cards switch to a layout chosen by picture count. Call setIsFeedList before
 * the adapter reads item types, because the type is computed afresh from the current fields on
 * each call.
 */
package com.valvaza.news.mctlife.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class LifeRecommendation implements MultiItemEntity {
    private String title;
    private String link;
    private String picture;
    /**
     * Cards of this block; a null or empty list makes the block report type 0.
     */
    private List<CardInfo> list;

    /**
     * Returns the first card's type, so a block whose first card is a feed-list card on channel
     * "1" with one thumbnail reports 21. Cards after the first do not affect the result.
     */
    @Override
    public int getItemType() {
        return list == null || list.size() == 0 ? 0 : getList().get(0).getItemType();
    }

    public String getLink() {
        return link;
    }

    public List<CardInfo> getList() {
        return list;
    }

    public String getPicture() {
        return picture;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setList(List<CardInfo> list) {
        this.list = list;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Also implements MultiItemEntity, and its getItemType is the value the enclosing block
     * forwards.
     */
    public static class CardInfo implements MultiItemEntity {
        /**
         * Layout types for feed-list trade or discount cards, chosen by thumbnail count: one
         * picture (or no list), two pictures or three pictures.
         */
        public static final int ITEM_TYPE_TRADE_OR_DISCOUNT_ONE_PIC = 21;
        public static final int ITEM_TYPE_TRADE_TRADE_OR_DISCOUNT_TWO_PIC = 22;
        public static final int ITEM_TYPE_TRADE_TRADE_OR_DISCOUNT_THREE_PIC = 23;

        /**
         * Channel ids compared as strings in getItemType; only these two turn on the picture-count
         * layouts.
         */
        public static final String CHANNEL_TRADE = "1";
        private static final String CHANNEL_DISCOUNT = "2";

        private String tag;
        private String address;
        private String position;
        private String ratingStars;
        private String saleMethod;
        private String price;
        /**
         * The size of this list, not its contents, picks the layout in getItemType.
         */
        private List<String> thumbs;
        private String id;
        private String title;
        private String provinceId;
        private String channelId;
        private String latitude;
        private String longitude;
        private String estateArea;
        private String floorage;
        private String coverPhoto;
        private String storeName;
        private String releaseArea;
        private String releaseTime;
        private String wage;
        private int leaveMessageCount;
        private String saleMethodId;
        private String tagId;
        private String parentTitle;
        /**
         * Defaults to false, so a card is typed by its channel id alone until setIsFeedList(true)
         * is called.
         */
        private boolean isFeedList;

        public String getAddress() {
            return address;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getCoverPhoto() {
            return coverPhoto;
        }

        public String getEstateArea() {
            return estateArea;
        }

        public String getFloorage() {
            return floorage;
        }

        public String getId() {
            return id;
        }

        @Override
        public int getItemType() {
            // A null or empty channel id yields type 0 before any parsing is tried.
            if (getChannelId() == null || getChannelId().isEmpty()) {
                return 0;
            } else if (isFeedList && (getChannelId().equals(CHANNEL_TRADE) || getChannelId().equals(CHANNEL_DISCOUNT))) {
                // A null thumbnail list counts as one picture, so it shares type 21 with a single
                // thumbnail.
                if (getThumbs() == null) {
                    return ITEM_TYPE_TRADE_OR_DISCOUNT_ONE_PIC;
                } else if (getThumbs().size() == 1) {
                    return ITEM_TYPE_TRADE_OR_DISCOUNT_ONE_PIC;
                } else if (getThumbs().size() == 2) {
                    return ITEM_TYPE_TRADE_TRADE_OR_DISCOUNT_TWO_PIC;
                } else if (getThumbs().size() == 3) {
                    return ITEM_TYPE_TRADE_TRADE_OR_DISCOUNT_THREE_PIC;
                }
            }
            // Reached by non-feed cards, by other channels, and by feed trade or discount cards
            // with zero or more than three thumbnails; a feed card on channel "1" with four
            // thumbnails returns 1. A channel id that is not a decimal integer, such as "a", makes
            // Integer.valueOf throw NumberFormatException.
            return Integer.valueOf(getChannelId());
        }

        public String getLatitude() {
            return latitude;
        }

        public int getLeaveMessageCount() {
            return leaveMessageCount;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getParentTitle() {
            return parentTitle;
        }

        public String getPosition() {
            return position;
        }

        public String getPrice() {
            return price;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public String getRatingStars() {
            return ratingStars;
        }

        public String getReleaseArea() {
            return releaseArea;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public String getSaleMethod() {
            return saleMethod;
        }

        public String getSaleMethodId() {
            return saleMethodId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getTag() {
            return tag;
        }

        public String getTagId() {
            return tagId;
        }

        public List<String> getThumbs() {
            return thumbs;
        }

        public String getTitle() {
            return title;
        }

        public String getWage() {
            return wage;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setCoverPhoto(String coverPhoto) {
            this.coverPhoto = coverPhoto;
        }

        public void setEstateArea(String estateArea) {
            this.estateArea = estateArea;
        }

        public void setFloorage(String floorage) {
            this.floorage = floorage;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Named setIsFeedList rather than setFeedList; the field has no getter, so it is read only
         * inside getItemType.
         */
        public void setIsFeedList(boolean isFeedList) {
            this.isFeedList = isFeedList;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLeaveMessageCount(int leaveMessageCount) {
            this.leaveMessageCount = leaveMessageCount;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setParentTitle(String parentTitle) {
            this.parentTitle = parentTitle;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public void setRatingStars(String ratingStars) {
            this.ratingStars = ratingStars;
        }

        public void setReleaseArea(String releaseArea) {
            this.releaseArea = releaseArea;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public void setSaleMethod(String saleMethod) {
            this.saleMethod = saleMethod;
        }

        public void setSaleMethodId(String saleMethodId) {
            this.saleMethodId = saleMethodId;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public void setThumbs(List<String> thumbs) {
            this.thumbs = thumbs;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWage(String wage) {
            this.wage = wage;
        }
    }
}
