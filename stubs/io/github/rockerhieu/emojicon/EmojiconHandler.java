// Stand-in for Emojicon (io.github.rockerhieu.emojicon.EmojiconHandler), whose served 1.4.1 build rests on
// the pre-AndroidX support library. The system font draws the emoji; this sets them in the emoji size
// the views ask for.
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

public final class EmojiconHandler {

    private EmojiconHandler() {
    }

    static boolean isEmoji(int codePoint) {
        return codePoint >= 0x1F000 || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2190 && codePoint <= 0x21FF) || codePoint == 0x00A9 || codePoint == 0x00AE;
    }

    /**
     * Gives the emoji of text[index, index + length) (length -1: to the end) the size emojiSize, in
     * pixels, where it differs from textSize; with useSystemDefault the text is left as it is.
     */
    public static void addEmojis(Context context, Spannable text, int emojiSize, int emojiAlignment, int textSize,
                                 int index, int length, boolean useSystemDefault) {
        if (useSystemDefault || text == null || emojiSize <= 0 || emojiSize == textSize) {
            return;
        }
        int start = Math.max(0, index);
        int end = length < 0 ? text.length() : Math.min(text.length(), start + length);
        for (AbsoluteSizeSpan old : text.getSpans(start, end, EmojiSizeSpan.class)) {
            text.removeSpan(old);
        }
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(text, i);
            int next = i + Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                // A following variation selector or joiner belongs to the same emoji.
                while (next < end && (text.charAt(next) == '\uFE0F' || text.charAt(next) == '\u200D')) {
                    next++;
                    if (next < end && text.charAt(next - 1) == '\u200D') {
                        next += Character.charCount(Character.codePointAt(text, next));
                    }
                }
                text.setSpan(new EmojiSizeSpan(emojiSize), i, Math.min(next, end), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = next;
        }
    }

    /** The size span this handler sets, told apart from the text's own size spans. */
    static final class EmojiSizeSpan extends AbsoluteSizeSpan {
        EmojiSizeSpan(int size) {
            super(size);
        }
    }
}
