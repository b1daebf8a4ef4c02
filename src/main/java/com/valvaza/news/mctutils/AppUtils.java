/*
 * Static helpers for Android UI and app plumbing: keyboard show and hide, touch-outside handling,
 * toasts, unit and byte-size formatting, screen and system-bar metrics, clipboard, string and
 * color lookup, and status-bar styling. Most helpers reach the context, resources and main-thread
 * handler through getAppContext, getResources2 and getMainHandler, which delegate to
 * AppApplication, so that application must be set up before they run. String toasts mostly funnel
 * through showToastAuto, which picks a duration from text length and language and then calls
 * showToastWithDuration. The toast builders share the currentToast field, and isFastClick shares
 * lastClickTime. Many short methods near the end only forward to these core helpers.
 */
package com.valvaza.news.mctutils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.statusbar.StatusBarUtil;
import com.valvaza.news.ValvazaApplication;
import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.newslite.R;

import java.text.DecimalFormat;

/**
 * app相关工具类
 */
public class AppUtils {
    /**
     * Time in milliseconds of the last click that isFastClick accepted; it starts at zero, so the
     * first call is always accepted.
     */
    public static long lastClickTime;

    public static int defaultTimeout = 30;

    /**
     * The view only supplies the window token; the returned flag is whatever
     * hideSoftInputFromWindow reports.
     */
    public static boolean hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getAppContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 需要登录的方法判断登录状态
     * @return                   boolean true : 已登陆 false : 未登录
     */

    public static boolean checkLogin(final Context cx, final Class<?> fromActivity){
        // Both parameters are ignored; the result is only the application's session flag.
        return ValvazaApplication.Companion.getInstance().getSessionActive();
    }

    /**
     * 防重复点击
     * @return 是否已经点击
     */
    synchronized public static boolean isFastClick() {
        // Synchronized so two threads can't both pass within the same window. Example: with the
        // last accepted click at 10,000 ms, a call at 10,600 returns true and leaves the timestamp
        // alone, and a call at 11,000 returns false and records 11,000. Rejected clicks never
        // extend the window.
        long clickTime = System.currentTimeMillis();
        if (clickTime - lastClickTime < 1000L) {
            return true;
        }
        lastClickTime = clickTime;
        return false;
    }

    /**
     * 判断按下的位置不是在这个视图里面
     * @param view 视图
     * @param event  event
     * @return boolean
     */
    public static boolean isTouchOutside(View view, MotionEvent event) {
        // The event's x and y are compared with the view's position in its window, so the event
        // must be in window coordinates. The bounds are strict, so a touch exactly on an edge
        // counts as outside. A null view returns false, so it is treated as touched inside.
        // Example: a view at (100, 200) sized 50×40 gets a touch at (120, 220), which is inside,
        // so the result is false.
        if (view != null) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1];
            int bottom = top + view.getHeight(), right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 判断手机语言是否为高棉语或英文
     * @return   boolean    true:手机语言是高棉语或英文 false:手机语言不是高棉语或英文
     */
    public static boolean isKhmerOrEnglish() {
        // Only these two exact tags match; for example, "en-GB" or "km" returns false.
        String language = LanguageUtils.getLanguage();
        return (language.equals("km-KH") || language.equals("en-US"));
    }

    public static void postDelayed2(Runnable run, int delay) {
        getMainHandler().postDelayed(run, delay);
    }

    public static void runOnUiThread(Runnable run) {
        // Runs synchronously when called on the main thread, and is otherwise queued on the main
        // handler, so callers off the main thread must not rely on it having run when this
        // returns.
        if (android.os.Process.myTid() == getMainThreadId()) {
            run.run();
        } else {
            getMainHandler().post(run);
        }
    }

	/**
	 * 从Context中获取Activity
	 * @param cx   context
	 */
    public static Activity getActivity(Context cx) {
        // Unwraps nested ContextWrappers recursively. A chain that ends in a context that is
        // neither an Activity nor a wrapper yields null.
        if (null == cx) { return null; }

        if (cx instanceof Activity) {
            return (Activity) cx;
        }

        if (cx instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) cx).getBaseContext());
        }

        return null;
    }

    /**
     * 重置屏幕亮度
     * @param activity 需要重置的Activity
     */
    public static void resetBrightness(Activity activity){
	    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
	    // A value of -1 hands brightness back to the system setting instead of a per-window
	    // override.
	    lp.screenBrightness = -1;
	    activity.getWindow().setAttributes(lp);
    }

    /**
     * 设置状态栏高度
     * @param ctx
     * @param view
     */
    public static void setStatusBarHeight(Context ctx, View view) {
        if (null == view) { return; }
    	// The existing layout params are changed in place without requesting a layout;
    	// setFakeStatusBar adds requestLayout afterward. Below KitKat the height becomes 0.
    	ViewGroup.LayoutParams mcp = view.getLayoutParams();
    	mcp.height = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getStatusBarHeight(ctx) : 0;
    }

    public static void setStatusBarTranslucent(Activity activity) {
        try {
            // From Honeycomb up to KitKat only the system UI flags are cleared. From KitKat on,
            // StatusBarUtil also makes the status bar fully transparent over the content, with no
            // offset view. Any exception is swallowed, so a styling failure never stops the
            // caller.
            if (Build.VERSION.SDK_INT  > Build.VERSION_CODES.HONEYCOMB
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
                StatusBarUtil.setTranslucentForImageView(activity, 0, null);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * 展示键盘
     * @param view 触发键盘显示的View
     */
    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getAppContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even when the user didn't explicitly request it.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * The toast most recently built by showToast(int), showToastText or showToastWithDuration;
     * each call replaces it.
     */
    public static Toast currentToast;

    public static long lastShowTime;


    /**
     * 弹吐丝
     * @param resId 字符串资源Id
     */
    public static void showToast(final int resId) {
        // The toast is created with an empty string, then the message is set afterward together
        // with a 17sp size and the app font from assets. These changes apply only when the toast
        // exposes a default view containing the standard message TextView.
        AppInitializer.initViewPump();
        currentToast = Toast.makeText(getAppContext(), "", Toast.LENGTH_LONG);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        View view = currentToast.getView();
        if (null != view) {
            TextView textView = (TextView) view.findViewById(android.R.id.message);
            textView.setTextSize(17.0f);
            currentToast.setText(resId);
            textView.setTypeface(Typeface
                    .createFromAsset(getAppContext().getAssets(), AppInitializer.getDefaultFontPath()));
        }

        currentToast.show();
    }


    /**
     * 弹吐丝
     * @param textStr 消息字符串
     */
    public static void showToastText(final String textStr) {
        // Same steps as showToast(int), but with a literal string: a long toast centered on
        // screen.
        AppInitializer.initViewPump();
        currentToast = Toast.makeText(getAppContext(), "", Toast.LENGTH_LONG);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        View view = currentToast.getView();
        if (null != view) {
            TextView textView = (TextView) view.findViewById(android.R.id.message);
            textView.setTextSize(17.0f);
            currentToast.setText(textStr);
            textView.setTypeface(Typeface
                    .createFromAsset(getAppContext().getAssets(), AppInitializer.getDefaultFontPath()));
        }
        currentToast.show();
    }


    /**
     * 弹吐丝提示框
     * @param textStr 消息字符串
     * @param duration 显示的持续时间
     */
    public static void showToastWithDuration(final String textStr,final int duration) {
        // Unlike the other two builders, it takes the caller's duration and keeps the platform's
        // default gravity.
        AppInitializer.initViewPump();
        currentToast = Toast.makeText(getAppContext(), "", duration);
        View view = currentToast.getView();
        if (null != view) {
            TextView textView = (TextView) view.findViewById(android.R.id.message);
            textView.setTextSize(17.0f);
            currentToast.setText(textStr);
            textView.setTypeface(Typeface
                    .createFromAsset(getAppContext().getAssets(), AppInitializer.getDefaultFontPath()));
        }
        currentToast.show();
    }


    /**
     * 吐丝自定义 显示时长
     * @param textStr 消息字符串
     */
    public static void showToastAuto(final String textStr) {
        // The threshold depends on language: 16 characters for en-US and 8 for all others.
        // Example: "Network error" (13 characters) is short in English but long in any other
        // language, while "Saved" is short everywhere. textStr must be non-null.
        if(LanguageUtils.getLanguage().equals("en-US")){
            if(textStr.length() <= 16){
                showToastWithDuration(textStr, Toast.LENGTH_SHORT);
            }else{
                showToastWithDuration(textStr, Toast.LENGTH_LONG);
            }
        }else{
            if(textStr.length() <= 8){
                showToastWithDuration(textStr, Toast.LENGTH_SHORT);
            }else{
                showToastWithDuration(textStr, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * 显示系统吐丝
     * @param resId 字符串资源Id
     */
    public static void showToastRes(int resId) {
        // The resource is resolved first, so an empty string resource shows nothing.
        showToastIfNotEmpty(getString2(resId), Toast.LENGTH_SHORT);
    }

    /**
     * 展示系统提示
     * @param textStr 消息字符串
     */
    public static void showToastShort(String textStr) {
        showToastIfNotEmpty(textStr, Toast.LENGTH_SHORT);
    }

    /**
     * 弹吐丝
     * @param textStr 消息字符串
     * @param duration 显示的时间
     */
    public static void showToastIfNotEmpty(String textStr, int duration) {
        // Empty or null text is dropped here, before showToastAuto, which would fail on null.
        if (TextUtils.isEmpty(textStr)) {
            return;
        }
        showToastAuto(textStr);
    }

    /**
     * 弹吐丝,失败时在主线程重试
     * @param textStr 消息字符串
     */
    public static void showToastSafe(String textStr) {
        // Empty text returns before any toast is built. Any exception thrown while building or
        // showing the toast triggers the main-thread retry.
        try {
            if (TextUtils.isEmpty(textStr)) {
                return;
            }
            showToastAuto(textStr);
        } catch (Exception e) {
            // The fallback for a thread without a Looper: the toast is shown from the main thread,
            // and this thread goes on.
            showToastOnUi(textStr);
        }
    }

    /**
     * 在主线程弹吐丝
     * @param textStr 消息字符串
     */
    public static void showToastOnUi(final String textStr) {
        // The runnable always posts, even from the main thread, so the toast appears on a later
        // loop pass; the empty check is repeated inside the runnable.
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(textStr)) { return; }
                showToastAuto(textStr);
            }
        });
    }

    /**
     * 格式化byte->MB
     * @param size 尺寸
     * @return 格式化后的尺寸
     */
    public static String formatSize(long size) {
        // Zero or negative sizes give "". Sizes under 1024 print raw bytes with "b"; larger ones
        // use two decimals. Example: 1536 → 1.5 → "1.50KB", and 5,242,880 → "5.00MB".
        if (size <= 0) return "";

        DecimalFormat df = new DecimalFormat("####.00");
        if (size < 1024) {
            return size + "b";
        } else if (size < 1024 * 1024) {
            float kb = size/1024.0f;
            return df.format(kb) + "KB";
        } else if (size < 1024l * 1024 * 1024) {
            float mb = size/(1024.0f * 1024);
            return df.format(mb) + "MB";
        } else if (size < 0l * 1024 * 1024) {
            float mb = size / (1024.0f * 1024 * 1024);
            return df.format(mb) + "GB";
        }

        return "";
    }

    /**
     * 根据手机的分辨率从 sp 的单位转成为 px(像素)
     */
    public static int spToPx(float spValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. Example:
        // 14sp at a scaledDensity of 2.625 gives 36.75 + 0.5 = 37.25, which becomes 37.
        final float fontScale = getResources2().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }


    public static void openAppSettings(Context context){
        // Opens the system details page for this package, found through a "package:" URI built
        // from the context's own package name.
        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        settingsIntent.setData(uri);
        context.startActivity(settingsIntent);
    }

    /**
     * 复制到剪贴板
     * @param text 字符串
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Stores the text as a plain-text clip labeled "Label", replacing the current clip, then
        // toasts the fixed copy_success message.
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
        showToast(R.string.copy_success);
    }

    /**
     * 复制到剪贴板
     * @param text 字符串
     */
    public static void copyToClipboardWithToast(Context context, String text, int successId) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
        // Same as copyToClipboard, but the caller picks the success message resource.
        showToast(successId);
    }

    /**
     * 根据手机的分辨率从 dip 的单位转成为 px
     */
    public static int dpToPx(int dipValue) {
        // Example: 16dp at density 3.0 gives 48 + 0.5 = 48.5, which truncates to 48.
        final float scale = getResources2().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dip 的单位转成为 px，返回float
     */
    public static float dpToPxFloat(int dipValue) {
        final float scale = getResources2().getDisplayMetrics().density;
        return dipValue * scale + 0.5f;
    }

    public static int getColor2(int id) {
        return getResources2().getColor(id);
    }

    public static Context getAppContext() {
	    return AppApplication.getAppContext();
    }

    public static boolean checkVisibleOnScreen(final Context context, View view,
                                               int offset) {
        Point size = new Point();
        // The context is cast to Activity, so any other context throws. The view's window y
        // coordinate is stored as an Integer in its tag as a side effect. getLocalVisibleRect
        // reports whether any part of the view is visible and overwrites rect with that part.
        WindowManager wm = ((Activity) context).getWindowManager();
        Display display = wm.getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        Rect rect = new Rect(0, 0, width, height);
        int[] viewLocation = new int[2];
        viewLocation[1] += AppUtils.dpToPx(offset);
        view.getLocationInWindow(viewLocation);
        view.setTag(viewLocation[1]);
        if (view.getLocalVisibleRect(rect)) {
            return true;
        }
        return false;
    }

    public static Handler getMainHandler() {
	    return AppApplication.getMainHandler();
    }

    public static long getMainThreadId() {
	    return AppApplication.getMainThreadId();
    }
    /**
     * 获取底部导航栏的高度
     * @param ctx 上下文环境
     * @return 底部导航栏的高度
     */
    public static int getNavigationBarHeight(Context ctx) {
        int navigationBarHeight = 0;
        Resources rs = ctx.getResources();
        // Only whether the framework defines config_showNavigationBar decides the branch. When it
        // does, the framework navigation_bar_height is returned in pixels; otherwise the result is
        // 0.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            int resourceId = ctx.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHeight = ctx.getResources().getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }

    public static int getNetworkImageMode(Context ctx) {
        // On Wi-Fi the mode is always 3. Otherwise it is the stored "not_wifi_image_mode"
        // preference, which defaults to 3.
        boolean isWifi = NetworkUtils.isWifi(ctx);
        return isWifi ? 3
                : PreferenceUtils.getNoClearInt(ctx, "not_wifi_image_mode", 3);
    }

    /**
     * 获取app package name
     */
    public static String getPackageName2() {
        return getAppContext().getPackageName();
    }

    public static Resources getResources2() {
        return getAppContext().getResources();
    }

    /**
     * 获取屏幕密度
     * @param ctx 上下文环境
     * @return 屏幕密度
     */
    public static float getDensity(Context ctx) {
        // Uses the given context's window manager, not the application resources that dpToPx
        // reads.
        WindowManager wm = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.density;
    }

    /**
     * 获得手机屏幕高度
     * @return 手机屏幕高度 pixel
     */
    public static int getScreenHeight() {
        // Display.getHeight reports the app-usable height, which can leave out system bars;
        // getRealHeight returns the full panel height where available.
        return ((WindowManager) getAppContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    /**
     * 获得手机屏幕高度
     * @return 手机屏幕高度 pixel
     */
    public static int getScreenHeightPx(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取真实屏幕高度
     * @param activity Activity
     * @return 真实屏幕高度 pixel
     */
    public static int getRealHeight(Activity activity) {
        // getRealMetrics exists only from API 17, so older devices fall back to getScreenHeight.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getScreenHeight();
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            return dm.heightPixels;
        }
    }

    /**
     * 获得手机屏幕宽度
     * @return 手机屏幕宽度 pixel
     */
    public static int getScreenWidth() {
        return ((WindowManager) getAppContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * 获得手机屏幕宽度
     * @return 手机屏幕宽度 pixel
     */
    public static int getScreenWidthPx(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取状态栏高度
     * @param ctx 上下文环境
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context ctx) {
        int statusBarHeight = 0;

        // Looks up the framework status_bar_height dimension by name; a missing resource gives 0.
        int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = ctx.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static String getString2(int id) {
        return getResources2().getString(id);
    }

    public static String getStringFormat(int id, Object... formatArgs) {
        // Formats the resource string with formatArgs, using the same placeholder rules as
        // String.format.
        return getResources2().getString(id, formatArgs);
    }

    public static String[] getStringArray2(int id) {
        return getResources2().getStringArray(id);
    }

    /**
     * 获取当前版本号
     * @param ctx 上下文环境
     * @return 当前版本号
     */
    public static String getVersionName(Context ctx) {
        try {
            // When the package lookup throws, the stack trace is printed and "1.0.0" is returned.
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1.0.0";
    }

    /**
     * 隐藏系统栏,全屏显示
     */
    public static void setLightStatusBar(Activity activity) {
        // API 12 to 18 set one raw flag value. API 19 and above hide both the status and
        // navigation bars and lay out content beneath them.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 稳定布局
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  // 全屏
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);  // 隐藏
        }
    }

    /**
     * 触摸事件外部处理 隐藏键盘
     * @param activity 当前activity
     * @param ev event
     * @param ignoredViews 忽略隐藏栏的控件
     * @return true:消耗了touch事件，false 此事件未被处理
     */
    public static boolean hideKeyboardIfOutside(final Activity activity, MotionEvent ev, View... ignoredViews) {
        // Only ACTION_DOWN is examined. A touch inside any ignored view returns false at once, and
        // a null entry also counts as inside. Otherwise the keyboard is hidden when the touch
        // falls outside the focused view. With nothing focused, isTouchOutside gets null and
        // nothing happens.
        boolean handled = false;
        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (ignoredViews != null && ignoredViews.length > 0) {
                // ignoredView
                for (int i = 0; i < ignoredViews.length; i++) {
                    if (!isTouchOutside(ignoredViews[i], ev)) {
                        return false;
                    }
                }
            }
            // other
            View v = activity.getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                AppUtils.hideKeyboard(v);
                handled = true;
            }
        }
        return handled;
    }

    /** Scroll distance (px per callback) above which list image loading pauses. */
    public static final int SCROLL_THRESHOLD = 50;

    /** Scroll distance (px per callback) above which a list scroll counts as a fling. */
    public static final int FLING_THRESHOLD = 100;

    /**
     * Unlike showToastMessage and its siblings, this goes straight to showToastText, so it shows a
     * long centered toast with no empty check and no main-thread retry.
     */
    public static void showToast(String textStr) {
        showToastText(textStr);
    }

    public static String getString(int id) {
        return getString2(id);
    }

    public static String getResString(int id) {
        return getString2(id);
    }

    public static String getStringRes(int id) {
        return getString2(id);
    }

    public static String getStringFormat2(int id) {
        return getString2(id);
    }

    public static String formatString(int id, Object... formatArgs) {
        return getStringFormat(id, formatArgs);
    }

    public static String getFormattedString(int id, Object... formatArgs) {
        return getStringFormat(id, formatArgs);
    }

    public static int getColor(int id) {
        return getColor2(id);
    }

    /**
     * Float version of dpToPx with the same round-half-up conversion.
     */
    public static int dp2px(float dipValue) {
        return (int) (dipValue * getResources2().getDisplayMetrics().density + 0.5f);
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Resources getResources() {
        return getResources2();
    }

    public static Resources getAppResources() {
        return getResources2();
    }

    public static String getPackageName() {
        return getPackageName2();
    }

    public static String getAppPackageName() {
        return getPackageName2();
    }

    /**
     * This overload reads the given context's display metrics; the no-argument getScreenWidth uses
     * the application context and Display.getWidth.
     */
    public static int getScreenWidth(Context ctx) {
        return getScreenWidthPx(ctx);
    }

    public static int getWindowWidth(Context ctx) {
        return getScreenWidthPx(ctx);
    }

    public static void showToastMessage(String textStr) {
        // showToastMessage, showErrorToast and showTextToast all go through showToastSafe, so
        // empty text is dropped and failures retry on the main thread.
        showToastSafe(textStr);
    }

    public static void showErrorToast(String textStr) {
        showToastSafe(textStr);
    }

    public static void showTextToast(String textStr) {
        showToastSafe(textStr);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static boolean hideKeyboardIfTouchOutside(Activity activity, MotionEvent ev, View... ignoredViews) {
        return hideKeyboardIfOutside(activity, ev, ignoredViews);
    }

    public static boolean hideSoftInputOnTouchOutside(Activity activity, MotionEvent ev, View... ignoredViews) {
        return hideKeyboardIfOutside(activity, ev, ignoredViews);
    }

    /** Voice input is offered for Khmer and English. */
    public static boolean isVoiceInputEnabled() {
        return isKhmerOrEnglish();
    }

    /** The push tag that names this app beside the language tag. */
    public static String getPushTag(Context context) {
        return context.getPackageName();
    }

    /** Sizes the fake status bar view to the status bar height and shows it. */
    public static void setFakeStatusBar(Context ctx, View view) {
        if (null == view) { return; }
        // requestLayout is needed because setStatusBarHeight only mutates the params in place.
        setStatusBarHeight(ctx, view);
        view.setVisibility(View.VISIBLE);
        view.requestLayout();
    }

    /** Whether an activity of the given class is in one of this app's tasks. */
    public static boolean isActivityExist(Context context, Class<?> activityClass) {
        // Checks at most 10 running tasks and matches only each task's base or top activity by
        // class name, so an activity in the middle of a task is not found. A missing
        // ActivityManager returns false.
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) { return false; }
        String name = activityClass.getName();
        for (android.app.ActivityManager.RunningTaskInfo task : am.getRunningTasks(10)) {
            if ((task.baseActivity != null && name.equals(task.baseActivity.getClassName()))
                    || (task.topActivity != null && name.equals(task.topActivity.getClassName()))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isActivityInStack(Context context, Class<?> activityClass) {
        return isActivityExist(context, activityClass);
    }
}
