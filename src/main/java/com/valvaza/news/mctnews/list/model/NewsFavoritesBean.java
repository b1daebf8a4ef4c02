/*
 * Models a favorites response made of a record count and a list of favorite entries. Each entry
 * extends the channel list item and adds its own id, time, thumbnail and title fields. Before an
 * entry is shown as a channel item, those fields can be copied into the inherited ones.
 * isOutOfDate returns false for every instance, so this check never marks a cached copy as stale.
 */
package com.valvaza.news.mctnews.list.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valvaza.news.mctbase.BaseCacheBean;
import com.valvaza.news.mctchannel.bean.ChannelListBean;

import java.io.Serializable;
import java.util.List;

public class NewsFavoritesBean extends BaseCacheBean implements Serializable {
    private static final long serialVersionUID = 259019361143140423L;

    private int record_count;
    private List<FavoriteListBean> favorite_list;

    public List<FavoriteListBean> getFavorite_list() {
        return favorite_list;
    }

    public int getRecord_count() {
        return record_count;
    }

    public void setFavorite_list(List<FavoriteListBean> favorite_list) {
        this.favorite_list = favorite_list;
    }

    public void setRecord_count(int record_count) {
        this.record_count = record_count;
    }

    @Override
    public boolean isOutOfDate() {
        return false;
    }


    /**
     * Works as both a channel list item and a multi-item adapter entity, so a favorite can go into
     * the same lists as ordinary channel items.
     */
    public static class FavoriteListBean extends ChannelListBean implements MultiItemEntity,Serializable{
        private static final long serialVersionUID = -5452019691852706773L;

        private long favorite_id;
        private String favorite_time;
        private List<String> thumbnail_pics;
        private String news_title;

        public long getFavorite_id() {
            return favorite_id;
        }

        public String getFavorite_time() {
            return favorite_time;
        }

        /**
         * Copies thumbnail_pics and news_title into the inherited fields through setThumbs and
         * setTitle. It then returns this same object rather than a copy, so it can be used inline
         * when mapping a favorites list. Calling it again just repeats the copy.
         */
        public FavoriteListBean getFormatFavoriteListBean(){
            setThumbs(thumbnail_pics);
            setTitle(news_title);
            return this;
        }

        public String getNews_title() {
            return news_title;
        }

        public List<String> getThumbnail_pics() {
            return thumbnail_pics;
        }

        /**
         * Takes an int although the field is a long; the value is widened on assignment.
         */
        public void setFavorite_id(int favorite_id) {
            this.favorite_id = favorite_id;
        }

        public void setFavorite_time(String favorite_time) {
            this.favorite_time = favorite_time;
        }

        public void setNews_title(String news_title) {
            this.news_title = news_title;
        }

        public void setThumbnail_pics(List<String> thumbnail_pics) {
            this.thumbnail_pics = thumbnail_pics;
        }
    }
}
