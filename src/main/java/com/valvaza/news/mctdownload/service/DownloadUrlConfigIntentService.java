/*
 * Downloads the domain configuration text from the UrlManager config URL and stores it in
 * preferences under url_config_json. The fetch runs on the io scheduler and the result is handled
 * on the main thread, so onHandleIntent returns once it subscribes. A non-200 status yields an
 * empty string, which the subscriber ignores, so the previously saved value stays.
 */
package com.valvaza.news.mctdownload.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.socks.library.KLog;
import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctutils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DownloadUrlConfigIntentService  extends IntentService {
    public DownloadUrlConfigIntentService() {
        super("DownloadUrlConfigIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                URL fileUrl = new URL(UrlManager.getInstance().getDomainConfigUrl());

                URLConnection conn = fileUrl.openConnection();
                // Connect and read each time out after 3000 ms; a timeout throws and reaches the
                // error consumer, which only logs it.
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                conn.connect();
                // The cast requires an http or https URL; other schemes throw here and end up in
                // the error consumer.
                int status = ((HttpURLConnection) conn).getResponseCode();

                if (status != 200) {
                    //下载域名时出错
                    KLog.e("getDownloadDomainFileUrl error");
                    emitter.onNext("");
                    return;
                }

                InputStream in = conn.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(in, "UTF-8");

                BufferedReader reader = new BufferedReader(inputStreamReader);
                StringBuffer sb = new StringBuffer();
                String line = reader.readLine();
                // Each line break becomes a single space and a trailing space remains; for
                // example, a body of "a\nb" yields "a b ".
                while (line != null) {
                    sb.append(line);
                    sb.append(" ");
                    line = reader.readLine();
                }
                emitter.onNext(sb.toString());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String line) {
                                   // An empty result, from a non-200 status or an empty body,
                                   // leaves the stored url_config_json unchanged.
                                   if (!TextUtils.isEmpty(line)) {
                                        PreferenceUtils.putUserString(AppApplication.getAppContext(), "url_config_json", line);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                KLog.e(throwable);
                            }
                        });
    }
}
