/*
 * Shows the dialog_water_festival layout and reports the user's answer once per dismissal. The
 * confirm button marks the dialog as accepted, dismisses it and then calls onAccept. Every
 * dismissal, whether by the close icon, back or any other path, goes through one dismiss listener,
 * which calls onDecline only when the dialog was not accepted. A null listener is allowed; nothing
 * is reported then.
 */
package com.valvaza.news.mctnews.detail.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.valvaza.newslite.R;

/**
 * The daily water-festival invitation: joining calls onAccept, closing it (button or back) calls
 * onDecline.
 */
public class WaterFestivalDialog extends Dialog {
    private WaterFestivalListener listener;
    private boolean accepted;

    public WaterFestivalDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(WaterFestivalListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_water_festival);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss so the dismiss listener, which also runs for this dismissal,
                // skips onDecline. It is never reset, so a later dismissal of this same instance
                // reports nothing either.
                accepted = true;
                dismiss();
                if (listener != null) {
                    listener.onAccept();
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The only place onDecline is called, so the close icon only needs to dismiss.
        setOnDismissListener(dialog -> {
            if (!accepted && listener != null) {
                listener.onDecline();
            }
        });
    }

    public void showDialog() {
        show();
    }

    public interface WaterFestivalListener {
        void onAccept();

        void onDecline();
    }
}
