/*
 * Shows a popup for one dynamic item with collect, share, forward and report actions, in an
 * AlertDialog built from a layout whose TextViews ButterKnife injects. The constructor also asks
 * the API whether the item is collected. The request runs on the IO scheduler and delivers on the
 * main thread, where the collect label is updated. Each tap goes to the optional ActionListener
 * and then closes the dialog; callers can read isCollected for the last known state.
 */
package com.valvaza.news.mctnews.list.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.newslite.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 用户动态列表Item弹窗
 */
public class DynamicItemDialog implements View.OnClickListener {

    private AlertDialog dialog;
    @BindView(R.id.tv_collect) TextView tv_collect;
    @BindView(R.id.tv_share) TextView tv_share;
    @BindView(R.id.tv_forward) TextView tv_forward;
    @BindView(R.id.tv_report) TextView tv_report;

    private ActionListener listener;

    /**
     * Last collect state from the server, 0 until a successful reply arrives. The label shows the
     * favourite text only for 0, while isCollected is true only for 1.
     */
    private int collectState = 0;

    public DynamicItemDialog(Context context, long dynamicId) {
        setupDialog(context, dynamicId);
    }

    private void setupDialog(Context context, long dynamicId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_dynamic_item, null);
        // Binding must come before the listeners are attached, because the TextView fields stay
        // null until ButterKnife fills them from the inflated view.
        ButterKnife.bind(this, view);
        builder.setView(view);
        dialog = builder.create();
        tv_collect.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_report.setOnClickListener(this);
        tv_forward.setOnClickListener(this);
        // The request is asynchronous, so the dialog can be shown with the default collect label,
        // which changes only once the reply arrives.
        loadCollectState(dynamicId);
    }

    private void loadCollectState(long dynamicId) {
        ApiClient.getInstance().getMineJavaApi().isDynamicCollected(dynamicId, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelableObserver<BaseBean<Integer>>() {
                    @Override
                    public void onNext(BaseBean<Integer> res) {
                        // A reply with any other state leaves collectState and the label
                        // unchanged.
                        if (res.getState() == 1) {
                            collectState = res.getResult();
                            tv_collect.setText(collectState == 0 ? R.string.favorite_dynamic : R.string.cancel_favorite);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged; collectState keeps its previous value
                        // (0 at first), so isCollected reports false.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isCollected() {
        return collectState == 1;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_collect:
                if (listener != null) listener.onCollectClick();
                break;
            case R.id.tv_share:
                if (listener != null) listener.onShareClick();
                break;
            case R.id.tv_forward:
                if (listener != null) listener.onForwardClick();
                break;
            case R.id.tv_report:
                if (listener != null) listener.onReportClick();
                break;
        }
        // Runs after every click, after the listener call, so a listener cannot rely on the dialog
        // still being open.
        dialog.dismiss();
    }

    public interface ActionListener {
        void onCollectClick();
        void onShareClick();
        void onForwardClick();
        void onReportClick();
    }

}
