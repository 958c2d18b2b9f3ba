// Stand-in of Minecraft's Component for this project's example: not the game's code.
package net.minecraft.network.chat;

import java.util.List;

/** A piece of chat text: its own contents (literal or translatable), a style, and appended siblings. */
public interface Component {
    Style getStyle();

    List<Component> getSiblings();

    /** The plain text: translatable keys resolved through the lang files, then the siblings' text. */
    String getString();

    MutableComponent copy();

    static MutableComponent literal(String text) { return new MutableComponent(text, null, null); }

    static MutableComponent empty() { return literal(""); }

    static MutableComponent translatable(String key) { return translatable(key, new Object[0]); }

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
}
