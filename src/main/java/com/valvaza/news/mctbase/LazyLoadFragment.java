/*
 * Defers a fragment's data loading until it first becomes visible and reports visibility changes
 * to subclasses. onViewCreated and setUserVisibleHint share the flags isFirstLoad, loaded and
 * rootView. Whichever of them first sees a cached view together with a visible hint calls lazyLoad
 * once. onVisibilityChanged(false) fires only after a true report. onDestroy resets all flags so a
 * reused instance starts over.
 */
package com.valvaza.news.mctbase;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 懒加载Fragment
 */
public abstract class LazyLoadFragment extends Fragment {
    public static final String TAG = LazyLoadFragment.class.getSimpleName();
    /**
     * 是否是第一次加载数据
     */
    private boolean isFirstLoad = true;
    /**
     * 是否需要使用缓存的视图
     */
    private boolean useCachedView = true;
    /**
     * 用于记录是否真实作用于用户的显示与隐藏状态
     */
    private boolean loaded;
    /**
     * 缓存的Fragment界面
     */
    protected View rootView;

    private void resetLazyState() {
        isFirstLoad = true;
        useCachedView = true;
        loaded = false;
    }

    protected boolean isLoaded() {
        return loaded;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetLazyState();
        // rootView is cleared only here, so a view recreated after onDestroyView finds rootView
        // set and skips the first-load branch.
        rootView = null;
    }

    /**
     * 首次创建时缓存视图；若此时对用户可见，则触发懒加载并通知可见状态。
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //尚未缓存视图
        if (rootView == null) {
            rootView = view;
            // A fragment already visible when its view is created loads at once; otherwise loading
            // waits for setUserVisibleHint(true).
            if (getUserVisibleHint()) {
                //还是第一次显示
                if (isFirstLoad) {
                    lazyLoad();
                    isFirstLoad = false;
                }
                onVisibilityChanged(true);
                loaded = true;
            }
        }
        // useCachedView is only ever set to true in this class, so super receives the first cached
        // view.
        super.onViewCreated(useCachedView ? rootView : view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView == null) {
            // Hints that arrive before a view exists are ignored; onViewCreated then checks the
            // hint itself.
            return;
        }
        //界面第一次显示,调用lazyLoad()
        if (isFirstLoad && isVisibleToUser) {
            lazyLoad();
            isFirstLoad = false;
        }
        if (isVisibleToUser) {
            //实际上显示
            loaded = true;
            onVisibilityChanged(true);
        } else {
            //实际上回到了不可见状态
            if (loaded) {
                loaded = false;
                onVisibilityChanged(false);
            }
        }
    }


    protected void lazyLoad() {
    }

    public void onVisibilityChanged(boolean visible) {
    }
}
