/*
 * Runs the MVP setup across the fragment lifecycle. The presenter is made in onCreate, the views
 * are inflated and bound in onCreateView, and the bottom sheet is sized and opened in onStart,
 * when the dialog window exists. Teardown is split the same way: views are unbound in
 * onDestroyView and the presenter is detached in onDestroy, so it outlives a view recreation.
 */
package com.valvaza.news.mctbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet fragment of the MVP screens: inflates getLayoutRes, binds the views, opens at
 * getPeekHeight and calls onScrollDismiss when the user swipes it away.
 */
public abstract class BaseFragment2<P extends BasePresenter> extends BottomSheetDialogFragment {
    /**
     * Created before any view exists and nulled in onDestroy, so initView can use it but late
     * callbacks have to check it.
     */
    protected P presenter;
    private Unbinder unbinder;

    protected abstract int getLayoutRes();

    protected abstract P createPresenter();

    /**
     * Height of the sheet when it opens; 0 leaves the default.
     */
    protected int getPeekHeight() {
        return 0;
    }

    public void initView(View rootView) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container; the dialog fragment places the returned view itself.
        View rootView = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet can be set up only when the dialog is a BottomSheetDialog; instanceof is false
        // for a null dialog as well.
        if (!(getDialog() instanceof BottomSheetDialog)) {
            return;
        }
        // This is the frame that the material BottomSheetDialog wraps the content in, and its
        // behavior controls the drag.
        FrameLayout sheet = getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null) {
            return;
        }
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
        // Example: getPeekHeight 600 sets the sheet height to 600 px and the peek to 600, so
        // collapsed and expanded look the same. With 0 the layout height and default peek stay.
        if (getPeekHeight() > 0) {
            ViewGroup.LayoutParams params = sheet.getLayoutParams();
            params.height = getPeekHeight();
            sheet.setLayoutParams(params);
            behavior.setPeekHeight(getPeekHeight());
        }
        // Opens fully at once instead of at the peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only a full swipe out ends here; dragging to collapsed or expanded does nothing.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    onScrollDismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * The sheet was swiped away.
     */
    protected void onScrollDismiss() {
        // Does not throw when the state has already been saved, which can happen when the swipe
        // finishes during a pause.
        dismissAllowingStateLoss();
    }

    public void show(FragmentManager manager) {
        // The class name is the fragment tag, so a screen can find a shown sheet of this class by
        // it.
        show(manager, getClass().getSimpleName());
    }

    public void registerEventBus(Object subscriber) {
        // EventBus throws on a second registration of the same subscriber, so the check lets
        // callers register again without harm.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
