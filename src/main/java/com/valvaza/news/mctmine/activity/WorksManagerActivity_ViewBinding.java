/*
 * Binds WorksManagerActivity's fields to views looked up in a source view and routes five clicks
 * to its onclick. The constructor finds each required view by id, casts it to the field's type and
 * assigns it to the activity's package-private field. For the back, edit and three tab views it
 * also installs a debouncing click listener and keeps the view. unbind clears every bound field
 * and those five listeners, and it may run only once.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class WorksManagerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which marks the binding as cleared and makes a second unbind throw.
     */
    private WorksManagerActivity target;

    /**
     * Held here because unbind nulls the activity's fields but still has to remove these five
     * views' click listeners.
     */
    private View ivBackView;
    private View tvEditView;
    private View rlayoutWorksView;
    private View rlayoutNoticeView;
    private View rlayoutDataView;

    @UiThread
    public WorksManagerActivity_ViewBinding(final WorksManagerActivity target, View source) {
        this.target = target;

        View view;
        // Fails if the id is missing from source; the text names the field and method for that
        // error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onclick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener drops a rapid repeat click until the next frame, then forwards
        // the view to the activity's shared onclick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onclick'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        tvEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // Views with no click handler are found and cast in one call and not kept, since unbind
        // has no listener to remove.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlayout_works, "field 'rlayoutWorks' and method 'onclick'");
        target.rlayoutWorks = Utils.castView(view, R.id.rlayout_works, "field 'rlayoutWorks'", RelativeLayout.class);
        rlayoutWorksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tvWorks = Utils.findRequiredViewAsType(source, R.id.tv_works, "field 'tvWorks'", TextView.class);
        target.ivWorksIndicator = Utils.findRequiredViewAsType(source, R.id.iv_works_indicator, "field 'ivWorksIndicator'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rlayout_notice, "field 'rlayoutNotice' and method 'onclick'");
        target.rlayoutNotice = Utils.castView(view, R.id.rlayout_notice, "field 'rlayoutNotice'", RelativeLayout.class);
        rlayoutNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        target.ivNoticeIndicator = Utils.findRequiredViewAsType(source, R.id.iv_notice_indicator, "field 'ivNoticeIndicator'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rlayout_data, "field 'rlayoutData' and method 'onclick'");
        target.rlayoutData = Utils.castView(view, R.id.rlayout_data, "field 'rlayoutData'", RelativeLayout.class);
        rlayoutDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.ivDataIndicator = Utils.findRequiredViewAsType(source, R.id.iv_data_indicator, "field 'ivDataIndicator'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads and clears the target before touching fields, so a failed or repeated call cannot
        // run the clearing twice.
        WorksManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvEdit = null;
        target.tvUserName = null;
        target.rlayoutWorks = null;
        target.tvWorks = null;
        target.ivWorksIndicator = null;
        target.rlayoutNotice = null;
        target.tvNotice = null;
        target.ivNoticeIndicator = null;
        target.rlayoutData = null;
        target.tvData = null;
        target.ivDataIndicator = null;
        target.viewPager = null;

        // Removing each listener drops the anonymous listener's reference to the activity along
        // with the view's hold on it.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        rlayoutWorksView.setOnClickListener(null);
        rlayoutWorksView = null;
        rlayoutNoticeView.setOnClickListener(null);
        rlayoutNoticeView = null;
        rlayoutDataView.setOnClickListener(null);
        rlayoutDataView = null;
    }
}
