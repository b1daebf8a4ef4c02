/*
 * The constructor records the owning Activity and blocks every cancel path, so once onCreate has
 * bound the two buttons only they close it. Agree dismisses first and then calls
 * PrivacyDialogListener.onAgree; decline dismisses and then finishes the owner.
 */
package com.valvaza.news.mctnews.detail.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.valvaza.newslite.R;

/**
 * The privacy policy shown on a first start: agreeing calls the listener, declining closes the
 * page that showed it. It cannot be cancelled by back or an outside touch.
 */
public class PrivacyDialog extends Dialog {
    private final PrivacyDialogListener listener;

    public PrivacyDialog(@NonNull Context context, PrivacyDialogListener listener) {
        super(context);
        this.listener = listener;
        // Only an Activity context gives an owner; with any other context, declining just
        // dismisses the dialog.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so onAgree runs with the dialog already
                // closing.
                dismiss();
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (getOwnerActivity() != null) {
                    getOwnerActivity().finish();
                }
            }
        });
    }

    /**
     * The location step that follows the dialog is done, so the dialog goes away.
     */
    public void onLocationGranted() {
        // Checked so a call after agree or decline, when the dialog is already gone, does nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    public interface PrivacyDialogListener {
        void onAgree();
    }
}
