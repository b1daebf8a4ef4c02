/*
 * Dialog that shows a message and can be closed with back, calling an optional listener every time
 * dismiss runs.
 */
package com.valvaza.news.mctnews.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.valvaza.news.mctbase.BaseDialog;
import com.valvaza.newslite.R;

public class EmergencyDialog extends BaseDialog {
    /**
     * Assigned by EmergencyDialog_ViewBinding.
     */
    @BindView(R.id.tv_message)
    TextView tv_message;

    public EmergencyDialog(@NonNull Context context) {
        super(context);
    }

    DismissListener callback;

    @Override
    public void dismiss() {
        // Runs before super.dismiss, on every dismiss call, not only the first.
        if (callback != null)
            callback.onDismiss();
        super.dismiss();
    }

    public void setCallback(DismissListener callback) {
        this.callback = callback;
    }

    @Override
    protected boolean isBackDismissable() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_emergency;
    }

    public interface DismissListener {
        void onDismiss();
    }

    public void setMessage(String message) {
        // A null or empty message keeps whatever text is already shown.
        if (message == null || message.equals("")) {
            return;
        }
        tv_message.setText(message);
    }

    @Override
    protected void initViews() {
    }
}
