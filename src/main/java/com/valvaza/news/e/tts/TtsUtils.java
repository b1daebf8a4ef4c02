/*
 * A static field keeps one download at a time: each new fetch cancels the previous one, and
 * cancelDownload can also be called from outside. A cached file of nonzero length is reused
 * without any network call. Results come back through send, so the thread the handler belongs to
 * receives them.
 */
package com.valvaza.news.e.tts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valvaza.news.mctTranslate.download.DownloadListener2;
import com.valvaza.news.mctTranslate.download.FileDownloader2;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctutils.FileUtils2;

import java.io.File;
import java.net.URLEncoder;

import io.reactivex.observers.DisposableObserver;

/**
 * Fetches the spoken form of a text from the translate host into the translate folder, one file a
 * language (TranslateActivity deletes them when it translates anew), and hands its path to the
 * screen's handler as message 4098; a failed fetch hands on no path.
 */
public class TtsUtils {
    /**
     * Static, so a new loadSpeech call cancels and replaces the download of an earlier one.
     */
    private static FileDownloader2 downloader;

    public static void loadSpeech(final Handler handler, String text, final String language) {
        final String filePath = FileUtils2.getTranslateDir() + language;
        // File.length is 0 for a missing file, so only an existing, non-empty file is reused; the
        // file name depends on the language alone.
        if (new File(filePath).length() > 0) {
            send(handler, filePath, language);
            return;
        }
        cancelDownload();
        String baseUrl = UrlManager.getInstance().getTranslateUrl() + "/";
        String url;
        try {
            // Both values are URL-encoded, so the text "a b" becomes "a+b".
            url = baseUrl + "translate/tts?language=" + URLEncoder.encode(language, "UTF-8")
                    + "&text=" + URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            send(handler, null, language);
            return;
        }
        // A one-element array lets the anonymous listener set a flag that the observer reads
        // later.
        final boolean[] failed = {false};
        downloader = new FileDownloader2(baseUrl, new DownloadListener2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFail(String error) {
                failed[0] = true;
            }
        });
        downloader.download2(url, filePath, new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                // A failure reported to the listener turns a delivered item into a null path.
                send(handler, failed[0] ? null : filePath, language);
            }

            @Override
            public void onError(Throwable e) {
                send(handler, null, language);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public static void cancelDownload() {
        if (downloader != null) {
            downloader.cancel();
            downloader = null;
        }
    }

    private static void send(Handler handler, String filePath, String language) {
        // obtainMessage takes a Message from the shared pool and aims it at this handler.
        Message message = handler.obtainMessage(4098);
        Bundle data = new Bundle();
        data.putString("translate_tts_file_key", filePath);
        data.putString("translate_tts_language", language);
        message.setData(data);
        handler.sendMessage(message);
    }
}
