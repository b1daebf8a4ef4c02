/*
 * Reports a page action by filling a new VideoActionBehaviour with an action code, a position
 * label and a target. The object is then handed to the inherited postBehaviour under the service
 * name page_action.
 */
package com.valvaza.news.mctvideo.behaviour;

import android.content.Context;

import com.valvaza.news.mctbase.behaviour.BaseBehaviour;

public class VideoActionBehaviour extends BaseBehaviour {
    /**
     * Position labels; POSITION_VIDEO_CHANNEL has one %s slot that must be filled, for example
     * with String.format, before it is passed as position.
     */
    public static final String POSITION_ARTICLE = "文章";
    public static final String POSITION_VIDEO = "视频";
    public static final String POSITION_VIDEO_CHANNEL = "视频/%s";
    private int action;
    private String position;
    private String target;

    /**
     * A null context makes the call a silent no-op; no event is built or posted.
     */
    public static void postNewBehaviour(Context context, int action, String position, String target) {
        if (context == null) {
            return;
        }
        VideoActionBehaviour articleActionBehaviour = new VideoActionBehaviour();
        articleActionBehaviour.setAction(action);
        articleActionBehaviour.setPosition(position);
        articleActionBehaviour.setTarget(target);
        articleActionBehaviour.postBehaviour(context);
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

    public void setAction(int action) {
        this.action = action;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public String getServiceName() {
        return "page_action";
    }
}
