/*
 * Span that only colours a nick name and absorbs taps on it. The colour is looked up on each draw,
 * so a theme or resource change shows on the next redraw.
 */
package com.valvaza.news.mctcomment.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valvaza.newslite.R;

/**
 * The replier's nick name at the head of a reply row: drawn in the comment blue without underline.
 * It is a ClickableSpan so SpanClickTouchListener takes the touch on the name (the row itself opens
 * the reply on a tap elsewhere); the span knows only the nick name, so a tap on it does nothing more.
 */
public class UserNameSpan extends ClickableSpan {

    /**
     * Kept only to resolve the colour resource in updateDrawState.
     */
    private final Context context;
    private final String nickName;

    public UserNameSpan(Context context, String nickName) {
        this.context = context;
        this.nickName = nickName;
    }

    /**
     * The one way callers can read back which name the span marks.
     */
    public String getNickName() {
        return nickName;
    }

    @Override
    public void onClick(View widget) {
        // Only the name is known here: nothing to open.
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The default link colour and underline are both replaced.
        ds.setColor(ContextCompat.getColor(context, R.color.comment_text_blue));
        ds.setUnderlineText(false);
    }
}
