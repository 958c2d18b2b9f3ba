// Stand-in of Minecraft's Font for this project's example: not the game's code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;

/** Police à chasse fixe : 6 px par caractère, 9 px par ligne. */
public class Font {
    private static final int CHAR_WIDTH = 6;

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }

    /**
     * Every code point counts 6 px here, unlike Minecraft, whose Font adds up the advance width of
     * each glyph, so most widths differ from the game's.
     */
    public int width(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(FormattedCharSequence.plain(text));
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        int n = Math.max(0, maxWidth / CHAR_WIDTH);
        int cps = text.codePointCount(0, text.length());
        return n >= cps ? text : text.substring(0, text.offsetByCodePoints(0, n));
    }

    /** Coupe aux espaces pour tenir dans {@code maxWidth} ; un mot trop long est coupé net. */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        int max = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> out = new ArrayList<>();
        for (String para : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            boolean empty = true;
            for (String word : para.split(" ", -1)) {
                while (word.codePointCount(0, word.length()) > max) {
                    if (!empty) { out.add(seq(line.toString())); line.setLength(0); empty = true; }
                    int cut = word.offsetByCodePoints(0, max);
                    out.add(seq(word.substring(0, cut)));
                    word = word.substring(cut);
                }
                if (!empty && line.codePointCount(0, line.length()) + 1 + word.codePointCount(0, word.length()) > max) {
                    out.add(seq(line.toString()));
                    line.setLength(0);
                    empty = true;
                }
                if (!empty) line.append(' ');
                line.append(word);
                empty = false;
            }
            out.add(seq(line.toString()));
        }
        return out;
    }

    public int drawInBatch(String text, float x, float y, int color, boolean shadow, Matrix4f pose,
                           MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        // This only records the text and its transformed position, unlike Minecraft, which draws
        // glyphs into the buffers; color, mode, background and light are ignored here.
        GuiGraphics.record(text, x, y, pose, "world");
        return Math.round(x) + width(text) + (shadow ? 1 : 0);
    }

    public int drawInBatch(Component text, float x, float y, int color, boolean shadow, Matrix4f pose,
                           MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        return drawInBatch(text.getString(), x, y, color, shadow, pose, buffers, mode, background, light);
    }

    private static FormattedCharSequence seq(String s) {
        return FormattedCharSequence.forward(s, Style.EMPTY);
    }
}
