/*
 * Builds a bottom sheet of tappable rows in code, with no layout file, and reports the chosen
 * row's type code to one listener. Every row closes the dialog first. The listener then hears that
 * row's code, except for the cancel row, whose code 0 is never reported.
 */
package com.valvaza.news.mctrelease.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvaza.newslite.R;

/**
 * Bottom menu of the photo grid: the local album (4098), and the camera (4097) once
 * setupCameraItem() has added it.
 */
public class MediaTypeChoiceDialog extends Dialog {

    private final LinearLayout layout;
    private MediaTypeSelectListener listener;

    public MediaTypeChoiceDialog(Context context) {
        super(context);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The album row is added before the cancel row, so at first the order is album, then
        // cancel.
        layout.addView(option(context.getString(R.string.local_album), 4098));
        layout.addView(option(context.getString(R.string.cancel), 0));
        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView option(String text, int type) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16f);
        // 14 dp is converted to pixels and truncated. For example, density 2.75 gives 38.5, so 38
        // px on each side.
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(v -> {
            dismiss();
            if (type != 0 && listener != null) {
                listener.onMediaTypeSelected(type);
            }
        });
        return view;
    }

    public void setupCameraItem() {
        // The row is inserted at index 0, so the camera sits on top. Each call adds another row,
        // so this should run only once per dialog.
        layout.addView(option(getContext().getString(R.string.camera), 4097), 0);
    }

    public void setOnTypeSelectListener(MediaTypeSelectListener listener) {
        this.listener = listener;
    }

    public interface MediaTypeSelectListener {
        void onMediaTypeSelected(int type);
    }
}
