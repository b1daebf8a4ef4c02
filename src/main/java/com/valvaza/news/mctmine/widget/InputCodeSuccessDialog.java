/*
 * Dialog built from its own layout that closes on a tap on the root or on the close icon.
 */
package com.valvaza.news.mctmine.widget;

import android.view.View;

import butterknife.OnClick;

import com.valvaza.news.mctbase.BaseDialog;
import com.valvaza.newslite.R;

/**
 * 输入码成功后显示的 Dialog
 */
public class InputCodeSuccessDialog extends BaseDialog {

    protected InputCodeSuccessDialog() {
        super(null);
    }

    @OnClick({R.id.rlRoot, R.id.ivClose, R.id.ivBackground})
    public void onClick(View v) {
        int id = v.getId();
        // ivBackground also reaches this handler but matches neither id, so a tap on the image
        // consumes the click without dismissing.
        if (id == R.id.ivClose
            || id == R.id.rlRoot
        ) {
            dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_input_code_success;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected void initViews() {

    }
}
