/*
 * Runs the news detail screen's server calls. Each public method sends one ApiClient request and
 * reports the result through a NewsDetailView callback. favoriteLoading and praiseLoading each
 * block a second request of their pair while one is running. saveImage checks a LitePal record
 * keyed on the URL's MD5; if none exists, an ImageSaveThread downloads through Glide, copies into
 * the pictures folder and returns to the UI thread to report, record and trigger a media scan.
 * loadRelated pages through related news with a counter that advances on each call.
 */
package com.valvaza.news.newsdetail.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.socks.library.KLog;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctdb.ImageDownloadRecord;
import com.valvaza.news.mctnews.detail.model.NewsRelatedBean;
import com.valvaza.news.mctnews.gallery.bean.NewsGalleryBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.FileUtils2;
import com.valvaza.news.mctutils.HashUtils;
import com.valvaza.news.newsdetail.view.NewsDetailView;
import com.valvaza.newslite.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutionException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class NewsDetailPresenter extends BasePresenter<NewsDetailView> {

    public NewsDetailPresenter(NewsDetailView view) {
        super(view);
    }

    /**
     * Shared by addFavorite and removeFavorite, so a pending add also drops a remove. It is
     * cleared only in onNext and onError.
     */
    private boolean favoriteLoading = false;

    public void addFavorite(String newsId) {
        if (favoriteLoading) {
            return;
        }
        favoriteLoading = true;
        // The success text is sent through view.onError, which this presenter also uses as its
        // message display.
        subscribeShowingErrors(ApiClient.getInstance().getNewsApi().addNewsFavorite(newsId, "2"), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> body) {
                favoriteLoading = false;
                // State 1 counts as success; any other state, like a failed request, calls
                // onFavoriteAddFailed.
                if (body.getState() == 1) {
                    view.onError(AppUtils.getString2(R.string.add_favorite_success));
                    view.onFavoriteAdded();
                } else {
                    view.onFavoriteAddFailed();
                }

            }

            @Override
            public void onError(Throwable t) {
                favoriteLoading = false;
                view.onFavoriteAddFailed();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same guard and result handling as addFavorite, using the remove endpoint and callbacks.
     */
    public void removeFavorite(String newsId) {
        if (favoriteLoading) {
            return;
        }
        favoriteLoading = true;
        subscribeShowingErrors(ApiClient.getInstance().getNewsApi().deleteNewsFavorite(newsId, "2")
                , new CancelableObserver<BaseBean<String>>() {
                    @Override
                    public void onNext(BaseBean<String> body) {
                        favoriteLoading = false;
                        if (body.getState() == 1) {
                            view.onError(AppUtils.getString2(R.string.cancel_favorite_success));
                            view.onFavoriteRemoved();
                        } else {
                            view.onFavoriteRemoveFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        favoriteLoading = false;
                        view.onFavoriteRemoveFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Long.valueOf throws NumberFormatException for a non-numeric id before any request is sent.
     * Only a TRUE result calls showFavorited, so false or null leaves the view unchanged.
     */
    public void checkFavorite(String newsId) {
        subscribeQuietly(ApiClient.getInstance().getNewsApi().getFavorites(Long.valueOf(newsId)),
                new CancelableObserver<BaseBean<Boolean>>() {
                    @Override
                    public void onNext(BaseBean<Boolean> body) {
                        if (Boolean.TRUE.equals(body.getResult())) {
                            view.showFavorited();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The MD5 of the URL is the duplicate key. A record with a non-empty key is reported as
     * save_img_error and nothing is downloaded. The record is saved only after a successful copy,
     * so a failed save can be retried.
     */
    public void saveImage(String imageUrl) {
        String downloadedKey = HashUtils.md5(imageUrl);
        List<ImageDownloadRecord> downloadRecords = LitePal.where("downloaded_key = ?", downloadedKey)
                .find(ImageDownloadRecord.class);

        if (!downloadRecords.isEmpty() && !TextUtils.isEmpty(
                downloadRecords.get(0).getDownloadedKey())) {
            view.onError(AppUtils.getString2(R.string.save_img_error));
        } else {
            // Each save gets its own thread, because the Glide download below blocks until it
            // finishes.
            new ImageSaveThread(new ImageDownloadRecord(downloadedKey), imageUrl).start();
        }
    }


    /**
     * Success needs state 1 and a non-null result; anything else, including a transport error,
     * calls showGalleryError.
     */
    public void loadGallery(long newsId) {
        subscribeQuietly(ApiClient.getInstance().getNewsApi().getNewsGallery(newsId, 2),
                new CancelableObserver<BaseBean<NewsGalleryBean>>() {
                    @Override
                    public void onNext(BaseBean<NewsGalleryBean> body) {
                        if (body.getState() == 1 && body.getResult() != null) {
                            view.showGallery(body.getResult(), true);
                        } else {
                            view.showGalleryError();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.showGalleryError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Set when a request starts and cleared when it ends. loadRelated does not check it, so
     * callers read it through isRelatedLoading to skip duplicate loads.
     */
    private boolean relatedLoading = false;

    /**
     * Starts at 0 and is post-incremented when each request is built, so calls request pages 0, 1,
     * 2 and so on, even when an earlier page failed.
     */
    private int relatedPage = 0;

    public void loadRelated(long newsId, int size) {
        relatedLoading = true;
        subscribeQuietly(
                ApiClient.getInstance().getNewsApi().getNewsRelated(newsId, 2, size, relatedPage++),
                new CancelableObserver<BaseBean<List<NewsRelatedBean>>>() {
                    @Override
                    public void onNext(BaseBean<List<NewsRelatedBean>> body) {
                        relatedLoading = false;
                        // Any state-1 response goes to showRelated as it is, including a null or
                        // empty result.
                        if (body.getState() == 1) {
                            view.showRelated(body.getResult());
                        } else {
                            view.showRelatedError();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        view.showRelatedError();
                        relatedLoading = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public boolean isRelatedLoading() {
        return relatedLoading;
    }

    /**
     * Downloads one image on a background thread and copies it into the public pictures folder. UI
     * updates and the record save are passed to the UI thread.
     */
    private class ImageSaveThread extends Thread {
        private ImageDownloadRecord downloadRecord;
        private String imageUrl;

        ImageSaveThread(ImageDownloadRecord downloadRecord, String imageUrl) {
            this.downloadRecord = downloadRecord;
            this.imageUrl = imageUrl;
        }

        /**
         * Returns a URL object when the string parses and the raw string otherwise; Glide's
         * download accepts either as a model.
         */
        private Object toURL() {
            try {
                return new URL(imageUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imageUrl;
        }

        @Override
        public void run() {
            // get() blocks this worker thread until Glide finishes. Download failures arrive as
            // ExecutionException or InterruptedException below.
            try {
                // Integer.MIN_VALUE 表示原图尺寸
                File file = Glide.with(AppUtils.getAppContext())
                        .download(toURL())
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                // The file name is the current time in milliseconds plus the extension FileUtils2
                // derives from the downloaded file's path.
                String fileName =
                        System.currentTimeMillis() + FileUtils2.getImageExtension(file.getPath());

                final File target =
                        new File(FileUtils2.getPicturesDir("image"), fileName);
                FileUtils2.copyFile(file, target);
                // The view callback, the record save and the scan broadcast all run on the UI
                // thread, and only after copyFile returned without an exception.
                AppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.showSaveSuccess(
                                AppUtils.getString2(R.string.save_success) +
                                        target.getParentFile().getAbsolutePath());
                        downloadRecord.save();
                        try {
                            // 扫描新添加的图片
                            AppUtils.getAppContext().sendBroadcast(
                                    new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                            Uri.fromFile(target)));
                        } catch (Exception e) {
                            KLog.e(e);
                        }

                    }
                });
            } catch (InterruptedException e) {
                AppUtils.showToastOnUi(AppUtils.getString2(R.string.net_error));
                e.printStackTrace();
            } catch (ExecutionException e) {
                AppUtils.showToastOnUi(AppUtils.getString2(R.string.net_error));
                e.printStackTrace();
            } catch (IOException e) {
                // A FileNotFoundException whose message contains "Permission denied" gets the
                // storage-permission toast; any other IO failure gets the network error toast.
                if (e instanceof FileNotFoundException &&
                        e.getMessage().contains("Permission denied")) {
                    AppUtils.showToastOnUi(
                            AppUtils.getString2(R.string.save_photo_need_permission));
                } else {
                    AppUtils.showToastOnUi(AppUtils.getString2(R.string.net_error));
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shared by praiseNews and cancelPraise, so a pending praise also drops a cancel. It is
     * cleared in onNext and onError.
     */
    private boolean praiseLoading = false;

    /** The gallery screen's name for praiseNews. */
    public void praiseNewsDetail3(String newsId) {
        praiseNews(newsId);
    }

    /** The gallery screen's name for cancelPraise. */
    public void cancelPraise4(String newsId) {
        cancelPraise(newsId);
    }

    /**
     * Callers such as praiseNewsDetail3 pass the news id here. Only state 1 calls onPraiseSuccess;
     * other states clear the flag with no callback.
     */
    public void praiseNews(String member_id) {
        if (praiseLoading) return;
        praiseLoading = true;
        subscribeShowingErrors(
                ApiClient.getInstance().getNewsApi().praiseNewsDetail(member_id, "1"),
                new CancelableObserver<BaseBean<String>>() {
                    @Override
                    public void onNext(BaseBean<String> body) {
                        if (body.getState() == 1) {
                            view.onPraiseSuccess();
                        }
                        praiseLoading = false;
                    }

                    @Override
                    public void onError(Throwable t) {
                        praiseLoading = false;
                        view.onPraiseError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 取消点赞
     */
    public void cancelPraise(String member_id) {
        // Same flow as praiseNews, using the cancel endpoint and callbacks.
        if (praiseLoading) return;
        praiseLoading = true;
        subscribeShowingErrors(
                ApiClient.getInstance().getNewsApi().cancelPraise(member_id, "1"),
                new CancelableObserver<BaseBean<String>>() {
                    @Override
                    public void onNext(BaseBean<String> body) {
                        if (body.getState() == 1) {
                            view.onCancelPraiseSuccess();
                        }
                        praiseLoading = false;

                    }

                    @Override
                    public void onError(Throwable t) {
                        praiseLoading = false;
                        view.onCancelPraiseError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends {"newsId": id} as a JSON body. On a successful result the view shows the returned
     * unread count; a transport error calls showReadError.
     */
    public void reportNotificationRead(long newsId) {
        JSONObject params = new JSONObject();
        try {
            params.put("newsId", newsId);

            RequestBody body =
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            params.toString());
            subscribe2(ApiClient.getInstance().getTaskApi().readNewsByNotification(body),
                    new CancelableObserver<BaseBean<Integer>>() {
                        @Override
                        public void onNext(BaseBean<Integer> result) {
                            if (result.isSuccess())
                                view.showUnreadCount(result.getResult());
                        }

                        @Override
                        public void onError(Throwable t) {
                            view.showReadError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (JSONException e) {
            // Only the JSON building can throw this, and in that case no request is sent.
            e.printStackTrace();
        }
    }

}
