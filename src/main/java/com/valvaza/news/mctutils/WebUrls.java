/*
 * Builds web page URLs from the two base addresses held by UrlManager: the REST root, to which
 * paths are appended without a leading slash, and the life URL, to which paths are appended
 * starting with '/'.
 */
package com.valvaza.news.mctutils;

import android.content.Context;

import com.valvaza.news.mctbase.UrlManager;

public class WebUrls {
	/**
	 * 获取关于我们地址
	 */
	public static String getAboutUsUrl() {
		return UrlManager.getInstance().getRestRootUrl() + "static/about_us";
	}

	/**
	 * 获取用户协议URL
	 */
	public static String getUserProtocolUrl() {
		return UrlManager.getInstance().getRestRootUrl() + "static/user_protocol";
	}

	/**
	 * 获取协议地址
	 */
	public static String getProtocolUrl() {
		return UrlManager.getInstance().getLifeUrl() + "/protocol";
	}

	/**
	 * 获取隐私政策地址
	 */
	public static String getPrivacyPolicyUrl() {
		return UrlManager.getInstance().getLifeUrl() + "/privacy-policy";
	}

	/**
	 * 获取金币规则地址
	 */
	public static String getGoldCoinRuleUrl() {
		return UrlManager.getInstance().getLifeUrl() + "/integral/rule/goldCoinRule";
	}

	/**
	 * 获取发布地图地址
	 */
	public static String getReleaseMapUrl(Context context) {
		// The language opens the query and the night flag follows after '&'; language "en" in
		// night mode gives a URL ending in "/map/releaseMap?lan=en&is_night=night".
		String url_lan = "?lan=" + LanguageUtils.getLanguage();
		String url_night = "&is_night=" + (AppInitializer.isEnabled(context) ? "night" : "day");
		return UrlManager.getInstance().getLifeUrl() + "/map/releaseMap" + url_lan + url_night;
	}

}
