/*
 * Starts third-party share and login flows from an Activity and passes their outcomes to a
 * caller's listener. One shared instance holds a share listener and a login listener, and each
 * share or login call replaces the matching one. The public notify methods are called once an
 * outcome is known; they forward it to the listener stored last, or do nothing when that listener
 * is null. WeChat requests go through the app-wide API object from WXApiManager, and system
 * sharing sends a plain-text ACTION_SEND intent.
 */
package com.valvaza.news.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

import javax.annotation.Nullable;

public class ShareAndLoginManager {

    public enum LoginType {
        kLoginTypeWeChat
    }

    public enum ShareType {
        kShareTypeSystem,
        kShareTypeWeChat,
        kShareTypeWeChatTimeline,
        kShareTypeWeChatFriends,
    }

    public interface ShareListener {
        void onShareProgress(ShareType shareType, int total, int current);
        void onShareSuccess(ShareType shareType);
        void onShareError(ShareType shareType, int errCode, String error);
    }

    public interface LoginListener {
        void onLoginProgress(LoginType loginType, int total, int current);
        void onLoginSuccess(LoginType loginType, String openId, String nickName, int sex, String faceUrl);
        void onLoginCancel(LoginType loginType);
        void onLoginError(LoginType loginType, int errCode, String error);
    }

    /**
     * Both listeners belong to the one app-wide manager, so a newer share or login call replaces
     * the older listener even if the older result has not arrived yet.
     */
    private ShareListener shareListener = null;
    private LoginListener loginListener = null;

    private static ShareAndLoginManager login;

    /**
     * Appends the current time in milliseconds to the key, so "webpage" becomes "webpage" followed
     * by the millisecond digits, and a null key yields the digits alone. Two calls in the same
     * millisecond give the same id.
     */
    private String buildTransactionId(String key) {
        return key == null ? String.valueOf(System.currentTimeMillis()) :
                key + System.currentTimeMillis();
    }

    /**
     * Creates the instance lazily; the method is synchronized so that two threads calling it first
     * at the same moment cannot create two managers with separate listeners.
     */
    public static synchronized ShareAndLoginManager getInstance() {
        if (login == null) {
            login = new ShareAndLoginManager();
        }

        return login;
    }

    private void shareViaSystem(Activity activity, String text, String url, int reqCode) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
        intent.setType("text/plain");

        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * sendReq only hands the authorization request to WeChat and nothing here waits for the
     * answer, so the listener learns the outcome only when a caller invokes the notify methods.
     * Without WeChat installed, a toast is shown and no listener method runs.
     */
    private void loginWithWeChat(Activity activity) {
        final IWXAPI api = WXApiManager.getInstance().getApi(activity);
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_login";
            api.sendReq(req);
        } else {
            AppUtils.showToastRes(R.string.no_install_app);
        }
    }

    private void shareToWeChat(boolean isTimeline, Activity activity, String title, String text,
                               Bitmap thumb, String url) {
        final IWXAPI api = WXApiManager.getInstance().getApi(activity);

        if (api.isWXAppInstalled()) {

            // A null or empty text falls back to the share_text string resource, and a null or
            // empty url falls back to a fixed default page, so the webpage message always carries
            // both.
            if (text == null || text.equals("")) {
                text = AppUtils.getString2(R.string.share_text);
            }

            if (url == null || url.equals("")) {
                url = "https://news.example";
            }

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            final WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = text;

            // Without a caller thumbnail, the round app logo drawable is decoded again on each
            // share.
            if (thumb != null) {
                msg.setThumbImage(thumb);
            } else {
                Bitmap icon = BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.app_logo_round);

                msg.setThumbImage(icon);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransactionId("webpage");
            // Timeline selects the timeline scene and anything else selects a chat session, so
            // kShareTypeWeChatFriends goes to a session.
            req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline :
                    SendMessageToWX.Req.WXSceneSession;
            req.message = msg;

            // The boolean only tells whether the request was handed to WeChat, not whether the
            // user shared. It is logged, and no listener is notified here.
            boolean result = api.sendReq(req);

            Log.d("ShareAndLoginManager", "result=" + result);
        } else {
            AppUtils.showToastRes(R.string.no_install_app);
        }
    }

    /**
     * The listener is stored before dispatch, so passing null clears any earlier listener and
     * later notify calls do nothing.
     */
    public void login(Activity activity, LoginType type, @Nullable LoginListener listener) {
        loginListener = listener;

        switch (type) {
            case kLoginTypeWeChat:
                loginWithWeChat(activity);
                break;

        }
    }

    public void notifyLoginProgress(LoginType loginType, int total, int current) {
        if (loginListener != null) {
            loginListener.onLoginProgress(loginType, total, current);
        }
    }

    public void notifyLoginCancel(LoginType loginType) {
        if (loginListener != null) {
            loginListener.onLoginCancel(loginType);
        }
    }

    public void notifyLoginError(LoginType loginType, int errCode, String error) {
        if (loginListener != null) {
            loginListener.onLoginError(loginType, errCode, error);
        }
    }

    public void notifyLoginSuccess(LoginType loginType, String openId, String nickName,
                                   int sex, String faceUrl) {
        if (loginListener != null) {
            loginListener.onLoginSuccess(loginType, openId, nickName, sex, faceUrl);
        }
    }

    public void notifyShareProgress(ShareType type, int total, int current) {
        if (shareListener != null) {
            shareListener.onShareProgress(type, total, current);
        }
    }

    public void notifyShareError(ShareType type, int errCode, String error) {
        if (shareListener != null) {
            shareListener.onShareError(type, errCode, error);
        }
    }

    public void notifyShareSuccess(ShareType type) {
        if (shareListener != null) {
            shareListener.onShareSuccess(type);
        }
    }

    public void share(Activity activity, ShareType type, String title, String text,
                      String html, Bitmap thumb, String url, @Nullable ShareListener listener) {
        shareListener = listener;

        // Friends and timeline both go to shareToWeChat and differ only in the scene flag. The
        // system share uses the title, not text, as the message body, together with url and
        // request code 0.
        switch (type) {
            case kShareTypeWeChatFriends:
                shareToWeChat(false, activity, title, text, thumb, url);
                break;
            case kShareTypeWeChatTimeline:
                shareToWeChat(true, activity, title, text, thumb, url);
                break;
            case kShareTypeSystem:
                shareViaSystem(activity, title, url, 0);
        }
    }

}
