/*
 * Carries one click event from the Mine area as an int action plus a position string and a target
 * string, reported under the service name page_action. A caller fills the event with initData or
 * the individual setters and reads it back through the getters. The setters accept any string,
 * including null. The constants are the vocabulary: most POSITION_* values are slash-separated
 * paths starting at 我的 that name a screen, and TARGET_* values name the element clicked on it.
 */
package com.valvaza.news.mctmine.behaviour;

import com.valvaza.news.mctbase.behaviour.BaseBehaviour;

public class MineBehaviour extends BaseBehaviour {

    //action
    private int action;

    //我的中点击的位置
    private String position;

    //我的中点击的目标
    private String target;

    /** position与值 */
    //我的
    public static final String POSITION_MINE = "我的";
    //我的/系统设置
    public static final String POSITION_MINE_SYSTEM_SETTING = "我的/系统设置";
    //我的/消息通知
    public static final String POSITION_MINE_MESSAGE_NOTIFICATION = "我的/消息通知";
    //我的/任务中心
    public static final String POSITION_MINE_TASK_CENTER = "我的/任务中心";
    //我的/邀请好友
    public static final String POSITION_MINE_INVITE_FRIENDS = "我的/邀请好友";
    //我的/输入邀请码
    public static final String POSITION_MINE_INPUT_INVITE_CODE = "我的/输入邀请码";
    //我的/邀请好友渠道
    public static final String POSITION_MINE_INVITE_TYPE = "我的/邀请好友渠道";
    //我的/推荐活动
    public static final String POSITION_MINE_ACTIVITY = "我的/推荐活动";
    //我的/热门活动
    public static final String POSITION_MINE_OR_ACTIVITY = "我的/热门活动";
    //我的/版本更新
    public static final String POSITION_MINE_UPDATE = "我的/版本更新";


    //我的收藏/资讯
    public static final String POSITION_COLLECTION_NEWS = "我的收藏/资讯";
    //我的收藏/生活
    public static final String POSITION_COLLECTION_LIFE = "我的收藏/生活";

    //阅读历史/资讯
    public static final String POSITION_HISTORY_NEWS = "阅读历史/资讯";
    //阅读历史/生活
    public static final String POSITION_HISTORY_LIFE = "阅读历史/生活";

    //生活
    public static final String POSITION_LIFE = "生活";


    //个人中心
    public static final String TARGET_MINE_INFO = "我的资料";
    //好友
    public static final String TARGET_MINE_FRIEND_LIST = "好友列表";
    //邀请好友
    public static final String TARGET_MINE_INVITE_FRIEND = "邀请好友";

    //任务中心
    //签到拿金币
    public static final String TARGET_MINE_TASK_SIGN_IN = "签到拿金币";
    //打开宝箱
    public static final String TARGET_MINE_TASK_OPEN_BOX = "打开宝箱";
    //完成
    public static final String TARGET_MINE_TASK_COMPLETE = "|去完成";
    //活动规则
    public static final String TARGET_MINE_TASK_RULE = "活动规则";

    //邀请好友
    //立即邀请好友
    public static final String TARGET_MINE_INVITE_IMMEDIATELY = "立即邀请好友 ";
    //好友渠道 Facebook
    public static final String TARGET_MINE_INVITE_TYPE_FACEBOOK = "Facebook";
    //好友渠道 QQ
    public static final String TARGET_MINE_INVITE_TYPE_QQ = "QQ";
    //好友渠道 微信
    public static final String TARGET_MINE_INVITE_TYPE_WECHAT = "微信";
    /** 好友渠道 QQ空间 */
    public static final String TARGET_MINE_INVITE_TYPE_QQ_SPACE = "QQ空间";
    //好友渠道 朋友圈
    public static final String TARGET_MINE_INVITE_TYPE_CIRCLE = "朋友圈";
    //好友渠道 Twitter
    public static final String TARGET_MINE_INVITE_TYPE_TWITTER = "Twitter";
    //好友渠道 Messenger
    public static final String TARGET_MINE_INVITE_TYPE_MESSENGER = "Messenger";
    //好友渠道 Line
    public static final String TARGET_MINE_INVITE_TYPE_LINE = "Line";

    //系统设置
    //退出登录
    public static final String TARGET_MINE_SYSTEM_LOGOUT = "退出登录";

    //版本更新
    //用户协议
    public static final String TARGET_MINE_UPDATE_AGREEMENT = "用户协议";
    //去评论
    public static final String TARGET_MINE_UPDATE_SUGGESTION = "去评论";

    //隐私条款
    public static final String TARGET_MINE_PRIVACY_CLAUSE = "隐私条款";

    //关于我们
    public static final String TARGET_ABOUT_US = "关于我们";

    //在线客服
    public static final String TARGET_ONLINE_SERVICE = "在线客服";

    //热门活动
    public static final String TARGET_HOT_ACTIVITY = "热门活动";
    public static final String TARGET_ACTIVITY_URL = "活动url";
    /**
     * Several targets equal the last segment of a position path. For example, "我的/" plus
     * TARGET_INVITE_CODE gives POSITION_MINE_INPUT_INVITE_CODE. In the same way,
     * TARGET_TASK_CENTER gives POSITION_MINE_TASK_CENTER and TARGET_MESSAGE_NOTIFICATION gives
     * POSITION_MINE_MESSAGE_NOTIFICATION.
     */
    public static final String TARGET_INVITE_CODE = "输入邀请码";
    /**
     * Holds the same text as TARGET_MINE_INVITE_FRIEND, so once stored, the two targets cannot be
     * told apart by value. Only the position of the event separates them.
     */
    public static final String TARGET_INVITE_FRIENDS = "邀请好友";

    //消息通知
    public static final String TARGET_MESSAGE_NOTIFICATION = "消息通知";
    //系统设置
    public static final String TARGET_SYSTEM_SETTING = "系统设置";
    //账号设置
    public static final String TARGET_ACCOUNT_SETTING = "账号设置";


    public static final String TARGET_PHONE = "手机";
    public static final String TARGET_PHONE_RECHARGE = "手机充值";
    public static final String TARGET_BILL = "账单";
    public static final String TARGET_WITHDRAW = "提现";
    public static final String TARGET_WALLET = "钱包";

    public static final String TARGET_COLLECTION = "收藏";
    public static final String TARGET_HISTORY = "历史";

    /**
     * These targets are lowercase ASCII words, not Chinese labels. So TARGET_TWITTER,
     * TARGET_FACEBOOK and TARGET_LINE differ in case from the TARGET_MINE_INVITE_TYPE_* values
     * "Twitter", "Facebook" and "Line", and equals() never matches them.
     */
    public static final String TARGET_LANGUAGE = "language";
    //facebook
    public static final String TARGET_FACEBOOK = "facebook";
    //google
    public static final String TARGET_GOOGLE = "google";
    //twitter
    public static final String TARGET_TWITTER = "twitter";
    //qq
    public static final String TARGET_QQ = "qq";
    //微信
    public static final String TARGET_WECHAT = "wechat";
    //line
    public static final String TARGET_LINE = "line";

    //阅读推送文章
    public static final String TARGET_READ_NOTIFICATION = "阅读推送文章|事例";
    //任务中心
    public static final String TARGET_TASK_CENTER = "任务中心";
    /**
     * 推广活动弹窗目标 红包雨参加
     */
    public static final String TARGET_DIALOG_PACKET = "红包雨参加";
    /**
     * 推广活动弹窗目标 抢按钮倒计时
     */
    public static final String TARGET_LITTLE_PACKET = "抢按钮倒计时";

    /** 自媒体申请 */
    public static final String TARGET_SELF_MEDIA_APPLY = "自媒体申请";

    /** 作品管理 */
    public static final String TARGET_WORKS_MANAGER = "作品管理";
    /** 用户动态 */
    public static final String TARGET_USER_DYNAMIC = "用户动态";
    /** 版本更新 */
    public static final String TARGET_VERSION_UPDATE = "版本更新";

    /**
     * Returns the same "page_action" string as DynamicBehaviour and WorksManagerBehaviour. Events
     * from these classes therefore share one service name and differ only in their action,
     * position and target.
     */
    @Override
    public String getServiceName() {
        return "page_action";
    }


    /**
     * The getters return exactly what initData or the setters stored. Before either runs, Java
     * field defaults apply: action reads 0, and position and target read null.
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
        // Assigns through the public setters rather than the fields, so a subclass that overrides
        // a setter also sees values passed here. The three assignments are independent, so their
        // order does not matter.
        this.setAction(action);
        this.setPosition(position);
        this.setTarget(target);
    }

    /**
     * No check is made: a null or a string outside the constants above is stored as given.
     */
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
