/*
 * Shows a bottom sheet of share channels for one news item and carries out the chosen share. A tap
 * on a channel row, or a triggerShareTarget call that simulates one, runs onClick. onClick closes
 * the sheet, asks for storage permissions on a FragmentActivity and, once they are granted, passes
 * the view id to shareToTarget. shareToTarget logs analytics, calls the channel's helper with the
 * ShareRequestBean and then reports a numeric channel code to the server unless newsId is 0.
 * Several channels open a shared ProgressDialog. It is closed by the Twitter callback or by a
 * ShareDismissEvent over EventBus, which the dialog registers for in show() and showProgress().
 */
package com.valvaza.news.mctshare.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.valvaza.news.event.ShareDismissEvent;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctbase.behaviour.PageEventLogger;
import com.valvaza.news.mctshare.bean.ShareParam;
import com.valvaza.news.mctshare.bean.ShareRequestBean;
import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ClipboardUtils;
import com.valvaza.news.mctutils.CustomToast;
import com.valvaza.news.mctutils.ImageCompressor;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.share.ShareAndLoginManager;
import com.valvaza.news.share.WXApiManager;
import com.valvaza.news.share3.FacebookShareHelper;
import com.valvaza.news.share3.LineShareHelper;
import com.valvaza.news.share3.QqShareHelper;
import com.valvaza.news.share2.ShareHelper;
import com.valvaza.newslite.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分享弹框
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Host used for inflation, permission requests, toasts and every share helper. It is the
     * Activity passed to the constructor.
     */
    private Activity activity;
    @BindView(R.id.tvCancel) TextView tvCancel;

    @BindView(R.id.llFacebook) LinearLayout llFacebook;
    @BindView(R.id.llGoogle) LinearLayout llGoogle;
    @BindView(R.id.llTwitter) LinearLayout llTwitter;
    @BindView(R.id.llLine) LinearLayout llLine;

    @BindView(R.id.llWeChat) LinearLayout llWeChat;
    @BindView(R.id.llMoments) LinearLayout llMoments;
    @BindView(R.id.llQq) LinearLayout llQq;
    @BindView(R.id.llQQZone) LinearLayout llQQZone;
    @BindView(R.id.llMessenger) LinearLayout llMessenger;
    @BindView(R.id.llSystem) LinearLayout llSystem;
    @BindView(R.id.llCopy) LinearLayout llCopy;

    /**
     * Supplies title, text, image URL and links for every channel. init() replaces an empty image
     * URL on the instance held at construction.
     */
    private ShareRequestBean shareRequest;
    /**
     * Id of the shared news item. A value of 0 turns off the server report in reportShareTarget.
     */
    private long newsId;

    /**
     * Only stored and read back through isInviteShare(). setInviteShare also copies the same value
     * into trackBehaviour.
     */
    private boolean inviteShare = false;
    private boolean trackBehaviour = false;// 是否进行打点
    /**
     * Pending storage-permission request started in onClick, kept so that a later dismiss() can
     * cancel it.
     */
    private Disposable permissionDisposable;

    private ShareCallback callback;

    /**
     * Built on the first showProgress() call and reused afterwards. It stays null for channels
     * that never call showProgress().
     */
    private ProgressDialog progressDialog;

    /**
     * Set to true by any channel tap that passes the account check in onClick, and again in
     * shareToTarget. This class never resets it.
     */
    public boolean hasShared;

    /**
     * Invoked by show() on every display, before the window is positioned and shown.
     */
    public interface ShareCallback {
        void onShow();
    }

    public ShareDialog(Activity context, long newsId, ShareRequestBean shareRequest, ShareCallback callback) {
        super(context, R.style.dialog);
        AppInitializer.prepareActivity(context);
        this.newsId = newsId;
        this.activity = context;
        this.shareRequest = shareRequest;
        this.callback = callback;
        // The fields must be assigned before init(), because it inflates with activity and reads
        // shareRequest.
        init();
    }

    /**
     * 开始执行分享
     *
     * @param id 分享目标 view id
     */
    private void shareToTarget(final int id) {
        // Sets needsRefresh only when the host is a BaseActivity; other hosts are left untouched.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).needsRefresh = true;
        }
        hasShared = true;

        int target = 1;
        switch (id) {
            case R.id.llFacebook:
                target = 1;
                // The invite-channel tracking runs only when trackBehaviour is on. The page event
                // below is logged on every tap.
                if (trackBehaviour) {
                    BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/邀请好友渠道", "Facebook");
                    BehaviourManager.getInstance().getMineBehaviour().postBehaviour(activity);
                }
                PageEventLogger.logPageEvent(activity, "btn_share_facebook_sub");
                // No completion callback is passed here, so the progress stays up until a
                // ShareDismissEvent arrives or the user cancels it.
                showProgress();
                FacebookShareHelper.shareViaFacebook(activity, shareRequest);
                break;
            case R.id.llGoogle:
                target = 2;
                showProgress();
                break;
            case R.id.llTwitter:
                target = 3;
                if (trackBehaviour) {
                    BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/邀请好友渠道", "Twitter");
                    BehaviourManager.getInstance().getMineBehaviour().postBehaviour(activity);
                }
                PageEventLogger.logPageEvent(activity, "btn_share_twitter_sub");
                showProgress();
                // Only Twitter receives shareCallback, so only its completion or error closes the
                // progress dialog directly.
                ShareHelper.shareToTwitter(shareRequest, activity, shareCallback);
                break;
            case R.id.llLine:
                target = 4;
                if (trackBehaviour) {
                    BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/邀请好友渠道", "Line");
                    BehaviourManager.getInstance().getMineBehaviour().postBehaviour(activity);
                }
                PageEventLogger.logPageEvent(activity, "btn_share_line_sub");
                // Line receives title, text and link as separate values and shows no progress
                // dialog.
                LineShareHelper.shareToLine(activity, shareRequest.getTitle(), shareRequest.getText(), shareRequest.getLink());
                break;
            case R.id.llWeChat:
                target = 6;
                if (trackBehaviour) {
                    BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/邀请好友渠道", "微信");
                    BehaviourManager.getInstance().getMineBehaviour().postBehaviour(activity);
                }
                PageEventLogger.logPageEvent(activity, "btn_share_wechat_sub");

                // The WeChat channels check that the WeChat app is installed; without it only a
                // toast appears.
                if (WXApiManager.getInstance().getApi(activity).isWXAppInstalled()) {
                    // The bitmap loads asynchronously, so the actual share starts later in
                    // onResourceReady, after this method has already reported the channel.
                    ImageLoadUtils.loadBitmap(activity, shareRequest.getImageUrl(), new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // Sends the scaled bitmap as the thumbnail together with the
                            // WeChat-specific link. The listener ignores success, progress and
                            // errors alike.
                            ShareAndLoginManager.getInstance().share(activity,
                                    ShareAndLoginManager.ShareType.kShareTypeWeChatFriends,
                                    shareRequest.getTitle(),
                                    shareRequest.getText(),
                                    shareRequest.getImageUrl(),
                                    ImageCompressor.scaleBitmap(bitmap, false),
                                    shareRequest.getLink(ShareRequestBean.ShareChanel.WECHAT),
                                    new ShareAndLoginManager.ShareListener() {
                                        @Override
                                        public void onShareSuccess(ShareAndLoginManager.ShareType shareType) {

                                        }

                                        @Override
                                        public void onShareProgress(ShareAndLoginManager.ShareType shareType, int progress, int maxProgress) {

                                        }

                                        @Override
                                        public void onShareError(ShareAndLoginManager.ShareType shareType, int errCode, String shareResultStr) {

                                        }
                                    });
                        }
                    });
                } else {
                    AppUtils.showToastRes(R.string.no_install_app);
                }
                break;
            case R.id.llMoments:
                target = 5;
                if (trackBehaviour) {
                    BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/邀请好友渠道", "朋友圈");
                    BehaviourManager.getInstance().getMineBehaviour().postBehaviour(activity);
                }
                PageEventLogger.logPageEvent(activity, "btn_share_moments_sub");

                // Same flow as the WeChat case above, but with the timeline share type.
                if (WXApiManager.getInstance().getApi(activity).isWXAppInstalled()) {
                    ImageLoadUtils.loadBitmap(activity, shareRequest.getImageUrl(), new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                            ShareAndLoginManager.getInstance().share(activity,
                                    ShareAndLoginManager.ShareType.kShareTypeWeChatTimeline,
                                    shareRequest.getTitle(),
                                    shareRequest.getText(),
                                    shareRequest.getImageUrl(),
                                    ImageCompressor.scaleBitmap(bitmap, false),
                                    shareRequest.getLink(ShareRequestBean.ShareChanel.WECHAT),
                                    new ShareAndLoginManager.ShareListener() {
                                        @Override
                                        public void onShareSuccess(ShareAndLoginManager.ShareType shareType) {

                                        }

                                        @Override
                                        public void onShareProgress(ShareAndLoginManager.ShareType shareType, int progress, int maxProgress) {

                                        }

                                        @Override
                                        public void onShareError(ShareAndLoginManager.ShareType shareType, int errCode, String shareResultStr) {

                                        }
                                    });
                        }
                    });
                } else {
                    AppUtils.showToastRes(R.string.no_install_app);
                }
                break;
            case R.id.llQq:
                target = 7;
                if (trackBehaviour) {
                    BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/邀请好友渠道", "QQ");
                    BehaviourManager.getInstance().getMineBehaviour().postBehaviour(activity);
                }
                PageEventLogger.logPageEvent(activity, "btn_share_qq_sub");
                showProgress();
                QqShareHelper.shareToQqFriend(activity, shareRequest);
                break;
            case R.id.llQQZone:
                target = 8;
                if (trackBehaviour) {
                    BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/邀请好友渠道", "QQ空间");
                    BehaviourManager.getInstance().getMineBehaviour().postBehaviour(activity);
                }
                PageEventLogger.logPageEvent(activity, "btn_share_qqzone_sub");
                showProgress();
                QqShareHelper.shareToQzone(activity, shareRequest);
                break;
            case R.id.llMessenger:
                target = 9;
                if (trackBehaviour) {
                    BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/邀请好友渠道", "Messenger");
                    BehaviourManager.getInstance().getMineBehaviour().postBehaviour(activity);
                }
                PageEventLogger.logPageEvent(activity, "btn_share_messenger_sub");
                FacebookShareHelper.shareViaMessenger(activity, shareRequest);
                break;
            case R.id.llSystem:
                target = 10;
                // The system share gets no bitmap and no listener, and uses the general link
                // instead of a channel-specific one.
                ShareAndLoginManager.getInstance().share(activity,
                        ShareAndLoginManager.ShareType.kShareTypeSystem,
                        shareRequest.getTitle(),
                        shareRequest.getText(),
                        shareRequest.getImageUrl(),
                        null,
                        shareRequest.getLink(),
                        null
                );
                break;
            case R.id.llCopy:
                // Copying only places the link on the clipboard and confirms it with a toast.
                ClipboardUtils.copyToClipboard(activity, shareRequest.getLink());
                CustomToast.showSuccessToast(activity, R.string.copy_link_success);
                break;
        }
        // Runs after every case, even when the share itself completes later on another callback.
        reportShareTarget(target);
    }

    private void init() {
        // The layout must be bound before bindClickListeners, because that method dereferences
        // every bound field.
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_share, null);
        ButterKnife.bind(this, view);
        // A null or empty image URL is replaced by a fixed default, so the image-based channels
        // always have a URL to load for this request.
        if (TextUtils.isEmpty(shareRequest.getImageUrl())) {
            shareRequest.setImageUrl("http://images.example/image/2020/03/24/92532eca2f82425c9908b2a72ca92631.jpg");
        }

        bindClickListeners();
        setDialogView(view);
    }

    private void setDialogView(View view) {
        setContentView(view);
    }

    private void bindClickListeners() {
        // The copy row starts hidden but still gets its listener, so setCopyLinkVisible(true)
        // alone makes it usable.
        llCopy.setVisibility(View.GONE);
        //copy to link is invisible
        llCopy.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        llFacebook.setOnClickListener(this);
        llGoogle.setOnClickListener(this);
        llTwitter.setOnClickListener(this);
        llLine.setOnClickListener(this);
        llMoments.setOnClickListener(this);
        llWeChat.setOnClickListener(this);
        llQq.setOnClickListener(this);
        llQQZone.setOnClickListener(this);
        llMessenger.setOnClickListener(this);
        llSystem.setOnClickListener(this);
    }

    /**
     * Twitter's result callback. dismissProgress does nothing when no progress dialog exists.
     */
    private ShareHelper.ShareCallback shareCallback = new ShareHelper.ShareCallback() {
        @Override
        public void onComplete() {
            dismissProgress();
        }

        @Override
        public void onError() {
            // Any exception raised while closing the progress dialog on the error path is
            // swallowed.
            try {
                dismissProgress();
            } catch (Exception e) {
            }
        }
    };


    /**
     * 上报分享目标给后台
     *
     * @param target 分享渠道
     */
    private void reportShareTarget(int target) {
        // A newsId of 0 means there is no news item to credit, so no request is sent.
        if (newsId == 0) return;
        ShareParam param = new ShareParam();
        param.setNewsId(newsId);
        param.setTarget(target);

        // The request body is the ShareParam serialized as a UTF-8 JSON object. For example,
        // newsId 42 shared to Twitter carries 42 and 3.
        Gson gson = new Gson();
        String jsonString = gson.toJson(param);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonString);

        // The request runs on the io scheduler and its response is ignored; errors are only
        // printed. The Disposable is not kept, so dismissing the sheet does not cancel the
        // request.
        ApiClient.getInstance().getShareApi().shareNews(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {

                }, error -> {
                    error.printStackTrace();
                });
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Cancels a permission request still pending from onClick before the window closes.
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }
        super.dismiss();
    }

    /**
     * Replaces the request used by later shares. The default-image substitution from init() is not
     * applied to this new request.
     */
    public void setShareRequest(ShareRequestBean shareRequest) {
        this.shareRequest = shareRequest;
    }


    /**
     * Switches BehaviourManager reporting on or off without changing inviteShare.
     */
    public void setTrackBehaviour(boolean trackBehaviour) {
        this.trackBehaviour = trackBehaviour;
    }

    /**
     * Marks the sheet as the invite-friends share: the channel taps are then reported as invite
     * channels (the same tracking switch as setTrackBehaviour).
     */
    public void setInviteShare(boolean inviteShare) {
        this.inviteShare = inviteShare;
        this.trackBehaviour = inviteShare;
    }

    public boolean isInviteShare() {
        return inviteShare;
    }

    /**
     * performClick fires onClick, so this takes the same path as a real tap, including dismissal
     * and the permission request. A value of -1 only shows the sheet; any other code outside 1 to
     * 10 does nothing.
     */
    public void triggerShareTarget(int target) {
        // A blocked account gets only the toast, not even the sheet.
        if (UserSession.isLegacyLoginEnabled()) {
            AppUtils.showToastRes(R.string.account_prohibited);
            return;
        }
        switch (target) {
            case -1:
                show();
                break;
            case 1:
                llFacebook.performClick();
                break;
            case 2:
                llGoogle.performClick();
                break;
            case 3:
                llTwitter.performClick();
                break;
            case 4:
                llLine.performClick();
                break;
            case 5:
                llMoments.performClick();
                break;
            case 6:
                llWeChat.performClick();
                break;
            case 7:
                llQq.performClick();
                break;
            case 8:
                llQQZone.performClick();
                break;
            case 9:
                llMessenger.performClick();
                break;
            case 10:
                llSystem.performClick();
                break;
        }
    }


    /**
     * Anchors the window to the bottom, sizes it to the full display width (1080 px on a
     * 1080-pixel-wide screen) and dims what lies behind it to 0.7. It calls super.show() directly,
     * so it skips the EventBus registration and onShow callback done in show().
     */
    public void showAtBottom() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        window.setDimAmount(0.7f);
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Cancel only closes the sheet and leaves hasShared unchanged.
        if (v.getId() == R.id.tvCancel) {
            dismiss();
        } else {
            // A blocked account has the sheet closed and a toast shown, and no share is made.
            if (UserSession.isLegacyLoginEnabled()) {
                dismiss();
                AppUtils.showToastRes(R.string.account_prohibited);
                return;
            }
            // The sheet closes before any share starts, so a progress dialog appears on its own
            // over the host.
            dismiss();
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).needsRefresh = true;
            }
            hasShared = true;
            if (v.getId() == R.id.llCopy) {
                ClipboardUtils.copyToClipboard(activity, shareRequest.getLink());
                CustomToast.showSuccessToast(activity, R.string.copy_link_success);
            } else {
                // Only FragmentActivity hosts can request the permissions, so only they ever reach
                // shareToTarget from a tap.
                if (activity instanceof FragmentActivity) {
                    // Posting to the main handler starts the request after this click and the
                    // dismissal have finished. The permission result carries the clicked view's id
                    // into shareToTarget.
                    AppUtils.getMainHandler().post(() ->
                            permissionDisposable = new common.core.arch.permission.PermissionRequester((FragmentActivity) activity).request(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(granted -> {
                                        if (granted) {
                                            shareToTarget(v.getId());
                                        } else {
                                            AppUtils.showToastRes(R.string.need_your_permission);
                                        }
                                    }));
                }
            }
        }
    }

    /**
     * The subscription is sticky, so a ShareDismissEvent posted before registration is delivered
     * as soon as the dialog registers. It runs on the main thread and only closes the progress
     * dialog.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareDismissEvent event) {
        dismissProgress();
    }

    /**
     * The views are bound in the constructor, so this works any time after construction.
     */
    public void setCopyLinkVisible(boolean visible) {
        llCopy.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Registers for ShareDismissEvent so the progress can be closed from outside. The dialog is
     * built once, made cancelable, and unregisters this object when it is dismissed. Later calls
     * reuse it and show it again.
     */
    public ProgressDialog showProgress() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(activity, "", AppUtils.getStringRes(com.chad.library.R.string.loading));
            progressDialog.setCancelable(true);
            progressDialog.setOnDismissListener(d -> unregisterEvents());
        }
        progressDialog.show();
        return progressDialog;
    }

    @Override
    public void show() {
        // Registering before display lets a ShareDismissEvent reach this dialog. callback.onShow
        // runs on every call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (callback != null) {
            callback.onShow();
        }
        showAtBottom();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops event delivery once the window is gone.
        unregisterEvents();
    }

    /**
     * The isRegistered check lets both window detach and progress dismissal call this method, in
     * either order.
     */
    private void unregisterEvents() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
