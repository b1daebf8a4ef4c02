/*
 * A focusable, wrap-content popup that shows the popup_edit_cover layout over a half-transparent
 * background and passes taps on its set-cover text to a caller-supplied listener. It also holds a
 * cover URL that callers set and read back; nothing inside the popup reads it. Because it is
 * focusable and outside-touchable, a touch outside it closes it.
 */
package com.valvaza.news.mctmine.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.valvaza.newslite.R;

public class CoverEditPopup extends PopupWindow {
    private OnEditClickListener onEditClickListener;
    private String coverUrl;

    public CoverEditPopup(Context context) {
        super(context);
        setupView(context);
    }

    private void setupView(Context cont) {
        View view = LayoutInflater.from(cont).inflate(R.layout.popup_edit_cover, null);
        setContentView(view);
        //设置动画
        setAnimationStyle(R.style.PopWindowAnimation);
        //设置是否撑开
        setClippingEnabled(false);
        //设置是否获取焦点
        setFocusable(true);
        //设置是否能点击外面消失
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(cont.getResources().getColor(R.color.release_half_transparent_bg)));
        //设置宽度和高度
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        view.findViewById(R.id.tv_set_cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional. With none set, the tap is ignored. The popup stays
                // open either way, since this handler never calls dismiss.
                if (onEditClickListener != null) {
                    onEditClickListener.onEditClick(view);
                }
            }
        });
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public interface OnEditClickListener {
        void onEditClick(View view);
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        this.onEditClickListener = listener;
    }
}
