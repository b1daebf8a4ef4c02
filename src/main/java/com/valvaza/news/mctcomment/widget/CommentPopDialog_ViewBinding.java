/*
 * Fills CommentPopDialog's seven annotated view fields from a given root view and sets them back
 * to null on unbind. The lookups happen in the constructor, so source must already contain the
 * dialog's layout. Each binding object can be unbound only once.
 */
package com.valvaza.news.mctcomment.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

import me.relex.circleindicator.CircleIndicator;

public class CommentPopDialog_ViewBinding implements Unbinder {
    private CommentPopDialog target;

    @UiThread
    public CommentPopDialog_ViewBinding(CommentPopDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or the view's class doesn't match,
        // and names the field in the message. Here the face button must be an ImageButton, while
        // the keyboard button only needs to be an ImageView.
        target.mEtCommentInput = Utils.findRequiredViewAsType(source, R.id.et_comment_input, "field 'mEtCommentInput'", EditText.class);
        target.mTvCommentPush = Utils.findRequiredViewAsType(source, R.id.tv_comment_push, "field 'mTvCommentPush'", TextView.class);
        target.mVpEmoji = Utils.findRequiredViewAsType(source, R.id.vp_emoji, "field 'mVpEmoji'", ViewPager.class);
        target.mCircleEmoji = Utils.findRequiredViewAsType(source, R.id.circle_emoji, "field 'mCircleEmoji'", CircleIndicator.class);
        target.mLlEmojiView = Utils.findRequiredViewAsType(source, R.id.ll_emoji_view, "field 'mLlEmojiView'", LinearLayout.class);
        target.mIbtnFace = Utils.findRequiredViewAsType(source, R.id.ibtn_face, "field 'mIbtnFace'", ImageButton.class);
        target.mIbtnKeyboard = Utils.findRequiredViewAsType(source, R.id.ibtn_keyboard, "field 'mIbtnKeyboard'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentPopDialog target = this.target;
        // Throws on a repeat call, because the first call set target to null before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtCommentInput = null;
        target.mTvCommentPush = null;
        target.mVpEmoji = null;
        target.mCircleEmoji = null;
        target.mLlEmojiView = null;
        target.mIbtnFace = null;
        target.mIbtnKeyboard = null;
    }
}
