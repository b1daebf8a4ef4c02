/*
 * Holds a three-level tree of ad content: a category holds type entries, each type entry holds a
 * rating and a list of items, and each item has content text and a sort number. Only getters and
 * setters are defined, and the lists are returned as stored with no copy and no null check, so
 * callers share and can change the same list.
 */
package com.valvaza.news.mctmine.model;

import java.util.List;

public class AdIconEntity {

    private int category;
    private List<TypeListBean> typeList;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }

    /**
     * One entry under the category, made of a rating number plus the items listed with it.
     */
    public static class TypeListBean {

        private int rating;
        private List<RatingListBean> ratingList;

        public int getRating() {
            return rating;
        }

        public void setRating(int rating) {
            this.rating = rating;
        }

        public List<RatingListBean> getRatingList() {
            return ratingList;
        }

        public void setRatingList(List<RatingListBean> ratingList) {
            this.ratingList = ratingList;
        }

        /**
         * Leaf item of the tree; nothing in this class orders items by sort, so any ordering is
         * left to whoever reads the list.
         */
        public static class RatingListBean {

            private String advertisingContent;
            private int sort;

            public String getAdvertisingContent() {
                return advertisingContent;
            }

            public void setAdvertisingContent(String advertisingContent) {
                this.advertisingContent = advertisingContent;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }
    }
}
