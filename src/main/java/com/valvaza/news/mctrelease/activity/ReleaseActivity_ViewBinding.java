/*
 * ButterKnife binding for ReleaseActivity. Most views are looked up by id and stored in the
 * activity's fields; findRequiredView and findRequiredViewAsType throw, naming the field, if an id
 * is missing or of the wrong class. Three views (ivBack, rl_location, iv_video_delete) also get a
 * DebouncingOnClickListener that forwards to target.onClick. Those three views are kept in this
 * binding, so unbind can remove the listeners after it has already nulled the activity's fields.
 * unbind() is one-shot: the second call throws.
 */
package com.valvaza.news.mctrelease.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvaza.news.mctbase.widget.VoiceEditText;
import com.valvaza.news.mctrelease.widget.FocusTextView;
import com.valvaza.newslite.R;

/**
 * Binds ReleaseActivity's @BindView fields from its layout and routes the back, location and
 * video-delete views to target.onClick; unbind() undoes both.
 */
public class ReleaseActivity_ViewBinding implements Unbinder {
  private ReleaseActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those fields before it removes the
   * listeners.
   */
  private View ivBackView;
  private View rlLocationView;
  private View ivVideoDeleteView;

  @UiThread
  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    // The decor view covers the activity's whole window, so this constructor must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseActivity_ViewBinding(final ReleaseActivity target, View source) {
    this.target = target;

    View view;
    // A plain lookup first, then a cast: the same View object is kept for unbind and stored, cast,
    // in the field.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // All three listeners pass the clicked view along, so onClick must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTitle'", VoiceEditText.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", VoiceEditText.class);
    target.mRecycleContent = Utils.findRequiredViewAsType(source, R.id.recycle_content, "field 'mRecycleContent'", RecyclerView.class);
    target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_video_thumb, "field 'mIvThumb'", ImageView.class);
    target.mLlTypeContent = Utils.findRequiredViewAsType(source, R.id.ll_release_type_content, "field 'mLlTypeContent'", LinearLayout.class);
    target.mTvLocationContent = Utils.findRequiredViewAsType(source, R.id.tv_location_content, "field 'mTvLocationContent'", TextView.class);
    target.mTvLocationTitle = Utils.findRequiredViewAsType(source, R.id.tv_location_title, "field 'mTvLocationTitle'", TextView.class);
    target.mRlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mRlParent'", RelativeLayout.class);
    target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
    target.mLlAlert = Utils.findRequiredViewAsType(source, R.id.ll_release_alert, "field 'mLlAlert'", LinearLayout.class);
    // Stored as a plain View with no class check.
    target.mTitleLine = Utils.findRequiredView(source, R.id.titleLine, "field 'mTitleLine'");
    target.mTvAlert = Utils.findRequiredViewAsType(source, R.id.tv_release_alert, "field 'mTvAlert'", FocusTextView.class);
    // Gets the same pattern as ivBack: field, kept view and forwarding listener.
    view = Utils.findRequiredView(source, R.id.rl_location, "field 'mRlLocation' and method 'onClick'");
    target.mRlLocation = Utils.castView(view, R.id.rl_location, "field 'mRlLocation'", RelativeLayout.class);
    rlLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mIvLocationArrow = Utils.findRequiredViewAsType(source, R.id.iv_location_right_arrow, "field 'mIvLocationArrow'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    // The third clickable view gets the same pattern.
    view = Utils.findRequiredView(source, R.id.iv_video_delete, "field 'mIvVideoDelete' and method 'onClick'");
    target.mIvVideoDelete = Utils.castView(view, R.id.iv_video_delete, "field 'mIvVideoDelete'", ImageView.class);
    ivVideoDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's fields are null; code that runs after unbind must not use them.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvSend = null;
    target.mEditTitle = null;
    target.mEditContent = null;
    target.mRecycleContent = null;
    target.mRlVideo = null;
    target.mIvThumb = null;
    target.mLlTypeContent = null;
    target.mTvLocationContent = null;
    target.mTvLocationTitle = null;
    target.mRlParent = null;
    target.mRlTips = null;
    target.mLlAlert = null;
    target.mTitleLine = null;
    target.mTvAlert = null;
    target.mRlLocation = null;
    target.mIvLocationArrow = null;
    target.mScrollView = null;
    target.mIvVideoDelete = null;
    target.tvCount = null;

    // Uses the kept views, since the activity's fields are already null. Removing the listeners
    // drops their captured reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlLocationView.setOnClickListener(null);
    rlLocationView = null;
    ivVideoDeleteView.setOnClickListener(null);
    ivVideoDeleteView = null;
  }
}
