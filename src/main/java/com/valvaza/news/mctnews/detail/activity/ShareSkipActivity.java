/*
 * Routes incoming deep links. After a 2-second delay on the app's main handler, it reads the
 * intent's data URI and branches on its path. /share opens a shared life, vlog or news item. /open
 * brings MainActivity forward. /message parses redirect parameters into a StartPageBgBean, stores
 * it as fastjson text under the user preference "start_page", starts MainActivity and reports the
 * redirect through LifeActionBehaviour.
 */
package com.valvaza.news.mctnews.detail.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.valvaza.news.ValvazaApplication;
import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctlife.behaviour.LifeActionBehaviour;
import com.valvaza.news.mctnews.detail.model.WelcomeBean;
import com.valvaza.news.mctutils.NewsRouter;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mvvm.module.shortvideo.MyShortVideoDetailActivity;
import com.valvaza.newslite.R;

public class ShareSkipActivity extends BaseActivity {

	@BindView(R.id.iv_welcome_img)
	ImageView mIvBackground;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_share_skip;
	}

	/**
	 * Builds a StartPageBgBean from the nativeRedirect, url, pageType, openMethod, newsId and
	 * newsType query parameters. Each missing or empty numeric parameter becomes -1, and url is
	 * stored as given, possibly null. For example, ?nativeRedirect=3&newsId=42 yields
	 * native_redirect 3, news_id 42, and -1 for page_type, open_method and news_type.
	 */
	public static WelcomeBean.StartPageBgBean parseStartPageBg(Uri uri) {
		WelcomeBean.StartPageBgBean bg = new WelcomeBean.StartPageBgBean();
		String native_redirect = uri.getQueryParameter("nativeRedirect");
		String link = uri.getQueryParameter("url");
		String page_type = uri.getQueryParameter("pageType");
		String open_method = uri.getQueryParameter("openMethod");
		String newsId = uri.getQueryParameter("newsId");
		String newsType = uri.getQueryParameter("newsType");
		int native_redirect_int = -1;
		if (!TextUtils.isEmpty(native_redirect)) {
			// Integer.valueOf and Long.valueOf throw NumberFormatException on non-numeric text,
			// and nothing here catches it.
			native_redirect_int = Integer.valueOf(native_redirect);
		}
		int page_type_int = -1;
		if (!TextUtils.isEmpty(page_type)) {
			page_type_int = Integer.valueOf(page_type);
		}
		int open_method_int = -1;
		if (!TextUtils.isEmpty(open_method)) {
			open_method_int = Integer.valueOf(open_method);
		}
		long newsId_int = -1;
		if (!TextUtils.isEmpty(newsId)) {
			newsId_int = Long.valueOf(newsId);
		}
		int newsType_int = -1;
		if (!TextUtils.isEmpty(newsType)) {
			newsType_int = Integer.valueOf(newsType);
		}
		bg.setNative_redirect(native_redirect_int);
		bg.setPage_type(page_type_int);
		bg.setOpen_method(open_method_int);
		bg.setNews_id(newsId_int);
		bg.setNews_type(newsType_int);
		bg.setLink(link);
		return bg;
	}

	@Override
	public void initView() {
		super.initView();
	}

	@Override
	public void initData() {
		super.initData();
		// All routing waits 2000 ms on the main handler, so the layout shows first; the runnable
		// reads getIntent() only when it fires.
		AppApplication.getMainHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Uri data = getIntent().getData();
				if (data != null && data.getPath() != null) {
					if (data.getPath().equals("/share")) {
						String newsTypeStr = data.getQueryParameter("newsType");
						String newsIdStr = data.getQueryParameter("newsId");
						if (!TextUtils.isEmpty(newsTypeStr) && !TextUtils.isEmpty(newsIdStr)) {
							String author = data.getQueryParameter("author");
							String title = data.getQueryParameter("title");
							String releaseTime = data.getQueryParameter("releaseTime");
							String url = data.getQueryParameter("url");
							// Type 100 opens LifeItemActivity from the url parameter alone. Type
							// 108 opens the short-video detail only when a shortVideo JSON
							// parameter is present; otherwise nothing opens. Any other type is
							// parsed into a ChannelListBean and routed by NewsRouter, where a
							// non-numeric newsId or newsType throws.
							if (newsTypeStr.equals("100")) { // 生活
								LifeItemActivity.start2(ShareSkipActivity.this, url);
							} else if(newsTypeStr.equals("108")) { //vlog
								String shortVideo = data.getQueryParameter("shortVideo");
								if(!TextUtils.isEmpty(shortVideo)){//这里跳转到vlog详情页面
									MyShortVideoDetailActivity.startWithJson(ShareSkipActivity.this, shortVideo, true);
								}
							} else { // 资讯
								ChannelListBean listBean = new ChannelListBean(Long.valueOf(newsIdStr), Integer.valueOf(newsTypeStr), title, releaseTime, author);
								NewsRouter.openChannelListItem(listBean, ShareSkipActivity.this, true, 99);
							}
						}
					}

					if (data.getPath().equals("/open")) {
						Intent intent = new Intent(ShareSkipActivity.this, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}

					if (data.getPath().equals("/message")) {
						WelcomeBean.StartPageBgBean msgBg = ShareSkipActivity.parseStartPageBg(data);
						PreferenceUtils.putUserString(ShareSkipActivity.this, "start_page", JSON.toJSONString(msgBg));
						Intent intent = new Intent(ShareSkipActivity.this, MainActivity.class);
						// CLEAR_TOP is set only while the application reports an active session;
						// otherwise MainActivity is launched with no flags.
						if (ValvazaApplication.Companion.getInstance().getSessionActive()) {
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						}
						startActivity(intent);

						// Reported after MainActivity is started, using the same parsed bean that
						// was just stored.
						LifeActionBehaviour.postRedirectBehaviour(ShareSkipActivity.this, 6, "短信/APP", msgBg.getNative_redirect(), msgBg.getLink(), msgBg.getNews_id(), msgBg.getNews_type());
					}
					// Reached for any non-null path, including unrecognised ones, so the activity
					// closes after routing. With no data URI or path it is not finished here.
					finish();
				}
			}
		}, 2000);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected boolean isBlackStatusBarTextColor() {
		return false;
	}

	@Override
	public boolean isSupportSwipeBack() {
		return false;
	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}
}
