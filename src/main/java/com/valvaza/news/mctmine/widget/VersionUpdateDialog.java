/*
 * Shows a version-update prompt with content text, a confirm button and a close button, and
 * reports taps to an UpdateListener. The constructor builds the whole view, so setContent,
 * setForceUpdate and setUpdateListener all work on bound fields afterwards. setForceUpdate makes
 * the dialog impossible to cancel and exits the app on back.
 */
package com.valvaza.news.mctmine.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvaza.news.mctutils.JumpUtils;
import com.valvaza.news.mctutils.NightThemeViews;
import com.valvaza.newslite.R;

public class VersionUpdateDialog extends Dialog {

    private Context context;
    private UpdateListener listener;

    @BindView(R.id.iv_update_close)
    ImageView mIvUpdateClose;
    @BindView(R.id.ll_dialog_container)
    LinearLayout mLlDialogContainer;
    @BindView(R.id.tv_update_confirm)
    TextView mTvUpdateConfirm;
    @BindView(R.id.tv_version_update_content)
    TextView mTvVersionUpdateContent;

    public VersionUpdateDialog(@NonNull Context context) {
        super(context, R.style.BackgroundTransparentDialog);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_version_update, null);
        ButterKnife.bind(this, view);
        NightThemeViews.applyNightBackground(context, mLlDialogContainer);
        setContentView(view);
        mIvUpdateClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dismisses first and then tells the listener. Confirm only notifies and
                // leaves dismissing to the listener.
                dismiss();
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
        });
        mTvUpdateConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = d.widthPixels; // 宽度为屏幕宽度
        dialogWindow.setDimAmount(0.7f);
        // setAttributes has to follow the edits to lp for the new width to reach the window.
        dialogWindow.setAttributes(lp);
    }

    // 强制更新禁止取消
    public void setForceUpdate() {
        // INVISIBLE hides the close button but keeps its space, so the layout does not shift.
        mIvUpdateClose.setVisibility(View.INVISIBLE);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back calls exitApp. Returning false leaves the event unconsumed, but with
                // cancelable off the dialog does not close on back.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    JumpUtils.exitApp(context);
                }
                return false;
            }
        });
    }

    //更新监听
    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    //更新内容
    public void setContent(String content) {
        // Replaces the body text shown above the confirm button.
        mTvVersionUpdateContent.setText(content);
    }

    public interface UpdateListener {
        void onCloseClick();

        void onConfirmClick();
    }
}
