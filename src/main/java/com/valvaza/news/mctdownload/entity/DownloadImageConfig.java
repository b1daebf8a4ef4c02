/*
 * Read-only holder. No setters or constructor are shown, so absent values read as 0 for type and
 * null for the two strings.
 */
package com.valvaza.news.mctdownload.entity;

/**
 * The current layout config of life/current_layout: the app icon type and the zip bundle of
 * per-language icons and layouts (its name and its Android download URL).
 */
public class DownloadImageConfig {
    private int type;
    private String fileName;
    private String fileUrlAndroid;

    public int getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrlAndroid() {
        return fileUrlAndroid;
    }
}
