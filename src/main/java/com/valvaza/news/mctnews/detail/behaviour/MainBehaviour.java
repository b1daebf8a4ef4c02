/*
 * Describes a main-page event for the "page_action" service as an int action plus position and
 * target strings; the TARGET constants label the main tabs.
 */
package com.valvaza.news.mctnews.detail.behaviour;

import com.valvaza.news.mctbase.behaviour.BaseBehaviour;

public class MainBehaviour extends BaseBehaviour {
	public final static String TARGET_DYNAMIC = "动态";
	public final static String TARGET_VIDEO = "视频";
	public final static String TARGET_NEWS = "资讯";
	public final static String TARGET_LIFE = "生活";
	public final static String TARGET_MINE = "我的";

	private int action;
	private String position;
	private String target;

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
	 * Fills all three fields at once, overwriting any earlier values; null strings are stored as
	 * null.
	 */
	public void initData(int action, String position, String target) {
		setAction(action);
		setPosition(position);
		setTarget(target);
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
