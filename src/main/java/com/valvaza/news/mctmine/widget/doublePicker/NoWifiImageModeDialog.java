/*
 * A Dialog in the CommonDialog style that offers three image modes: no image, thumbnail and large
 * image. ButterKnife binds the three text views from the inflated layout, and a tap reports a mode
 * number to the listener and closes the dialog. The listener must be set before any tap, since
 * onClick calls it directly.
 */
package com.valvaza.news.mctmine.widget.doublePicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvaza.newslite.R;

public class NoWifiImageModeDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.tv_no_image)
    TextView tv_no_image;
    @BindView(R.id.tv_thumb)
    TextView tv_thumb;
    @BindView(R.id.tv_big_image)
    TextView tv_big_image;
    private OnImageModeSelectedListener modeListener;

    public NoWifiImageModeDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_not_wifi_image_mode, null);
        // Binding runs on the inflated view before setContentView, and bindListeners below needs
        // the fields it fills.
        ButterKnife.bind(this, view);
        setContentView(view);
        bindListeners();
    }

    private void bindListeners() {
        tv_no_image.setOnClickListener(this);
        tv_thumb.setOnClickListener(this);
        tv_big_image.setOnClickListener(this);
    }

    public void showCentered(){
        // Centring and the 0.7 dim are applied to the window on every call, just before show.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setDimAmount(0.7f);
        show();
    }

    @Override
    public void onClick(View v) {
        // 1:无图, 2:缩略图, 3:大图
        int mode;
        switch (v.getId()){
            case R.id.tv_big_image:
                mode = 3;
                break;
            case R.id.tv_thumb:
                mode = 2;
                break;
            case R.id.tv_no_image:
                mode = 1;
                break;
            default:
                // Any other view id is treated as the large-image mode, 3.
                mode = 3;
        }
        modeListener.onModeSelected(mode);
        dismiss();
    }

    public interface OnImageModeSelectedListener {
        void onModeSelected(int mode);
    }

    public void setOnModeClickListener(OnImageModeSelectedListener listener) {
        this.modeListener = listener;
    }
}
