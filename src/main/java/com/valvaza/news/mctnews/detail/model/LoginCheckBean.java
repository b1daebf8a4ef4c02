/*
 * Wraps one ad-playing flag, set through either constructor or setPlayAd. The no-argument
 * constructor leaves it false through the field initializer.
 */
package com.valvaza.news.mctnews.detail.model;

public class LoginCheckBean {
    /**
     * 是否播放广告
     */
    private boolean isPlayAd = false;

    public LoginCheckBean(boolean isPlayAd) {
        this.isPlayAd = isPlayAd;
    }

    public boolean isPlayAd() {
        return isPlayAd;
    }

    public void setPlayAd(boolean playAd) {
        isPlayAd = playAd;
    }

    public LoginCheckBean() {
    }


}
