/*
 * Shows a background-free popup with a coin count that closes itself three seconds after
 * construction, or earlier when its root area is tapped. The constructor inflates the layout, lets
 * ButterKnife bind tvCoins and the click handler, sets the content, and starts the dismiss timer.
 * The timer therefore runs from creation rather than from show. setCoins relies on that binding,
 * and showCentered adjusts the window before showing it.
 */
package com.valvaza.news.mctnews.detail.widget;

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
import butterknife.OnClick;

import com.socks.library.KLog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

public class ReadNewsSuccessDialog extends Dialog {
    @BindView(R.id.tvCoins)
    TextView tvCoins;

    public ReadNewsSuccessDialog(@NonNull Context context) {
        super(context, R.style.NoBgDialog);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_read_news_success, null);
        ButterKnife.bind(this, rootView);
        this.setContentView(rootView);
        // The three-second countdown starts here, even if the dialog is shown later or not at all.
        autoDismiss();
    }

    /**
     * 自动关闭
     */
    protected void autoDismiss() {
        try {
            AppUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Errors during the delayed dismiss are only logged.
                        ReadNewsSuccessDialog.this.dismiss();
                    } catch (Exception e) {
                        KLog.e(e);
                    }
                }
            }, 3 * 1000);
        } catch (Exception e) {
            KLog.e(e);
        }
    }

    /**
     * 设置金币数量
     *
     * @param coins 金币数量
     */
    public void setCoins(int coins) {
        tvCoins.setText(String.valueOf(coins));
    }

    /**
     * 窗口显示在屏幕中间
     */
    public void showCentered() {
        Window win = this.getWindow();
        if (win != null) {
            win.setGravity(Gravity.CENTER);
            // Dims whatever is behind the dialog to 70 percent.
            win.setDimAmount(0.7F);
        }
        this.show();
    }


    @OnClick({R.id.rlRoot, R.id.ivBackground})
    public void onClick(View view) {
        switch (view.getId()) {
            // Only rlRoot closes the dialog; ivBackground clicks reach this switch but match no
            // case.
            case R.id.rlRoot:
                try {
                    dismiss();
                } catch (Exception e) {
                    KLog.e(e);
                }
                break;
        }
    }
}
