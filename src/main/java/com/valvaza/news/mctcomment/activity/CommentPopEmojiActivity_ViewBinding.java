/*
 * Connects the views of a comment input layout to fields of CommentPopEmojiActivity, and later
 * releases them. The constructor finds each view by resource id under the given root view and
 * assigns it to the matching activity field. The Butterknife lookup throws if a required view is
 * missing or has the wrong type. unbind clears the same fields. The constructor must run before
 * the activity touches these fields, and unbind works only once per binding.
 */
package com.valvaza.news.mctcomment.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.valvaza.news.mctTranslate.widget.RecordButton;
import com.valvaza.newslite.R;

import me.relex.circleindicator.CircleIndicator;

public class CommentPopEmojiActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private CommentPopEmojiActivity target;

  @UiThread
  public CommentPopEmojiActivity_ViewBinding(CommentPopEmojiActivity target, View source) {
    this.target = target;

    // Only this view is stored as a plain View. The others are cast to the class named in each
    // call, so changing a widget's type in the layout needs the matching class here too.
    target.mVEmptyComment = Utils.findRequiredView(source, R.id.v_empty_comment, "field 'mVEmptyComment'");
    target.mPanelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'mPanelRoot'", KPSwitchPanelLinearLayout.class);
    target.mEtCommentInput = Utils.findRequiredViewAsType(source, R.id.et_comment_input, "field 'mEtCommentInput'", EditText.class);
    target.mTvCommentPush = Utils.findRequiredViewAsType(source, R.id.tv_comment_push, "field 'mTvCommentPush'", TextView.class);
    target.mVpEmoji = Utils.findRequiredViewAsType(source, R.id.vp_emoji, "field 'mVpEmoji'", ViewPager.class);
    target.mCircleEmoji = Utils.findRequiredViewAsType(source, R.id.circle_emoji, "field 'mCircleEmoji'", CircleIndicator.class);
    target.mIbtnFace = Utils.findRequiredViewAsType(source, R.id.ibtn_face, "field 'mIbtnFace'", ImageView.class);
    target.mLlEditEmoji = Utils.findRequiredViewAsType(source, R.id.ll_edit_emoji, "field 'mLlEditEmoji'", LinearLayout.class);
    target.mIbtnEditVoice = Utils.findRequiredViewAsType(source, R.id.ibtn_edit_voice, "field 'mIbtnEditVoice'", ImageView.class);
    target.mLlEditVoice = Utils.findRequiredViewAsType(source, R.id.ll_edit_voice_view, "field 'mLlEditVoice'", LinearLayout.class);
    target.mBtnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record_translate, "field 'mBtnRecord'", RecordButton.class);
    target.mIvVoiceLoading = Utils.findRequiredViewAsType(source, R.id.iv_voice_loading, "field 'mIvVoiceLoading'", ImageView.class);
    target.mLlVoiceLoading = Utils.findRequiredViewAsType(source, R.id.ll_voice_loading, "field 'mLlVoiceLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentPopEmojiActivity target = this.target;
    // A repeated call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here, so the activity stops holding its
    // views. A field added to the constructor needs a matching line in this list.
    target.mVEmptyComment = null;
    target.mPanelRoot = null;
    target.mEtCommentInput = null;
    target.mTvCommentPush = null;
    target.mVpEmoji = null;
    target.mCircleEmoji = null;
    target.mIbtnFace = null;
    target.mLlEditEmoji = null;
    target.mIbtnEditVoice = null;
    target.mLlEditVoice = null;
    target.mBtnRecord = null;
    target.mIvVoiceLoading = null;
    target.mLlVoiceLoading = null;
  }
}
