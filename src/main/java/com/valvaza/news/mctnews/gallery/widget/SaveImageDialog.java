/*
 * Dialog shown at the bottom of the screen with save and cancel actions for an image. The
 * constructor inflates the layout, binds the two buttons and sets the content. show() is
 * redirected to showAtBottom, which places the window at the bottom at full screen width before
 * showing it. Save passes the dialog to OnSaveListener, which decides when to dismiss it; cancel
 * dismisses directly.
 */
package com.valvaza.news.mctnews.gallery.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvaza.newslite.R;

public class SaveImageDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    private Activity activity;
    private OnSaveListener saveListener;

    public SaveImageDialog(Activity activity, OnSaveListener saveListener) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.saveListener = saveListener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_save_image, null);
        ButterKnife.bind(this, view);
        tvSave.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        setContentView(view);
    }

    public void showAtBottom() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 宽度铺满屏幕
        WindowManager.LayoutParams params = window.getAttributes();
        // The width comes from the display width in pixels, so the window spans the screen.
        params.width = activity.getResources().getDisplayMetrics().widthPixels;
        params.x = 0; //设置x坐标
        params.y = 0; //设置y坐标
        window.setAttributes(params);
        // The dialog is not shown while the activity is finishing, and any exception from
        // super.show() is caught and ignored, so the dialog may not appear.
        try {
            if (!activity.isFinishing())
                super.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void show() {
        // Routes every show() call through the bottom placement.
        showAtBottom();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSave:
                // The dialog is not dismissed here; the listener gets the dialog so it can dismiss
                // it itself, and the listener must be non-null.
                saveListener.onSave(this);
                break;
            case R.id.tvCancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnSaveListener {
        void onSave(SaveImageDialog dialog);
    }
}
