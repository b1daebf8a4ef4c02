/*
 * Describes one image by three image strings (original, standard, compressed), its width and
 * height, a type code and a main-image flag. The constructor sets all of these except isMainImage,
 * so marking the main image takes a separate call to setIsMainImage. AdEntity and SeekHelpEntity
 * hold lists of these.
 */
package com.valvaza.news.mctrelease.entity;

/**
 *Description:image集合实体
 */
public class LifeImageEntity {

    public static final int MAIN_IMAGE_TRUE = 1;
    public static final int MAIN_IMAGE_FALSE = 0;

    /**
     * The parameters run type, originalImage, standardImage, compressionImage, width, height; the
     * three strings share one type, so passing them in the wrong order still compiles.
     */
    public LifeImageEntity(int type, String originalImage, String standardImage, String compressionImage, int width, int height) {
        this.type = type;
        this.originalImage = originalImage;
        this.standardImage = standardImage;
        this.compressionImage = compressionImage;
        this.width = width;
        this.height = height;
    }

    private int type;
    private String originalImage;
    private String standardImage;
    private String compressionImage;
    private int width;
    private int height;
    /**
     * Starts at 0, equal to MAIN_IMAGE_FALSE; as a plain int it also stores any other value
     * unchanged.
     */
    private int isMainImage;

    public String getCompressionImage() {
        return compressionImage;
    }

    public int getHeight() {
        return height;
    }

    public int getIsMainImage() {
        return isMainImage;
    }

    public String getOriginalImage() {
        return originalImage;
    }

    public String getStandardImage() {
        return standardImage;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public void setCompressionImage(String compressionImage) {
        this.compressionImage = compressionImage;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIsMainImage(int isMainImage) {
        this.isMainImage = isMainImage;
    }

    public void setOriginalImage(String originalImage) {
        this.originalImage = originalImage;
    }

    public void setStandardImage(String standardImage) {
        this.standardImage = standardImage;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
