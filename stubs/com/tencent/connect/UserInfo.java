// Stand-in for the Tencent QQ open SDK's UserInfo (com.tencent.connect), which no registry serves. The QQ user-info
// service is not available here: the request reports an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        // Calls back at once; the SDK calls back after fetching.
        listener.onError(new UiError(-1, "QQ is not available", "no QQ SDK on this build"));
    }
}
