// Stand-in for chaychan UIKit / BGARefreshLayout (com.chaychan.uikit.refreshlayout.BGARefreshLayout),
// which no registry serves: a vertical layout around one list that refreshes when pulled down from its
// top (the header of its BGARefreshViewHolder shows above it while pulling and refreshing) and asks for
// more when a watched RecyclerView reaches its end.
package com.chaychan.uikit.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only the header moves: loading more shows no footer here, unlike BGARefreshLayout, whose view
 * holder also supplies a loading-more footer view that shows while more is loaded.
 */
public class BGARefreshLayout extends LinearLayout {

    public enum RefreshStatus {
        IDLE, PULL_DOWN, RELEASE_REFRESH, REFRESHING
    }

    private BGARefreshViewHolder refreshViewHolder;
    private View headerView;
    private int headerHeight;
    private BGARefreshLayoutDelegate delegate;
    private RefreshStatus currentRefreshStatus = RefreshStatus.IDLE;
    private boolean loadingMore;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder holder) {
        if (headerView != null) {
            removeView(headerView);
        }
        refreshViewHolder = holder;
        headerView = holder.getRefreshHeaderView();
        if (headerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
        addView(headerView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        setHeaderOffset(currentRefreshStatus == RefreshStatus.REFRESHING ? 0 : -headerHeight);
    }

    public void setUseRefreshHeadImage(boolean useRefreshHeadImage) {
        if (refreshViewHolder != null) {
            refreshViewHolder.setUseHeadImage(useRefreshHeadImage);
            setRefreshViewHolder(refreshViewHolder);
        }
    }

    public RefreshStatus getCurrentRefreshStatus() {
        return currentRefreshStatus;
    }

    /** Shows the header in its refreshing state and tells the delegate to refresh. */
    public void beginRefreshing() {
        if (currentRefreshStatus == RefreshStatus.REFRESHING) {
            return;
        }
        changeTo(RefreshStatus.REFRESHING);
        setHeaderOffset(0);
        if (delegate != null) {
            delegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    /**
     * The header jumps back at once through its top margin, where BGARefreshLayout animates it out
     * of sight.
     */
    public void endRefreshing() {
        if (currentRefreshStatus == RefreshStatus.REFRESHING) {
            changeTo(RefreshStatus.IDLE);
            setHeaderOffset(-headerHeight);
        }
    }

    /**
     * Only the flag is cleared, as no loading-more footer was ever shown.
     */
    public void endLoadingMore() {
        loadingMore = false;
    }

    /** Shows the header (while it refreshes). */
    public void show() {
        if (headerView != null) {
            headerView.setVisibility(VISIBLE);
        }
    }

    /** Hides the header, its refresh going on. */
    public void hide() {
        if (headerView != null) {
            headerView.setVisibility(INVISIBLE);
        }
    }

    /** Asks the delegate for more once the list has been scrolled to its last row. */
    public void shouldHandleRecyclerViewLoadingMore(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
                    beginLoadingMore();
                }
            }
        });
    }

    private void beginLoadingMore() {
        if (loadingMore || currentRefreshStatus == RefreshStatus.REFRESHING || delegate == null
                || (refreshViewHolder != null && !refreshViewHolder.isLoadingMoreEnabled())) {
            return;
        }
        loadingMore = delegate.onBGARefreshLayoutBeginLoadingMore(this);
    }

    private void changeTo(RefreshStatus status) {
        currentRefreshStatus = status;
        if (refreshViewHolder != null) {
            refreshViewHolder.changeTo(status);
        }
    }

    private void setHeaderOffset(int topMargin) {
        if (headerView == null) {
            return;
        }
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
    }

    /** Whether the list can still scroll up, in which case a pull down scrolls it instead. */
    private boolean contentCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                View list = findScrollable(child);
                return (list != null ? list : child).canScrollVertically(-1);
            }
        }
        return false;
    }

    private static View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (headerView == null || currentRefreshStatus == RefreshStatus.REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && !contentCanScrollUp()) {
                    dragging = true;
                    changeTo(RefreshStatus.PULL_DOWN);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = (int) ((event.getY() - downY) / 2) - headerHeight;
                setHeaderOffset(Math.max(offset, -headerHeight));
                changeTo(offset >= 0 ? RefreshStatus.RELEASE_REFRESH : RefreshStatus.PULL_DOWN);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (currentRefreshStatus == RefreshStatus.RELEASE_REFRESH) {
                    beginRefreshing();
                } else {
                    changeTo(RefreshStatus.IDLE);
                    setHeaderOffset(-headerHeight);
                }
                return true;
            default:
                return true;
        }
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}
