/*
 * Declares a comment input dialog whose input box, send button, emoji pager with page indicator,
 * and face and keyboard buttons are held in annotated fields. The dialog closes on the back key.
 */
package com.valvaza.news.mctcomment.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.valvaza.newslite.R;

import me.relex.circleindicator.CircleIndicator;

public class CommentPopDialog extends Dialog {
    @BindView(R.id.et_comment_input)
    EditText mEtCommentInput;
    @BindView(R.id.tv_comment_push)
    TextView mTvCommentPush;
    @BindView(R.id.vp_emoji)
    ViewPager mVpEmoji;
    @BindView(R.id.circle_emoji)
    CircleIndicator mCircleEmoji;
    @BindView(R.id.ll_emoji_view)
    LinearLayout mLlEmojiView;
    @BindView(R.id.ibtn_face)
    ImageButton mIbtnFace;
    @BindView(R.id.ibtn_keyboard)
    ImageView mIbtnKeyboard;

    /**
     * Protected, so only subclasses or code in this package can create it.
     */
    protected CommentPopDialog(Context context) {
        super(context);
    }

    public interface OnPopCommentClickListener {

    }

    public void setOnPopCommentClickListener(OnPopCommentClickListener listener) {
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Acts on every back key event, whether press or release. It calls dismiss and still
        // passes the event on to the default Dialog handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return super.dispatchKeyEvent(event);
    }
}
