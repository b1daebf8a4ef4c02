/*
 * Screen that shows the installed version, the auto-update switch, and rows for about, user
 * agreement, privacy, rating and manual update checks. `initData` asks the presenter for version
 * info. `onVersionLoaded` hands it to `handleVersionBean`, which stores it, shows the "new
 * version" flag and, if the version row was tapped before data arrived, runs the deferred
 * `checkVersionUpdate`. That method either shows an "already latest" alert or a
 * `VersionUpdateDialog` wired to `DownloadDialogListener`. Non-release builds also get a five-tap
 * entry to `UrlConfigActivity`.
 */
package com.valvaza.news.mctmine.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.socks.library.KLog;
import com.valvaza.news.ValvazaApplication;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.ViewClickTouchListener;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctlogin.activity.UserProtocolActivity;
import com.valvaza.news.mctmine.model.VersionBean;
import com.valvaza.news.mctmine.widget.VersionUpdateDialog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.NightThemeViews;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.WebUrls;
import com.valvaza.news.mine.presenter.VersionPresenter;
import com.valvaza.news.mine.view.VersionView;
import com.valvaza.news.permission.WarnPermissionStore;
import com.valvaza.newslite.R;

import java.util.List;

public class VersionUpdateActivity extends BaseActivity<VersionPresenter> implements VersionView {

    @BindView(R.id.back)
    ImageButton ivBack;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.btn_toggle)
    ToggleButton btnToggle;
    @BindView(R.id.rl_userAgreement)
    RelativeLayout rlUserAgreement;
    @BindView(R.id.rl_privacy_clause)
    RelativeLayout rlPrivacyClause;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.rl_evaluate)
    RelativeLayout mRlEvaluate;
    //版本更新标识
    @BindView(R.id.update_version_flag)
    TextView mTvUpdateVersionFlag;
    @BindView(R.id.configButton)
    View configButton; //额外的配置入口
    /**
     * Last server version info, package-visible so `DownloadPermissionListener` can read it; null
     * until the first load succeeds.
     */
    VersionBean versionBean;
    /**
     * Set when the version row is tapped while `versionBean` is still null, so the result of that
     * request opens the update check.
     */
    private boolean pendingUpdateCheck = false;


    /**
     * 显示最新版本的提示
     */
    private void showLatestVersionDialog() {
        // The single button has an empty handler, so tapping it just closes the alert.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(AppUtils.getString2(R.string.prompt));
        builder.setMessage(AppUtils.getString2(R.string.already_latest_version));
        builder.setNegativeButton(AppUtils.getString2(R.string.confirm), (dialog, which) -> {
        });
        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(0.70f);
        }
        dialog.show();
    }

    /**
     * Reads `versionName` of this package from `PackageManager` and logs the version code and
     * name. On any exception it returns the initial value unchanged.
     */
    private String getAppVersionName() {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            Log.e("TAG", "版本号" + pi.versionCode);
            Log.e("TAG", "版本名" + pi.versionName);
            versionName = pi.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * Stores the bean and compares versions by removing dots and parsing as int. For example,
     * "1.2.3" becomes 123 and "1.2.4" becomes 124, so the flag is shown.
     */
    private void handleVersionBean(VersionBean versionBean) {
        this.versionBean = versionBean;
        int curVersion = 1;
        int newVersion = 1;
        // Whichever parse fails keeps its value of 1; if the first one fails, both stay 1 and
        // compare equal, so no flag is shown.
        try {
            curVersion = Integer.valueOf(getAppVersionName().replace(".", ""));
            newVersion = Integer.valueOf(versionBean.getCurrent_version().replace(".", ""));
        } catch (Exception e) {
            KLog.e(e.toString() + ",newVersion==>" + versionBean.getCurrent_version() + ",curVersion==>" + curVersion);

        }
        if (curVersion < newVersion) {
            mTvUpdateVersionFlag.setVisibility(View.VISIBLE);
        }
        if (pendingUpdateCheck) {
            // The flag is cleared before the check so that a later load does not open the dialog a
            // second time.
            pendingUpdateCheck = false;
            checkVersionUpdate(this.versionBean);
        }
    }

    private void showUpdateDialog(String downloadUrl, String content, boolean forceUpdate) {
        VersionUpdateDialog updateDialog = new VersionUpdateDialog(this);
        updateDialog.setContent(content);
        // A forced dialog is also never dismissed by the listeners after confirm.
        if (forceUpdate) {
            updateDialog.setForceUpdate();
        }
        updateDialog.setUpdateListener(new DownloadDialogListener(VersionUpdateActivity.this, forceUpdate, updateDialog, downloadUrl));
        updateDialog.show();
    }

    /**
     * Uses the same dot-stripping comparison as `handleVersionBean`. An equal or higher installed
     * version, or a failed parse that leaves both at 1, shows the latest-version alert.
     */
    public void checkVersionUpdate(VersionBean versionBean) {
        //版本判断
        int curVersion = 1;
        int newVersion = 1;
        try {
            curVersion = Integer.valueOf(getAppVersionName().replace(".", ""));
            newVersion = Integer.valueOf(versionBean.getCurrent_version().replace(".", ""));
        } catch (Exception e) {
            KLog.e(e.toString() + ",newVersion==>" + versionBean.getCurrent_version() + ",curVersion==>" + curVersion);
        }
        if (curVersion >= newVersion) {
            showLatestVersionDialog();
        } else {
            // The bean's `isIs_enable` value is what marks the update as forced.
            showUpdateDialog(versionBean.getDown_load_url(), versionBean.getDescription(), versionBean.isIs_enable());
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_version_update;
    }

    @Override
    protected VersionPresenter createPresenter() {
        return new VersionPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Without this request `versionBean` stays null and the version row falls back to its own
        // request.
        presenter.checkVersion();
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Turning the switch on needs storage permission before "isAutoUdpate" is saved. On
        // denial, `setChecked(false)` fires this listener again through the else branch, which
        // saves false.
        btnToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new WarnPermissionStore() {
                    @Override
                    public void onWarnPermissionsLoaded(List<String> deniedPermissions) {
                        AppUtils.showToast(getString(R.string.update_need_permission));
                        btnToggle.setChecked(false);
                    }

                    @Override
                    public void onWarnPermissionsCleared() {
                        // The key "isAutoUdpate" must match the one read in `initView`.
                        PreferenceUtils.putUserBoolean(buttonView.getContext(), "isAutoUdpate", true);
                    }

                    @Override
                    public void onWarnPermissionsUpdated(List<String> deniedPermissions) {
                        AppUtils.showToast(getString(R.string.update_need_permission));
                        btnToggle.setChecked(false);
                        // This callback also sends the user to the app's system settings page.
                        AppUtils.openAppSettings(buttonView.getContext());
                    }
                });
            } else {
                PreferenceUtils.putUserBoolean(buttonView.getContext(), "isAutoUdpate", false);
            }
        });

        rlAbout.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View view) {
                // Each row first sets the page path and item label with `initData`, then calls
                // `postBehaviour`, and only then navigates.
                BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/版本更新", "关于我们");
                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(VersionUpdateActivity.this);
                Intent intent = new Intent(VersionUpdateActivity.this, AboutUsActivity.class);
                startActivity(intent);
            }
        });

        rlVersion.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View view) {
                // Without loaded data, it requests the version and defers the check until
                // `handleVersionBean` runs.
                if (versionBean != null) {
                    checkVersionUpdate(versionBean);
                } else {
                    presenter.checkVersion();
                    pendingUpdateCheck = true;
                }
            }
        });
        rlUserAgreement.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View view) {
                BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/版本更新", "用户协议");
                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(VersionUpdateActivity.this);
                UserProtocolActivity.start(view.getContext(), getString(R.string.cambodian_user_agreement), WebUrls.getUserProtocolUrl());
            }
        });
        rlPrivacyClause.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View view) {
                BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/版本更新", "隐私条款");
                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(VersionUpdateActivity.this);

                UserProtocolActivity.start(view.getContext(), getString(R.string.privacy_clause), WebUrls.getPrivacyPolicyUrl());
            }
        });

        mRlEvaluate.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View view) {
                BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/版本更新", "去评论");
                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(VersionUpdateActivity.this);

                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Unlike the dialog listener, no package is set, so any app that handles
                    // market links may open it.
                    startActivity(goToMarket);
                } catch (Exception e) {
                    AppUtils.showToast(AppUtils.getString2(R.string.no_app_market));
                }
            }
        });
        tvVersion.setText(getAppVersionName());
        // The config entry is wired only when the application is not a release build.
        if (ValvazaApplication.Companion.getInstance().getRelease() == false) {
            configButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 1秒内连续点击5次进入地址配置
                    System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
                    clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
                    if (clickTimestamps[0] >= (SystemClock.uptimeMillis() - 1000)) {
                        clickTimestamps = new long[5];
                        UrlConfigActivity.start(VersionUpdateActivity.this);
                    }
                }
            });
        }
    }

    /**
     * An instance field initialized at construction, so it exists before `initListener` registers
     * the click handler that uses it.
     */
    private long[] clickTimestamps = new long[5];

    @Override
    public void initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        NightThemeViews.applyNightBackground(this, findViewById(R.id.rl_version_update_container));
        // Restores the switch from the same "isAutoUdpate" preference that the toggle listener
        // writes.
        btnToggle.setChecked(PreferenceUtils.getUserBoolean(this, "isAutoUdpate", false));
    }


    @Override
    public void onVersionLoaded(VersionBean versionBean) {
        handleVersionBean(versionBean);
    }

    /**
     * A failed load leaves `versionBean` null, so the next tap on the version row requests the
     * data again.
     */
    @Override
    public void onVersionError(String msg) {
    }


}
