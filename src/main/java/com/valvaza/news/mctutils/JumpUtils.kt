/*
 * Turns numeric jump codes and URLs into page starts, posts app-wide events, and opens outside
 * apps to dial, send mail, browse or share. Most callers go through jumpByNewsType or one of its
 * wrappers. In that method, code 0 dispatches on pageType and the URL, code 16 opens a channel
 * item, and any other code falls through to jumpByType. Pages that need a signed-in user start
 * SmsLoginActivity with a "key_from_tag" extra of the form "TagActivity_<code>" or
 * "UrlActivity_<url>". handleEventJump recognises those same prefixes in a LoginEvent's fromTag
 * and replays the jump. Login state is read from UserSession; the object itself keeps no state
 * beyond one constant.
 */
package com.valvaza.news.mctutils

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder

import app.event.LiveEventBus

import com.alibaba.fastjson.JSON
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.socks.library.KLog
import com.valvaza.news.ValvazaApplication
import com.valvaza.news.event.AppExitEvent
import com.valvaza.news.event.LoginEvent
import com.valvaza.news.life.event.ReleaseEvent
import com.valvaza.news.link.LinkRouter
import com.valvaza.news.mctOnlineService.ui.ChatActivity
import com.valvaza.news.mctTask.activity.TaskCenterActivity
import com.valvaza.news.mctTranslate.activity.TranslateActivity
import com.valvaza.news.mctbase.behaviour.PageEventLogger
import com.valvaza.news.mctchannel.bean.ChannelListBean
import com.valvaza.news.mcthotevent.activity.HotEventActivity
import com.valvaza.news.mcthotevent.activity.HotEventDetailActivity
import com.valvaza.news.mctinvite.activity.InviteFriendActivity
import com.valvaza.news.mctlife.activity.LifeItemActivity
import com.valvaza.news.mctlife.entity.LifeBannerEntity
import com.valvaza.news.mctlogin.activity.RegisterActivity
import com.valvaza.news.mctmine.activity.AccountSettingActivity
import com.valvaza.news.mctmine.activity.ApplyWeMediaActivity
import com.valvaza.news.mctmine.activity.BinDingPhoneActivity
import com.valvaza.news.mctmine.activity.FavoriteActivity
import com.valvaza.news.mctmine.activity.InputInvitationCodeActivity
import com.valvaza.news.mctmine.activity.MyProfileActivity
import com.valvaza.news.mctmine.activity.SystemSettingActivity
import com.valvaza.news.mctmine.activity.UserDynamicActivity2
import com.valvaza.news.mctmine.activity.VersionUpdateActivity
import com.valvaza.news.mctnews.detail.activity.MainActivity
import com.valvaza.news.mvvm.module.hottopics.HotTopicRankActivity
import com.valvaza.news.mvvm.module.life.LifeFragmentActivity
import com.valvaza.news.mvvm.module.life.LifeTabSecondaryFragmentActivity
import com.valvaza.news.mvvm.module.login.SmsLoginActivity
import com.valvaza.news.mvvm.module.notify.NotificationActivity
import com.valvaza.news.mvvm.module.publish.video.PublishVideoListActivity
import com.valvaza.news.mvvm.module.relationship.RelationshipListActivity
import com.valvaza.news.mvvm.module.shortvideo.MyShortVideoDetailActivity
import com.valvaza.news.online.helpdesk.HelpdeskManager
import com.valvaza.news.readtrack.BaseEvent
import com.valvaza.news.readtrack.NetworkChangeEvent
import com.valvaza.news.readtrack.PageRefreshEvent
import com.valvaza.news.readtrack.ThemeChangeEvent
import com.valvaza.news.readtrack.UserInfoUpdateEvent
import com.valvaza.newslite.R

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

/**
 * 页面跳转工具类
 * 统一管理 App 内各页面之间的 Intent 跳转
 * 包含：根据 jump_type / news_type 进行路由跳转
 *      呼出电话、发送邮件、分享文本等系统功能
 *      通过 EventBus 发送事件
 *      判断应用是否安装
 */
object JumpUtils {

    /**
     * Meta-data key in the manifest's application entry, read by getUmengChannel.
     */
    private const val UMENG_CHANNEL = "UMENG_CHANNEL"

    /**
     * Posts AppExitEvent first so that subscribers delivered synchronously can react, then ends
     * the whole process with status 0; nothing after System.exit runs.
     */
    @JvmStatic
    fun exitApp(context: Context?) {
        EventBus.getDefault().post(AppExitEvent())
        System.exit(0)
    }

    /**
     * 版本名称
     */
    @JvmStatic
    fun getVersionName(context: Context): String? {
        // Any exception during the lookup leaves this empty string as the result, so callers get
        // "" rather than null even though the return type is nullable.
        var returnVersion: String = ""
        try {
            val packageManager = context.packageManager
            val packageInfo =
                packageManager.getPackageInfo(AppUtils.getAppPackageName(), 0)
            //getPackageInfo()的第二个参数是获得附加功能，这里不需要，传入0就好
            val versionCode = packageInfo.versionCode
            Log.e("TAG", "版本号$versionCode")
            val versionName = packageInfo.versionName
            Log.e("TAG", "版本名$versionName")
            returnVersion = packageInfo.versionName
        } catch (e: Exception) {

        }

        return returnVersion
    }

    /**
     * 获取友盟渠道
     */
    @JvmStatic
    fun getUmengChannel(context: Context): String? {
        // Returns "" when the lookup fails or the application has no meta-data bundle, since
        // getString on a null bundle throws and the catch absorbs it. Returns null when the bundle
        // exists but lacks the UMENG_CHANNEL key.
        var umengChannel: String? = ""
        try {
            val applicationInfo =
                context.packageManager.getApplicationInfo(
                    AppUtils.getAppPackageName(),
                    PackageManager.GET_META_DATA
                )
            val metaData = applicationInfo.metaData
            umengChannel = metaData.getString(UMENG_CHANNEL)
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e(e)
        }

        return umengChannel
    }

    /**
     * 指定包名是否安装
     */
    @JvmStatic
    fun isPackageInstalled(context: Context, pkgName: String): Boolean {
        // Copies every listed package name into a list and then does a linear contains check. The
        // answer depends on which packages PackageManager reveals to this app, and on Android 11
        // and later that list is limited by package-visibility rules.
        val manager = context.packageManager
        //获取所有已安装程序的包信息
        val packageInfos = manager.getInstalledPackages(0)

        val list = ArrayList<String>()
        // A null result from the package query leaves the list empty, so the method returns false.
        if (packageInfos != null) {
            for (i in packageInfos.indices) {
                val packageName = packageInfos[i].packageName
                list.add(packageName)
            }
        }
        return list.contains(pkgName)
    }

    /**
     * Replays a jump that was deferred until login by parsing event.fromTag in three independent
     * checks, so a tag matching more than one prefix runs each matching jump. For example,
     * "TagActivity_17" becomes jumpByType(context, 17, 0, finishAllWithoutHome).
     * "UrlActivity_<url>" goes to jumpToLifeUrl, and "TaskGuideActivity##<json>" is parsed into a
     * LifeBannerEntity and sent through jumpByNewsType. Parse failures are logged and skipped.
     */
    @JvmStatic
    fun handleEventJump(context: Activity, event: LoginEvent, finishAllWithoutHome: Boolean) {
        if (!TextUtils.isEmpty(event.fromTag) && event.fromTag.contains("TagActivity")) {
            // Splits on every "_" and reads only tags[1], so "TagActivity_5_x" still yields 5. A
            // non-numeric second part throws NumberFormatException, which is logged.
            val tags = event.fromTag.split("_".toRegex()).toTypedArray()
            if (tags.size > 1) {
                try {
                    // No item id survives the login round trip, so the replayed jump always passes
                    // id 0.
                    val requestType = Integer.parseInt(tags[1])
                    jumpByType(context, requestType, 0, finishAllWithoutHome)
                } catch (e: Exception) {
                    KLog.e(e)
                }

            }
        }

        if (!TextUtils.isEmpty(event.fromTag) && event.fromTag.contains("UrlActivity")) {
            // Only the first "_" separates the tag from the URL; the rest is handed on whole.
            val tags = event.fromTag.split("_".toRegex(), 2).toTypedArray()
            if (tags.size > 1) {
                try {
                    jumpToLifeUrl(context, tags[1])
                } catch (e: Exception) {
                    KLog.e(e)
                }

            }
        }

        // 任务引导登录后跳回 app
        if (!TextUtils.isEmpty(event.fromTag) && event.fromTag.contains("TaskGuideActivity")) {
            // Splits on "##". tabs[1] must hold the JSON for a LifeBannerEntity, and anything
            // after a further "##" is dropped.
            val tabs = event.fromTag.split("##".toRegex()).toTypedArray()
            if (tabs.size > 1) {
                try {
                    val json = tabs[1]
                    if (!TextUtils.isEmpty(json)) {
                        val entity = JSON.parseObject(json, LifeBannerEntity::class.java)
                        // The entity's title is passed as both title and share title. is2MyAccount
                        // is false, so any jumpByType fallback never finishes the current
                        // activity.
                        jumpByNewsType(
                            context,
                            entity.nativeRedirect,
                            entity.url,
                            entity.pageType,
                            entity.type,
                            entity.newsType,
                            entity.newsId,
                            entity.title,
                            entity.title,
                            entity.description,
                            entity.imageUrl, false
                        )
                    }
                } catch (e: Exception) {
                    KLog.e(e)
                }

            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun jumpByNewsType(
        context: Activity?,
        nativePage: Int,
        url: String?,
        pageType: Int,
        requestType: Int,
        newsType: Int,
        newsId: Long,
        title: String?,
        shareTitle: String?,
        shareSummary: String?,
        shareImgUrl: String?,
        is2MyAccount: Boolean,
        positionClick: Int= 99,
        channelId: Int = -1
    ) {
        var url = url
        if (context == null) {
            return
        }
        if (url == null) {
            url = ""
        }

        // The pageType checks below are separate ifs but test distinct values, so at most one
        // runs. pageType 3 acts only with requestType 4, and any other pageType does nothing.
        if (nativePage == 0) {
            if (pageType == 2) {
                //跳转民生直接url链接
                var urlStr = url.replace(LinkRouter.getBaseUrl(), "")
                if (urlStr.endsWith("?indexType=1")) {//指定type=1生活首页
                    urlStr = urlStr.replace("?indexType=1", "")
                    if (!TextUtils.isEmpty(urlStr)) {
                        // Example: a remainder of "m/life/home" after the suffix is dropped has
                        // indexOf("/") equal to 1, so "/life/home" is passed on. A remainder that
                        // already starts with "/" is kept whole.
                        val firstFlagIndex = urlStr.indexOf("/")
                        urlStr = urlStr.substring(firstFlagIndex)
                        LifeFragmentActivity.start(context, urlStr)
                    }
                } else if (url.contains("rechargeIndex")
                    || url.contains("/integral/money/myMoney/cashWithdrawal")
                    || url.contains("/billList")
                    || url.contains("/integral/money/myMoney")
                    || url.contains("book.newsapp.example")
                    || url.contains("/suggestion/suggest")
                    || url.contains("mediaIntroduction")
                ) {// 需要登录的页面
                    // Reached when the URL contains any of the listed fragments, matched as plain
                    // substrings anywhere in the URL. Signed-in users get the same rechargeIndex
                    // split as the open branch below.
                    if (UserSession.isLoggedIn()) {// 已登录
                        if (url.contains("rechargeIndex")) {// 电话充值
                            LifeItemActivity.startWithTitle(
                                context,
                                AppUtils.getString(R.string.phone_recharge),
                                url
                            )
                        } else {
                            LifeItemActivity.start(context, url)
                        }
                    } else {// 未登录，跳转手机登录界面
                        // The URL travels in the login intent so that handleEventJump can open it
                        // with jumpToLifeUrl after sign-in.
                        startSmsLoginFromUrl(context, url)
                    }
                } else {
                    if (url.contains("rechargeIndex")) {// 电话充值
                        LifeItemActivity.startWithTitle(
                            context,
                            AppUtils.getString(R.string.phone_recharge),
                            url
                        )
                    } else {
                        LifeItemActivity.start(context, url)
                    }
                }
            }
            if (pageType == 4) {//requestType =1 热点事件详情  requestType =2 浏览器打开
                if (requestType == 1) {
                    //热点事件详情
                    HotEventDetailActivity.start(
                        context,
                        title,
                        shareSummary,
                        shareImgUrl,
                        url,
                        shareTitle
                    )
                }
                if (requestType == 2) {
                    openInBrowser(context, url)
                }
            }
            //跳转到应用市场
            if (pageType == 3 && requestType == 4) {
                try {
                    // Opens the store listing for this app's own package. If no activity handles
                    // the market: scheme, startActivity throws and a toast is shown instead.
                    val uri = Uri.parse("market://details?id=" + AppUtils.getAppPackageName())
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    AppUtils.showToastSafe(AppUtils.getString(R.string.no_app_market))
                }

            }
        } else if (nativePage == 16) {//新闻
            val channelBean = ChannelListBean()//频道实体类
            channelBean.news_id = newsId
            channelBean.news_type = newsType
            // Only newsType 6 carries title, summary, picture and link, and requestType becomes
            // its ad_open_method. Other types go with id, type and channel only.
            if (newsType == 6) {
                channelBean.title = title
                channelBean.summary = shareSummary
                channelBean.ad_share_pic = shareImgUrl
                channelBean.setAd_link(url)
                channelBean.ad_open_method = requestType
            }
            channelBean.channelId =channelId
            // This call is the only use of the two defaulted parameters.
            NewsRouter.openChannelListItem(channelBean, context, false, positionClick)
        } else {
            // nativePage doubles as the jumpByType code here, so codes such as 3 or 17 arrive
            // through this call. A nativePage of 16 never reaches it.
            jumpByType(
                context,
                nativePage,
                newsId,
                is2MyAccount
            )
        }
    }

    @JvmStatic
    fun startSmsLoginFromUrl(context: Context, url: String) {
        val intent = Intent(context, SmsLoginActivity::class.java)
        // 登录后按该 url 跳回
        intent.putExtra("key_from_tag", "UrlActivity_$url")
        context.startActivity(intent)
    }

    /**
     * Null and empty URLs do nothing. Otherwise the URL opens in LifeItemActivity, titled with the
     * phone-recharge string when it contains "rechargeIndex". No login check is made here; this is
     * the path handleEventJump and openUrl use.
     */
    @JvmStatic
    fun jumpToLifeUrl(context: Activity?, url: String?) {
        var url = url
        if (url == null) {
            url = ""
        }
        if (TextUtils.isEmpty(url)) {
            return
        }
        if (url.contains("rechargeIndex")) {
            LifeItemActivity.startWithTitle(
                context,
                AppUtils.getString(R.string.phone_recharge),
                url
            )
        } else {
            LifeItemActivity.start(context, url)
        }
    }

    fun startSmsLoginFromTag(context: Context, requestType: Int) {
        val intent = Intent(context, SmsLoginActivity::class.java)
        // 登录后按该跳转类型跳回
        intent.putExtra("key_from_tag", "TagActivity_$requestType")
        context.startActivity(intent)
    }

    /**
     * For jump_type 16 with news_type 5, it builds the news item itself. It copies the share
     * fields and sub_type unconditionally and adds dynamic_type, which jumpByNewsType never sets.
     * Every other combination, including 16 with another news_type, goes through jumpByNewsType
     * with the caller's positionClick and channelId. The arguments map in order: jump_type to
     * nativePage, jump_sub_type to pageType, sub_type to requestType, and is_des_page to
     * is2MyAccount.
     */
    @JvmStatic
    fun jumpWithChannel(
        context: Activity, jump_type: Int, url: String?, jump_sub_type: Int, sub_type: Int, news_type: Int,
        news_id: Long, title: String?, share_title: String?, share_summary: String?,
        share_pic_url: String?, is_des_page: Boolean, dynamic_type: Int, positionClick: Int,
        channelId: Int) {
        if (jump_type == 16 && news_type == 5) {//动态
            val channelBean = ChannelListBean()
            channelBean.news_id = news_id
            channelBean.news_type = news_type
            channelBean.title = title
            channelBean.summary = share_summary
            channelBean.ad_share_pic = share_pic_url
            channelBean.setAd_link(url)
            channelBean.ad_open_method = sub_type
            channelBean.dynamic_type = dynamic_type
            channelBean.channelId = channelId
            NewsRouter.openChannelListItem(channelBean, context, false, positionClick)
        } else {
            jumpByNewsType(context, jump_type, url, jump_sub_type, sub_type, news_type,
                news_id, title, share_title, share_summary, share_pic_url, is_des_page,
                positionClick,
                channelId)
        }
    }

    /**
     * For nativePage 16, it opens the item through NewsRouter.openChannelBeanItem at position 99
     * with no channel id, rather than through openChannelListItem. Other values go to
     * jumpByNewsType, which then applies its defaults of 99 and -1.
     */
    @JvmStatic
    fun jumpWithoutDefaults(
        context: Activity,
        nativePage: Int,
        url: String?,
        pageType: Int,
        requestType: Int,
        newsType: Int,
        newsId: Long,
        title: String?,
        shareTitle: String?,
        shareSummary: String?,
        shareImgUrl: String?,
        is2MyAccount: Boolean
    ) {
        if (nativePage == 16) {
            val channelBean = ChannelListBean()
            channelBean.news_id = newsId
            channelBean.news_type = newsType
            if (newsType == 6) {
                channelBean.title = title
                channelBean.summary = shareSummary
                channelBean.ad_share_pic = shareImgUrl
                channelBean.setAd_link(url)
                channelBean.ad_open_method = requestType
            }
            NewsRouter.openChannelBeanItem(channelBean, context, false, 99)
        } else {
            jumpByNewsType(
                context,
                nativePage,
                url,
                pageType,
                requestType,
                newsType,
                newsId,
                title,
                shareTitle,
                shareSummary,
                shareImgUrl,
                is2MyAccount
            )
        }

    }

    @JvmStatic
    fun jumpWithShare(
        context: Activity, nativePage: Int, url: String, pageType: Int,
        requestType: Int, newsType: Int, newsId: Long, title: String?, shareTitle: String?,
        shareSummary: String?, shareImgUrl: String?, is2MyAccount: Boolean, pageTag: String?) {
        // The page tag is logged before routing, so it is recorded even when the jump itself does
        // nothing.
        PageEventLogger.logPageEvent(
            context,
            pageTag
        )//埋点统计
        jumpByNewsType(
            context,
            nativePage,
            url,
            pageType,
            requestType,
            newsType,
            newsId,
            title,
            shareTitle,
            shareSummary,
            shareImgUrl,
            is2MyAccount
        )
    }

    @JvmStatic
    fun navigateUpToMain(activity: Activity) {
        // If MainActivity is already in the back stack, finishing this activity reveals what lies
        // beneath. Otherwise the parent chain declared in the manifest is rebuilt and started. A
        // missing parent declaration makes the !! below throw.
        if (AppUtils.isActivityInStack(activity, MainActivity::class.java)) {// 主页已存在，直接关闭当前页
            activity.finish()
        } else {// 通过父级任务栈返回
            val intent = NavUtils.getParentActivityIntent(activity)
            val builder = TaskStackBuilder.create(activity)
            builder.addNextIntentWithParentStack(intent!!).startActivities()
        }
    }

    @JvmStatic
    fun startTargetActivity(context: Context, clazz: Class<*>?) {
        // A plain explicit start with no flags or extras, used by most fixed-page cases in
        // jumpByType.
        val intent = Intent(context, clazz)
        context.startActivity(intent)
    }

    /**
     * Maps a numeric page code to an activity start or an event. Only code 33 reads id, and only
     * codes 2, 24, 25 and 26 read finishAllWithoutHome, finishing the caller when it is true.
     * Codes without a case, such as 16 or 20 to 23, do nothing. Login-gated codes send a
     * signed-out user to SmsLoginActivity tagged with the same code, so handleEventJump can call
     * this method again after sign-in.
     */
    @JvmStatic
    fun jumpByType(context: Activity, jumpType: Int, id: Long, finishAllWithoutHome: Boolean) {
        when (jumpType) {
            1 -> startTargetActivity(context, TranslateActivity::class.java)
            2 -> {
                // Code 2 switches views through LiveEventBus and asks pages to refresh over
                // EventBus. It then closes every activity except the main one through the
                // application's callbacks, which are skipped if null.
                LiveEventBus.post2("dynamic_navigation", true)//跳转到我的动态
                postEvent(context, PageRefreshEvent())
                if (finishAllWithoutHome) {
                    context.finish()
                }
                (context.applicationContext as ValvazaApplication).activityCallbacks
                    ?.finishAllExceptMain()
            }
            3 -> if (UserSession.isLoggedIn()) {// 已登录
                startTargetActivity(context, MyProfileActivity::class.java)
            } else {
                // 未登录，跳转到手机登录界面
                startSmsLoginFromTag(context, jumpType)
            }
            4 -> if (UserSession.isLoggedIn()) {// 已登录
                startTargetActivity(context, AccountSettingActivity::class.java)
            } else {
                // 未登录，跳转到手机登录界面
                startSmsLoginFromTag(context, jumpType)
            }
            5 -> {
                startTargetActivity(context, HotEventActivity::class.java)
            }
            6 -> if (UserSession.isLoggedIn()) {// 已登录
                NotificationActivity.launch(context, true)
            } else {
                // 未登录，跳转到手机登录界面
                startSmsLoginFromTag(context, jumpType)
            }
            7 -> if (UserSession.isLoggedIn()) {// 已登录
                UserDynamicActivity2.launch(context, UserSession.getMemberId(), 0)
            } else {
                // 未登录，跳转到手机登录界面
                startSmsLoginFromTag(context, jumpType)
            }
            8 -> if (UserSession.isLoggedIn()) {// 已登录
                // Builds a helpdesk chat intent with visitor info and IM number from
                // HelpdeskManager, showing the user's nickname.
                context.startActivity(
                    IntentBuilder(context).setTargetClass(ChatActivity::class.java)
                        .setVisitorInfo(HelpdeskManager.buildVisitorInfo(context))
                        .setServiceIMNumber(HelpdeskManager.getImId()).setShowUserNick(true).build()
                )
            } else {
                // 未登录，跳转到手机登录界面
                startSmsLoginFromTag(context, jumpType)
            }
            // Code 9 checks media membership in both branches, so a member sees the
            // already-registered toast whether or not they are signed in. Only a signed-out
            // non-member is sent to login.
            9 -> if (UserSession.isLoggedIn()) {// 已登录
                if (UserSession.isMediaMember()) {
                    AppUtils.showToastSafe(AppUtils.getString(R.string.already_we_media))
                } else {
                    startTargetActivity(context, ApplyWeMediaActivity::class.java)
                }
            } else {
                if (UserSession.isMediaMember()) {
                    AppUtils.showToastSafe(AppUtils.getString(R.string.already_we_media))
                } else {//跳转到手机登录界面
                    startSmsLoginFromTag(context, jumpType)
                }
            }
            10 -> startTargetActivity(context, SystemSettingActivity::class.java)
            11 -> startTargetActivity(context, VersionUpdateActivity::class.java)
            12 -> startTargetActivity(context, FavoriteActivity::class.java)
            // Codes 13 and 14 start register or login directly, with no tag, so nothing is
            // replayed afterwards. A signed-in user only gets a toast.
            13 -> if (UserSession.isLoggedIn()) {
                AppUtils.showToastRes(R.string.already_login)
            } else {
                // 未登录，跳转到注册界面
                startTargetActivity(context, RegisterActivity::class.java)
            }
            14 -> if (UserSession.isLoggedIn()) {
                AppUtils.showToastRes(R.string.already_login)
            } else {
                // 未登录，跳转到手机登录界面
                startTargetActivity(context, SmsLoginActivity::class.java)
            }
            // Code 15 opens phone binding only when the signed-in account has no mobile number;
            // null or empty counts as none.
            15 -> if (UserSession.isLoggedIn()) {// 已登录
                val mobile = UserSession.getMobile()
                if (TextUtils.isEmpty(mobile)) {
                    startTargetActivity(context, BinDingPhoneActivity::class.java)
                } else {
                    AppUtils.showToastRes(R.string.binding_phone_already_bind)
                }
            } else {
                // 未登录，跳转到手机登录界面
                startSmsLoginFromTag(context, jumpType)
            }
            17 -> if (UserSession.isLoggedIn()) {// 已登录
                startTargetActivity(context, TaskCenterActivity::class.java)
            } else {
                // 未登录，跳转到手机登录界面
                startSmsLoginFromTag(context, jumpType)
            }
            18 -> if (UserSession.isLoggedIn()) {// 已登录
                startTargetActivity(context, InviteFriendActivity::class.java)
            } else {
                // 未登录，跳转到手机登录界面
                startSmsLoginFromTag(context, jumpType)
            }
            19 -> {
                if (UserSession.isLoggedIn()) {// 已登录
                    startTargetActivity(context, InputInvitationCodeActivity::class.java)
                } else {
                    // 未登录，跳转到手机登录界面
                    startSmsLoginFromTag(context, jumpType)
                }
            }
            24 -> {
                // Codes 24, 25 and 26 post ReleaseEvent with 1, 2 and 3 respectively.
                ReleaseEvent.post(1)
                if (finishAllWithoutHome) {
                    context.finish()
                }
            }
            25 -> {
                ReleaseEvent.post(2)
                if (finishAllWithoutHome) {
                    context.finish()
                }
            }
            26 -> {
                ReleaseEvent.post(3)
                if (finishAllWithoutHome) {
                    context.finish()
                }
            }
            27 -> {
                // Codes 27, 28 and 101 each post their event and then close every activity except
                // the main one, regardless of finishAllWithoutHome.
                NetworkChangeEvent.post()
                (context.applicationContext as ValvazaApplication).activityCallbacks
                    ?.finishAllExceptMain()
            }
            28 -> {
                UserInfoUpdateEvent.post()
                (context.applicationContext as ValvazaApplication).activityCallbacks
                    ?.finishAllExceptMain()
            }
            101 -> {
                ThemeChangeEvent.post()
                (context.applicationContext as ValvazaApplication).activityCallbacks
                    ?.finishAllExceptMain()
            }
            // Codes 29 and 30 differ only in the boolean passed to PublishVideoListActivity.start.
            29 -> PublishVideoListActivity.start(context, false, null)
            30 -> PublishVideoListActivity.start(
                context,
                true,
                null
            )
            31 -> LiveEventBus.post2("go_my_tab", true)//跳转到我的 Tab
            32 -> {//关系列表
                if (UserSession.isLoggedIn()) {
                    RelationshipListActivity.start(context, false, UserSession.getMemberId())
                } else {
                    // 未登录，跳转到手机登录界面
                    startSmsLoginFromTag(context, jumpType)
                }
            }
            33 -> {//我的短视频详情
                // The only case that reads id.
                MyShortVideoDetailActivity.start(context, id, false)
            }
            34 -> {
                LifeTabSecondaryFragmentActivity.start(context)
            }
            35 -> { // 热点 - 热榜
                HotTopicRankActivity.open(context)
            }
            36 -> {
                // 热点页面入口
                if (context !is MainActivity) {
                    // CLEAR_TOP finishes any activities above an existing MainActivity in the
                    // task, and the extra asks it to show the hot-topic tab. Inside MainActivity,
                    // the same switch is posted on LiveEventBus instead.
                    val intent = Intent(context, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("go_hot_topic_tab", true)
                    context.startActivity(intent)
                } else {
                    LiveEventBus.post2("go_hot_topic_tab", true)
                }
            }
            else -> {
            }
        }
    }

    @JvmStatic
    fun postEvent(context: Context?, event: BaseEvent?) {
        // Posts on the default greenrobot EventBus, which is a separate channel from the
        // LiveEventBus keys used in jumpByType.
        EventBus.getDefault().post(event)
    }

    @JvmStatic
    fun shareToWeChat(context: Context, content: String?) {
        // Copies content to the clipboard and shows the success toast first. It then launches a
        // fixed package's launcher activity by component name. If the start throws, for example
        // because that app is absent, the not-installed toast follows the success toast.
        try {
            ClipboardUtils.copyToClipboard(context, content)
            CustomToast.showSuccessToast(context, R.string.copy_link_success)
            val intent = Intent()
            val comp = ComponentName(
                "com.tencent.mm",
                "com.tencent.mm.ui.LauncherUI"
            )
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = comp
            context.startActivity(intent)
        } catch (e: Exception) {
            AppUtils.showToastRes(R.string.no_install_app)
        }

    }

    @JvmStatic
    fun shareToFacebook(context: Context, content: String?) {
        // Same clipboard step, but outside any try block.
        ClipboardUtils.copyToClipboard(context, content)
        CustomToast.showSuccessToast(context, R.string.copy_link_success)
        val facebookPackage = ("com.facebook.katana")

        //start facebook
        val intent = context.packageManager.getLaunchIntentForPackage(facebookPackage)
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // entry. In that case a plain VIEW intent opens the web address instead.
        if (intent == null) {
            val intent = Intent()
            intent.setAction(Intent.ACTION_VIEW)
            intent.setData(Uri.parse("http://facebook.com/"))
            context.startActivity(intent)
        } else {
            // NEW_TASK lets the start work from a non-Activity context, and the other two flags
            // bring the target app's existing task forward.
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun callPhone(context: Context, mobile: String?) {
        try {
            // ACTION_DIAL only fills in the dialer, so no call permission is needed.
            val intent = Intent(Intent.ACTION_DIAL)
            // Uri.encode keeps characters such as '#' inside the number: "123#4" becomes
            // "tel:123%234" instead of being cut off as a fragment.
            val data = Uri.parse("tel:" + Uri.encode(mobile))
            intent.data = data
            context.startActivity(intent)
        } catch (e: Exception) {
            AppUtils.showToastRes(R.string.no_install_app)
        }

    }

    @JvmStatic
    fun sendEmail(context: Context, mail: String) {
        try {
            // SENDTO with a mailto URI limits handlers to mail apps. The address is inserted
            // without encoding.
            val uri = Uri.parse("mailto:$mail")
            context.startActivity(Intent(Intent.ACTION_SENDTO, uri))
        } catch (e: Exception) {
            AppUtils.showToastRes(R.string.no_install_app)
        }

    }

    @JvmStatic
    fun openInBrowser(context: Context, url: String?) {
        try {
            // Any app that can VIEW the URI may handle it, not only a browser. A failure to start
            // shows the not-installed toast.
            val intent = Intent(Intent.ACTION_VIEW)
            val content_url = Uri.parse(url)
            intent.data = content_url
            context.startActivity(intent)
        } catch (e: Exception) {
            AppUtils.showToastRes(R.string.no_install_app)
        }

    }

    /** jumpByNewsType with its default click position and channel. */
    @JvmStatic
    fun jumpDefault(
        context: Activity?, nativePage: Int, url: String?, pageType: Int, requestType: Int, newsType: Int,
        newsId: Long, title: String?, shareTitle: String?, shareSummary: String?, shareImgUrl: String?,
        is2MyAccount: Boolean
    ) {
        // The trailing parameters are left out, so positionClick and channelId take
        // jumpByNewsType's defaults of 99 and -1.
        jumpByNewsType(context, nativePage, url, pageType, requestType, newsType, newsId, title,
            shareTitle, shareSummary, shareImgUrl, is2MyAccount)
    }

    /** An ad tapped in the life page's web view jumps as any other item does. */
    @JvmStatic
    fun openAd(
        context: Activity?, nativePage: Int, url: String?, pageType: Int, requestType: Int, newsType: Int,
        newsId: Long, title: String?, shareTitle: String?, shareSummary: String?, shareImgUrl: String?,
        is2MyAccount: Boolean
    ) {
        // Same call as jumpDefault, argument for argument.
        jumpByNewsType(context, nativePage, url, pageType, requestType, newsType, newsId, title,
            shareTitle, shareSummary, shareImgUrl, is2MyAccount)
    }

    @JvmStatic
    fun openUrl(context: Activity?, url: String?) {
        // Goes straight to jumpToLifeUrl, bypassing the login check that jumpByNewsType applies to
        // certain URLs.
        jumpToLifeUrl(context, url)
    }

    @JvmStatic
    fun startWechat(context: Context, content: String?) {
        shareToWeChat(context, content)
    }

    @JvmStatic
    fun startFacebook(context: Context, content: String?) {
        shareToFacebook(context, content)
    }

    /**
     * Reads Settings.Secure.ANDROID_ID, which can be null. On Android 8.0 and later, the value
     * differs per signing key and user.
     */
    @JvmStatic
    fun getDeviceId(context: Context): String? =
        android.provider.Settings.Secure.getString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID)

    @JvmStatic
    fun getDeviceModel(context: Context): String = android.os.Build.MODEL
}
