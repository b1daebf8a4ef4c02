// Stand-in for chaychan UIKit / BGARefreshLayout (com.chaychan.uikit.refreshlayout.BGARefreshViewHolder),
// which no registry serves: the pull-to-refresh header of a BGARefreshLayout, a line of text that
// follows the refresh state, with an image above it that the app may fill.
package com.chaychan.uikit.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Concrete here, with a built-in header of an optional image over a line of text; in
 * BGARefreshLayout this class is abstract, and its subclasses build the header view and animate it
 * as it is pulled.
 */
public class BGARefreshViewHolder {

    protected final Context mContext;
    private final boolean loadingMoreEnabled;
    private LinearLayout headerView;
    private ImageView headerImageView;
    private TextView headerStatusTv;
    private int backgroundColorRes;
    private String pullDownRefreshText = "Pull down to refresh";
    private String releaseRefreshText = "Release to refresh";
    private String refreshingText = "Refreshing...";

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        this.mContext = context;
        this.loadingMoreEnabled = isLoadingMoreEnabled;
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    public void setRefreshViewBackgroundColorRes(int colorRes) {
        backgroundColorRes = colorRes;
        if (headerView != null) {
            headerView.setBackgroundColor(ContextCompat.getColor(mContext, colorRes));
        }
    }

    public void setPullDownRefreshText(String text) {
        pullDownRefreshText = text;
    }

    public void setReleaseRefreshText(String text) {
        releaseRefreshText = text;
    }

    public void setRefreshingText(String text) {
        refreshingText = text;
    }

    public ImageView getHeaderImageView() {
        getRefreshHeaderView();
        return headerImageView;
    }

    /** The header row, made once. */
    public View getRefreshHeaderView() {
        if (headerView == null) {
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            headerView = new LinearLayout(mContext);
            headerView.setOrientation(LinearLayout.VERTICAL);
            headerView.setGravity(Gravity.CENTER);
            headerView.setPadding(0, padding, 0, padding);
            headerImageView = new ImageView(mContext);
            headerImageView.setVisibility(View.GONE);
            headerView.addView(headerImageView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            headerStatusTv = new TextView(mContext);
            headerStatusTv.setText(pullDownRefreshText);
            headerView.addView(headerStatusTv, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (backgroundColorRes != 0) {
                headerView.setBackgroundColor(ContextCompat.getColor(mContext, backgroundColorRes));
            }
        }
        return headerView;
    }

    void setUseHeadImage(boolean useHeadImage) {
        getRefreshHeaderView();
        headerImageView.setVisibility(useHeadImage ? View.VISIBLE : View.GONE);
    }

    /** Shows the text of the state the layout has come to. */
    void changeTo(BGARefreshLayout.RefreshStatus status) {
        getRefreshHeaderView();
        switch (status) {
            case RELEASE_REFRESH:
                headerStatusTv.setText(releaseRefreshText);
                break;
            case REFRESHING:
                headerStatusTv.setText(refreshingText);
                break;
            default:
                headerStatusTv.setText(pullDownRefreshText);
        }
    }
}
