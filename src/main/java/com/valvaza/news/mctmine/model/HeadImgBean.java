/*
 * Holds a single field that keeps the underscore name file_name, with a plain getter and setter.
 */
package com.valvaza.news.mctmine.model;

/**
 * Result of a head image upload: the stored file name (its URL) of the new image.
 */
public class HeadImgBean {
    private String file_name;

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
}
