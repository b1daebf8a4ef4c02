/*
 * Answers questions about the distribution channel string from JumpUtils.getUmengChannel, treating
 * "Valvaza" and "home" as the standard channels.
 */
package com.valvaza.news.mctutils;

import android.content.Context;

import com.socks.library.KLog;

public class FlavorUtils {

	public static String getChannelName() {
		String channelName = JumpUtils.getUmengChannel(AppUtils.getAppContext());
		return channelName;
	}

	public static boolean isNonStandardChannel(Context context) {
		String channel = JumpUtils.getUmengChannel(context);
		// A null channel counts as non-standard, and the null check comes first so equals is never
		// called on it.
		return channel==null||(!channel.equals("Valvaza") && !channel.equals("home"));
	}

	public static boolean isValvazaChannel(Context context) {
		String channel = JumpUtils.getUmengChannel(context);
		return  channel.equals("Valvaza") ;
	}

	public static boolean isNewsModelShown(Context context) {
		boolean isOk;//新闻模式是否展示
		// The two standard channels always show news mode; any other channel, or an exception such
		// as a null channel reaching equals, falls back to the stored "is_show_news_model" flag,
		// default false.
		try {
			if (JumpUtils.getUmengChannel(context).equals("Valvaza") || JumpUtils.getUmengChannel(context).equals("home")) {
				isOk = true;
			} else {
				isOk = PreferenceUtils.getNoClearBoolean(context, "is_show_news_model", false);
			}
		} catch (Exception e) {
			KLog.e(e);
			isOk = PreferenceUtils.getNoClearBoolean(context, "is_show_news_model", false);
		}
		return isOk;
	}

}
