/*
 * Declares the calls a dynamic feed screen receives for loading the list, liking, deleting and
 * opening short videos, plus a progress dialog it shows and later hides.
 */
package com.valvaza.news.mine.view;

import android.app.ProgressDialog;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.UserDynamicBean;
import com.valvaza.news.mvvm.common.data.model.ShortVideo;

/**
 * Dynamic feed callbacks.
 */
public interface DynamicView extends BaseView {

    void onCancelPraiseSuccess(int position);

    void onPraiseSuccess(int position);

    void resetList();

    void onLoadFailed();

    void onDynamicListLoaded(UserDynamicBean responseBean);

    void onError4(String message);

    void onDeleteSuccess(String msg, int adapterPos);

    void openShortVideo(ShortVideo shortVideo, String showComment);

    /**
     * Returns the dialog it shows; hideProgressDialog is the matching call.
     */
    ProgressDialog showProgressDialog();

    void hideProgressDialog();

}
