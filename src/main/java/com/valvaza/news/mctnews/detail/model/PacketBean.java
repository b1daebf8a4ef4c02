/*
 * Groups a list of packet entries with a header icon and a layout-style string. Accessors store
 * and return values as given, and packetList stays null until set.
 */
package com.valvaza.news.mctnews.detail.model;

import java.util.List;

public class PacketBean {

    /**
     * packetLayout : 1
     */

    private String packetIcon;// 头图
    /**
     * packetLayout is a String even though the sample shows 1, so callers compare it as text.
     */
    private String packetLayout;// 动画布局样式
    private List<PacketListBean> packetList;

    public String getPacketIcon() {
        return packetIcon;
    }

    public String getPacketLayout() {
        return packetLayout;
    }

    public List<PacketListBean> getPacketList() {
        return packetList;
    }

    public void setPacketIcon(String packetIcon) {
        this.packetIcon = packetIcon;
    }

    public void setPacketLayout(String packetLayout) {
        this.packetLayout = packetLayout;
    }

    public void setPacketList(List<PacketListBean> packetList) {
        this.packetList = packetList;
    }
}
