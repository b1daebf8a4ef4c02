/*
 * Red-packet event carrying a position, an action fixed at ACTION_CLICK (1) and a target, reported
 * under the service name "page_action".
 */
package com.valvaza.news.mctbase.behaviour;

/**
 * @功能:红包
 */
public class RedPacketBehaviour extends BaseBehaviour {
    /**
     * 发生位置
     */
    private String position;
    /**
     * 动作,固定1
     */
    private int action = this.ACTION_CLICK;
    /**
     * 事件名称
     */
    private String target = "抢红包";

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * RedPacketBehaviour 事件
     *
     * @param position         发生位置
     */
    public RedPacketBehaviour(String position) {
        // target keeps its field default when only a position is given.
        this.position = position;
    }

    /**
     * RedPacketBehaviour 事件
     *
     * @param position         发生位置
     * @param target           事件名称
     */
    public RedPacketBehaviour(String position, String target) {
        this.position = position;
        this.target = target;
    }


    @Override
    public String getServiceName() {
        // "page_action" is not in PostNowServiNameList, so postBehaviour sends this event with the
        // immediate flag false.
        return "page_action";
    }


}
