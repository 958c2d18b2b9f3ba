// Stand-in of Minecraft's Style for this project's example: not the game's code.
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

/** Colour, bold, click event and font of a component (null: inherited from the parent). Immutable. */
public final class Style {
    public static final Style EMPTY = new Style(null, null, null, null);

    final TextColor color;
    final Boolean bold;
    private final ClickEvent clickEvent;
    private final ResourceLocation font;

    private Style(TextColor color, Boolean bold, ClickEvent clickEvent, ResourceLocation font) {
        this.color = color;
        this.bold = bold;
        this.clickEvent = clickEvent;
        this.font = font;
    }

    public ClickEvent getClickEvent() { return clickEvent; }
    public ResourceLocation getFont() { return font; }

    public Style withColor(TextColor c) { return new Style(c, bold, clickEvent, font); }
    public Style withColor(ChatFormatting f) { return withColor(f == null ? null : TextColor.fromLegacyFormat(f)); }
    public Style withBold(Boolean b) { return new Style(color, b, clickEvent, font); }
    public Style withClickEvent(ClickEvent e) { return new Style(color, bold, e, font); }
    public Style withFont(ResourceLocation f) { return new Style(color, bold, clickEvent, f); }

    /** A colour sets the colour, RESET clears all. */
    public Style applyFormat(ChatFormatting f) {
        // Only RESET and colours act as in the game: any other format, such as BOLD, clears the
        // colour here instead of setting its own flag.
        return f == ChatFormatting.RESET ? EMPTY : withColor(f);
    }

    @Override public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(s.color, color) && Objects.equals(s.bold, bold)
                && Objects.equals(s.clickEvent, clickEvent) && Objects.equals(s.font, font);
    }
    @Override public int hashCode() { return Objects.hash(color, bold, clickEvent, font); }
    @Override public String toString() {
        return "Style{color=" + color + ", bold=" + bold + ", clickEvent=" + clickEvent + ", font=" + font + "}";
    }
}
