/*
 * Applies a server-supplied layout configuration to the UI: tab icons, icon titles and images,
 * icon click targets and the pull-to-refresh header image. Every lookup reads
 * LayoutConfigMore.configLayoutListBean with a key made of a numeric type followed by the current
 * language. Image files resolve under a per-language folder whose subfolder name is kept in
 * preferences. init must run first to set the base path, and initConfigData loads the saved JSON
 * so the lookups have data. When an entry or its file is absent, each setter leaves the view as it
 * was.
 */
package com.valvaza.news.mctdownload.entity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chaychan.uikit.refreshlayout.BGANewsRefreshHolder;
import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.JumpUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.BitmapScaleUtils;
import com.valvaza.news.mctutils.FileUtils2;
import com.valvaza.news.mctutils.PreferenceUtils;

import java.io.File;

/**
 * Function: 首页图片config
 */
public class DownloadImageConfigUtils {
    /**
     * 默认app图标
     */
    public static final int APP_ICON_DEFAULT = 1;
    /**
     * 配置的app图标
     */
    public static final int APP_ICON_CONFIG = 2;
    /**
     * Name of the saved layout JSON inside the active config folder, read by initConfigData.
     */
    public static final String FILE_JSON_CONFIG_TXT = "jsonData.txt";
    /**
     * 在使用前静态变量初始化
     */
    public static String FILE_PATH_CONFIG_BASE;

    public static void init(Context appContext) {
        // Every path helper builds on this value, so this must be called before any of them; the
        // result has the form filesDir/Valvaza/config/ with a trailing separator.
        FILE_PATH_CONFIG_BASE = appContext.getFilesDir() + File.separator + "Valvaza" + File.separator + "config" + File.separator;
    }

    /**
     * app初始化数据
     */
    public static void initConfigData(Context context) {
        // Looks in the active folder, so the config_dir preference for the current language must
        // already name the unpacked archive folder.
        File file = new File(getConfigFilePath(context) + File.separator + FILE_JSON_CONFIG_TXT);
        if (file.exists()) {
            String jsonData = FileUtils2.readFileToString(file);
            // A missing or empty file leaves LayoutConfigMore untouched, so whatever was parsed
            // earlier stays in place.
            if (!TextUtils.isEmpty(jsonData)) {
                LayoutConfigMore.formatLayoutConfigMore(jsonData);
            }
        }
    }

    /**
     * 获取config的缓存路径
     *
     * @return String
     */
    public static String getConfigPath() {
        // Each language gets its own folder, for example the base plus "en/" when the language is
        // "en"; it ends with a separator so a file name can be appended directly.
        return FILE_PATH_CONFIG_BASE + LanguageUtils.getLanguage() + File.separator;
    }


    /**
     * 获取config文件路径
     *
     * @return filePath
     */
    public static String getConfigFilePath(Context context) {
        // Appends the folder name stored under config_dir_ plus the language, which
        // DownloadImageConfigIntentService writes after unzipping; there is no trailing separator,
        // so callers add File.separator before a file name.
        return getConfigPath() + PreferenceUtils.getNoClearString(context,"config_dir_" + LanguageUtils.getLanguage());
    }

    public static void chageConfigAppIcon(Context context) {
    }


    /**
     * icon 跳转
     *
     * @param activity
     */
    public static void setIconClick(Activity activity, int type, ConfigIconClickListener configIconClickListener) {
        // Keys join the type and the language with no separator, so type 16 with language "en"
        // becomes "16en".
        String key = "" + type+LanguageUtils.getLanguage();
        // The jump is taken only when there is an activity and the entry carries layout info;
        // every other case, including a null activity, falls back to the listener.
        if (activity != null&& LayoutConfigMore.configLayoutListBean.get(key) != null && LayoutConfigMore.configLayoutListBean.get(key).getLayoutInfo() != null) {
            LayoutConfigMore.LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfoBean = LayoutConfigMore.configLayoutListBean.get(key).getLayoutInfo();
            JumpUtils.jumpDefault(activity, layoutInfoBean.getNativeRedirect(), layoutInfoBean.getUrl(), layoutInfoBean.getPageType(), 1, layoutInfoBean.getNewsType(), layoutInfoBean.getNewsId(), "", "", "", "", false);

        }else {
            // With no listener the click does nothing; the listener may receive a null activity.
            if (configIconClickListener != null){
                configIconClickListener.onConfigIconClick(activity);
            }
        }
    }


    /**
     * MainTab枚举类
     */
    public enum MainTab {
        /**
         * Each constant selects a pair of image types in getTabStateListDrawable.
         */
        HOME, VIDEO, LIFE, DYNAMIC, ME
    }

    /**
     * ico点击回调
     */
    public interface ConfigIconClickListener{
        void onConfigIconClick(Activity activity);
    }

    /**
     * 底部菜单选中状态icon
     *
     * @param context
     * @param tab
     * @param imageView   选中显示的icon
     */
    public static void setTabIconConfigImage(Context context
            , ImageView imageView, MainTab tab) {
        // The drawable is replaced only when both state images exist, so otherwise the view keeps
        // the icon it already has.
        StateListDrawable stateListDrawable = getTabStateListDrawable(context
                , tab);
        if (stateListDrawable != null) {
            imageView.setImageDrawable(stateListDrawable);
        }
    }

    /**
     * 设置配置的标题文本
     *
     * @param context
     * @param textView 显示的文本
     */
    public static void setIconConfigText(Context context, TextView textView, int type) {

        String key = "" + type+LanguageUtils.getLanguage();
        if (LayoutConfigMore.configLayoutListBean.get(key) != null) {
            String text = LayoutConfigMore.configLayoutListBean.get(key).getTitle();
            // An empty or missing title keeps the text already in the view.
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            }
        }
    }

    /**
     * 设置配置的图片
     *
     * @param context
     * @param imageView 显示的图片
     */
    public static void setIconConfigImage(Context context, ImageView imageView, int type) {

        String key = "" + type+LanguageUtils.getLanguage();
        if (LayoutConfigMore.configLayoutListBean.get(key) != null) {
            String imageName = LayoutConfigMore.configLayoutListBean.get(key).getImageName();
            // The image name comes from the entry and is resolved inside the active config folder;
            // nothing is loaded if the file is missing.
            File file = new File(getConfigFilePath(context) + File.separator + imageName);
            if (file.exists()) {
                RequestOptions options = new RequestOptions();

                // Glide keys its cache on the source plus this signature, so a new
                // configLayoutListBeanId forces a fresh load even when the file path is unchanged.
                options.signature(new ObjectKey(LayoutConfigMore.configLayoutListBeanId));
                Glide.with(context).load(file).apply(options).into(imageView);
            }

        }

    }

    /**
     * 底部菜单选中状态点击了
     * icon
     *
     * @param context
     * @param tab
     */
    public static StateListDrawable getTabStateListDrawable(Context context, MainTab tab) {
        // Both paths stay null unless the chosen tab has both its selected and normal entries,
        // which makes the method return null.
        String filePathSelect = null;
        String filePathNormal = null;
        switch (tab) {
            case HOME:
                // Selected and normal types pair as 17/11 for HOME, 18/12 for VIDEO, 19/13 for
                // LIFE, 20/14 for DYNAMIC and 21/15 for ME; the first of each pair becomes the
                // selected image.
                if (LayoutConfigMore.configLayoutListBean.get("" + 17+LanguageUtils.getLanguage()) != null && LayoutConfigMore.configLayoutListBean.get("" + 11+LanguageUtils.getLanguage()) != null) {
                    filePathSelect = getConfigFilePath(context) + File.separator + LayoutConfigMore.configLayoutListBean.get("" + 17+LanguageUtils.getLanguage()).getImageName();
                    filePathNormal = getConfigFilePath(context) + File.separator + LayoutConfigMore.configLayoutListBean.get("" + 11+LanguageUtils.getLanguage()).getImageName();
                }
                break;
            case VIDEO:
                if (LayoutConfigMore.configLayoutListBean.get("" + 18+LanguageUtils.getLanguage()) != null && LayoutConfigMore.configLayoutListBean.get("" + 12+LanguageUtils.getLanguage()) != null) {
                    filePathSelect = getConfigFilePath(context) + File.separator + LayoutConfigMore.configLayoutListBean.get("" + 18+LanguageUtils.getLanguage()).getImageName();
                    filePathNormal = getConfigFilePath(context) + File.separator + LayoutConfigMore.configLayoutListBean.get("" + 12+LanguageUtils.getLanguage()).getImageName();
                }
                break;
            case LIFE:
                if (LayoutConfigMore.configLayoutListBean.get("" + 19+LanguageUtils.getLanguage()) != null && LayoutConfigMore.configLayoutListBean.get("" + 13+LanguageUtils.getLanguage()) != null) {
                    filePathSelect = getConfigFilePath(context) + File.separator + LayoutConfigMore.configLayoutListBean.get("" + 19+LanguageUtils.getLanguage()).getImageName();
                    filePathNormal = getConfigFilePath(context) + File.separator + LayoutConfigMore.configLayoutListBean.get("" + 13+LanguageUtils.getLanguage()).getImageName();
                }
                break;
            case DYNAMIC:
                if (LayoutConfigMore.configLayoutListBean.get("" + 20+LanguageUtils.getLanguage()) != null && LayoutConfigMore.configLayoutListBean.get("" + 14+LanguageUtils.getLanguage()) != null) {
                    filePathSelect = getConfigFilePath(context) + File.separator + LayoutConfigMore.configLayoutListBean.get("" + 20+LanguageUtils.getLanguage()).getImageName();
                    filePathNormal = getConfigFilePath(context) + File.separator + LayoutConfigMore.configLayoutListBean.get("" + 14+LanguageUtils.getLanguage()).getImageName();
                }
                break;

            case ME:
                if (LayoutConfigMore.configLayoutListBean.get("" + 21+LanguageUtils.getLanguage()) != null && LayoutConfigMore.configLayoutListBean.get("" + 15+LanguageUtils.getLanguage()) != null) {
                    filePathSelect = getConfigFilePath(context) + File.separator + LayoutConfigMore.configLayoutListBean.get("" + 21+LanguageUtils.getLanguage()).getImageName();
                    filePathNormal = getConfigFilePath(context) + File.separator + LayoutConfigMore.configLayoutListBean.get("" + 15+LanguageUtils.getLanguage()).getImageName();
                }
                break;

            default:break;

        }

        // Both files must also exist on disk; a tab with only one image present returns null
        // rather than a half-styled drawable.
        if (filePathSelect != null && filePathNormal != null && new File(filePathSelect).exists() && new File(filePathNormal).exists()) {
            final Bitmap bitmapSelect = BitmapFactory.decodeFile(filePathSelect);
            // Each bitmap is scaled to AppUtils.dpToPx(22) in both width and height.
            Bitmap bitmapSelectScale = BitmapScaleUtils.scaleBitmap(bitmapSelect, AppUtils.dpToPx(22), AppUtils.dpToPx(22));

            final Bitmap bitmapNormal = BitmapFactory.decodeFile(filePathNormal);
            Bitmap bitmapNormalScale = BitmapScaleUtils.scaleBitmap(bitmapNormal, AppUtils.dpToPx(22), AppUtils.dpToPx(22));
            StateListDrawable stateListDrawable2 = new StateListDrawable();
            // The selected state is added before the empty state set because StateListDrawable
            // uses the first matching entry and the empty set matches every state; in the reverse
            // order the selected image would never show.
            stateListDrawable2.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(context.getResources(), bitmapSelectScale));
            stateListDrawable2.addState(new int[]{}, new BitmapDrawable(context.getResources(), bitmapNormalScale));
            return stateListDrawable2;

        }
        // Null tells setTabIconConfigImage to keep the current icon.
        return null;
    }


    /**
     * 替换下拉刷新图片
     *
     * @param bgaRefreshLayout
     * @param bgaNewsRefreshHolder
     */
    public static void changeConfigImage(BGARefreshLayout bgaRefreshLayout, BGANewsRefreshHolder bgaNewsRefreshHolder) {

        // Type 16 is the entry used for the refresh header image in the current language.
        String key = "" + 16+LanguageUtils.getLanguage();
        // Requires layout info on the entry even though only the image name is used below.
        if (LayoutConfigMore.configLayoutListBean.get(key) != null && LayoutConfigMore.configLayoutListBean.get(key).getLayoutInfo() != null) {
            String imageName = LayoutConfigMore.configLayoutListBean.get(key).getImageName();
            File file = new File(getConfigFilePath(bgaRefreshLayout.getContext()) + File.separator + imageName);
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                bgaNewsRefreshHolder.getHeaderImageView().setImageBitmap(bitmap);
                // The image goes into the holder first, the layout is told to use a header image,
                // and only then is the holder attached.
                bgaRefreshLayout.setUseRefreshHeadImage(true);
                bgaRefreshLayout.setRefreshViewHolder(bgaNewsRefreshHolder);
            }
        }
    }
}
