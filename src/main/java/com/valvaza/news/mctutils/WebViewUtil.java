/*
 * Groups WebView helpers for an Android app. They clear the app cache directory and web storage on
 * an hourly schedule tracked by a stored timestamp, tear down a WebView, serve bundled asset files
 * for requested URLs, and resize an activity's content view when the soft keyboard appears. The
 * cache helpers share one preference key: initCacheTimestamp seeds it once, clearWebCache rewrites
 * it after each wipe, and clearWebCacheIfExpired compares it with the current time.
 * loadAssetResponse reduces a URL to its last path segment and looks it up in the static assetMap,
 * whose values pack an asset path and a MIME type. attachKeyboardFixer installs a layout listener
 * that keeps adjusting the content height for as long as the view tree keeps it.
 */
package com.valvaza.news.mctutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.socks.library.KLog;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * All members are static; the nested KeyboardHeightFixer is the only part with state, one instance
 * per attached activity.
 */
public class WebViewUtil {

    /**
     * The fixer is created without keeping a reference; the layout listener it registers holds the
     * instance, so it lives as long as the content view's tree observer keeps that listener. Call
     * this after setContentView, because the constructor reads the first child of the content
     * frame.
     */
    public static void attachKeyboardFixer(Activity activity) {
        new KeyboardHeightFixer(activity);
    }

    /**
     * Wipes the whole application cache directory, not only WebView files, then records now as the
     * last clear time and clears the data that WebStorage holds for the JavaScript storage APIs.
     */
    public static void clearWebCache(Context context) {
        //清理webview缓存
        File catchPath = context.getApplicationContext().getCacheDir().getAbsoluteFile();
        // The cache directory itself is removed too, because deleteRecursively deletes the root
        // after its children.
        deleteRecursively(catchPath);
        // The time is saved however much of the directory was actually deleted, since
        // deleteRecursively ignores the results of delete.
        saveCacheTimestamp(context, System.currentTimeMillis());
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * Clears only when more than an hour has passed since the stored timestamp; see isCacheExpired
     * for the exact boundary.
     */
    public static void clearWebCacheIfExpired(Context context) {
        if (isCacheExpired(context)) {
            clearWebCache(context);
        }
    }

    /**
     * Deletes depth first: children go before their directory because File.delete removes a
     * directory only when it is empty. Return values are ignored, so a file that cannot be removed
     * is skipped silently and its parent directory stays.
     */
    private static void deleteRecursively(File file) {
        // Logs every path visited, so a large cache produces one log line per file.
        Log.i("WebViewUtil", "delete file path=" + file.getAbsolutePath());
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            // Runs in both branches: for a directory it removes the now-empty folder, and for a
            // file it repeats the earlier call.
            file.delete();
        } else {
            // A missing path is only logged; nothing is thrown to the caller.
            Log.e("WebViewUtil", "delete file no exists " + file.getAbsolutePath());
        }
    }

    /**
     * Tears a WebView down in a fixed order. It detaches the view from its parent, stops any load,
     * turns off JavaScript, clears history and content, drops child views, and destroys it last,
     * since a destroyed WebView must not be called again. Any exception, including a
     * ClassCastException when the parent is not a ViewGroup, is logged and skips the remaining
     * steps.
     */
    public static void destroyWebView(WebView mWebView) {
        try {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        } catch (Exception e) {
            // The caller gets no signal that teardown stopped partway.
            KLog.e(e);
        }
    }

    /**
     * Maps a requested URL or path to a bundled asset by its last path segment only, so the
     * directories in the request are ignored. Example: "/js/basejs/vue.min.js" gives "vue.min.js",
     * whose entry splits on "&&" into "basejs/vue.min.js" and "text/javascript". Returns null for
     * an empty name, an unknown name, an entry that does not split into exactly two parts, or an
     * asset that fails to open, so callers must handle null.
     */
    public static WebResourceResponse loadAssetResponse(Context context, String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            // With no slash, lastIndexOf gives -1 and the whole string is kept. Anything after the
            // name, such as a query string, stays part of the key and makes the lookup miss.
            String fileNameV = fileName.substring(fileName.lastIndexOf("/") + 1);
            // Both lookups read the same static map, which no code here writes after class
            // initialization.
            if (assetMap.get(fileNameV) != null) {
                String[] values = assetMap.get(fileNameV).split("&&");
                // A value that holds "&&" more than once would split into more than two parts and
                // be skipped.
                if (values.length == 2) {
                    String fileLoc = values[0];
                    String mimeType = values[1];
                    try {
                        InputStream inputStream = context.getAssets().open(fileLoc);
                        // The stream is not closed here; it is passed open to the response. The
                        // "utf-8" encoding is given for every type, images included.
                        return new WebResourceResponse(mimeType, "utf-8", inputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                        KLog.e(e);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Keeps the activity's root content view sized to the part of the window the soft keyboard
     * does not cover. On every global layout it measures the visible window frame, and when that
     * height changes it sets the content view's layout height and requests a new layout.
     */
    private static class KeyboardHeightFixer {
        //定义需要调整的那个view
        private View contentView;
        /**
         * This is the LayoutParams object the view itself uses, so writing its height and then
         * calling requestLayout resizes the view in place. The cast assumes the parent is the
         * content FrameLayout.
         */
        private FrameLayout.LayoutParams contentParams;

        /**
         * Height of the window area the user can currently see; the frame shrinks when system bars
         * or the soft keyboard cover part of the window.
         */
        private int getVisibleHeight() {
            Rect r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            return (r.bottom - r.top);
        }

        /**
         * True until the first layout callback has recorded fullHeight.
         */
        private boolean firstLayout = true;
        //全屏高度
        private int fullHeight;

        //记录上次可见区域的高度
        private int lastVisibleHeight;

        /**
         * Added to the keyboard-up height on API 19 and above; it starts at 0.
         */
        private int statusBarOffset = 0;


        //根据可见区域的变化调整contentView的高度
        private void adjustContentHeight() {
            // Worked example with a 1920 px root view: a visible frame of 1000 px gives heightDiff
            // 920, which is above 1920 / 4 = 480, so the keyboard branch sets the height to 1920 -
            // 920 + statusBarOffset, that is 1000 plus the offset. A frame of 1700 px gives
            // heightDiff 220, which is below 480, so the height returns to fullHeight.
            // lastVisibleHeight starts at 0, so the first callback always applies a height.
            int visibleHeight = getVisibleHeight();

            //如果上次可见区域的高度不等于当前可见区域的高度，说明当前可见区域发生了变化
            if (visibleHeight != lastVisibleHeight) {
                // rootViewHeight - heightDiff equals visibleHeight, so the keyboard branch sets
                // the view to the visible height, plus the offset on API 19 and above.
                int heightDiff = contentView.getRootView().getHeight() - visibleHeight;
                int rootViewHeight = contentView.getRootView().getHeight();
                //当前不可见区域的高度大于整个屏幕的高度的1/4时，可以确定是键盘弹出了
                if (heightDiff > (rootViewHeight / 4)) {
                    // if more than 1/4 of the screen, its probably a keyboard
                    if(Build.VERSION.SDK_INT>=19){//android 4.4 及以上
                        contentParams.height = rootViewHeight-heightDiff+statusBarOffset;
                    }else {
                        //设置当前contenView的高度为可见区域的高度
                        contentParams.height = rootViewHeight-heightDiff;
                    }
                } else {
                    //否则，高度还是之前获取的高度
                    contentParams.height = fullHeight;
                }
                //请求布局重新绘制
                contentView.requestLayout();
                //记录当前值给lastVisibleHeight
                lastVisibleHeight = visibleHeight;
            }
        }

        //Constructor
        private KeyboardHeightFixer(Activity activity) {
            //找到该 Activity 的最顶层view
            FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
            //获取 contentView
            contentView = content.getChildAt(0);
            //给最高的view设置一个监听事件
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Runs on every global layout pass, including the pass caused by the requestLayout
                // in adjustContentHeight; that pass sees an unchanged visible height and does
                // nothing, because of the lastVisibleHeight check. contentParams is assigned after
                // this registration and is first read in a layout pass after the constructor
                // returns.
                @Override
                public void onGlobalLayout() {
                    //如果第一次layout，获取当前view的高度(整个屏幕的高度)赋值给fullHeight
                    if (firstLayout) {
                        // Taken once, at the first layout, and reused every time the keyboard
                        // hides; a later rotation or window resize does not refresh it.
                        fullHeight = contentView.getHeight();
                        // Cleared here so that later layouts keep the first captured height.
                        firstLayout = false;
                    }
                    //调整contentView的高度
                    adjustContentHeight();
                }
            });
            //获取contentView当前的LayoutParams属性
            contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        }
    }

    /**
     * Writes the baseline only when the stored value is -1, which this code treats as unset. The
     * first call therefore wins, later calls leave an existing time untouched, and clearWebCache
     * overwrites the value after each wipe.
     */
    public static void initCacheTimestamp(Context context, long currentTimeMillis) {
        long cacheTimeStamp = PreferenceUtils.getNoClearLong(context, "wv_cache_time_stamp");
        if (cacheTimeStamp == -1) {
            PreferenceUtils.putNoClearLong(context, "wv_cache_time_stamp", currentTimeMillis);
        }
    }

    /**
     * Expired when more than 3,600,000 ms (60 * 60 * 1000, one hour) have passed. Example: a
     * stored 1,000 and a current time of 3,601,000 give exactly 3,600,000, which is not expired;
     * one millisecond later it is. A stored -1 makes the difference now + 1, so it always reads as
     * expired. A stored time later than the clock gives a negative difference, which is not
     * expired.
     */
    private static boolean isCacheExpired(Context context) {
        long cacheTimeStamp = PreferenceUtils.getNoClearLong(context, "wv_cache_time_stamp");
        return System.currentTimeMillis() - cacheTimeStamp > 60 * 60 * 1000;
    }

    /**
     * Called only by clearWebCache within this class, so the stored time marks the last full
     * clear.
     */
    private static void saveCacheTimestamp(Context context, long currentTimeMillis) {
        PreferenceUtils.putNoClearLong(context, "wv_cache_time_stamp", currentTimeMillis);
    }

    /**
     * Keys are bare file names as they appear in the last URL segment; values are
     * "assetPath&&mimeType", split apart by loadAssetResponse. Because only the name is matched, a
     * key stands for one file across all folders: when two put calls share a key, the later one
     * replaces the earlier mapping.
     */
    private static final Map<String, String> assetMap = new HashMap<String, String>(){
        {
            // Script libraries served from the basejs asset folder with the text/javascript type.
            put("vue.min.js" , "basejs/vue.min.js&&text/javascript");
            put("jquery-1.9.1.min.js" , "basejs/jquery-1.9.1.min.js&&text/javascript");
            put("markerclusterer.js" , "basejs/markerclusterer.js&&text/javascript");
            put("vuex.min.js" , "basejs/vuex.min.js&&text/javascript");
            put("axios.min.js" , "basejs/axios.min.js&&text/javascript");
            put("Vue-Lazyload.js" , "basejs/Vue-Lazyload.js&&text/javascript");

            // Image entries point into subfolders of image, and the MIME type follows the
            // extension: png as image/png, jpg as image/jpeg, gif as image/gif.
            put("icon_voice.png" , "image/3.1news/icon_voice.png&&image/png");

            put("couponsNull.png" , "image/3.3/couponsNull.png&&image/png");
            put("deadlinei_tem_bg.png" , "image/3.3/deadlinei_tem_bg.png&&image/png");
            put("icon-glod.png" , "image/3.3/icon-glod.png&&image/png");
            put("icon-white-gold.png" , "image/3.3/icon-white-gold.png&&image/png");
            put("icon_arrow_back.png" , "image/3.3/icon_arrow_back.png&&image/png");
            put("moneyCard_bg.png" , "image/3.3/moneyCard_bg.png&&image/png");

            put("404.png" , "image/404.png&&image/png");
            put("aaaaa.png" , "image/aaaaa.png&&image/png");

            put("active_icon_like.png" , "image/active_icon_like.png&&image/png");

            put("arrows_down.png" , "image/arrows_down.png&&image/png");
            put("back_normal2.png" , "image/back_normal2.png&&image/png");
            put("bigpicture@2x.png" , "image/bigpicture@2x.png&&image/png");

            put("bill-login.png" , "image/bill-login.png&&image/png");
            put("bill-null.png" , "image/bill-null.png&&image/png");
            put("billIcon.png" , "image/billIcon.png&&image/png");

            put("btn-collection@2x.png" , "image/btn-collection@2x.png&&image/png");

            put("btn_black_face@2X.png" , "image/btn_black_face@2X.png&&image/png");

            put("btn_comment_dynamic@2x.png" , "image/btn_comment_dynamic@2x.png&&image/png");
            put("btn_face.png" , "image/btn_face.png&&image/png");
            put("btn_nice@2x.png" , "image/btn_nice@2x.png&&image/png");
            put("btn_set@2x.png" , "image/btn_set@2x.png&&image/png");
            put("btn_share_dynmic@2x.png" , "image/btn_share_dynmic@2x.png&&image/png");

            // This mapping is replaced by the coinDoubling entry below, since the same key is put
            // again.
            put("button.png" , "image/button.png&&image/png");
            put("button@2x.png" , "image/button@2x.png&&image/png");
            put("buttonbottom@2x.png" , "image/buttonbottom@2x.png&&image/png");
            put("buttontop@2x.png" , "image/buttontop@2x.png&&image/png");

            put("alert.png" , "image/coinDoubling/alert.png&&image/png");
            put("bg.jpg" , "image/coinDoubling/bg.jpg&&image/jpeg");

            // Last put for "button.png", so a request for that name loads this coinDoubling asset.
            put("button.png" , "image/coinDoubling/button.png&&image/png");
            put("close_btn.png" , "image/coinDoubling/close_btn.png&&image/png");
            put("coin_button_1.png" , "image/coinDoubling/coin_button_1.png&&image/png");
            put("draw_btn.png" , "image/coinDoubling/draw_btn.png&&image/png");
            put("draw_wheel.png" , "image/coinDoubling/draw_wheel.png&&image/png");
            put("en_title.png" , "image/coinDoubling/en_title.png&&image/png");
            put("icon_coin.png" , "image/coinDoubling/icon_coin.png&&image/png");
            put("icon_white_arrow.png" , "image/coinDoubling/icon_white_arrow.png&&image/png");
            put("km_title.png" , "image/coinDoubling/km_title.png&&image/png");
            put("minus_bg.png" , "image/coinDoubling/minus_bg.png&&image/png");
            put("rule_bg.png" , "image/coinDoubling/rule_bg.png&&image/png");
            put("zh_title.png" , "image/coinDoubling/zh_title.png&&image/png");
            put("coins@2x.png" , "image/coins@2x.png&&image/png");

            put("contentloading.gif" , "image/contentloading.gif&&image/gif");
            put("defaultImage.png" , "image/defaultImage.png&&image/png");

            // The key contains a space and is compared with the raw last URL segment with no
            // decoding, so it matches only a name that arrives with a literal space.
            put("iicon_car service_90x90@2x.png" , "image/discount-icon/iicon_car service_90x90@2x.png&&image/png");
            put("iicon_cate_90x90@2x.png" , "image/discount-icon/iicon_cate_90x90@2x.png&&image/png");
            put("iicon_clothing_90x90@2x.png" , "image/discount-icon/iicon_clothing_90x90@2x.png&&image/png");
            put("iicon_home_90x90@2x.png" , "image/discount-icon/iicon_home_90x90@2x.png&&image/png");
            put("iicon_mobile_90x90@2x.png" , "image/discount-icon/iicon_mobile_90x90@2x.png&&image/png");
            put("iicon_motorbike_90x90@2x.png" , "image/discount-icon/iicon_motorbike_90x90@2x.png&&image/png");
            put("iicon_shopping_90x90@2x.png" , "image/discount-icon/iicon_shopping_90x90@2x.png&&image/png");

            put("dollar@2x.png" , "image/dollar@2x.png&&image/png");
            put("filtrateSelect.png" , "image/filtrateSelect.png&&image/png");
            put("forward@2x.png" , "image/forward@2x.png&&image/png");
            put("Forward_white@2x.png" , "image/Forward_white@2x.png&&image/png");

            put("gold@2x.png" , "image/gold@2x.png&&image/png");

            put("history.png" , "image/history.png&&image/png");
            put("hw-logo.png" , "image/hw-logo.png&&image/png");
            put("ico-back_white.png" , "image/ico-back_white.png&&image/png");
            put("ico-channel-append@2x.png" , "image/ico-channel-append@2x.png&&image/png");
            put("ico-tab-write@2x.png" , "image/ico-tab-write@2x.png&&image/png");

            put("icon-cancel@2x.png" , "image/icon-cancel@2x.png&&image/png");

            put("icon-cf@2x.png" , "image/icon-cf@2x.png&&image/png");
            put("icon-ck@2x.png" , "image/icon-ck@2x.png&&image/png");
            put("icon-convenient01.png" , "image/icon-convenient01.png&&image/png");
            put("icon-convenient02.png" , "image/icon-convenient02.png&&image/png");
            put("icon-convenient03.png" , "image/icon-convenient03.png&&image/png");
            put("icon-convenient04.png" , "image/icon-convenient04.png&&image/png");
            put("icon-convenient05.png" , "image/icon-convenient05.png&&image/png");
            put("icon-convenient06.png" , "image/icon-convenient06.png&&image/png");
            put("icon-convenient07.png" , "image/icon-convenient07.png&&image/png");
            put("icon-convenient08.png" , "image/icon-convenient08.png&&image/png");
            put("icon-convenient09.png" , "image/icon-convenient09.png&&image/png");
            put("icon-flag01@2x.png" , "image/icon-flag01@2x.png&&image/png");
            put("icon-flag02@2x.png" , "image/icon-flag02@2x.png&&image/png");
            put("icon-flag03@2x.png" , "image/icon-flag03@2x.png&&image/png");
            put("icon-fw@2x.png" , "image/icon-fw@2x.png&&image/png");
            put("icon-gw@2x.png" , "image/icon-gw@2x.png&&image/png");
            put("icon-integral-User-Avatar.png" , "image/icon-integral-User-Avatar.png&&image/png");

            put("icon-js@2x.png" , "image/icon-js@2x.png&&image/png");
            put("icon-jy@2x.png" , "image/icon-jy@2x.png&&image/png");

            put("icon-life-add-night@2x.png" , "image/icon-life-add-night@2x.png&&image/png");

            put("icon-lvy@2x.png" , "image/icon-lvy@2x.png&&image/png");
            put("icon-more-life.png" , "image/icon-more-life.png&&image/png");
            put("icon-ms@2x.png" , "image/icon-ms@2x.png&&image/png");
            put("icon-navigation-shure.png" , "image/icon-navigation-shure.png&&image/png");
            put("icon-nodata@2x.png" , "image/icon-nodata@2x.png&&image/png");
            put("icon-officialUser-Avatar.png" , "image/icon-officialUser-Avatar.png&&image/png");
            put("icon-pf@2x.png" , "image/icon-pf@2x.png&&image/png");
            put("icon-rate-arrow.png" , "image/icon-rate-arrow.png&&image/png");
            put("icon-recruitPage.png" , "image/icon-recruitPage.png&&image/png");
            put("icon-recruitPeople.png" , "image/icon-recruitPeople.png&&image/png");
            put("icon-rsf@2x.png" , "image/icon-rsf@2x.png&&image/png");
            put("icon-search-magnifier@2x.png" , "image/icon-search-magnifier@2x.png&&image/png");
            put("icon-shc-2@2x.png" , "image/icon-shc-2@2x.png&&image/png");
            put("icon-shc@2x.png" , "image/icon-shc@2x.png&&image/png");
            put("icon-sp@2x.png" , "image/icon-sp@2x.png&&image/png");
            put("icon-support.png" , "image/icon-support.png&&image/png");
            put("icon-supported.png" , "image/icon-supported.png&&image/png");

            put("icon-tab-collection-2@2x.png" , "image/icon-tab-collection-2@2x.png&&image/png");
            put("icon-tab-collection@2x.png" , "image/icon-tab-collection@2x.png&&image/png");
            put("icon-tab-comment@2x.png" , "image/icon-tab-comment@2x.png&&image/png");
            put("icon-tab-nice-2@2x.png" , "image/icon-tab-nice-2@2x.png&&image/png");
            put("icon-tab-nice-white@2x.png" , "image/icon-tab-nice-white@2x.png&&image/png");
            put("icon-tab-nice@2x.png" , "image/icon-tab-nice@2x.png&&image/png");
            put("icon-tab-transmit-night@2x.png" , "image/icon-tab-transmit-night@2x.png&&image/png");
            put("icon-tab-transmit@2x.png" , "image/icon-tab-transmit@2x.png&&image/png");

            // This key was already put above with the same value, so repeating it leaves the map
            // unchanged.
            put("icon-tab-write@2x.png" , "image/icon-tab-write@2x.png&&image/png");
            put("icon-td@2x.png" , "image/icon-td@2x.png&&image/png");
            put("icon-User-Avatar.png" , "image/icon-User-Avatar.png&&image/png");
            put("icon-xf@2x.png" , "image/icon-xf@2x.png&&image/png");
            put("icon-xzl@2x.png" , "image/icon-xzl@2x.png&&image/png");
            put("icon-yil@2x.png" , "image/icon-yil@2x.png&&image/png");
            put("icon-yl@2x.png" , "image/icon-yl@2x.png&&image/png");
            put("icon-zf@2x.png" , "image/icon-zf@2x.png&&image/png");

            put("icon_address_position@2x.png" , "image/icon_address_position@2x.png&&image/png");

            put("icon_address_position_white@2x.png" , "image/icon_address_position_white@2x.png&&image/png");

            put("icon_arrow.png" , "image/icon_arrow.png&&image/png");
            put("icon_arrow_blue.png" , "image/icon_arrow_blue.png&&image/png");

            put("icon_arrow_right_14x26@2x.png" , "image/icon_arrow_right_14x26@2x.png&&image/png");

            put("icon_arrow_right_green_14x26@2x.png" , "image/icon_arrow_right_green_14x26@2x.png&&image/png");
            put("icon_close@2x.png" , "image/icon_close@2x.png&&image/png");
            put("icon_comment_black.png" , "image/icon_comment_black.png&&image/png");

            put("icon_comment_norma.png" , "image/icon_comment_norma.png&&image/png");
            put("icon_likes.png" , "image/icon_likes.png&&image/png");

            put("icon_map_location_66x66@2x.png" , "image/icon_map_location_66x66@2x.png&&image/png");

            put("icon_newmore@2x.png" , "image/icon_newmore@2x.png&&image/png");

            put("icon_play@2x.png" , "image/icon_play@2x.png&&image/png");

            put("icon_search28_28@2x.png" , "image/icon_search28_28@2x.png&&image/png");

            put("icon_search38x38@2x.png" , "image/icon_search38x38@2x.png&&image/png");
            put("icon_search38x38@2x2.png" , "image/icon_search38x38@2x2.png&&image/png");
            put("icon_search@2x.png" , "image/icon_search@2x.png&&image/png");
            put("icon_sort_16x10@2x.png" , "image/icon_sort_16x10@2x.png&&image/png");
            put("icon_star_black.png" , "image/icon_star_black.png&&image/png");
            put("icon_star_normal.png" , "image/icon_star_normal.png&&image/png");
            put("icon_star_selected.png" , "image/icon_star_selected.png&&image/png");
            put("icon_stepon.png" , "image/icon_stepon.png&&image/png");
            put("icon_white_arrow_right.png" , "image/icon_white_arrow_right.png&&image/png");

            put("ico_address_location_night@2x.png" , "image/ico_address_location_night@2x.png&&image/png");

            put("ico_address_location_normal26_30@2x.png" , "image/ico_address_location_normal26_30@2x.png&&image/png");

            put("ico_address_location_selected24X30@2x.png" , "image/ico_address_location_selected24X30@2x.png&&image/png");

            put("ico_address_location_selected_night@2x.png" , "image/ico_address_location_selected_night@2x.png&&image/png");

            put("ico_address_move_42X70@2x.png" , "image/ico_address_move_42X70@2x.png&&image/png");
            put("ico_life_add_night@2x.png" , "image/ico_life_add_night@2x.png&&image/png");
            put("ico_more_life_night@2x.png" , "image/ico_more_life_night@2x.png&&image/png");
            put("ico_nosel_check@2x.png" , "image/ico_nosel_check@2x.png&&image/png");
            put("ico_sel_check@2x.png" , "image/ico_sel_check@2x.png&&image/png");
            put("ico_shc_night@2x.png" , "image/ico_shc_night@2x.png&&image/png");

            put("cashSuccuss.png" , "image/integral/cashSuccuss.png&&image/png");

            put("en-openAppTip.png" , "image/integral/en-openAppTip.png&&image/png");
            put("icon-delete.png" , "image/integral/icon-delete.png&&image/png");
            put("icon-no-account.png" , "image/integral/icon-no-account.png&&image/png");

            put("icon_arrow_right@2x.png" , "image/integral/icon_arrow_right@2x.png&&image/png");
            put("icon_check_normal.png" , "image/integral/icon_check_normal.png&&image/png");
            put("icon_check_select.png" , "image/integral/icon_check_select.png&&image/png");
            put("km-openAppTip.png" , "image/integral/km-openAppTip.png&&image/png");
            put("loudspeaker.png" , "image/integral/loudspeaker.png&&image/png");
            put("zh-openAppTip.png" , "image/integral/zh-openAppTip.png&&image/png");

            // The same base name with different extensions gives separate keys, each with its own
            // MIME type.
            put("lazy-loading.jpg" , "image/lazy-loading.jpg&&image/jpeg");
            put("lazy-loading.png" , "image/lazy-loading.png&&image/png");

            put("loading.gif" , "image/loading.gif&&image/gif");
            put("loading.png" , "image/loading.png&&image/png");
            put("loaging.png" , "image/loaging.png&&image/png");

            put("location_map@2x.png" , "image/location_map@2x.png&&image/png");
            put("logo.png" , "image/logo.png&&image/png");

            put("memberBlue.png" , "image/memberBlue.png&&image/png");

            put("memberGreen.png" , "image/memberGreen.png&&image/png");
            put("memberRed.png" , "image/memberRed.png&&image/png");
            put("memberYellow.png" , "image/memberYellow.png&&image/png");
            put("mer-img.png" , "image/mer-img.png&&image/png");
            put("mp-logo.png" , "image/mp-logo.png&&image/png");
            put("mp3_load.gif" , "image/mp3_load.gif&&image/gif");
            put("networkErr.png" , "image/networkErr.png&&image/png");

            put("nav_bj.jpg" , "image/newRedPacket/nav_bj.jpg&&image/jpeg");

            put("newyearload.gif" , "image/newyearload.gif&&image/gif");
            put("nullTip.png" , "image/nullTip.png&&image/png");
            put("package-Icon.png" , "image/package-Icon.png&&image/png");
            put("pay-act-btn.png" , "image/pay-act-btn.png&&image/png");
            put("pay-btn.png" , "image/pay-btn.png&&image/png");
            put("payment.png" , "image/payment.png&&image/png");
            put("payment_success.png" , "image/payment_success.png&&image/png");
            put("pay_fail.png" , "image/pay_fail.png&&image/png");

            put("phone@2x.png" , "image/phone@2x.png&&image/png");
            put("play-btn.png" , "image/play-btn.png&&image/png");
            put("play.gif" , "image/play.gif&&image/gif");
            put("positionimg-en.png" , "image/positionimg-en.png&&image/png");
            put("positionimg-km.png" , "image/positionimg-km.png&&image/png");
            put("positionimg-zh.png" , "image/positionimg-zh.png&&image/png");
            // Folder names such as prizeWheels are not part of the key, so a request for
            // background_1.jpg under any path resolves here.
            put("background_1.jpg" , "image/prizeWheels/background_1.jpg&&image/jpeg");
            put("background_2.png" , "image/prizeWheels/background_2.png&&image/png");
            put("border.png" , "image/prizeWheels/border.png&&image/png");
            put("btn_bg.png" , "image/prizeWheels/btn_bg.png&&image/png");
            put("icon_close.png" , "image/prizeWheels/icon_close.png&&image/png");
            put("icon_prize_arrow.png" , "image/prizeWheels/icon_prize_arrow.png&&image/png");
            put("lottery_draw_en.png" , "image/prizeWheels/lottery_draw_en.png&&image/png");
            put("lottery_draw_km.png" , "image/prizeWheels/lottery_draw_km.png&&image/png");
            put("lottery_draw_zh.png" , "image/prizeWheels/lottery_draw_zh.png&&image/png");
            put("msg_bg.png" , "image/prizeWheels/msg_bg.png&&image/png");
            put("prize_bg.png" , "image/prizeWheels/prize_bg.png&&image/png");
            put("prize_bg1.png" , "image/prizeWheels/prize_bg1.png&&image/png");
            put("prize_icon.png" , "image/prizeWheels/prize_icon.png&&image/png");
            put("start.png" , "image/prizeWheels/start.png&&image/png");
            put("wheel_icon_coin.png" , "image/prizeWheels/wheel_icon_coin.png&&image/png");

            put("bg_wrapper.png" , "image/readingComment/bg_wrapper.png&&image/png");
            put("copper.png" , "image/readingComment/copper.png&&image/png");
            put("copper_big.png" , "image/readingComment/copper_big.png&&image/png");
            put("end_of_activity.png" , "image/readingComment/end_of_activity.png&&image/png");
            put("end_of_activity_button.png" , "image/readingComment/end_of_activity_button.png&&image/png");
            put("go.png" , "image/readingComment/go.png&&image/png");
            put("gold.png" , "image/readingComment/gold.png&&image/png");
            put("gold_big.png" , "image/readingComment/gold_big.png&&image/png");
            put("reading_comment_detail_bg.jpg" , "image/readingComment/reading_comment_detail_bg.jpg&&image/jpeg");
            put("reading_comment_text-wrapper.png" , "image/readingComment/reading_comment_text-wrapper.png&&image/png");
            put("reading_comment_title_km.png" , "image/readingComment/reading_comment_title_km.png&&image/png");
            put("reading_comment_title_zh.png" , "image/readingComment/reading_comment_title_zh.png&&image/png");
            put("silver.png" , "image/readingComment/silver.png&&image/png");
            put("silver_big.png" , "image/readingComment/silver_big.png&&image/png");
            put("text_pendant.png" , "image/readingComment/text_pendant.png&&image/png");

            put("icon_administration_90x90@2x.png" , "image/recruit-icon/icon_administration_90x90@2x.png&&image/png");

            put("icon_build_90x90@2x.png" , "image/recruit-icon/icon_build_90x90@2x.png&&image/png");
            put("icon_cultivate_90x90@2x.png" , "image/recruit-icon/icon_cultivate_90x90@2x.png&&image/png");
            put("icon_driver_90x90@2x.png" , "image/recruit-icon/icon_driver_90x90@2x.png&&image/png");
            put("icon_mechanic_90x90@2x.png" , "image/recruit-icon/icon_mechanic_90x90@2x.png&&image/png");
            put("icon_more_90x90@2x.png" , "image/recruit-icon/icon_more_90x90@2x.png&&image/png");
            put("icon_produce_90x90@2x.png" , "image/recruit-icon/icon_produce_90x90@2x.png&&image/png");
            put("icon_sale_90x90@2x.png" , "image/recruit-icon/icon_sale_90x90@2x.png&&image/png");

            put("rightblue_14x26@2x.png" , "image/rightblue_14x26@2x.png&&image/png");

            put("rili.png" , "image/rili.png&&image/png");

            put("serviceIcon.png" , "image/serviceIcon.png&&image/png");

            put("star.png" , "image/star.png&&image/png");
            put("star@2x.png" , "image/star@2x.png&&image/png");
            put("star_solid.png" , "image/star_solid.png&&image/png");
            put("star_solid@2x.png" , "image/star_solid@2x.png&&image/png");

            put("suggestion1.jpg" , "image/suggest/suggestion1.jpg&&image/jpeg");
            put("suggestion2.jpg" , "image/suggest/suggestion2.jpg&&image/jpeg");

            put("switch@2x.png" , "image/switch@2x.png&&image/png");
            put("taxi.png" , "image/taxi.png&&image/png");
            put("VALVAZA.png" , "image/VALVAZA.png&&image/png");
            put("icon_car.png" , "image/transaction/icon_car.png&&image/png");
            put("icon_clothing.png" , "image/transaction/icon_clothing.png&&image/png");
            put("icon_game.png" , "image/transaction/icon_game.png&&image/png");
            // This key holds a literal space; the hyphenated name on the next line is a separate
            // key.
            put("icon_home appliance.png" , "image/transaction/icon_home appliance.png&&image/png");
            put("icon_home-appliance.png" , "image/transaction/icon_home-appliance.png&&image/png");
            put("icon_home.png" , "image/transaction/icon_home.png&&image/png");
            put("icon_mobile.png" , "image/transaction/icon_mobile.png&&image/png");
            put("icon_more.png" , "image/transaction/icon_more.png&&image/png");
            put("icon_motorbike.png" , "image/transaction/icon_motorbike.png&&image/png");

            put("wx-logo.png" , "image/wx-logo.png&&image/png");

            // To add an asset, add another put here with the path relative to the assets root,
            // then "&&", then the MIME type.
            put("zfb-logo.png" , "image/zfb-logo.png&&image/png");
        }
    };
}
