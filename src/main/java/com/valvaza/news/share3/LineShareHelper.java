package com.valvaza.news.share3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.socks.library.KLog;

import java.net.URLEncoder;

public class LineShareHelper {

    /**
     * line分享，以文本格式发送链接：
     * line://msg/text/内容
     */
    public static void shareToLine(Context context, String imageUrl, String title, String link){

        String url = TextUtils.isEmpty(link) ? "https://news-portal.example" : link;
        try {
            Uri uri = Uri.parse("line://msg/text/" + URLEncoder.encode(url,"UTF-8"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            // A missing LINE app is only logged.
            KLog.e(e);
        }
    }
}
