/*
 * Shows a sign-in popup with a day-count title and a coin value over a full-screen outer layer.
 * createView inflates the layout, wires the close icon and the outer layer to close the popup, and
 * picks text sizes from the current language type. setDaysTitle and setCoinText fill the two text
 * views from formatted string resources, so they only work after createView has assigned those
 * views. show is guarded so that repeated calls while the popup is visible do nothing.
 */
package com.valvaza.news.mctTask.widget;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvaza.news.mctrelease.widget.BasePopup;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.newslite.R;

/**
 * @func: 签到弹窗
 */
public class SignDialogView extends BasePopup implements View.OnClickListener {

    private TextView titleView;
    private TextView valueView;

    public SignDialogView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = inflater.inflate(R.layout.view_sign, null);
        RelativeLayout rLayOutside = view.findViewById(R.id.rlayout_outside);
        RelativeLayout rLayContent = view.findViewById(R.id.rlayout_content);
        ImageView boxCloseView = view.findViewById(R.id.iv_box_close);
        titleView = view.findViewById(R.id.tv_title);
        valueView = view.findViewById(R.id.tv_value);


        rLayOutside.setOnClickListener(this);
        // The content layout's listener matches no branch in onClick, so taps on the content are
        // absorbed instead of falling through to the outer layer.
        rLayContent.setOnClickListener(this);
        boxCloseView.setOnClickListener(this);

        // Language types 2 and 3 use smaller sizes (18 for the title and 20 for the value). Every
        // other type uses 22 and 24.
        if (LanguageUtils.getLanguageType() == 3 || LanguageUtils.getLanguageType() == 2) {
            titleView.setTextSize(18f);
            valueView.setTextSize(20f);
        } else {
            titleView.setTextSize(22f);
            valueView.setTextSize(24f);
        }


        return view;
    }

    @Override
    public void show() {
        // Calling show while the popup is already visible is a no-op instead of a second show.
        if (!isShowing()) {
            super.show();
        }
    }


    public void setCoinText(int coin) {
        // The formatted string is parsed as HTML, so markup in the sign_day_coin resource is
        // rendered as styling.
        String value = AppUtils.getStringFormat(R.string.sign_day_coin, coin);
        // On API 24 and above the flag-taking overload is used; older devices fall back to the
        // single-argument form, and both use legacy parsing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            valueView.setText(Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY));
        } else {
            valueView.setText(Html.fromHtml(value));
        }

    }

    public void setDaysTitle(int days) {
        // Throws if called before createView, because titleView is still null then.
        titleView.setText(AppUtils.getStringFormat(R.string.sign_days_title, days));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_box_close || id == R.id.rlayout_outside)
            dismiss();
    }
}
