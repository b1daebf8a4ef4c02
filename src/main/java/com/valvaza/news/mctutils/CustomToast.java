/*
 * Shows toasts with a custom layout. The constructor wraps a view and a duration in a platform
 * Toast, and show displays it and returns the instance for chaining. showSuccessToast inflates
 * view_toast, fills in the success icon and the given string resource, and shows it briefly.
 */
package com.valvaza.news.mctutils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvaza.newslite.R;

public class CustomToast {

    private Toast toast;

    public CustomToast(Context context, View view, int duration) {
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
    }

    public static void showSuccessToast(Context ctx, int resId) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.view_toast, null);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(R.drawable.ic_success);
        ((TextView)view.findViewById(R.id.tv_text)).setText(resId);

        new CustomToast(ctx, view, Toast.LENGTH_SHORT).show();
    }

    public CustomToast show() {
        toast.show();
        return this;
    }
}
