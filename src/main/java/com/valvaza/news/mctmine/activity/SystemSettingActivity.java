/*
 * Builds the settings screen from the session and stored preferences, then writes each change
 * straight back under the same fixed keys and redraws its label. Choices are stored through the
 * NoClear preference methods, so a key or default changed here changes what every other reader of
 * that key sees. Logout goes through UserSettingsPresenter, which answers through the three
 * UserSettingsView callbacks at the end.
 */
package com.valvaza.news.mctmine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.valvaza.news.event.LogoutEvent;
import com.valvaza.news.mctmine.behaviour.ActionHolder;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctmine.service.UploadLogFileService;
import com.valvaza.news.mctmine.widget.LanguageSwitchDialog;
import com.valvaza.news.mctmine.widget.doublePicker.NoWifiImageModeDialog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mine.presenter.UserSettingsPresenter;
import com.valvaza.news.mine.view.UserSettingsView;
import com.valvaza.news.mvvm.common.eventtrack.mxlog.EventLogger;
import com.valvaza.newslite.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 系统设置: profile, language, account, version, cache, font size, video auto play, image mode off
 * Wi-Fi, the no-Wi-Fi play reminder, the summary switch, the action log upload and logout.
 */
public class SystemSettingActivity extends BaseActivity<UserSettingsPresenter> implements UserSettingsView {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.itemMyProfile)
    RelativeLayout itemMyProfile;
    @BindView(R.id.itemLanguage)
    RelativeLayout itemLanguage;
    @BindView(R.id.itemAccountSetting)
    RelativeLayout itemAccountSetting;
    @BindView(R.id.itemVersionUpdate)
    RelativeLayout itemVersionUpdate;
    @BindView(R.id.clear_cache)
    RelativeLayout clearCache;
    @BindView(R.id.fontSize)
    RelativeLayout fontSize;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.typeface)
    TextView typeface;
    @BindView(R.id.rlExit)
    RelativeLayout rlExit;
    @BindView(R.id.tvUsername)
    TextView tvUsername;
    @BindView(R.id.tgbtn_video_auto_play)
    ToggleButton mTgbtnVideoAutoPlay;
    @BindView(R.id.tgbtn_video_auto_play_wifi)
    ToggleButton mTgbtnVideoAutoPlayWifi;
    @BindView(R.id.tb_display_summary)
    ToggleButton tb_display_summary;
    @BindView(R.id.rlImageMode)
    RelativeLayout rlImageMode;
    @BindView(R.id.tvImageMode)
    TextView tvImageMode;
    @BindView(R.id.rl_no_wifi_play_tips)
    RelativeLayout mRlNowifiPlayTips;
    @BindView(R.id.tv_no_wifi_play_mode)
    TextView mTvNoWifiPlayMode;
    @BindView(R.id.rl_upload_log)
    RelativeLayout mRlUploadLog;
    @BindView(R.id.tv_log_file_id)
    TextView mTvLogFileId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_setting;
    }

    @Override
    protected UserSettingsPresenter createPresenter() {
        return new UserSettingsPresenter(this);
    }

    @Override
    public void initView() {
        // Login state is read once, when the view is built. The profile, account and logout rows
        // are hidden for a guest and do not reappear if a login happens while this screen stays
        // open.
        boolean loggedIn = UserSession.isLoggedIn();
        tvUsername.setText(loggedIn ? UserSession.getNickname() : "");
        itemMyProfile.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        itemAccountSetting.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        rlExit.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        // Defaults when a key was never written are true, false and true, so a fresh install shows
        // the first toggle and the summary on and the second toggle off.
        mTgbtnVideoAutoPlay.setChecked(PreferenceUtils.getNoClearBoolean(this, "isAutoVideoPlay", true));
        mTgbtnVideoAutoPlayWifi.setChecked(PreferenceUtils.getNoClearBoolean(this, "isAutoVideoPlayWifi", false));
        tb_display_summary.setChecked(PreferenceUtils.getNoClearBoolean(this, "display_summary", true));
        showCacheSize();
        showFontSize();
        showImageMode();
        showNoWifiPlayMode();
        mTvLogFileId.setText(EventLogger.INSTANCE.getPreviousLogFileId());
    }

    @Override
    public void initListener() {
        back.setOnClickListener(v -> finish());
        itemMyProfile.setOnClickListener(v -> startActivity(new Intent(this, MyProfileActivity.class)));
        itemAccountSetting.setOnClickListener(v -> startActivity(new Intent(this, AccountSettingActivity.class)));
        itemVersionUpdate.setOnClickListener(v -> startActivity(new Intent(this, VersionUpdateActivity.class)));
        // MineFragment.onLanguageChangeEvent stores the language and restarts MainActivity.
        itemLanguage.setOnClickListener(v -> new LanguageSwitchDialog(this, language -> {
            EventBus.getDefault().post(new ActionHolder(language));
            finish();
        }).show());
        clearCache.setOnClickListener(v -> {
            // Empties the cache directory but keeps the directory itself, then recomputes the size
            // so the label shows what remains.
            deleteContents(getCacheDir());
            showCacheSize();
            AppUtils.showToastRes(R.string.clear_cache_success);
        });
        fontSize.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(R.array.setting_font_size, (dialog, which) -> {
                    // "font_size" counts from 1 (small), as TextSizeUtils and the article page read it
                    PreferenceUtils.putNoClearInt(this, "font_size", which + 1);
                    // setFontSize2 receives the same 1-based value that was stored, e.g. the third
                    // item (which 2) stores and passes 3.
                    presenter.setFontSize2(which + 1);
                    showFontSize();
                }).show());
        // Each toggle saves its new state the moment it changes; there is no separate save step.
        mTgbtnVideoAutoPlay.setOnCheckedChangeListener((button, checked) ->
                PreferenceUtils.putNoClearBoolean(this, "isAutoVideoPlay", checked));
        mTgbtnVideoAutoPlayWifi.setOnCheckedChangeListener((button, checked) ->
                PreferenceUtils.putNoClearBoolean(this, "isAutoVideoPlayWifi", checked));
        tb_display_summary.setOnCheckedChangeListener((button, checked) ->
                PreferenceUtils.putNoClearBoolean(this, "display_summary", checked));
        rlImageMode.setOnClickListener(v -> {
            NoWifiImageModeDialog dialog = new NoWifiImageModeDialog(this);
            dialog.setOnModeClickListener(mode -> {
                // The dialog hands back the mode number itself, which is stored unchanged and read
                // by showImageMode as 1 to 3.
                PreferenceUtils.putNoClearInt(this, "not_wifi_image_mode", mode);
                showImageMode();
            });
            dialog.showCentered();
        });
        mRlNowifiPlayTips.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(R.array.setting_no_wifi_play_mode, (dialog, which) -> {
                    // The list position is stored 1-based, so the first item saves 1 and
                    // showNoWifiPlayMode reads it back at index 0.
                    PreferenceUtils.putNoClearInt(this, "no_wifi_play_tips_mode", which + 1);
                    showNoWifiPlayMode();
                }).show());
        // Starting the service is all this row does; no result comes back to this screen.
        mRlUploadLog.setOnClickListener(v -> startService(new Intent(this, UploadLogFileService.class)));
        // The session is cleared only when the presenter reports success.
        rlExit.setOnClickListener(v -> presenter.logout());
    }

    private void showCacheSize() {
        // Formatter turns the byte total into a locale-aware size, e.g. 1,536,000 bytes shows as
        // about 1.5 MB.
        number.setText(Formatter.formatFileSize(this, sizeOf(getCacheDir())));
    }

    private void showFontSize() {
        String[] sizes = getResources().getStringArray(R.array.setting_font_size);
        // The stored size is clamped into the array, e.g. a stored 0 or a stale 9 with four
        // entries shows the first or last label instead of failing.
        typeface.setText(sizes[Math.max(0, Math.min(sizes.length - 1, PreferenceUtils.getNoClearInt(this, "font_size", 1) - 1))]);
    }

    /** Modes 1 no images, 2 thumbnails, 3 big images. */
    private void showImageMode() {
        String[] modes = getResources().getStringArray(R.array.setting_image_mode);
        // The default of 3 picks index 2 when the key was never written.
        tvImageMode.setText(modes[PreferenceUtils.getNoClearInt(this, "not_wifi_image_mode", 3) - 1]);
    }

    /** Mode 1 reminds once, 2 every time. */
    private void showNoWifiPlayMode() {
        String[] modes = getResources().getStringArray(R.array.setting_no_wifi_play_mode);
        // The default of 1 picks index 0, the remind-once label.
        mTvNoWifiPlayMode.setText(modes[PreferenceUtils.getNoClearInt(this, "no_wifi_play_tips_mode", 1) - 1]);
    }

    /**
     * Adds up file lengths through every subdirectory. A missing path counts as 0, and a directory
     * whose listFiles returns null adds nothing.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += sizeOf(child);
        }
        return size;
    }

    /**
     * Deletes depth-first so each directory is empty when delete is called on it. dir itself is
     * never removed, and failed deletes are ignored.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    @Override
    public void onLogoutSuccess(String result) {
        // Clears the stored session before posting LogoutEvent, so subscribers that read
        // UserSession already see the logged-out state.
        UserSession.clear();
        EventBus.getDefault().post(new LogoutEvent());
        finish();
    }

    @Override
    public void onLogoutFailed(String message) {
        // An empty or null message shows nothing; network failures arrive in onLogoutError instead
        // and get a generic toast.
        if (!TextUtils.isEmpty(message)) AppUtils.showToastText(message);
    }

    @Override
    public void onLogoutError() {
        AppUtils.showToastRes(R.string.net_error);
    }
}
