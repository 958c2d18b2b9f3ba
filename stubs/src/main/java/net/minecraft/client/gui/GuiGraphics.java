// Stand-in of Minecraft's GuiGraphics for this project's example: not the game's code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Ne dessine rien, mais garde le texte brut de chaque chaîne et info-bulle dessinée, avec sa
 * position à l'écran après la translation et l'échelle de la pose.
 */
public class GuiGraphics {
    /** Un texte dessiné : position à l'écran et genre (text, tooltip, world). */
    public record Drawn(String text, float x, float y, String kind) {}

    // stand-in: for the example (the host reads and clears it)
    public static final List<Drawn> DRAWN = new ArrayList<>();

    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource buffers) {
        this.minecraft = minecraft;
    }

    static void record(String text, float x, float y, Matrix4f m, String kind) {
        if (text.isEmpty()) return;
        Vector3f v = m.transformPosition(new Vector3f(x, y, 0));
        DRAWN.add(new Drawn(text, v.x, v.y, kind));
    }

    public int guiWidth() { return minecraft.getWindow().getGuiScaledWidth(); }

    public int guiHeight() { return minecraft.getWindow().getGuiScaledHeight(); }

    public PoseStack pose() { return pose; }

    public void flush() {}

    public void fill(int x0, int y0, int x1, int y1, int color) {}

    public void fillGradient(int x0, int y0, int x1, int y1, int colorFrom, int colorTo) {}

    public void setColor(float r, float g, float b, float a) {}

    public void enableScissor(int x0, int y0, int x1, int y1) {}

    public void disableScissor() {}

    public void blit(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) {}

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {}

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, shadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return drawString(font, FormattedCharSequence.plain(text), x, y, shadow);
    }

    private int drawString(Font font, String text, int x, int y, boolean shadow) {
        record(text, x, y, pose.last().pose(), "text");
        return x + font.width(text) + (shadow ? 1 : 0);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        String s = text.getString();
        drawString(font, s, x - font.width(s) / 2, y, true);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        renderTooltip(font, List.of(text), Optional.empty(), mouseX, mouseY);
    }

    /** Les lignes s'ouvrent à 12 px à droite et au-dessus du curseur, 10 px l'une sous l'autre. */
    public void renderTooltip(Font font, List<Component> lines, Optional<?> image, int mouseX, int mouseY) {
        Matrix4f m = pose.last().pose();
        for (int i = 0; i < lines.size(); i++) {
            record(lines.get(i).getString(), mouseX + 12, mouseY - 12 + i * 10 + (i > 0 ? 2 : 0), m, "tooltip");
        }
    }

    public void renderItem(ItemStack stack, int x, int y) {}

    public void renderItem(LivingEntity entity, ItemStack stack, int x, int y, int seed) {}

    /** Le nombre d'objets d'une pile, en bas à droite de la case, comme le jeu. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.isEmpty() || stack.getCount() == 1) return;
        String count = String.valueOf(stack.getCount());
        record(count, x + 19 - 2 - font.width(count), y + 6 + 3, pose.last().pose(), "text");
    }
}
