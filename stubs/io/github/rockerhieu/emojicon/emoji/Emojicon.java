// Stand-in for Emojicon (io.github.rockerhieu.emojicon.emoji.Emojicon), whose served 1.4.1 build rests on
// the pre-AndroidX support library: one emoji of the picker, as its text.
package io.github.rockerhieu.emojicon.emoji;

import java.io.Serializable;

public class Emojicon implements Serializable {

    private final String emoji;

    private Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public static Emojicon fromChar(char ch) {
        return new Emojicon(Character.toString(ch));
    }

    public String getEmoji() {
        return emoji;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Emojicon && emoji.equals(((Emojicon) o).emoji);
    }

    @Override
    public int hashCode() {
        return emoji.hashCode();
    }
}
