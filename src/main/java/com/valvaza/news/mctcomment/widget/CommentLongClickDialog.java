/*
 * Long-press menu for a comment with two actions: copying the comment text to the system
 * clipboard, or opening a report dialog for the given report id and content. The dialog is built
 * once in the constructor and shown by show(). It closes itself after either action is tapped.
 */
package com.valvaza.news.mctcomment.widget;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.report.dialog.ReportDialog;
import com.valvaza.newslite.R;

/**
 * 类名：CommentLongClickDialog
 */

public class CommentLongClickDialog implements View.OnClickListener {

    private AlertDialog dialog;
    private Context context;
    private String reportContent;
    private int reportId;
    private String copyText;

    /**
     * Builds the AlertDialog at once, so show() can be called right after construction. The copy
     * text and report values stay fixed for the life of the instance.
     */
    public CommentLongClickDialog(Context context, String copyText,String reportContent,int reportId) {
        this.context = context;
        this.copyText = copyText;
        this.reportContent = reportContent;
        this.reportId = reportId;
        buildDialog(context);

    }

    private void dismissDialog() {
        dialog.dismiss();
    }

    private void buildDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_comment_long_click, null);
        view.findViewById(R.id.tv_copy).setOnClickListener(this);
        view.findViewById(R.id.tv_report).setOnClickListener(this);
        builder.setView(view);
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:

                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", copyText));
                AppUtils.showToastRes(R.string.copy_success);
                break;
            case R.id.tv_report:
                new ReportDialog(context, reportId, true, reportContent).showDialog();
                break;

        }
        // Runs for both options, so the menu closes after the copy toast, or after the separate
        // report dialog has been opened.
        dismissDialog();
    }

}
