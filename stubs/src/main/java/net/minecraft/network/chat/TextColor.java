// Stand-in of Minecraft's TextColor for this project's example: not the game's code.
package net.minecraft.network.chat;

import java.util.Locale;
import net.minecraft.ChatFormatting;

/** An RGB text colour, named when it is one of the chat colours. */
public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) { this.value = value; this.name = name; }

    public static TextColor fromRgb(int rgb) { return new TextColor(rgb & 0xFFFFFF, null); }

    public static TextColor fromLegacyFormat(ChatFormatting f) {
        return f.isColor() ? new TextColor(f.getColor(), f.getName()) : null;
    }

    /** "#RRGGBB" or a chat colour's name (as serialize writes). */
    public static TextColor parseColor(String s) {
        return s.startsWith("#") ? fromRgb(Integer.parseInt(s.substring(1), 16))
                : fromLegacyFormat(ChatFormatting.valueOf(s.toUpperCase(Locale.ROOT)));
    }

    public String serialize() { return name != null ? name : String.format("#%06X", value); }

    @Override public boolean equals(Object o) { return o instanceof TextColor c && c.value == value; }
    @Override public int hashCode() { return value; }
    @Override public String toString() { return serialize(); }
}
