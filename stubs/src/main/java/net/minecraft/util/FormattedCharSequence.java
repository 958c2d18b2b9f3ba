// Stand-in of Minecraft's FormattedCharSequence for this project's example: not the game's code.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** A line of styled characters, fed one code point at a time to a sink (as Font.split returns). */
@FunctionalInterface
public interface FormattedCharSequence {
    boolean accept(FormattedCharSink sink);

    static FormattedCharSequence forward(String text, Style style) {
        return sink -> {
            for (int i = 0; i < text.length(); ) {
                int cp = text.codePointAt(i);
                if (!sink.accept(i, style, cp)) return false;
                i += Character.charCount(cp);
            }
            return true;
        };
    }

    // stand-in: for the example (the plain text of a line, for printing what was drawn)
    static String plain(FormattedCharSequence seq) {
        StringBuilder sb = new StringBuilder();
        seq.accept((i, s, cp) -> { sb.appendCodePoint(cp); return true; });
        return sb.toString();
    }
}
