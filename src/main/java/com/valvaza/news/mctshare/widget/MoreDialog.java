/*
 * Shows a bottom dialog of share channels and actions for the single news item described by a
 * MoreDialogBean. Numbered channel buttons hand a fixed integer target to an inner ShareDialog.
 * Copy link and system share build the link from the bean. Favorite goes through
 * FavoritePresenter, whose outcome returns through the FavoriteView callbacks; report opens a
 * ReportDialog; republish starts ForwardActivity. forwardMode routes favorite, report and
 * republish to ButtonClickListener instead, and callbackEnabled notifies that listener alongside
 * the default handling. Every click dismisses the dialog except a favorite blocked by the
 * legacy-login check.
 */
package com.valvaza.news.mctshare.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvaza.news.event.basic.RefreshEvent;
import com.valvaza.news.event.basic.StatusEvent;
import com.valvaza.news.favorite.presenter.FavoritePresenter;
import com.valvaza.news.favorite.view.FavoriteView;
import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctbase.behaviour.PageEventLogger;
import com.valvaza.news.mctforward.activity.ForwardActivity;
import com.valvaza.news.mctlogin.activity.LoginActivity;
import com.valvaza.news.mctshare.bean.MoreDialogBean;
import com.valvaza.news.mctshare.bean.ShareRequestBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ClipboardUtils;
import com.valvaza.news.mctutils.CustomToast;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.report.dialog.ReportDialog;
import com.valvaza.news.share.ShareAndLoginManager;
import com.valvaza.newslite.R;

public class MoreDialog extends Dialog implements View.OnClickListener, FavoriteView {
    @BindView(R.id.hscrl_third_share)
    HorizontalScrollView mHscrlThirdShare;
    @BindView(R.id.hscrl_operation)
    HorizontalScrollView mHscrlOperation;
    @BindView(R.id.tv_more_facebook)
    TextView mTvMoreFacebook;
    @BindView(R.id.tv_more_google)
    TextView mTvMoreGoogle;
    @BindView(R.id.tv_more_twitter)
    TextView mTvMoreTwitter;
    @BindView(R.id.tv_more_line)
    TextView mTvMoreLine;
    @BindView(R.id.tv_more_messenger)
    TextView mTvMoreMessenger;
    @BindView(R.id.tv_more_wechat)
    TextView mTvMoreWechat;
    @BindView(R.id.tv_more_moments)
    TextView mTvMoreMoments;
    @BindView(R.id.tv_more_qq)
    TextView mTvMoreQQ;
    @BindView(R.id.tv_more_qqzone)
    TextView mTvMoreQQzone;
    @BindView(R.id.tv_more_share_to_system)
    TextView mTvMoreShareToSystem;
    @BindView(R.id.tv_more_copy_link)
    TextView mTvMoreCopyLink;
    @BindView(R.id.tv_more_republish)
    TextView mTvMoreReblish;
    @BindView(R.id.tv_more_favorite)
    TextView mTvMoreFavorite;
    @BindView(R.id.tv_more_report_news)
    TextView mTvMoreReportNews;
    @BindView(R.id.tv_more_cancel)
    TextView mTvMoreCancel;
    /**
     * The current item, read on every click for its id, type, title and link; setBean replaces it.
     */
    private MoreDialogBean bean;
    /**
     * Built once in the constructor from the same bean and newsId. It performs each numbered
     * channel share, and its hasShared flag backs isSharing.
     */
    private ShareDialog shareDialog;
    private ButtonClickListener buttonClickListener;
    private FavoritePresenter presenter;
    /**
     * When true, the favorite, report and republish buttons only call buttonClickListener; the
     * presenter, ReportDialog and ForwardActivity are skipped.
     */
    private boolean forwardMode = false;
    private boolean republishVisible = true;
    /**
     * When true and outside forwardMode, the listener is told about favorite and republish clicks
     * in addition to the default handling, and about a report only after ReportDialog reports
     * success.
     */
    private boolean callbackEnabled = false;
    private Context context;
    /**
     * Taken from the constructor and used for ShareDialog and for StatusEvent posts; setBean does
     * not change it even when the new bean has a different id.
     */
    private long newsId;
    private MoreDialogListener moreDialogListener;

    public MoreDialog(@NonNull Activity context, MoreDialogBean bean, long newsId) {
        super(context, R.style.dialog);
        this.newsId = newsId;
        this.context = context;
        this.bean = bean;
        // The show callback is left empty, so nothing here reacts when the share dialog appears.
        this.shareDialog = new ShareDialog(context, newsId, bean, new ShareDialog.ShareCallback() {
            @Override
            public void onShow() {

            }
        });
        // The presenter holds this dialog as its view, so add and remove results arrive back in
        // showFavoriteSuccess, showFavoriteError, onLoginRequired or onError.
        presenter = new FavoritePresenter(this);
        // Runs last because updateFavoriteState inside it reads bean, which must already be
        // assigned.
        initViews();
    }

    public MoreDialog(@NonNull Activity context, MoreDialogBean bean, long newsId, boolean forwardMode, boolean rebulishIsVisble) {
        // The delegated constructor has already bound the views in initViews, so mTvMoreReblish is
        // non-null when it is hidden below.
        this(context, bean, newsId);
        republishVisible = rebulishIsVisble;
        this.forwardMode = forwardMode;
        if (!rebulishIsVisble) {
            mTvMoreReblish.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // ButterKnife binds the annotated fields from this inflated view. It must run before any
        // listener is set or any field is touched.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_more, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        mHscrlThirdShare.setHorizontalScrollBarEnabled(false);
        mHscrlOperation.setHorizontalScrollBarEnabled(false);

        mTvMoreFacebook.setOnClickListener(this);
        mTvMoreGoogle.setOnClickListener(this);
        mTvMoreMessenger.setOnClickListener(this);
        mTvMoreTwitter.setOnClickListener(this);
        mTvMoreLine.setOnClickListener(this);
        mTvMoreMoments.setOnClickListener(this);
        mTvMoreWechat.setOnClickListener(this);
        mTvMoreQQ.setOnClickListener(this);
        mTvMoreQQzone.setOnClickListener(this);
        mTvMoreCopyLink.setOnClickListener(this);

        mTvMoreFavorite.setOnClickListener(this);
        mTvMoreReportNews.setOnClickListener(this);
        mTvMoreReblish.setOnClickListener(this);
        mTvMoreShareToSystem.setOnClickListener(this);
        mTvMoreCancel.setOnClickListener(this);
        updateFavoriteState();
    }

    private void updateFavoriteState() {
        // The button's selected state is the dialog's record of whether the item is a favorite;
        // onClick reads it to choose between adding and removing.
        mTvMoreFavorite.setSelected(bean.isFavorite());
    }

    public boolean isSharing() {
        if (shareDialog != null) {
            return shareDialog.hasShared;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // For each share-channel case, the listener hears about the choice only if it implements
        // ShareButtonListener. RefreshEvent is then posted and ShareDialog receives that button's
        // fixed target. All paths that reach the end of the switch fall through to dismiss().
        switch (v.getId()) {
            case R.id.tv_more_facebook: {
                if (buttonClickListener != null) {
                    if (buttonClickListener instanceof ShareButtonListener) {
                        //facebook
                        ((ShareButtonListener) buttonClickListener).onShareChannelSelected();
                    }
                }
                RefreshEvent.post();
                // Facebook passes 1; the other channel buttons pass their own constants, and
                // shareOrShow lets callers send the same integers without showing this dialog.
                shareDialog.triggerShareTarget(1);
            }
            break;
            case R.id.tv_more_google: {
                if (buttonClickListener != null) {
                    if (buttonClickListener instanceof ShareButtonListener) {
                        //Google
                        ((ShareButtonListener) buttonClickListener).onShareChannelSelected();
                    }
                }
                RefreshEvent.post();

                shareDialog.triggerShareTarget(2);
            }
            break;
            case R.id.tv_more_twitter: {
                if (buttonClickListener != null) {
                    if (buttonClickListener instanceof ShareButtonListener) {
                        //Twitter
                        ((ShareButtonListener) buttonClickListener).onShareChannelSelected();
                    }
                }

                RefreshEvent.post();
                shareDialog.triggerShareTarget(3);
            }
            break;
            case R.id.tv_more_line: {
                if (buttonClickListener != null) {
                    if (buttonClickListener instanceof ShareButtonListener) {
                        //Line
                        ((ShareButtonListener) buttonClickListener).onShareChannelSelected();
                    }
                }
                RefreshEvent.post();
                shareDialog.triggerShareTarget(4);
            }
            break;
            case R.id.tv_more_messenger: {
                if (buttonClickListener != null) {
                    if (buttonClickListener instanceof ShareButtonListener) {
                        //Messenger
                        ((ShareButtonListener) buttonClickListener).onShareChannelSelected();
                    }
                }

                RefreshEvent.post();
                shareDialog.triggerShareTarget(9);
            }
            break;
            case R.id.tv_more_wechat: {
                if (buttonClickListener != null) {
                    if (buttonClickListener instanceof ShareButtonListener) {
                        //Wechat
                        ((ShareButtonListener) buttonClickListener).onShareChannelSelected();
                    }
                }

                RefreshEvent.post();
                shareDialog.triggerShareTarget(6);
            }
            break;
            case R.id.tv_more_moments: {
                //Moments
                if (buttonClickListener != null) {
                    if (buttonClickListener instanceof ShareButtonListener) {
                        //Moments
                        ((ShareButtonListener) buttonClickListener).onShareChannelSelected();
                    }
                }
                RefreshEvent.post();
                shareDialog.triggerShareTarget(5);
            }
            break;
            case R.id.tv_more_qq: {
                //QQ
                if (buttonClickListener != null) {
                    if (buttonClickListener instanceof ShareButtonListener) {
                        //qq
                        ((ShareButtonListener) buttonClickListener).onShareChannelSelected();
                    }
                }
                RefreshEvent.post();
                shareDialog.triggerShareTarget(7);
            }
            break;
            case R.id.tv_more_qqzone: {
                if (buttonClickListener != null) {
                    if (buttonClickListener instanceof ShareButtonListener) {
                        //qqzone
                        ((ShareButtonListener) buttonClickListener).onShareChannelSelected();
                    }
                }
                RefreshEvent.post();
                shareDialog.triggerShareTarget(8);
            }
            break;
            case R.id.tv_more_copy_link: {
                if (buttonClickListener != null) {
                    if (buttonClickListener instanceof ShareButtonListener) {
                        ((ShareButtonListener) buttonClickListener).onShareChannelSelected();
                    }
                }
                PageEventLogger.logPageEvent(context, "btn_share_copylink_sub");
                // The link carries the COPY channel parameter. Unlike the other share buttons,
                // this path posts no RefreshEvent and calls no ShareDialog.
                ClipboardUtils.copyToClipboard(context, bean.getLink(ShareRequestBean.ShareChanel.COPY));
                CustomToast.showSuccessToast(context, R.string.copy_link_success);
            }
            break;
            case R.id.tv_more_favorite: {
                PageEventLogger.logPageEvent(context, "btn_share_collect_sub");
                // The listener receives the state before any change, and break still reaches
                // dismiss(). No request is sent and the button is not toggled here.
                if (forwardMode) {
                    if (buttonClickListener != null) {
                        buttonClickListener.onFavoriteToggled(mTvMoreFavorite.isSelected());
                    }
                    break;
                }
                // Returning here skips dismiss(), so the dialog stays open after the toast and
                // nothing is sent to the presenter.
                if (UserSession.isLegacyLoginEnabled()) {
                    AppUtils.showToastRes(R.string.account_prohibited);
                    return;
                }
                // The listener gets the pre-toggle state. Example: with the button selected, it
                // receives onFavoriteToggled(true) and a remove request follows.
                if (callbackEnabled) {
                    if (buttonClickListener != null) {
                        buttonClickListener.onFavoriteToggled(mTvMoreFavorite.isSelected());
                    }
                }
                // The selection is not flipped here. It changes only in showFavoriteSuccess once
                // the presenter confirms, and showFavoriteError does nothing, so a failed request
                // leaves the button as it was.
                if (mTvMoreFavorite.isSelected()) {
                    //取收
                    if (bean.getNewsType() == 5) {
                        presenter.toggleDynamicCollect(bean.getNewsType(), bean.getNewsId(), false);
                    } else {
                        presenter.removeFavorite(bean.getNewsId() + "", bean.getNewsType());

                    }
                } else {
                    //点收
                    if (bean.getNewsType() == 5) {
                        presenter.toggleDynamicCollect(bean.getNewsType(), bean.getNewsId(), true);
                    } else {
                        presenter.addFavorite(bean.getNewsId() + "", bean.getNewsType(), bean.getAuthor_id());
                    }
                }
            }
            break;
            case R.id.tv_more_report_news: {
                PageEventLogger.logPageEvent(context, "btn_share_report_sub");
                if (forwardMode) {
                    if (buttonClickListener != null) {
                        buttonClickListener.onReportRequested();
                    }
                    break;
                }
                // The report dialog outlives this one, because dismiss() runs right after it is
                // shown; its success callback notifies the listener only when callbackEnabled is
                // set.
                ReportDialog reportDialog = new ReportDialog(context, bean.getNewsType(), false, bean.getNewsId() + "");
                reportDialog.setCallback(new ReportDialog.ReportSuccessListener() {
                    @Override
                    public void onReportSuccess() {
                        if (callbackEnabled && buttonClickListener != null) {
                            buttonClickListener.onReportRequested();
                        }
                    }
                });
                reportDialog.showDialog();
            }
            break;
            case R.id.tv_more_republish: {//  转发
                PageEventLogger.logPageEvent(context, "btn_share_forward_sub");
                // Posted before the mode check, so forwardMode also posts the event.
                RefreshEvent.post();
                if (forwardMode) {
                    if (buttonClickListener != null) {
                        buttonClickListener.onRepublishRequested();
                    }
                    break;
                }
                if (callbackEnabled) {
                    if (buttonClickListener != null) {
                        buttonClickListener.onRepublishRequested();
                    }
                }

                // The forward launcher depends on type. Type 8 starts the vlog path with the
                // title. Type 5 uses the forward title, forward content and original type instead
                // of the title. Every other type uses startForwardNews with the title.
                if (bean.getNewsType() == 8) {
                    ForwardActivity.startForwardVlog(context, bean.getNewsId(), bean.getImageUrl(), bean.getTitle(),
                            bean.getAuthorName(), bean.getCommentator(), bean.getForwardMemberNickNameList());
                } else if (bean.getNewsType() == 5) {//  转发动态
                    ForwardActivity.startForwardDynamicNews(context, bean.getNewsId(), bean.getImageUrl(), bean.getForwordTitle(), bean.getNewsType(), bean.getAuthorName(),
                            bean.getForwardContent(), bean.getOriginalNewsType(), bean.getCommentator(), bean.getForwardMemberNickNameList());
                } else {
                    ForwardActivity.startForwardNews(context, bean.getNewsId(), bean.getImageUrl(), bean.getTitle(), bean.getNewsType(), bean.getAuthorName(), bean.getCommentator(), bean.getForwardMemberNickNameList());
                }

                // Runs after the forward screen is started and only outside forwardMode, because
                // forwardMode breaks out earlier.
                if (moreDialogListener != null) {
                    moreDialogListener.onRepublishClicked(v);
                }
            }
            break;
            case R.id.tv_more_share_to_system: {
                if (buttonClickListener != null) {
                    if (buttonClickListener instanceof ShareButtonListener) {
                        //系统
                        ((ShareButtonListener) buttonClickListener).onShareChannelSelected();
                    }
                }
                RefreshEvent.post();
                // The cast holds because both constructors take an Activity. The link comes from
                // getLink() with no channel parameter.
                ShareAndLoginManager.getInstance().share((Activity) context, ShareAndLoginManager.ShareType.kShareTypeSystem,
                        bean.getTitle(), bean.getText(), bean.getImageUrl(), null, bean.getLink(), null);
            }
            break;
        }
        dismiss();
    }

    public void shareOrShow(int target) {
        // -1 shows the dialog instead of sharing directly
        if (target == -1) {
            showAtBottom();
        } else {
            shareDialog.triggerShareTarget(target);
        }
    }

    public void setOnMoreDialogButtonClickListener(ButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public void setOnMoreDialogListener(MoreDialogListener listener) {
        moreDialogListener = listener;
    }

    /** Same as showAtBottom(); the name the gallery screen uses. */
    public void showDialog() {
        showAtBottom();
    }

    public void showAtBottom() {
        // The window is pinned to the bottom and made as wide as the screen's current pixel width,
        // with zero offsets and a 0.7 dim behind it; the attributes are applied before show so the
        // first frame uses them.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        layoutParams.width = width;
        layoutParams.x = 0;
        layoutParams.y = 0;
        window.setAttributes(layoutParams);
        window.setDimAmount(0.7f);
        super.show();
    }

    @Override
    public void showFavoriteSuccess(int action) {
        // Only ACTION_ADD and ACTION_REMOVE are handled; any other action leaves everything
        // unchanged. Each branch updates the bean and the button together, and posts StatusEvent
        // with the constructor's newsId.
        if (action == FavoritePresenter.ACTION_ADD) {
            bean.setFavorite(true);
            mTvMoreFavorite.setSelected(true);
            StatusEvent.post(true, newsId);
            CustomToast.showSuccessToast(context, R.string.add_favorite_success);
        }
        if (action == FavoritePresenter.ACTION_REMOVE) {
            bean.setFavorite(false);
            mTvMoreFavorite.setSelected(false);
            StatusEvent.post(false, newsId);
            CustomToast.showSuccessToast(context, R.string.cancel_favorite_success);
        }
    }

    @Override
    public void showFavoriteError(int errorCode) {
    }

    @Override
    public void onLoginRequired() {
        // The session is cleared before SMS login opens. The application context is used, so the
        // login screen does not depend on this dialog's activity.
        UserSession.clear();
        //跳转到登陆界面
        LoginActivity.startSmsLoginForReset(AppApplication.getAppContext());
    }

    @Override
    public void onError(String error) {

    }

    /**
     * The topic list's form of the button callbacks: collect (favorite), report, and the third
     * button (republish / not interested).
     */
    public interface OnMoreDialogButtonClickListener {
        void onCollectClick(boolean collected);

        void onReportClick();

        void onDislikeClick();
    }

    /** Adapts an OnMoreDialogButtonClickListener to ButtonClickListener. */
    public void setOnMoreDialogButtonClickListener(final OnMoreDialogButtonClickListener listener) {
        if (listener == null) {
            this.buttonClickListener = null;
            return;
        }
        setOnMoreDialogButtonClickListener(new ButtonClickListener() {
            @Override
            public void onFavoriteToggled(boolean isFavorite) {
                listener.onCollectClick(isFavorite);
            }

            @Override
            public void onRepublishRequested() {
                listener.onDislikeClick();
            }

            @Override
            public void onReportRequested() {
                listener.onReportClick();
            }
        });
    }

    /**
     * The callbacks that forwardMode and callbackEnabled use. The share-channel callback exists
     * only on the ShareButtonListener subtype.
     */
    public interface ButtonClickListener {
        void onFavoriteToggled(boolean isFavorite);

        void onRepublishRequested();

        void onReportRequested();
    }

    public interface ShareButtonListener extends ButtonClickListener {
        void onShareChannelSelected();
    }

    /**
     * Hidden buttons use GONE, so the remaining buttons close the gap in the row.
     */
    public void setButtonsVisible(boolean forFavorite, boolean forReport, boolean republish) {
        mTvMoreFavorite.setVisibility(forFavorite ? View.VISIBLE : View.GONE);
        mTvMoreReportNews.setVisibility(forReport ? View.VISIBLE : View.GONE);
        mTvMoreReblish.setVisibility(republish ? View.VISIBLE : View.GONE);
    }

    public void setCallbackEnabled(boolean enabled) {
        this.callbackEnabled = enabled;
    }

    public void hideProgressDialog() {
        if (shareDialog != null) {
            shareDialog.dismissProgress();
        }
    }

    public void triggerRepublish() {
        // Runs the full republish branch of onClick, including logging, RefreshEvent and
        // dismiss().
        mTvMoreReblish.performClick();
    }

    public void setBean(MoreDialogBean bean) {
        // Keeps ShareDialog and the favorite button in step with the new bean; the newsId field
        // used for StatusEvent is left as it was.
        this.bean = bean;
        shareDialog.setShareRequest(bean);
        updateFavoriteState();
    }

    public void triggerReport() {
        // Runs the full report branch of onClick, including logging and dismiss().
        mTvMoreReportNews.performClick();
    }

    public interface MoreDialogListener {
        /**
         * 转发
         *
         * @param view
         */
        void onRepublishClicked(View view);
    }
}
