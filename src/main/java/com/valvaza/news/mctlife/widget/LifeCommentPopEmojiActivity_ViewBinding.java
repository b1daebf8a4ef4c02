/*
 * Fills the activity's view fields from a source view and later clears them. The constructor uses
 * required lookups, which throw if a view id is absent or has the wrong type. That way a layout
 * mismatch fails at bind time rather than later as a null field. unbind nulls every field and can
 * run only once.
 */
package com.valvaza.news.mctlife.widget;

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

public class LifeCommentPopEmojiActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind. Setting it to null marks the bindings as cleared.
     */
    private LifeCommentPopEmojiActivity target;

    @UiThread
    public LifeCommentPopEmojiActivity_ViewBinding(LifeCommentPopEmojiActivity target, View source) {
        this.target = target;

        // Each field is looked up by its layout id. The quoted field name appears only in the
        // error raised when a lookup fails.
        target.mVEmptyComment = Utils.findRequiredView(source, R.id.v_empty_comment, "field 'mVEmptyComment'");
        // The typed lookups also check the view's class, for example that panel_root is a
        // KPSwitchPanelLinearLayout.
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
        LifeCommentPopEmojiActivity target = this.target;
        // A second unbind finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so any further unbind call fails at
        // the check above.
        this.target = null;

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
