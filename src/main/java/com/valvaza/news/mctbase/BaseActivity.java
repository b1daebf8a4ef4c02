/*
 * Ties each screen into app-wide bookkeeping around the setup chain described on the class.
 * onStart and onStop add and remove the page in EventBusManager, which decides foreground and
 * background. onCreate, onResume, onPause and onDestroy log screen events with the class's simple
 * name and wall-clock milliseconds. checkPermissions and onRequestPermissionsResult share
 * permissionCallback, so a result goes to the callback of the latest check. onDestroy undoes
 * onCreate in a fixed order.
 */
package com.valvaza.news.mctbase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.nukc.stateview.StateView;
import com.jaeger.statusbar.StatusBarUtil;
import com.valvaza.news.mctbase.widget.SystemBarTheme;
import com.valvaza.news.mctlogin.activity.LoginActivity;
import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.common.eventtrack.mxlog.ActionEvent;
import com.valvaza.news.mvvm.common.eventtrack.mxlog.EventLogger;
import com.valvaza.news.mvvm.common.manager.SwipeBackManager;
import com.valvaza.news.permission.WarnPermissionStore;
import com.valvaza.newslite.R;

import org.greenrobot.eventbus.EventBus;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity of the MVP screens: sets the layout from getLayoutId, binds the views, creates the
 * presenter, puts a StateView (loading, empty, retry) on getStateViewContainer, then runs initView,
 * initData and initListener. It also holds the progress dialog, the status bar helpers, EventBus
 * registration and runtime permission checks.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity
        implements BaseView, SwipeBackManager.SwipeBackFilterChecker {
    /**
     * Null before onCreate and again after onDestroy, so code that may run late has to check it.
     */
    public P presenter;
    /**
     * Stays null when getStateViewContainer returns null, and then showLoading, hideLoading and
     * showError do nothing.
     */
    protected StateView stateView;
    /**
     * Each checkPermissions call overwrites this, so only the latest caller receives the system
     * result.
     */
    public WarnPermissionStore permissionCallback;
    /**
     * Created on first use and then reused, so at most one progress dialog exists per screen.
     */
    protected ProgressDialog progressDialog;
    /** Set by the share dialog when it hands a share to another app: back on this screen, its progress closes. */
    public boolean needsRefresh;
    /** This activity, for code in listeners and JS bridges that needs an Activity context. */
    public final Activity resumedActivity = this;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView and before onStart registers this page, so the page
        // below is already set aside and does not count as a shown page.
        if (isTranslucentThemeCallPrePageToStop()) {
            EventBusManager.getInstance().stopPrePage();
        }
        initBeforeSetContentView();
        // The views exist only after setContentView, so binding, the state view container and
        // initView all have to come after it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        presenter = createPresenter();
        changeStatusBarTextColor(isBlackStatusBarTextColor());
        // The state view is set up before initView and initData, so those can already call
        // showLoading.
        initStateView();
        EventLogger.INSTANCE.log(ActionEvent.INSTANCE.screenIn(getClass().getSimpleName(), System.currentTimeMillis()));
        initView();
        initData();
        initListener();
    }

    /**
     * Called before setContentView.
     */
    protected void initBeforeSetContentView() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    /**
     * The view that the loading, empty and retry pages cover; null means no state view.
     */
    public View getStateViewContainer() {
        return null;
    }

    protected void initStateView() {
        View container = getStateViewContainer();
        if (container == null) {
            return;
        }
        stateView = StateView.inject(container);
        stateView.setLoadingResource(R.layout.view_loading);
        stateView.setEmptyResource(R.layout.layout_news_empty);
        stateView.setRetryResource(R.layout.layout_no_net_retry);
        // Runs each time a state layout is first inflated. Only EMPTY takes the first branch; the
        // retry and loading layouts both go to the second. The null checks let layouts that lack
        // these ids pass.
        stateView.setOnInflateListener(new StateView.OnInflateListener() {
            @Override
            public void onInflate(int viewStatus, View view) {
                if (viewStatus == StateView.EMPTY) {
                    TextView emptyTextView = view.findViewById(R.id.textView);
                    if (emptyTextView != null) {
                        onEmptyViewTextInflated(emptyTextView);
                    }
                    TextView guideTextView = view.findViewById(R.id.tv_empty_guide_desc);
                    if (guideTextView != null) {
                        // The hook both fills the guide text and decides visibility: returning
                        // true shows it, and the default false hides it.
                        guideTextView.setVisibility(setEmptyViewTextGuideDesc(guideTextView) ? View.VISIBLE : View.GONE);
                    }
                    View header = view.findViewById(R.id.ll_empty_view_header);
                    if (header != null) {
                        header.setVisibility(isEmptyViewHeaderVisible() ? View.VISIBLE : View.GONE);
                    }
                    ImageView back = view.findViewById(R.id.iv_empty_view_header_back);
                    if (back != null) {
                        // The header back arrow closes the whole screen, not just the empty page.
                        back.setOnClickListener(v -> finish());
                    }
                } else {
                    View header = view.findViewById(R.id.ll_error_view_header);
                    if (header != null) {
                        header.setVisibility(isErrorViewHeaderVisible() ? View.VISIBLE : View.GONE);
                    }
                    View back = view.findViewById(R.id.iv_error_view_header_back);
                    if (back != null) {
                        back.setOnClickListener(v -> finish());
                    }
                }
            }
        });
    }

    public void onEmptyViewTextInflated(TextView emptyTextView) {
    }

    /**
     * Returns whether the guide text view should be visible. The default hides it.
     */
    public boolean setEmptyViewTextGuideDesc(TextView emptyGuideTextView) {
        return false;
    }

    public boolean isEmptyViewHeaderVisible() {
        return false;
    }

    public boolean isErrorViewHeaderVisible() {
        return false;
    }

    public void showLoading() {
        if (stateView != null) {
            stateView.showLoading();
        }
    }

    public void hideLoading() {
        if (stateView != null) {
            // Showing the content hides whichever of loading, empty or retry is on top.
            stateView.showContent();
        }
    }

    public void showError() {
        if (stateView != null) {
            stateView.showRetry();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    protected boolean isBlackStatusBarTextColor() {
        return true;
    }

    protected boolean isTranslucentThemeCallPrePageToStop() {
        return false;
    }

    /**
     * true gives dark status bar text for light backgrounds and false gives light text; onCreate
     * passes isBlackStatusBarTextColor, which defaults to dark.
     */
    protected void changeStatusBarTextColor(boolean isBlack) {
        if (isBlack) {
            SystemBarTheme.StatusBarTextColorUtils.setDarkText(this);
        } else {
            SystemBarTheme.StatusBarTextColorUtils.setLightText(this);
        }
    }

    protected void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, color, 0);
    }

    protected void setSwipeBackStatusBarColor(int color) {
        StatusBarUtil.setColorForSwipeBack(this, color, 0);
    }

    protected void setStatusTranslucent() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    public void registerEventBus(Object subscriber) {
        // EventBus throws when a subscriber is registered twice, so the check makes repeated calls
        // harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public ProgressDialog showProgressDialog() {
        return showProgressDialog(R.string.loading);
    }

    public ProgressDialog showProgressDialog(int messageResId) {
        return showProgressDialogWithMessage(messageResId);
    }

    public ProgressDialog showProgressDialogWithMessage(int messageResId) {
        // A second call while the dialog is open only changes its message and keeps the same
        // instance.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // Cancelable by default; callers that must not be interrupted turn it off on the result.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getString(messageResId));
        progressDialog.show();
        return progressDialog;
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setCancelable(true);
            progressDialog.dismiss();
        }
    }

    /**
     * Asks for the permissions not yet granted. Ones the user refused for good (the warn list) go
     * to the callback's own dialog instead of the system one.
     */
    public void checkPermissions(String[] permissions, WarnPermissionStore callback) {
        permissionCallback = callback;
        // Example: CAMERA granted, STORAGE denied and on the warn list, RECORD_AUDIO denied but
        // not on it. Then the dialog list gets STORAGE and the system list gets RECORD_AUDIO.
        // Because the dialog branch wins, RECORD_AUDIO is not requested this round.
        List<String> needRequestFromSystem = new ArrayList<>();
        List<String> needRequestFromDialog = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                if (WarnPermissionStore.getWarnPermissions().contains(permission)) {
                    needRequestFromDialog.add(permission);
                } else {
                    needRequestFromSystem.add(permission);
                }
            }
        }
        if (!needRequestFromDialog.isEmpty()) {
            callback.onWarnPermissionsUpdated(needRequestFromDialog);
        } else if (!needRequestFromSystem.isEmpty()) {
            // Request code 1 is the code onRequestPermissionsResult accepts; any other code is
            // ignored there.
            ActivityCompat.requestPermissions(this, needRequestFromSystem.toArray(new String[0]), 1);
        } else {
            // Reached only when every permission is already granted, or the array is empty.
            callback.onWarnPermissionsCleared();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, and it is treated as no answer:
        // the callback is not called.
        if (permissionCallback == null || requestCode != 1 || grantResults.length == 0) {
            return;
        }
        List<String> unauthorizedPermissions = new ArrayList<>();
        // grantResults and permissions are parallel arrays, so index i names the permission of
        // each result.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                unauthorizedPermissions.add(permissions[i]);
                // A denial with no rationale to show means the system will not ask again. The
                // permission goes on the warn list, so the next checkPermissions sends it to the
                // callback's dialog.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    WarnPermissionStore.addWarnPermission(permissions[i]);
                }
            }
        }
        if (unauthorizedPermissions.isEmpty()) {
            permissionCallback.onWarnPermissionsCleared();
        } else {
            permissionCallback.onWarnPermissionsLoaded(unauthorizedPermissions);
        }
    }

    @Override
    public void onError(String msg) {
        AppUtils.showToast(msg);
    }

    @Override
    public void onLoginRequired() {
        // The session is cleared before the login screen opens, so that screen starts with no
        // user.
        UserSession.clear();
        LoginActivity.startSmsLoginForReset(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is applied to the base context first, then ViewPump wraps that result, so
        // inflated views get both.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleContextWrapper.createLocaleContext(newBase)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop; together they decide when EventBusManager reports the app in
        // foreground or background.
        EventBusManager.getInstance().registerPage(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The language settings are applied again on every resume, so a change made on another
        // screen shows here on return.
        LanguageUtils.applyCacheSettings();
        AppInitializer.prepareActivity(this);
        EventLogger.INSTANCE.log(ActionEvent.INSTANCE.screenResume(getClass().getSimpleName(), System.currentTimeMillis()));
        if (needsRefresh) {
            // Cleared before posting, so one share sends ShareDismissEvent once even if the screen
            // resumes again.
            needsRefresh = false;
            EventBus.getDefault().post(new com.valvaza.news.event.ShareDismissEvent());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventLogger.INSTANCE.log(ActionEvent.INSTANCE.screenPause(getClass().getSimpleName(), System.currentTimeMillis()));
    }

    @Override
    protected void onStop() {
        // Unregistered before super.onStop. When this is the last started page, listeners hear of
        // the background move while the activity is still stopping.
        EventBusManager.getInstance().unregisterPage(this);
        super.onStop();
    }

    /**
     * Frees what a screen holds (players, listeners) before it goes away.
     */
    protected void releaseResources() {
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        // Subclass resources are freed first, while views and presenter still exist. Then the
        // dialog is closed so its window does not outlive the activity, the presenter is detached
        // from the view, and the views are unbound.
        releaseResources();
        hideProgressDialog();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Undoes the stopPrePage done in onCreate, so the page below counts as shown again.
        if (isTranslucentThemeCallPrePageToStop()) {
            EventBusManager.getInstance().resumePrePage();
        }
        EventLogger.INSTANCE.log(ActionEvent.INSTANCE.screenOut(getClass().getSimpleName(), System.currentTimeMillis()));
        super.onDestroy();
    }
}
