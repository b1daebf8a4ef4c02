// Stand-in for the Tencent QQ open SDK's Tencent (com.tencent.tauth), which no registry serves. QQ sign-in and
// sharing are a remote service that is not available here: login and share report an error to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    static final UiError NOT_AVAILABLE = new UiError(-1, "QQ is not available", "no QQ SDK on this build");

    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Handles nothing and never calls the listener; the SDK passes a login or share result to it.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(NOT_AVAILABLE);
    }

    public void logout(Context context) {
        token.setAccessToken(null, null);
        token.setOpenId(null);
    }

    /**
     * Only tests that a token is set, since no expiry is kept here.
     */
    public boolean isSessionValid() {
        return token.getAccessToken() != null;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        shareNotAvailable(activity, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        shareNotAvailable(activity, listener);
    }

    /** As the SDK does without QQ: tells the user, and the listener gets the error. */
    private static void shareNotAvailable(Activity activity, IUiListener listener) {
        android.widget.Toast.makeText(activity, NOT_AVAILABLE.errorMessage, android.widget.Toast.LENGTH_SHORT).show();
        listener.onError(NOT_AVAILABLE);
    }
}
