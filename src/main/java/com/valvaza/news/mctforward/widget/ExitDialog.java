/*
 * Shows a confirmation dialog with an OK and a cancel text view. Cancel only dismisses the dialog.
 * OK first calls the registered OnFinishListener, if one is set, and then dismisses. The
 * constructor inflates the layout, binds the views, sets them as content and only then attaches
 * the click handlers.
 */
package com.valvaza.news.mctforward.widget;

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

public class ExitDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.tvOk)
    TextView tvOk;

    @BindView(R.id.tvCancelDialog)
    TextView tvCancelDialog;

    private OnFinishListener listener;

    public ExitDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_forward_exit, null);
        // Binding must come before initListeners, because tvOk and tvCancelDialog stay null until
        // ButterKnife fills them from the inflated view.
        ButterKnife.bind(this, view);
        setContentView(view);
        initListeners();
    }

    private void initListeners() {
        tvOk.setOnClickListener(this);
        tvCancelDialog.setOnClickListener(this);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the window gravity before show(), so the dialog opens centred instead of at the style's
     * default position.
     */
    public void showCenter() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancelDialog:
                dismiss();
                break;
            case R.id.tvOk:
                // The listener is optional; if none is set, OK behaves like cancel and only
                // dismisses.
                if (listener != null) {
                    listener.onFinish();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
