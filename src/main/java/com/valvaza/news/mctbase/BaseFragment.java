/*
 * Base fragment that prepares the host activity through AppInitializer before attaching, when
 * isAttachTheme allows. It then calls the status-bar hook once the activity is created and logs an
 * event whenever a back press reaches it.
 */
package com.valvaza.news.mctbase;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mvvm.common.eventtrack.mxlog.ActionEvent;
import com.valvaza.news.mvvm.common.eventtrack.mxlog.EventLogger;

public abstract class BaseFragment<T extends BasePresenter> extends BaseFragment3<T> implements FragmentBackHandler {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            setFragmentStatusBarColor();
        } catch (Exception e) {

        }
    }

    @Override
    public void onAttach(Context context) {
        // Runs before super.onAttach. A subclass returns false from isAttachTheme to skip it, and
        // any exception is swallowed so attaching still goes ahead.
        if ( isAttachTheme() ) {
            try {
                AppInitializer.prepareActivity(getActivity());
            } catch (Exception e) {
            }
        }
        super.onAttach(context);
    }

    @Override
    public void setFragmentStatusBarColor() {

    }

    protected boolean isAttachTheme() {
        return true;
    }

    /**
     * Overrides must call super so the event is still logged with the class's simple name and the
     * current time; this default returns false.
     */
    @CallSuper
    @Override
    public boolean onBackPressedHandle() {
        EventLogger.INSTANCE.log(ActionEvent.INSTANCE.onBackPressed(getClass().getSimpleName(),System.currentTimeMillis()));
        return false;
    }
}
