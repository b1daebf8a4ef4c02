/*
 * Groups selectable tags under a category id and name; each tag carries an id, a name and a
 * selection flag, and the lists are returned exactly as stored.
 */
package com.valvaza.news.mctmine.model;

import java.util.List;

public class CategoryUserTag {

    private int category_id;
    private String category_name;
    private List<TagListBean> tag_list;

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public List<TagListBean> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<TagListBean> tag_list) {
        this.tag_list = tag_list;
    }

    public static class TagListBean {

        private int tag_id;
        private String tag_name;
        /**
         * A boxed Boolean, so besides true or false it can be null; isIs_select returns it
         * unchanged, and unboxing a null in a condition throws NullPointerException.
         */
        private Boolean is_select;

        public int getTag_id() {
            return tag_id;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public Boolean isIs_select() {
            return is_select;
        }

        public void setIs_select(Boolean is_select) {
            this.is_select = is_select;
        }
    }
}
