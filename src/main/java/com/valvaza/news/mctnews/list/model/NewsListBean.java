/*
 * Models a news list response that holds article items. Each article picks its own adapter view
 * type from its title and its thumbnail count. isOutOfDate returns false for every instance.
 * ArticleListBean implements MultiItemEntity, so a multi-item adapter can call getItemType to
 * choose a row layout for each article.
 */
package com.valvaza.news.mctnews.list.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valvaza.news.mctbase.BaseCacheBean;

import java.io.Serializable;
import java.util.List;

public class NewsListBean extends BaseCacheBean implements Serializable {
    private static final long serialVersionUID = -9130875341310049187L;

    private List<ArticleListBean> article_list;

    public List<ArticleListBean> getArticle_list() {
        return article_list;
    }

    public void setArticle_list(List<ArticleListBean> article_list) {
        this.article_list = article_list;
    }

    @Override
    public boolean isOutOfDate() {
        return false;
    }

    public static class ArticleListBean implements MultiItemEntity,Serializable {
        private static final long serialVersionUID = -6033354534268128535L;

        private int id;
        private String title;
        private int category_id;
        private String category_name;
        private String release_time;
        private int review_count;
        private List<String> thumbnail_pics;
        private int click_count;//点击量
        private String tags;

        /**
         * Only the title is set here, and every other field keeps its default. With a null
         * thumbnail list, such an item is TEXT_ONLY unless its title is the refresh marker checked
         * in getItemType.
         */
        public ArticleListBean(String title){
            this.title = title;
        }

        public int getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getClick_count() {
            return click_count;
        }

        public int getId() {
            return id;
        }

        /**
         * Type codes returned by getItemType and used by the adapter to pick a layout;
         * REFRESH_POINT is set well apart from the image counts.
         */
        public static final int ONE_IMAGE = 1;//有配图
        public static final int TEXT_ONLY = 2;//纯文本
        public static final int THREE_IMAGE = 3;//三张配图
        public static final int VIDEO = 4;//视频
        public static final int REFRESH_POINT = 99;//刷新提示

        @Override
        public int getItemType() {
            // The literal title "RP" marks a refresh-point row. It is checked before the
            // thumbnails, so such a row is a refresh hint even if it carries images.
            if ("RP".equals(title)){
                return REFRESH_POINT;
            }
            // A null list and an empty list both give TEXT_ONLY.
            if (thumbnail_pics == null || thumbnail_pics.isEmpty()) {
                return TEXT_ONLY;
            } else {
                int size = thumbnail_pics.size();
                // Only exactly one or exactly three thumbnails give an image layout. For example,
                // 2 or 4 thumbnails fall through to the default and show as TEXT_ONLY.
                switch (size) {
                    case 1:
                        return ONE_IMAGE;
                    case 3:
                        return THREE_IMAGE;
                    default:
                        return TEXT_ONLY;
                }
            }
        }

        public String getRelease_time() {
            return release_time;
        }

        public int getReview_count() {
            return review_count;
        }

        public String getTags() {
            return tags;
        }

        public List<String> getThumbnail_pics() {
            return thumbnail_pics;
        }

        public String getTitle() {
            return title;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setClick_count(int click_count) {
            this.click_count = click_count;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRelease_time(String release_time) {
            this.release_time = release_time;
        }

        public void setReview_count(int review_count) {
            this.review_count = review_count;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setThumbnail_pics(List<String> thumbnail_pics) {
            this.thumbnail_pics = thumbnail_pics;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
