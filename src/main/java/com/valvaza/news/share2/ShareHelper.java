/*
 * Shares an item to Twitter by downloading its image with Glide on a background thread, copying it
 * into the app's image directory, then opening the tweet composer on the UI thread with the title,
 * image and link. The caller's ShareCallback hears onComplete once the composer has been shown, or
 * onError if the download, the copy or the composer setup throws.
 */
package com.valvaza.news.share2;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.valvaza.news.mctshare.bean.ShareRequestBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.FileUtils2;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.net.URL;

public class ShareHelper {

    public interface ShareCallback {
        void onComplete();

        void onError();
    }

    /**
     * Hands Glide a URL object when the image string parses as one, and the raw string otherwise.
     */
    private static Object getShareImage(ShareRequestBean bequest){
        try {
            return new URL(bequest.getImageUrl());
        } catch (Exception e) {
            return bequest.getImageUrl();
        }
    }

    public static void shareToTwitter(final ShareRequestBean bean, final Activity activity, final ShareCallback callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // get() blocks until the download finishes, which is why this runs on its own
                    // thread; Integer.MIN_VALUE for both sizes asks Glide for the image at its
                    // original dimensions.
                    final File file = Glide.with(AppUtils.getContext())
                            .download(getShareImage(bean))
                            .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    // A millisecond count plus the source file's extension gives each copy a fresh
                    // name, e.g. a number followed by .jpg.
                    String fileName = System.currentTimeMillis() + FileUtils2.getImageExtension(file.getPath());
                    final File shareFile = new File(FileUtils2.getSubDir("image"), fileName);
                    FileUtils2.copyFile(file, shareFile);
                    // The composer is set up on the UI thread, so callbacks on this path fire
                    // there, while a failed download or copy calls onError from the worker thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Uri uri;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    uri = FileProvider.getUriForFile(activity, "com.valvaza.newslite.fileProvider", shareFile);
                                } else {
                                    uri = Uri.fromFile(shareFile);
                                }
                                // A link that is not a valid URL throws here, which skips the
                                // composer and reports onError.
                                URL URL = new URL(bean.getLink());
                                new TweetComposer.Builder(activity)
                                        .text(bean.getTitle())
                                        .image(uri)
                                        .url(URL)
                                        .show();
                                callback.onComplete();
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onError();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError();
                }
            }
        }).start();
    }
}
