/*
 * Abstract base fragment that ties together a presenter, a view built only once and runtime
 * permission requests. onCreate builds the presenter through createPresenter. onCreateView
 * inflates the layout, binds views, injects a StateView for the loading, empty and retry screens,
 * then runs initView, initData and initListeners in that order; later calls reuse the cached root.
 * The parent class's lazy load ends in loadData. checkPermissions and onRequestPermissionsResult
 * share permissionCallback and request code 1, and onDestroy detaches the presenter and drops the
 * cached root.
 */
package com.valvaza.news.mctbase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.github.nukc.stateview.StateView;
import com.valvaza.news.mctlogin.activity.LoginActivity;
import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.permission.WarnPermissionStore;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment3<T extends BasePresenter> extends LazyLoadFragment implements BaseView {
    /**
     * Set in onAttach from the attaching context; the permission methods read it, so they rely on
     * the fragment being attached.
     */
    public Activity activity;
    /**
     * Inflated once and kept across view recreation; it is cleared only in onDestroy, not in
     * onDestroyView.
     */
    protected View rootView2;
    /**
     * Stays null until checkPermissions runs, and onRequestPermissionsResult ignores results while
     * it is null.
     */
    public WarnPermissionStore permissionCallback;
    private ProgressDialog progressDialog;
    /**
     * Created in onCreate, then detached and set to null in onDestroy, so it is null outside that
     * span.
     */
    public T presenter;
    protected StateView stateView;

    public BaseFragment3() {
    }

    /**
     * 检查权限的申请，跟{@link BaseFragment3#onRequestPermissionsResult } 配对使用
     */
    public void checkPermissions(String[] permissions, WarnPermissionStore callback) {
        // Stored before any check so that the later system result reaches the same listener.
        permissionCallback = callback;
        // 未授予的权限为空，表示都授予了
        List<String> needRequestFromSystem = new ArrayList<>(); // 需要调系统接口弹框申请的权限
        List<String> needRequestFromDialog = new ArrayList<>(); // 被拒绝，需要自定义弹框提示的权限
        // Granted permissions are skipped. Each missing one goes to the dialog list if
        // WarnPermissionStore already holds it, otherwise to the system list. Example: camera
        // missing and unmarked plus storage missing and marked gives system=[camera] and
        // dialog=[storage].
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                // 判断是否需要自定义弹框请求权限
                if (WarnPermissionStore.getWarnPermissions().contains(permission)) {
                    needRequestFromDialog.add(permission);
                } else {
                    needRequestFromSystem.add(permission);
                }
            }
        }

        // The dialog list wins: if it has any entry, no system request is made in this call, even
        // for the other missing permissions. onWarnPermissionsCleared runs only when nothing is
        // missing.
        if (!needRequestFromDialog.isEmpty()) {
            callback.onWarnPermissionsUpdated(needRequestFromDialog);
        } else if (!needRequestFromSystem.isEmpty()) {
            // Request code 1 is the only code that onRequestPermissionsResult handles.
            requestPermissions(needRequestFromSystem.toArray(new String[needRequestFromSystem.size()]), 1);
        } else {
            callback.onWarnPermissionsCleared();
        }
    }

    protected abstract int getLayoutId();

    public void initData() {
    }

    public void initView(View view) {
    }

    public void initListeners() {
    }

    protected abstract T createPresenter();

    public void unregisterEventBus(Object subscriber) {
        if (isEventBusRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Clears the stored session and opens SMS login with the application context rather than the
     * fragment's activity.
     */
    @Override
    public void onLoginRequired() {
        UserSession.clear();
        LoginActivity.startSmsLoginForReset(AppApplication.getAppContext());
    }

    public void registerEventBus(Object subscriber) {
        if (!isEventBusRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public View getRootView() {
        return rootView2;
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only reads the saved time for this list key from the no-clear preferences; it does not
     * update it. Example: stored 1,000,000 and now 4,700,000 gives a gap of 3,700,000, which
     * exceeds one hour (3,600,000), so it returns true; a gap of exactly 3,600,000 returns false.
     */
    protected boolean needAutoRefreshForList(String uniqueKey) {
        // Without an attached context nothing can be read, so no refresh is requested.
        if (getContext() == null) {
            return false;
        }

        long lastRefreshTime = PreferenceUtils.getNoClearLong(getContext(), "list_auto_refresh_time_millis_" + uniqueKey);
        // 超过一小时自动刷新
        return System.currentTimeMillis() - lastRefreshTime > 3600000L;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before onCreateView, so initView, initData and initListeners can already use it.
        presenter = createPresenter();
    }

    @Nullable
    @CallSuper
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and the init hooks run only the first time. When the fragment's view is
        // recreated, the saved root is returned and the hooks do not run again.
        if (rootView2 == null) {
            rootView2 = inflater.inflate(getLayoutId(), container, false);
            // Binding must come before initView so that ButterKnife-bound fields are filled when
            // subclasses use them.
            ButterKnife.bind(this, rootView2);

            if (getRootView() != null) {
                // StateView is attached over the root and only given three layouts here; it
                // inflates each one on first use, and that triggers the listener below.
                stateView = StateView.inject(getRootView());
                if (stateView != null) {
                    stateView.setLoadingResource(R.layout.view_loading);
                    stateView.setEmptyResource(R.layout.layout_news_empty);
                    stateView.setRetryResource(R.layout.layout_no_net_retry);
                    stateView.setOnInflateListener(new StateView.OnInflateListener() {
                        @Override
                        public void onInflate(int viewStatus, View view) {
                            // Only the empty screen is customised. Subclasses set its text in
                            // onEmptyTextInflated and decide through setEmptyViewTextGuideDesc
                            // whether the guide line shows; the default returns false, which hides
                            // it.
                            if (viewStatus == StateView.EMPTY) {
                                if (view.findViewById(R.id.textView) != null) {
                                    TextView emptyTextView = view.findViewById(R.id.textView);
                                    onEmptyTextInflated(emptyTextView);
                                }

                                if (view.findViewById(R.id.tv_empty_guide_desc) != null) {
                                    TextView emptyGuideTextView = view.findViewById(R.id.tv_empty_guide_desc);
                                    emptyGuideTextView.setVisibility(setEmptyViewTextGuideDesc(emptyGuideTextView) ? View.VISIBLE : View.GONE);
                                }

                            }
                        }
                    });
                }

            }
            initView(rootView2);
            initData();
            initListeners();
        } else {
            // A reused root may still sit in its old container, and a view that already has a
            // parent cannot be added to a new one.
            ViewGroup parent = (ViewGroup) rootView2.getParent();
            if (parent != null) {
                parent.removeView(rootView2);
            }
        }
        return rootView2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching sets the presenter's view to null and disposes its tracked subscriptions.
            presenter.detachView();
            presenter = null;
        }
        // The root is dropped here rather than in onDestroyView, so it lives as long as the
        // fragment instance.
        rootView2 = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onError(String msg) {
        AppUtils.showToast(msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 未调用checkPermissions的，不需要回调
        if (permissionCallback == null) {
            return;
        }

        switch (requestCode) {
            case 1:
                // An empty grantResults, which Android reports when the request was interrupted,
                // produces no callback at all.
                if (grantResults.length > 0) {
                    List<String> unauthorizedPermissions = new ArrayList<>();
                    // permissions and grantResults are index-aligned. Each denied permission is
                    // collected. When the system will no longer show a rationale for it, it is
                    // stored in WarnPermissionStore, so the next checkPermissions sends it to the
                    // dialog list.
                    for (int i = 0; i < grantResults.length; i++) {
                        int result = grantResults[i];
                        String permission = permissions[i];
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            unauthorizedPermissions.add(permission);

                            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                                //用户选择了不在弹出，添加到list
                                WarnPermissionStore.addWarnPermission(permission);
                            }
                        }
                    }

                    if (unauthorizedPermissions.isEmpty()) {
                        permissionCallback.onWarnPermissionsCleared();
                    } else {
                        //存在未授予的权限
                        permissionCallback.onWarnPermissionsLoaded(unauthorizedPermissions);
                    }
                }
                break;
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LanguageUtils.refresh();

        AppInitializer.prepareActivity(this.getActivity());
    }

    public boolean isEventBusRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    protected void loadData() {
    }

    @Override
    protected void lazyLoad() {
        // The parent's lazy-load hook is routed to loadData, which subclasses override.
        loadData();
    }

    public ProgressDialog showProgressDialog() {
        // The dialog is created once and reused; ProgressDialog.show already displays it on
        // creation, and the show call below redisplays it on later calls.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getActivity(), "", AppUtils.getString2(com.chad.library.R.string.loading));
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Empty hook that lets subclasses set the empty screen's text when StateView first inflates
     * it.
     */
    public void onEmptyTextInflated(TextView emptyTextView) {

    }

    public boolean setEmptyViewTextGuideDesc(TextView emptyGuideTextView) {
        return false;
    }

}
