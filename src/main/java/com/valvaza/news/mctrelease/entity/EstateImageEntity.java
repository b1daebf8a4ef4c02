/*
 * Wraps one image path as an item of a multi-type list adapter, where the reserved path "empty"
 * marks an empty item rather than a photo.
 */
package com.valvaza.news.mctrelease.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 *Description:楼盘实例类 对图片进行封装
 */
public class EstateImageEntity implements MultiItemEntity {

    public final static int TYPE_EMPTY = 1;
    public final static int TYPE_PHOTO = 2;
    public final static String EMPTY_ITEM = "empty";
    private String imagePath;

    public EstateImageEntity(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public int getItemType() {
        // The comparison is exact: "empty" gives TYPE_EMPTY (1), any other path gives TYPE_PHOTO
        // (2), and a null path throws NullPointerException.
        return imagePath.equals(EMPTY_ITEM) ? TYPE_EMPTY : TYPE_PHOTO;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

}
