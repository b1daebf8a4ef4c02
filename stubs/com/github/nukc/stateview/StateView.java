// Stand-in for StateView (com.github.nukc.stateview.StateView), which no registry serves: an invisible
// view put into a container that inflates the loading, empty and retry layouts into that container on
// demand and shows one of them over the content, or none (showContent).
package com.github.nukc.stateview;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class StateView extends View {

    public static final int EMPTY = 0;
    public static final int RETRY = 1;
    public static final int LOADING = 2;

    private final SparseArray<View> stateViews = new SparseArray<>();
    private final int[] layoutIds = new int[3];
    private OnRetryClickListener retryClickListener;
    private View.OnClickListener emptyClickListener;
    private OnInflateListener inflateListener;

    public StateView(Context context) {
        super(context);
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    public static StateView inject(Activity activity) {
        return inject((ViewGroup) activity.findViewById(android.R.id.content));
    }

    public static StateView inject(View view) {
        if (view instanceof ViewGroup) {
            return inject((ViewGroup) view);
        }
        return inject(wrap(view));
    }

    /**
     * Puts a StateView into the container. A LinearLayout or ScrollView would not lay the state
     * layouts over its content (nor can a scrolling list hold it), so it is first wrapped in a
     * FrameLayout where its parent allows.
     */
    public static StateView inject(ViewGroup parent) {
        ViewGroup container = parent;
        if ((parent instanceof LinearLayout || parent instanceof ScrollView || parent instanceof androidx.core.view.ScrollingView || parent instanceof android.widget.AdapterView) && parent.getParent() instanceof ViewGroup) {
            container = wrap(parent);
        }
        StateView stateView = new StateView(container.getContext());
        container.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    private static FrameLayout wrap(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        FrameLayout frame = new FrameLayout(view.getContext());
        if (parent == null) {
            frame.addView(view);
            return frame;
        }
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        parent.removeViewAt(index);
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(frame, index, params);
        return frame;
    }

    public void setEmptyResource(int emptyResource) {
        layoutIds[EMPTY] = emptyResource;
    }

    public void setRetryResource(int retryResource) {
        layoutIds[RETRY] = retryResource;
    }

    public void setLoadingResource(int loadingResource) {
        layoutIds[LOADING] = loadingResource;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        retryClickListener = listener;
    }

    public void setEmptyClickListener(View.OnClickListener listener) {
        emptyClickListener = listener;
    }

    public void setOnInflateListener(OnInflateListener listener) {
        inflateListener = listener;
    }

    public View showEmpty() {
        return show(EMPTY);
    }

    public View showRetry() {
        return show(RETRY);
    }

    public View showLoading() {
        return show(LOADING);
    }

    /** Hides every state layout, so the content shows. */
    public void showContent() {
        for (int i = 0; i < stateViews.size(); i++) {
            stateViews.valueAt(i).setVisibility(GONE);
        }
    }

    private View show(int state) {
        View shown = stateViews.get(state);
        if (shown == null) {
            shown = inflate(state);
        }
        for (int i = 0; i < stateViews.size(); i++) {
            View view = stateViews.valueAt(i);
            view.setVisibility(view == shown ? VISIBLE : GONE);
        }
        return shown;
    }

    private View inflate(final int state) {
        ViewGroup parent = (ViewGroup) getParent();
        // With no layout set for the state, nothing is inflated and show returns null, unlike
        // StateView, which falls back to its own default empty, retry and loading layouts.
        if (parent == null || layoutIds[state] == 0) {
            return null;
        }
        View view = LayoutInflater.from(getContext()).inflate(layoutIds[state], parent, false);
        // Over the content: the state layouts go where this view stands, at the end of the container.
        parent.addView(view, parent.indexOfChild(this), getLayoutParams());
        if (state == RETRY) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryClickListener != null) {
                        retryClickListener.onRetryClick();
                    }
                }
            });
        } else if (state == EMPTY) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (emptyClickListener != null) {
                        emptyClickListener.onClick(v);
                    }
                }
            });
        }
        stateViews.put(state, view);
        if (inflateListener != null) {
            inflateListener.onInflate(state, view);
        }
        return view;
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public interface OnInflateListener {
        void onInflate(int viewType, View view);
    }
}
