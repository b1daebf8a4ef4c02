/*
 * LitePal model holding one non-null, unique downloaded key per row, so each key can be stored at
 * most once in its table.
 */
package com.valvaza.news.mctdb;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class ImageDownloadRecord extends LitePalSupport {
    @Column(nullable = false,unique = true)
    private String downloaded_key;

    public ImageDownloadRecord(String downloaded_key) {
        this.downloaded_key = downloaded_key;
    }

    public String getDownloadedKey() {
        return downloaded_key;
    }

    public void setDownloadedKey(String downloaded_key) {
        this.downloaded_key = downloaded_key;
    }
}
