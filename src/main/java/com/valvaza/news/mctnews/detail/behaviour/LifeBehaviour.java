/*
 * Describes a life-home-page event as an int action plus position and target strings. The
 * constants supply target labels and slash-separated position labels that name sections of the
 * life home page.
 */
package com.valvaza.news.mctnews.detail.behaviour;

import com.valvaza.news.mctbase.behaviour.BaseBehaviour;

public class LifeBehaviour extends BaseBehaviour {
	public final static String TARGET_MORE = "更多";
	public final static String TARGET_BANNER = "banner";

	public final static String POSITION_LIFE_MAIN_CATEGORIES = "生活首页/一级分类";
	public final static String POSITION_LIFE_SUB_CATEGORIES = "生活首页/二级分类";
	public final static String POSITION_LIFE_FEATURES = "生活首页/特色功能";
	public final static String POSITION_LIFE_MONEY_RATE = "生活首页/今日汇率";
	public final static String POSITION_LIFE_OTHER = "生活首页/other";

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

	public void setAction(int action) {
		this.action = action;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * Returns null, whereas MainBehaviour and NewsDetailBehaviour each return a service name.
	 */
	@Override
	public String getServiceName() {
		return null;
	}
}
