/*
 * Describes one entrance entry with an image, a title, a link and a numeric show switch.
 */
package com.valvaza.news.mctnews.detail.model;

public class MainSmallEntrance {
    /**
     * is_show : 1
     * title : 玩赚金币
     */

    private int isShow;// 模块显示, 关闭, 0,1
    private String image;// 图片
    private String title;// 名称
    private String url;// 链接

    public String getImage() {
        return image;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only the exact value 1 counts as shown. A value of 0, an unset field (also 0) or any other
     * number such as 2 gives false, while getIsShow returns the raw int.
     */
    public boolean isShow() {
        return isShow == 1;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
