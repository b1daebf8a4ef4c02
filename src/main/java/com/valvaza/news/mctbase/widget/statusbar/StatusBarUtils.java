/*
 * Switches the status bar between dark and light icons by trying several ways in a fixed order:
 * ROM-specific window flags set through reflection, then the platform light-status-bar system UI
 * flag. enableDarkMode probes the ways and caches the first that succeeds in darkModeType; later
 * enableDarkMode calls reuse it, and applyStoredDarkMode uses it to switch back to light. The
 * cache is static, so it is shared by all activities in the process.
 */
package com.valvaza.news.mctbase.widget.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @desc:状态栏工具类
 */

public class StatusBarUtils {

    /**
     * Stays 0 until enableDarkMode succeeds; it is never reset afterwards.
     */
    private static int darkModeType = 0;//0还未设置过，1与Miui一致，2与Flyme一致，3与M一致

    /**
     * 先设置Android M的flag，再设置魅族的darkmode flag
     */
    public static boolean setMeizuDarkMode(Window window, boolean dark) {
        if (window != null) {
            // The system UI flags are changed before the reflection step, so they stay applied
            // even when this method returns false.
            setAndroidMDarkMode(window, dark);
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // Only the one bit changes: with bit 4 and value 5, dark leaves 5 and light
                    // clears it to 1.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Writing back through setAttributes is needed for the changed meizuFlags to take
                // effect on the window.
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 通过MIUI的extra flag设置状态栏字体变色
     */
    public static boolean setMiuiDarkMode(Window window, boolean darkmode) {
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    // The second argument is the same flag in both calls; the first is the flag to
                    // turn dark mode on or 0 to turn it off.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                return true;
            } catch (Exception e) {
            }
        }
        // Any reflection failure, such as a missing class, field or method, ends up here as false.
        return false;
    }

    /**
     * android M(6.0) 以上通过添加flag实现
     */
    @TargetApi(23)
    private static boolean setAndroidMDarkMode(Window window, boolean dark) {
        // With dark false, LIGHT_STATUS_BAR is left out, so the rebuilt visibility turns light
        // icons off.
        int newSysUiFlags = dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(buildSystemUiFlags(window, newSysUiFlags));
        if (RomChecker.isMiui()) {
            setMiuiDarkMode(window, dark);
        }
        return true;
    }

    @TargetApi(23)
    private static int buildSystemUiFlags(Window window, int systemUiFlags) {
        // Flags already on the decor view are copied in so replacing the whole visibility value
        // does not drop fullscreen, navigation or immersive settings.
        systemUiFlags = addFlagIfSet(window, systemUiFlags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        systemUiFlags = addFlagIfSet(window, systemUiFlags, View.SYSTEM_UI_FLAG_FULLSCREEN);
        systemUiFlags = addFlagIfSet(window, systemUiFlags, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        systemUiFlags = addFlagIfSet(window, systemUiFlags, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        systemUiFlags = addFlagIfSet(window, systemUiFlags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        systemUiFlags = addFlagIfSet(window, systemUiFlags, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        return systemUiFlags;
    }

    private static boolean isDarkModeSupported() {
        // True for any isMiui device below API 23, otherwise only when one of the version checks
        // matches.
        if (RomChecker.isMiui() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return RomChecker.isMiuiV6() || RomChecker.isMiuiV7() ||
            RomChecker.isMiuiV8() || RomChecker.isMiuiV9();
    }

    public static int addFlagIfSet(Window window, int systemUiFlags, int flag) {
        int currentFlags = window.getDecorView().getSystemUiVisibility();
        // Example: if the decor view already has FULLSCREEN, passing FULLSCREEN returns
        // systemUiFlags with that bit ORed in; otherwise systemUiFlags comes back unchanged.
        return (currentFlags & flag) == flag ?
                systemUiFlags | flag : systemUiFlags;
    }

    /**
     * 恢复状态栏颜色
     */
    public static boolean applyStoredDarkMode(Activity activity) {
        if (activity != null) {
            // Nothing has been switched yet, so there is nothing to restore and the call counts as
            // success.
            if (darkModeType == 0) {
                return true;
            }
            if (darkModeType == 1) {
                return setMiuiDarkMode(activity.getWindow(), false);
            }
            if (darkModeType == 2) {
                return setMeizuDarkMode(activity.getWindow(), false);
            }
            if (darkModeType == 3) {
                return setAndroidMDarkMode(activity.getWindow(), false);
            }
            return true;
        }
        return false;

    }

    public static boolean enableDarkMode(Activity activity) {
        if (activity != null) {
            if (RomChecker.isDarkModeUnsupportedRom()) {
                return false;
            }
            if (darkModeType != 0) {
                // The cached type skips probing; its result is returned even when it is false.
                return applyDarkModeByType(activity, darkModeType);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                boolean result = false;
                if (isDarkModeSupported()) {
                    // The methods are tried in order and the first that returns true fixes
                    // darkModeType for all later calls.
                    result = setMiuiDarkMode(activity.getWindow(), true);
                    if (result) {
                        darkModeType = 1;
                        return true;
                    }
                }
                result = setMeizuDarkMode(activity.getWindow(), true);
                if (result) {
                    darkModeType = 2;
                    return true;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    result = setAndroidMDarkMode(activity.getWindow(), true);
                    // setAndroidMDarkMode always returns true, so API 23 and above always ends
                    // with type 3 when the earlier ways fail.
                    darkModeType = 3;
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private static boolean applyDarkModeByType(Activity activity, int type) {
        if (type == 1) {
            return setMiuiDarkMode(activity.getWindow(), true);
        } else if (type == 2) {
            return setMeizuDarkMode(activity.getWindow(), true);
        } else if (type == 3) {
            return setAndroidMDarkMode(activity.getWindow(), true);
        }
        return false;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, and the height is then
        // reported as 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
