/*
 * Wraps an AlertDialog built around the dialog_switch_language layout, whose three language
 * entries all route to this object's onClick. The dialog is created once in the constructor. show
 * dims the screen behind it, and a tap reports a numeric language code to the listener given at
 * construction, then closes the dialog. The listener must be non-null, since onClick calls it
 * directly.
 */
package com.valvaza.news.mctmine.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valvaza.newslite.R;

/**
 * 语言切换对话框
 */

public class LanguageSwitchDialog implements View.OnClickListener {
    private Context context;
    private OnLanguageSelectedListener listener;
    private AlertDialog dialog;

    public LanguageSwitchDialog(Context context, OnLanguageSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        createDialog();
    }

    private void dismiss() {
        this.dialog.dismiss();
    }

    private void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.dialog_switch_language, null);
        TextView tv_chinese = dialogView.findViewById(R.id.tv_zh);
        TextView tv_khmer = dialogView.findViewById(R.id.tv_km);
        TextView tv_english = dialogView.findViewById(R.id.tv_en);
        tv_chinese.setOnClickListener(this);
        tv_khmer.setOnClickListener(this);
        tv_english.setOnClickListener(this);
        builder.setView(dialogView);
        dialog = builder.create();
    }

    public void show() {
        // getWindow can return null when the dialog has no window yet, so the dim amount is set
        // only when a window exists. A value of 0.7 darkens the content behind by 70 percent.
        if (dialog.getWindow() != null) {
            //设置透明度
            dialog.getWindow().setDimAmount(0.7f);
        }
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // 1:中文, 2:高棉语, 3:英语
        switch (view.getId()) {
            case R.id.tv_en:
                listener.onLanguageSelected(3);
                break;
            case R.id.tv_km:
                listener.onLanguageSelected(2);
                break;
            case R.id.tv_zh:
                listener.onLanguageSelected(1);
                break;
            // Views other than the three entries report nothing, but the dialog still closes
            // below.
            default:
                break;
        }
        dismiss();
    }

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(int language);
    }

}
