/*
 * Holds one click event's int action, position and target, reported under the service name
 * page_action. initData fills all three fields through the setters, and the getters read them
 * back. The constants give the position and target values for cancel, delete and refresh-publish
 * clicks on the life page.
 */
package com.valvaza.news.mctmine.behaviour;

import com.valvaza.news.mctbase.behaviour.BaseBehaviour;

public class DynamicBehaviour extends BaseBehaviour {

    //action
    private int action;

    //动态中点击的位置
    private String position;

    //动态中点击的目标
    private String target;

    /**
     * Keeps a leading and a trailing slash, so it never equals MineBehaviour.POSITION_LIFE.
     */
    public static final String POSITION_LIFE = "/生活/";

    public static final String TARGET_LIFE_CANCEL = "取消";
    public static final String TARGET_LIFE_DELETE = "删除";
    public static final String TARGET_LIFE_REFRESH = "刷新发布";

    /**
     * 必须的serviceName
     *
     * @return 点击事件对应的serviceName
     */
    @Override
    public String getServiceName() {
        return "page_action";
    }

    public int getAction() {
        return action;
    }

    public String getPosition() {
        return position;
    }

    public String getTarget() {
        return target;
    }

    /**
     * 初始化基础数据
     */
    public void initData(int action, String position, String target) {
        this.setAction(action);
        this.setPosition(position);
        this.setTarget(target);
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
