/*
 * Reports page actions as behaviour events under the service name page_action. Callers either pass
 * a ready target through postNewBehaviour or let postRedirectBehaviour build one from redirect
 * data. Both paths fill a fresh instance with action, position and target and hand it to the
 * inherited postBehaviour.
 */
package com.valvaza.news.mctlife.behaviour;

import android.content.Context;
import android.text.TextUtils;

import com.valvaza.news.mctbase.behaviour.BaseBehaviour;

/**
 * 生活页页面埋点
 *
 * 点击事件埋点
 */

public class LifeActionBehaviour extends BaseBehaviour {
    /**
     * These are fixed label strings offered to callers; the class itself never reads them.
     */
    public static final String LIFE_NAVIGATION = "生活导航页";
    public static final String LIFE_NEWS_INDEX = "生活资讯页";
    public static final String LIFE_DYNAMIC_INDEX = "生活动态页";
    public static final String RELEASE_DYNAMIC = "发布动态";
    public static final String RELEASE_BUSINESS = "发布交易";
    public static final String RELEASE_JOB = "发布求职招聘";
    public static final String RELEASE_BUSINESS_HELP = "商业互助";
    public static final String RELEASE_HELP = "寻人求助";
    public static final String RELEASE_NEWS = "我要爆料";
    public static final String RELEASE_DISCOUNT = "发布优惠";
    public static final String RELEASE_SHOP = "商家入驻";
    public static final String RELEASE_HOUSE = "发布房地产";
    public static final String PUSH = "push";
    public static final String LIFE_BANNER = "banner";
    public static final String MESSAGE_APP = "短信/APP";
    private int action;
    private String position;
    private String target;

    public static void postNewBehaviour(Context context, int action, String position, String target) {
        LifeActionBehaviour lifeActionBehaviour = new LifeActionBehaviour();
        lifeActionBehaviour.setAction(action);
        lifeActionBehaviour.setPosition(position);
        lifeActionBehaviour.setTarget(target);
        lifeActionBehaviour.postBehaviour(context);
    }

    /**
     * Builds the target from redirectType. It then adds _redirectUrl when the URL is not empty, or
     * _fid_noteId when both ids are positive, or nothing more. For example, type 3 with an empty
     * URL, fid 10 and noteId 7 gives "3_10_7"; the same with noteId 0 gives "3".
     */
    public static void postRedirectBehaviour(Context context, int action, String position,
                                             int redirectType, String redirectUrl, long fid, int noteId) {
        StringBuilder sb = new StringBuilder();
        sb.append(redirectType);
        // TextUtils.isEmpty treats null and "" alike, so a null URL falls through to the id
        // branch.
        if (TextUtils.isEmpty(redirectUrl)) {
            if(fid > 0 && noteId > 0) {
                sb.append("_");
                sb.append(fid);
                sb.append("_");
                sb.append(noteId);
            }
        } else {
            sb.append("_");
            sb.append(redirectUrl);
        }
        if (!TextUtils.isEmpty(sb.toString())) {
            postNewBehaviour(context, action, position, sb.toString());
        }
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public String getServiceName() {
        return "page_action";
    }
}
