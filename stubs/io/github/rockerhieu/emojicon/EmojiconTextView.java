// Stand-in for Emojicon (io.github.rockerhieu.emojicon.EmojiconTextView), whose served 1.4.1 build rests
// on the pre-AndroidX support library: a TextView that shows its emoji in the emojiconSize of its
// attributes (see EmojiconHandler).
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EmojiconTextView extends AppCompatTextView {

    private int emojiconSize;
    private int emojiconAlignment = DynamicDrawableSpan.ALIGN_BASELINE;
    private int textSize;
    private boolean useSystemDefault;

    public EmojiconTextView(Context context) {
        this(context, null);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = (int) getTextSize();
        emojiconSize = textSize;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Emojicon);
            emojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
            emojiconAlignment = a.getInt(R.styleable.Emojicon_emojiconAlignment, DynamicDrawableSpan.ALIGN_BASELINE);
            useSystemDefault = a.getBoolean(R.styleable.Emojicon_emojiconUseSystemDefault, false);
            a.recycle();
        }
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!TextUtils.isEmpty(text) && emojiconSize > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            EmojiconHandler.addEmojis(getContext(), builder, emojiconSize, emojiconAlignment, textSize, 0, -1,
                    useSystemDefault);
            text = builder;
        }
        super.setText(text, type);
    }
}
