/*
 * Shows an action menu for one news item that offers collect, dislike, share, report and forward.
 * Each tap first posts a behaviour record tagged with the news id and an action label, then either
 * acts itself or hands off through NewsItemListener. Collecting goes through FavoritePresenter,
 * which reports back through the InputView methods. Those methods set the collected flag and the
 * collect label, and the ones that dismiss the menu also post a FavoriteChangedEvent. Dislike
 * opens a DislikeDialog with this class as its callback, so a dislike success is passed on to the
 * listener.
 */
package com.valvaza.news.mctnews.list.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvaza.news.dynamic.view.InputView;
import com.valvaza.news.event.FavoriteChangedEvent;
import com.valvaza.news.feed.presenter.FavoritePresenter;
import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctbase.behaviour.PageEventLogger;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctforward.activity.ForwardActivity;
import com.valvaza.news.mctlogin.activity.LoginActivity;
import com.valvaza.news.mctmine.model.UserDynamicBean;
import com.valvaza.news.mctutils.CustomToast;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.report.dialog.ReportDialog;
import com.valvaza.newslite.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NewsItemDialog implements View.OnClickListener, InputView, DislikeDialog.DislikeCallback {

    private Context context;
    private NewsItemListener listener;
    /**
     * As a field initializer this runs before the constructor body, so the presenter exists when
     * the constructor sets its type and checks the favorite state.
     */
    private FavoritePresenter presenter = new FavoritePresenter(this);
    private ChannelListBean newsItem;
    /**
     * Mirrors the collect label: true goes with the cancel-favorite text and false with the
     * collect text. onClick reads it to choose between add and remove.
     */
    private boolean collected;

    private TextView collectView, dislikeView, shareView, reportView, forwardView;
    private AlertDialog dialog;

    /**
     * Adapts a dynamic-feed entry by building a ChannelListBean from its news id, its title and a
     * one-element thumbnail list; the double-brace list is an anonymous ArrayList subclass.
     */
    public NewsItemDialog(Context context, NewsItemListener listener, UserDynamicBean.DynamicListBean dynamicBean) {
        this(context, listener, new ChannelListBean(dynamicBean.getNews_id(),
                dynamicBean.getNews_title(), new ArrayList<String>() {{
            add(dynamicBean.getThumb());
        }}));
    }

    /**
     * initView runs before the presenter calls, so collectView is already bound when showProgress,
     * hideProgress or clearInput update it. Type and id are turned into strings by concatenating
     * an empty string.
     */
    public NewsItemDialog(Context context, NewsItemListener listener, ChannelListBean newsItem) {
        this.listener = listener;
        this.context = context;
        this.newsItem = newsItem;

        initView(context);

        presenter.setType(newsItem.getNews_type() + "");
        presenter.checkFavorited(this.newsItem.getNews_id() + "");
    }

    private void dismissDialogInternal() {
        dialog.dismiss();
    }

    private void initView(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_news_item, null);
        collectView = view.findViewById(R.id.tv_collect);
        dislikeView = view.findViewById(R.id.tv_dislike);
        shareView = view.findViewById(R.id.tv_share);
        reportView = view.findViewById(R.id.tv_report);
        forwardView = view.findViewById(R.id.tv_forward);

        collectView.setOnClickListener(this);
        dislikeView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        forwardView.setOnClickListener(this);

        builder.setView(view);
        dialog = builder.create();
    }

    @Override
    public void onDislikeSuccess() {
        listener.onDislikeSuccess();
    }

    /**
     * Clears the stored session, then starts the SMS login flow with the application context
     * rather than the dialog's context.
     */
    @Override
    public void onLoginRequired() {
        UserSession.clear();
        LoginActivity.startSmsLoginForReset(AppApplication.getAppContext());
    }

    public boolean isDialogShowing() {
        return null != dialog && dialog.isShowing();
    }

    @Override
    public void showError(String msg) {
        AppUtils.showToast(msg);
    }

    /**
     * Marks the item as collected and switches the label, but leaves the menu open, unlike
     * hideProgress.
     */
    @Override
    public void showProgress() {
        collected = true;
        collectView.setText(AppUtils.getString2(R.string.cancel_favorite));
    }

    /**
     * Makes the same state change as showProgress, then closes the menu and shows the toast layout
     * with its default text. It also posts FavoriteChangedEvent for any EventBus subscribers.
     */
    @Override
    public void hideProgress() {
        collected = true;
        collectView.setText(AppUtils.getString2(R.string.cancel_favorite));
        dismissDialogInternal();
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        CustomToast toast = new CustomToast(context, view, Toast.LENGTH_SHORT);
        toast.show();
        EventBus.getDefault().post(new FavoriteChangedEvent());
    }

    public void showDialog() {
        dialog.show();
    }

    /**
     * Reverse of hideProgress: marks the item not collected, restores the collect label,
     * dismisses, shows the cancel-success text and posts the same event.
     */
    @Override
    public void clearInput() {
        collected = false;
        collectView.setText(AppUtils.getString2(R.string.collect));
        dismissDialogInternal();
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        TextView textView = view.findViewById(R.id.tv_text);
        textView.setText(AppUtils.getString2(R.string.cancel_favorite_success));
        CustomToast toast = new CustomToast(context, view, Toast.LENGTH_SHORT);
        toast.show();
        EventBus.getDefault().post(new FavoriteChangedEvent());
    }

    /**
     * Required by InputView; both keyboard hooks do nothing here.
     */
    @Override
    public void hideKeyboard() {
    }

    @Override
    public void showKeyboard() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_collect:
                // The tap is logged with action code 7 before any check, so it is recorded even
                // when offline or blocked.
                BehaviourManager.getInstance().getMainBehaviour().initData(7, "资讯", newsItem.getNews_id() + "|" + "收藏");
                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(context);

                if (NetworkUtils.isNetworkAvailable(context)) {
                    // When legacy login is enabled, a toast is shown and return leaves onClick
                    // with the menu still open.
                    if (UserSession.isLegacyLoginEnabled()) {
                        AppUtils.showToastRes(R.string.account_prohibited);
                        return;
                    }
                    if (listener != null) {
                        // The listener gets the state before the toggle, e.g. true when this tap
                        // is about to remove the favorite.
                        listener.onFavoriteChanged(collected);
                    }

                    // Neither the flag nor the label changes here; both change only when the
                    // presenter calls back.
                    if (collected) {
                        presenter.removeFavorite(newsItem.getNews_id() + "");
                    } else {
                        presenter.addFavorite(newsItem.getNews_id() + "");
                    }
                } else {
                    AppUtils.showToastRes(R.string.net_unavailable);
                }
                break;
            case R.id.tv_dislike:
                BehaviourManager.getInstance().getMainBehaviour().initData(7, "资讯", newsItem.getNews_id() + "|" + "不感兴趣");
                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(context);

                dismissDialogInternal();
                // This local named dialog hides the field, so dismissDialogInternal above closed
                // this menu and the DislikeDialog is separate. Type 1 selects the news reasons,
                // and this class receives the success.
                DislikeDialog dialog = new DislikeDialog(context, newsItem.getNews_id() + "", 1, this);
                dialog.show();
                break;
            case R.id.tv_share:
                BehaviourManager.getInstance().getMainBehaviour().initData(7, "资讯", newsItem.getNews_id() + "|" + "分享到");
                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(context);

                dismissDialogInternal();
                listener.onShare();
                break;
            case R.id.tv_report:
                BehaviourManager.getInstance().getMainBehaviour().initData(7, "资讯", newsItem.getNews_id() + "|" + "举报文章");
                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(context);

                // The page event is logged when the report dialog opens, before any report is
                // sent.
                PageEventLogger.logPageEvent(context, "btn_report_success");

                dismissDialogInternal();
                ReportDialog reportDialog = new ReportDialog(context, newsItem.getNews_type(), false, newsItem.getNews_id() + "");
                // onReport reaches the listener only through ReportDialog's success callback, not
                // when the dialog opens.
                reportDialog.setCallback(new ReportDialog.ReportSuccessListener() {
                    @Override
                    public void onReportSuccess() {
                        listener.onReport();
                    }
                });
                reportDialog.showDialog();
                break;
            case R.id.tv_forward:
                BehaviourManager.getInstance().getMainBehaviour().initData(7, "资讯", newsItem.getNews_id() + "|" + "转发");
                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(context);

                dismissDialogInternal();

                // Forwarding goes to the listener when there is one; without a listener it opens
                // ForwardActivity directly for this item.
                if (null != listener) {
                    listener.onForward();
                } else {
                    ForwardActivity.startForwardChannel(context, newsItem);
                }
                break;
        }
    }

    @Override
    public void onError(String msg) {
        AppUtils.showToast(msg);
    }

    /**
     * Public counterpart of dismissDialogInternal for callers outside the class.
     */
    public void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * Callbacks to the owner of this menu: onFavoriteChanged gets the state before the toggle, and
     * onDislikeSuccess is relayed from DislikeDialog.
     */
    public interface NewsItemListener {
        void onFavoriteChanged(boolean collected);

        void onShare();

        void onReport();

        void onDislikeSuccess();

        void onForward();
    }
}
