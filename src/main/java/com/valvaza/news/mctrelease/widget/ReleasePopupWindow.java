/*
 * Builds and shows a full-screen PopupWindow of publish options and sends each tapped option to a
 * release screen, a callback, a bus event or a web editor. There are two layouts: the life layout
 * for release type 4099 and the news layout for any other type. Callers enter through
 * startReleaseByType or startReleaseWithMode. These first look for a JSON draft stored under the
 * user preference key "release_draft" and either offer to restore it or discard it before anything
 * is shown. One shared instance holds the popup, its views, the callback and the feedMode and
 * entryMode flags, so each show overwrites them. While a popup is shown, the instance is
 * registered with EventBus and closes itself when an IndexHolder or SaveDraftDismissEvent is
 * posted.
 */
package com.valvaza.news.mctrelease.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.valvaza.news.event.SaveDraftDismissEvent;
import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctbase.behaviour.PageEventLogger;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctlife.behaviour.LifeActionBehaviour;
import com.valvaza.news.mctlogin.activity.LoginActivity;
import com.valvaza.news.mctnews.detail.model.ActionValueEntity;
import com.valvaza.news.mctrelease.activity.ReleaseActivity;
import com.valvaza.news.mctrelease.entity.EstateParamsResponseEntity;
import com.valvaza.news.mctrelease.entity.ReleaseEntity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.FileUtils2;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.common.behaviour.ClickActionBehaviour;
import com.valvaza.news.mvvm.common.widget.dialog.ConfirmFragmentDialog;
import com.valvaza.news.mvvm.module.login.SmsLoginActivity;
import com.valvaza.news.mvvm.module.publish.newsfeed.PublishNewsFeedActivity;
import com.valvaza.news.dialog.mediaconfirm.PostArticleMediaConfirmDialog;
import com.valvaza.news.release.IndexHolder;
import com.valvaza.newslite.R;

import java.util.List;

import app.event.LiveEventBus;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every option view it binds. It also implements BaseView so that
 * errors are shown as toasts and a required login sends the user to SMS login.
 */
public class ReleasePopupWindow implements View.OnClickListener, BaseView {

    /**
     * Created by the first getInstance call and held in a static field, so every caller shares the
     * same popup state.
     */
    private static ReleasePopupWindow sInstance;

    /**
     * 发布悬浮窗 - 第二条线距离顶部位置
     */
    private static final int secondTopToBottom;

    static {
        AppUtils.getResources2().getDimensionPixelSize(R.dimen.release_dialog_first_top_to_bottom);
        // Read once, when the class is loaded, from a dimension resource.
        secondTopToBottom = AppUtils.getResources2().getDimensionPixelSize(R.dimen.release_dialog_second_top_to_bottom);
        AppUtils.getResources2().getDimensionPixelSize(R.dimen.release_dialog_third_top_to_bottom);
    }

    /**
     * Null until createPopup runs and set back to null by dismissPopup, so a null value means no
     * popup is shown.
     */
    private PopupWindow                 popupWindow;
    private View                        contentView;
    private RelativeLayout              rootLayout;
    private RelativeLayout              tradingLayout;
    private RelativeLayout              recruitmentLayout;
    private RelativeLayout              preferentialLayout;
    private RelativeLayout              estateLayout;
    private RelativeLayout              sellLayout;
    private RelativeLayout              estateLeaseLayout;
    private RelativeLayout              helpLayout;
    private RelativeLayout              disclosureLayout;
    private RelativeLayout              videoLayout;
    private RelativeLayout              vlogLayout;
    private RelativeLayout              dynamicLayout;
    private ImageView                   estateArrow;
    private LinearLayout                subEstateLayout;
    private ImageView                   closeButton;
    private View                        dynamicLine;
    /**
     * Taken from the last createPopup call. onClick uses it to start activities, and the
     * post-article branch casts it to AppCompatActivity or Activity, so it must be an activity
     * context there.
     */
    private Context                     context;
    private ReleasePopupCallback        callback;
    private ClickActionBehaviour        clickBehaviour;

    /**
     * onClick reads entry 0 for the sell option and entry 1 for the lease option. If the list is
     * null or too short, the exception is caught and fixed ids 1 and 2 with string resources are
     * used instead.
     */
    private List<EstateParamsResponseEntity> estateParams;

    private boolean                     showPending;
    /** 动态点击是否直接调用接口，而不是跳转新页面 */
    private boolean                     feedMode = false;
    /** 标记类型 */
    private int                         entryMode = 4097;

    public ReleasePopupWindow() {
        // Created once here and re-initialised with the "clickPostArticle" action in each
        // setupViews call. It is posted when the post-article option is tapped.
        clickBehaviour = new ClickActionBehaviour();
    }

    public static ReleasePopupWindow getInstance() {
        if (sInstance == null) {
            sInstance = new ReleasePopupWindow();
        }
        return sInstance;
    }

    /**
     * onClick calls these for the video, vlog and dynamic options when feedMode is true. Video and
     * vlog also use them in non-feed mode when entryMode is not 4097. A null callback makes those
     * taps just close the popup.
     */
    public interface ReleasePopupCallback {
        void onVideoClick();
        void onVlogClick();
        void onDynamicClick();
    }

    /**
     * 创建popup window
     */
    private void createPopup(Context context, int releaseType) {
        // Stored for onClick, which runs after this method has returned.
        this.context = context;
        // 4099 为生活发布窗口
        if (releaseType == 4099) {
            contentView = LayoutInflater.from(context).inflate(R.layout.popup_release_life, null);
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.popup_release_news, null);
        }
        // The showing window is dismissed before the field is replaced. Otherwise the old window
        // would stay on screen with nothing left to close it.
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
        // The window fills the screen, so a tap outside the option rows lands on rlParent, and
        // onClick treats that as a close.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(false);
        // Turning clipping off lets the full-screen window extend past the normal screen bounds.
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.anim_pop_alpha);
        setupViews(releaseType);
        if (showPending) {
        }
    }

    /**
     * Looks up the views of whichever layout createPopup inflated. Both layouts must contain
     * rlParent, ivClose, rLayoutDisclosure and rl_post_article.
     */
    private void setupViews(int releaseType) {
        if (releaseType == 4099) {
            rootLayout = contentView.findViewById(R.id.rlParent);
            closeButton = contentView.findViewById(R.id.ivClose);
            tradingLayout = contentView.findViewById(R.id.rLayoutTrading);
            recruitmentLayout = contentView.findViewById(R.id.rLayoutRecruitment);
            preferentialLayout = contentView.findViewById(R.id.rLayoutPreferential);
            estateLayout = contentView.findViewById(R.id.rLayoutEstate);
            estateArrow = contentView.findViewById(R.id.ivEstateArrow);
            subEstateLayout = contentView.findViewById(R.id.lLayoutSubEstate);
            sellLayout = contentView.findViewById(R.id.rLayoutSell);
            estateLeaseLayout = contentView.findViewById(R.id.rLayoutEstateLease);
            helpLayout = contentView.findViewById(R.id.rLayoutHelp);
            disclosureLayout = contentView.findViewById(R.id.rLayoutDisclosure);
            rootLayout.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            tradingLayout.setOnClickListener(this);
            recruitmentLayout.setOnClickListener(this);
            preferentialLayout.setOnClickListener(this);
            estateLayout.setOnClickListener(this);
            sellLayout.setOnClickListener(this);
            estateLeaseLayout.setOnClickListener(this);
            helpLayout.setOnClickListener(this);
            disclosureLayout.setOnClickListener(this);
        } else {
            rootLayout = contentView.findViewById(R.id.rlParent);
            closeButton = contentView.findViewById(R.id.ivClose);
            videoLayout = contentView.findViewById(R.id.rLayoutVideo);
            vlogLayout = contentView.findViewById(R.id.rLayoutVlog);
            dynamicLayout = contentView.findViewById(R.id.rLayoutDynamic);
            dynamicLine = contentView.findViewById(R.id.viewDynamicLine);
            disclosureLayout = contentView.findViewById(R.id.rLayoutDisclosure);
            rootLayout.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            videoLayout.setOnClickListener(this);
            vlogLayout.setOnClickListener(this);
            dynamicLayout.setOnClickListener(this);
            disclosureLayout.setOnClickListener(this);
            // In the news layout the disclosure and vlog rows are hidden, which leaves video,
            // dynamic and post article as the visible options.
            disclosureLayout.setVisibility(View.GONE);
            vlogLayout.setVisibility(View.GONE);

        }
        // subEstateEnabled is true only after showLifePopup, so the real-estate sub-menu starts
        // expanded there. In every other case it keeps the visibility the layout gives it.
        if (subEstateEnabled && subEstateLayout != null) {
            subEstateLayout.setVisibility(View.VISIBLE);
        }
        contentView.findViewById(R.id.rl_post_article).setOnClickListener(this);
        clickBehaviour.initData("clickPostArticle", null, "");
    }

    /**
     * Set to true by showLifePopup just before the popup is built and cleared by dismissPopup, so
     * it applies to one show only.
     */
    private boolean subEstateEnabled;
    /**
     * 显示生活房地产子菜单项
     */
    private void showLifePopup(Context context, View v) {
        // Must be set before showPopup, because setupViews reads it while the views are being
        // bound.
        subEstateEnabled = true;
        showPopup(context, v, 4099);
    }

    /**
     * 存在草稿时询问是否继续编辑，否则直接显示发布窗口
     */
    private void showDraftDialog(Context context, View v, int releaseCategory) {
        // Called only for release type 100. With no draft it goes straight to the popup; otherwise
        // it asks whether to continue editing.
        String draftStr = PreferenceUtils.getUserString(context, "release_draft");
        if (TextUtils.isEmpty(draftStr)) {
            getInstance().showPopup(context, v, releaseCategory);
        } else {
            // Only the draft's category is used, and only when the user chooses to restore.
            ReleaseEntity entity = new Gson().fromJson(draftStr, ReleaseEntity.class);
            ReleaseExitDialog dialog = new ReleaseExitDialog(context);
            dialog.setTexts(AppUtils.getString2(R.string.release_pop_continue_title),
                    AppUtils.getString2(R.string.yes), AppUtils.getString2(R.string.no));
            dialog.setOnLeftOptionClickListener(new ReleaseExitDialog.LeftOptionClickListener() {
                @Override
                public void onLeftOptionClick() {
                    // The left option restores the draft in ReleaseActivity under its saved
                    // category and does not show the popup.
                    ReleaseActivity.startRestore(context, entity.getCategory());
                }
            });
            dialog.setOnRightOptionClickListener(new ReleaseExitDialog.RightOptionClickListener() {
                @Override
                public void onRightOptionClick() {
                    // Discarding deletes the photo and camera directories and removes the draft
                    // key, so the next check finds no draft. Only then is the popup shown.
                    FileUtils2.deletePath(FileUtils2.getPhotoDir());
                    FileUtils2.deletePath(FileUtils2.getCameraDir());
                    PreferenceUtils.removeUserKey(context, "release_draft");
                    ReleasePopupWindow.getInstance().showPopup(context, v, releaseCategory);
                }
            });
            // Outside taps are disabled so the dialog can end only through one of its two options.
            dialog.setOutsideClickable(false);
            dialog.show();
        }
    }

    /**
     * Does nothing unless a popup is showing. Otherwise it clears the sub-menu flag, unregisters
     * from EventBus, dismisses the window and drops the reference, so the next show builds a fresh
     * window.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            subEstateEnabled = false;
            EventBus.getDefault().unregister(this);
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 关闭弹窗
     */
    public void close() {
        dismissPopup();
    }

    /**
     * 显示带有动态模式的发布型窗口
     */
    public void showWithFeedMode(Context context, View v, int releaseType, boolean feedMode) {
        // Differs from showPopup only in keeping the caller's feedMode, which onClick reads when a
        // video, vlog or dynamic option is tapped.
        this.feedMode = feedMode;

        createPopup(context, releaseType);
        if (popupWindow != null && !popupWindow.isShowing()) {
            // The check is needed because EventBus throws if an already registered subscriber
            // registers again, and repeated shows reuse this same instance.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // The anchor view only supplies the window to attach to. With NO_GRAVITY and a zero
            // offset, the full-screen popup sits at the top-left corner.
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Tapping the background or the close icon closes the popup without starting anything.
        if (viewId == R.id.ivClose || viewId == R.id.rlParent) {
            close();
        } else if (viewId == R.id.rLayoutTrading) {
            // Each life option starts ReleaseActivity with its own category number, records a
            // behaviour and a page event, and then closes the popup.
            ReleaseActivity.start(context, 1);
            LifeActionBehaviour.postNewBehaviour(v.getContext(), 1, "生活动态页", "发布交易");
            PageEventLogger.logPageEvent(context, "btn_publish_transaction_sub");
            close();
        } else if (viewId == R.id.rLayoutRecruitment) {
            ReleaseActivity.start(context, 3);
            LifeActionBehaviour.postNewBehaviour(v.getContext(), 1, "生活动态页", "发布求职招聘");
            PageEventLogger.logPageEvent(context, "btn_publish_job_sub");
            close();
        } else if (viewId == R.id.rLayoutPreferential) {
            ReleaseActivity.start(context, 2);
            LifeActionBehaviour.postNewBehaviour(v.getContext(), 1, "生活动态页", "发布优惠");
            PageEventLogger.logPageEvent(context, "btn_publish_discount_sub");
            close();
        } else if (viewId == R.id.rLayoutEstate) {

            // The estate row toggles its sub-menu and swaps the arrow icon. It leaves the popup
            // open so that sell or lease can be picked next.
            if (subEstateLayout != null) {
                if (subEstateLayout.getVisibility() == View.GONE) {
                    estateArrow.setImageResource(R.drawable.ic_release_dynamic_arrow_up_l3);
                    subEstateLayout.setVisibility(View.VISIBLE);
                } else {
                    estateArrow.setImageResource(R.drawable.ic_arrow_right_l3);
                    subEstateLayout.setVisibility(View.GONE);
                }
            }
            LifeActionBehaviour.postNewBehaviour(v.getContext(), 1, "生活动态页", "发布房地产");
            PageEventLogger.logPageEvent(context, "btn_publish_realestate_sub");
        } else if (viewId == R.id.rLayoutSell) {
            try {
                // The sell option uses the id and sale method from estate parameter 0, and falls
                // back to id 1 with the sell string when that entry cannot be read.
                ReleaseActivity.startWithSaleMethod(context, 7,
                        estateParams.get(0).getId(), estateParams.get(0).getSaleMethod());
            } catch (Exception e) {
                e.printStackTrace();
                ReleaseActivity.startWithSaleMethod(context, 7,
                        1L, AppUtils.getString2(R.string.release_state_sell));
            }
            close();
        } else if (viewId == R.id.rLayoutEstateLease) {
            try {
                // The lease option uses estate parameter 1, and falls back to id 2 with the lease
                // string.
                ReleaseActivity.startWithSaleMethod(context, 7,
                        estateParams.get(1).getId(), estateParams.get(1).getSaleMethod());
            } catch (Exception e) {
                e.printStackTrace();
                ReleaseActivity.startWithSaleMethod(context, 7,
                        2L, AppUtils.getString2(R.string.release_state_lease));
            }
            close();
        } else if (viewId == R.id.rLayoutHelp) {
            ReleaseActivity.start(context, 8);
            LifeActionBehaviour.postNewBehaviour(v.getContext(), 1, "生活动态页", "寻人求助");
            PageEventLogger.logPageEvent(context, "btn_publish_help_sub");
            close();
        } else if (viewId == R.id.rLayoutDisclosure) {
            ReleaseActivity.start(context, 9);
            LifeActionBehaviour.postNewBehaviour(v.getContext(), 1, "生活动态页", "我要爆料");
            PageEventLogger.logPageEvent(context, "btn_publish_discover_sub");
            close();
        } else if (viewId == R.id.rLayoutVideo) {
            // For example, with feedMode false and entryMode 4097, a video tap posts TRUE on
            // "click_home_publish_video_or_short_video" and records a clickPostDetail action with
            // value "1". A vlog tap posts FALSE on the same key.
            if (feedMode) {
                if (callback != null) callback.onVideoClick();
            } else {
                if (entryMode == 4097) {
                    LiveEventBus.post2("click_home_publish_video_or_short_video", Boolean.TRUE);
                    BehaviourManager.getInstance().getClickActionBehaviour().initData("clickPostDetail", new ActionValueEntity(1, "1", ""), "")
                            .postBehaviour(context);
                } else {
                    if (callback != null) {
                        callback.onVideoClick();
                    }
                }
            }
            close();
        } else if (viewId == R.id.rLayoutVlog) {
            if (feedMode) {
                if (callback != null) callback.onVlogClick();
            } else {
                if (entryMode == 4097) {
                    LiveEventBus.post2("click_home_publish_video_or_short_video", Boolean.FALSE);
                    BehaviourManager.getInstance().getClickActionBehaviour().initData("clickPostDetail", new ActionValueEntity(1, "1", ""), "")
                            .postBehaviour(context);
                } else {
                    if (callback != null) {
                        callback.onVlogClick();
                    }
                }
            }
            close();
        } else if (viewId == R.id.rLayoutDynamic) {
            // Outside feed mode, the dynamic option opens PublishNewsFeedActivity itself and
            // records a clickPostDetail action with value "2".
            if (feedMode) {
                if (callback != null) callback.onDynamicClick();
            } else {
                Intent intent = new Intent(context, PublishNewsFeedActivity.class);
                context.startActivity(intent);

                BehaviourManager.getInstance().getClickActionBehaviour().initData("clickPostDetail", new ActionValueEntity(1, "2", ""), "")
                        .postBehaviour(context);
                PageEventLogger.logPageEvent(context, "btn_publish_feed_sub");
            }
            close();

        } else if (viewId == R.id.rl_post_article) {
            // The behaviour is posted before the login check, so every tap is recorded, including
            // taps from users who are not logged in.
            clickBehaviour.postBehaviour(context);
            if (UserSession.isLoggedIn()) {
                // A media member goes straight to the web editor. Any other logged-in user gets a
                // confirm dialog, whose confirm option opens the media introduction page and whose
                // cancel option does nothing.
                if(UserSession.isMediaMember()){
                    LifeItemActivity.start2(context, UrlManager.getMwmUrl() + "/editor");
                } else {
                    PostArticleMediaConfirmDialog dialog = PostArticleMediaConfirmDialog.Companion.newInstance(
                        context.getString(R.string.please_apply_media_first),
                        context.getString(R.string.post_article_apply_media_desc),
                        context.getString(R.string.delay_apply_yet),
                        context.getString(R.string.apply_now)
                    );

                    // This cast requires the stored context to be an AppCompatActivity.
                    dialog.show(((AppCompatActivity)context).getSupportFragmentManager());
                    dialog.setOnDialogClickListener(new ConfirmFragmentDialog.OnDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            LifeItemActivity.start2(context, UrlManager.getInstance().getNonLivingUrl() + "/mediaIntroduction");
                        }
                        @Override
                        public void onCancel() {}
                    });

                }
                // For a logged-in user the popup closes whether the editor or the dialog was
                // shown.
                close();

            } else {
                // The popup is left open here, so it is still showing after the login screen
                // returns.
                SmsLoginActivity.Launcher.start((Activity)context);
            }
        }
    }

    @Override
    public void onError(String msg) {
        AppUtils.showToast(msg);
    }

    @Override
    public void onLoginRequired() {
        // The session is cleared first, and then SMS login is started from the application
        // context, because this method has no activity at hand.
        UserSession.clear();
        LoginActivity.startSmsLoginForReset(AppApplication.getAppContext());
    }

    /**
     * Handled on the main thread, because closing a window must run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseSuccessRefresh(IndexHolder h) {
        dismissPopup();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveDraftDismissEvent(SaveDraftDismissEvent e) {
        dismissPopup();
    }

    /**
     * 开始发布新闻和生活
     */
    public void startReleaseByType(Context context, int releaseType, View v, int releaseCategory) {
        // For example, with no draft: type 100 shows the popup for releaseCategory, type 7 shows
        // the life popup with the estate sub-menu expanded, and any other type such as 3 opens
        // ReleaseActivity directly with 3.
        String draftStr = PreferenceUtils.getUserString(context, "release_draft");
        if (TextUtils.isEmpty(draftStr)) {
            // 100 显示发布窗口，7 显示带房地产子菜单的生活发布窗口
            if (releaseType == 100) {
                getInstance().showPopup(context, v, releaseCategory);
            } else if (releaseType == 7) {
                getInstance().showLifePopup(context, v);
            } else {
                ReleaseActivity.start(context, releaseType);
            }
        } else if (releaseType == 100) {
            // With a draft present, type 100 goes through showDraftDialog, which itself offers
            // restore or discard.
            showDraftDialog(context, v, releaseCategory);
        } else {
            // The draft is read again here because draftStr is not passed on to this branch.
            ReleaseEntity entity = new Gson().fromJson(
                PreferenceUtils.getUserString(context, "release_draft"), ReleaseEntity.class);

            // A draft is offered for restore only when its category equals the requested type. For
            // example, a draft of category 3 with type 3 shows the dialog, while the same draft
            // with type 1 is deleted silently and ReleaseActivity starts with 1.
            if (releaseType == entity.getCategory()) {
                ReleaseExitDialog dialog = new ReleaseExitDialog(context);
                dialog.setTexts(AppUtils.getString2(R.string.release_pop_continue_title),
                        AppUtils.getString2(R.string.yes), AppUtils.getString2(R.string.no));
                dialog.setOnLeftOptionClickListener(new ReleaseExitDialog.LeftOptionClickListener() {
                    @Override
                    public void onLeftOptionClick() {
                        ReleaseActivity.startRestore(context, entity.getCategory());
                    }
                });
                dialog.setOnRightOptionClickListener(new ReleaseExitDialog.RightOptionClickListener() {
                    @Override
                    public void onRightOptionClick() {
                        FileUtils2.deletePath(FileUtils2.getPhotoDir());
                        FileUtils2.deletePath(FileUtils2.getCameraDir());
                        PreferenceUtils.removeUserKey(context, "release_draft");
                        // After a discard, type 7 still goes to the life popup instead of
                        // ReleaseActivity, which matches the no-draft path.
                        if (releaseType == 7) {
                            getInstance().showLifePopup(context, v);
                        } else {
                            ReleaseActivity.start(context, releaseType);
                        }
                    }
                });
                dialog.setOutsideClickable(false);
                dialog.show();
            } else {
                FileUtils2.deletePath(FileUtils2.getPhotoDir());
                FileUtils2.deletePath(FileUtils2.getCameraDir());
                PreferenceUtils.removeUserKey(context, "release_draft");
                if (releaseType == 7) {
                    getInstance().showLifePopup(context, v);
                } else {
                    ReleaseActivity.start(context, releaseType);
                }
            }

        }
    }

    public void startReleaseWithMode(Context context, int type, View v, int category, int entryMode) {
        // Stored before the release flow starts, so onClick sees this mode on the popup that
        // follows. It also stays in effect for later shows that do not set it.
        this.entryMode = entryMode;
        startReleaseByType(context, type, v, category);
    }

    public boolean isPopupShowing() {
        // Reports false after dismissPopup, because that method nulls the window.
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * 外部设置回调
     */
    public void setReleaseCallback(ReleasePopupCallback callback) {
        // This setter and setCallback assign the same field, so whichever is called last wins.
        this.callback = callback;
    }

    /**
     * 外部设置回调
     */
    public void setCallback(ReleasePopupCallback callback) {
        this.callback = callback;
    }

    public void showPopup(Context context, View v, int releaseType) {
        // Reset here so that a feed mode left over from an earlier showWithFeedMode does not
        // affect this popup.
        feedMode = false;

        createPopup(context, releaseType);
        if (popupWindow != null && !popupWindow.isShowing()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
