/*
 * Base for popups that wrap one full-screen Dialog, with the subclass's view as its content; show,
 * dismiss and isShowing pass through to that dialog.
 */
package com.valvaza.news.mctrelease.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.valvaza.newslite.R;

/**
 * Base of the full-screen popups: the subclass builds its view in createView(), which runs in the
 * constructor, so its views can be set up before show(). Tapping outside is handled by each
 * subclass's own outer layout.
 */
public abstract class BasePopup {

    protected Context context;

    protected LayoutInflater inflater;

    protected Dialog dialog;

    public BasePopup(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.Dialog_FullScreen);
        dialog.setContentView(createView());
    }

    /**
     * This is called from the BasePopup constructor, before the subclass's field initializers run.
     * A subclass field assigned here must not also have an initializer, or that initializer would
     * overwrite it right afterwards.
     */
    public abstract View createView();

    public void show() {
        dialog.show();
    }

    /**
     * The isShowing check makes dismiss do nothing on a popup that is hidden or was never shown.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
