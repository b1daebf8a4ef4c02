/*
 * A wrap-content popup with two choices: one opens the article editor and the other opens the
 * video editor. Each choice starts its screen and then dismisses the popup. The context given to
 * the constructor is kept to inflate the popup_edit_article_type layout and to read a transparent
 * background colour. Because the popup is focusable and outside-touchable, a touch outside it also
 * closes it.
 */
package com.valvaza.news.mctmine.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.valvaza.news.mctmine.activity.AddEditArticleActivity;
import com.valvaza.news.mctmine.activity.AddEditVideoActivity;
import com.valvaza.newslite.R;

/**
 * 编辑文章点击弹出
 */
public class EditArticleTypePopup extends PopupWindow {
    private Context context;

    public EditArticleTypePopup(Context context) {
        super();
        // The no-argument PopupWindow constructor runs first, and setupView reads this field, so
        // the field must be assigned before the call below.
        this.context = context;
        setupView();
    }

    private void setupView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_edit_article_type, null);
        setContentView(view);
        //设置动画
        setAnimationStyle(R.style.PopWindowAnimation);
        //设置是否撑开
        setClippingEnabled(false);
        //设置是否获取焦点
        setFocusable(true);
        //设置是否能点击外面消失
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(com.chaychan.uikit.R.color.transparent)));
        //设置宽度和高度
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        view.findViewById(R.id.tv_edit_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The editor is started with the tapped view's context, not the stored one.
                // dismiss follows so that the popup does not stay over the new screen.
                AddEditArticleActivity.start(view.getContext());
                dismiss();
            }
        });
        view.findViewById(R.id.tv_edit_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddEditVideoActivity.start(view.getContext());
                dismiss();
            }
        });
    }
}
