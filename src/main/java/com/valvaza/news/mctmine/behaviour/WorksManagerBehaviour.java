/*
 * Records one click on the works-management screens: an int action with a position string and a
 * target string, reported under the service name page_action. Positions are slash paths that grow
 * from 我的/作品管理. For example, POSITION_MINE_MANAGER plus "/数据" gives POSITION_MINE_MANAGER_DATA,
 * and adding "/提现" after that gives POSITION_MINE_MANAGER_DATA_WITHDRAWAL.
 * POSITION_MINE_MANAGER_MORE keeps a literal {newsId} segment. initData sets all three fields
 * through the setters, and the getters read them back.
 */
package com.valvaza.news.mctmine.behaviour;

import com.valvaza.news.mctbase.behaviour.BaseBehaviour;

/**
 * @apiNote 自媒体作品管理
 */
public class WorksManagerBehaviour extends BaseBehaviour {

    //action
    private int action;

    //我的中点击的位置
    private String position;

    //我的中点击的目标
    private String target;

    /** 我的/作品管理 */
    public static final String POSITION_MINE_MANAGER = "我的/作品管理";

    /** 我的/数据 */
    public static final String POSITION_MINE_MANAGER_DATA = "我的/作品管理/数据";

    /** 我的/数据 提现 */
    public static final String POSITION_MINE_MANAGER_DATA_WITHDRAWAL = "我的/作品管理/数据/提现";

    /** 我的/作品 */
    public static final String POSITION_MINE_MANAGER_WORK = "我的/作品管理/作品";

    /** 我的/作品/{newsId} 更多 */
    public static final String POSITION_MINE_MANAGER_MORE = "我的/作品管理/作品/{newsId}/更多";

    /** 我的/公告 */
    public static final String POSITION_MINE_MANAGER_NOTIC = "我的/作品管理/公告";

    /** 数据 */
    public static final String TARGET_MANAGER_DATA = "数据";
    /** 收益记录 */
    public static final String TARGET_PROFIT_RECORD = "收益记录";
    /** 收益计算规则 */
    public static final String TARGET_PROFIT_RULE = "收益计算规则";

    /** 作品 */
    public static final String TARGET_MANAGER_WORKS = "作品";
    /** 发布视频 */
    public static final String TARGET_RELEASE_VIDEO = "发布视频";
    /** 发布图文 */
    public static final String TARGET_RELEASE_PHOTO = "发布图文";

    /** 作品更多 */
    /** 修改 */
    public static final String TARGET_WORKS_OPTION_UPDATE = "修改";
    /** 删除 */
    public static final String TARGET_WORKS_OPTION_DELETE = "删除";
    /** 发布 */
    public static final String TARGET_WORKS_OPTION_RELEASE = "发布";
    /** 撤回草稿 */
    public static final String TARGET_WORKS_RECALL = "撤回草稿";

    /**
     * These three repeat the values of DynamicBehaviour's TARGET_LIFE_* constants, and
     * TARGET_LIFE_DELETE equals TARGET_WORKS_OPTION_DELETE. A stored delete target therefore reads
     * the same whichever constant set it, and the position has to tell them apart.
     */
    public static final String TARGET_LIFE_CANCEL = "取消";
    public static final String TARGET_LIFE_DELETE = "删除";
    public static final String TARGET_LIFE_REFRESH = "刷新发布";

    /** 公告 */
    public static final String TARGET_MANAGER_NOTIC = "公告";


    /** 必须的serviceName
     * @return 点击事件对应的serviceName */
    @Override
    public String getServiceName() {
        return "page_action";
    }

    /**
     * Before initData or a setter runs, action reads 0, and position and target read null.
     */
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
