/*
 * Builds the whole dialog in its constructor: no title bar, the subclass layout on a transparent
 * window, bound views, cancel rules, then initViews and initListeners. All of these hooks run
 * inside super(context), before any field initializer of a subclass, so an override must not read
 * the subclass's own fields.
 */
package com.valvaza.news.mctbase;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * Dialog that sets its layout and binds its views in the constructor, so subclasses can use them
 * right after super(context). The cancel rules come from the overridable is* methods.
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        if (getWindow() != null) {
            // Transparent, so only the layout's own background and corners show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ButterKnife.bind(this);
        // Both default to false, so without overrides the dialog can be closed only from code or
        // through isBackDismissable.
        setCancelable(isCancelable());
        setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        initViews();
        initListeners();
    }

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected boolean isCancelable() {
        return false;
    }

    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    /**
     * True lets the back key dismiss the dialog even when it is not cancelable.
     */
    protected boolean isBackDismissable() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Dismissing directly skips the cancelable check. Otherwise Dialog's own handling cancels
        // only when the dialog is cancelable.
        if (isBackDismissable()) {
            dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
