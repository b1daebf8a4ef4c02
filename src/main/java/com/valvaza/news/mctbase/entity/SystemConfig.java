/*
 * Holds four on/off switches as int fields with plain getters and setters. Static open/close
 * constants and static boolean flags sit alongside them; these belong to the class rather than to
 * any instance.
 */
package com.valvaza.news.mctbase.entity;

/**
 * desc: 系统配置
 */
public class SystemConfig {
    /**
     * 应用内 ：我的 ICON 开关、新手礼包、绑定手机号、安全中心
     * 0：关闭 1：开启
     */
    private int myIconOpen;
    private int noviceGift;
    private int bindMobile;
    private int openSecurity;

    /**
     * TASK_CLOSE has no initializer, so it holds 0. That pairs it with TASK_OPEN = 1, the same 0/1
     * values the int flags above use.
     */
    public static int TASK_CLOSE;
    public static int TASK_OPEN = 1;
    /**
     * These static flags start false and are shared by every instance. No method in this class
     * sets them, so they change only through direct assignment.
     */
    public static boolean TASK_MY_ICON_OPEN = false;
    public static boolean TASK_NOVICE_ACTIVED = false;
    public static boolean TASK_BIND_MOBILE_ACTIVED = false;
    public static boolean TASK_SECURITY_OPEN = false;

    public int getMyIconOpen() {
        return myIconOpen;
    }

    public void setMyIconOpen(int myIconOpen) {
        this.myIconOpen = myIconOpen;
    }

    public int getNoviceGift() {
        return noviceGift;
    }

    public void setNoviceGift(int noviceGift) {
        this.noviceGift = noviceGift;
    }

    public int getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(int bindMobile) {
        this.bindMobile = bindMobile;
    }

    public int getOpenSecurity() {
        return openSecurity;
    }

    public void setOpenSecurity(int openSecurity) {
        this.openSecurity = openSecurity;
    }
}
