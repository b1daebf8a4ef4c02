/*
 * Connects NoticeDetailActivity to its layout. The constructor finds each required view in source,
 * casts it to its field type and stores it in the activity's bound fields. It also wires the back
 * button to the activity's onClick through a debouncing listener. unbind reverses this exactly
 * once: it clears the fields and the listener, and a second call throws IllegalStateException.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

/**
 * 公告详情
 */
public class NoticeDetailActivity_ViewBinding implements Unbinder {

    private NoticeDetailActivity target;

    /**
     * Kept so unbind can detach the click listener it set on the back button.
     */
    private View ivBackView;

    @UiThread
    public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, and appears in the error raised
        // when iv_back is absent from the layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener drops rapid repeated clicks before forwarding to the activity's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llyaoutContent = Utils.findRequiredViewAsType(source, R.id.llayout_content, "field 'llyaoutContent'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields is what makes a repeated unbind hit the
        // exception above.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.llyaoutContent = null;
        target.tvTime = null;
        target.tvContent = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }

}
