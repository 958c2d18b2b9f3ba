/*
 * Draws a chest menu in the SYS-ORION style, sizing the window from the menu's row count and
 * fading everything in over 300 ms from construction. renderBackground paints the animated
 * backdrop and then calls renderBg itself, which draws the titled panel, a separator under the
 * chest rows and a frame for every slot. renderLabels draws only the player-inventory label, since
 * the title is shown in the panel header. render adds tooltips after the inherited drawing.
 */
package org.Brilavel.systemorion.client;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.Slot;

/**
 * Coffre de guilde partagé (menu vanilla type chest) en look SYS-ORION : panneau
 * + slots stylisés via {@link OrionScene}.
 */
public class GuildChestScreen extends AbstractContainerScreen<ChestMenu> {

    private final long ouverture = Util.getMillis();
    private final int rows;

    public GuildChestScreen(ChestMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.rows = menu.getRowCount();
        this.imageWidth = 176;
        // 18 px per chest row on top of a fixed 114 px, so 3 rows give 168 and 6 rows give 222.
        this.imageHeight = 114 + rows * 18;
        this.inventoryLabelY = imageHeight - 94;
    }

    private float opacite() {
        // Linear fade from 0 to 1, e.g. 150 ms after opening gives 0.5; values past 300 ms are
        // clamped to 1.
        return Math.min(1f, (Util.getMillis() - ouverture) / 300f);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        float a = opacite();
        OrionScene.fond(g, width, height, (Util.getMillis() % 3_600_000L) / 1000f, a);
        renderBg(g, partialTick, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        float a = opacite();
        int x = leftPos, y = topPos;
        OrionScene.panneau(g, font, x - 8, y - 10, imageWidth + 16, imageHeight + 18, a, title, "SYS-ORION");

        // Séparation coffre / inventaire joueur.
        int sepY = y + 18 + rows * 18 + 4;
        // Sits 4 px below the last chest row, e.g. at y + 76 for 3 rows.
        OrionScene.separateur(g, x + 6, sepY, imageWidth - 12, a);

        // Cadres de slots : coffre légèrement plus lumineux que l'inventaire pour le distinguer.
        for (Slot slot : menu.slots) {
            int sx = x + slot.x - 1, sy = y + slot.y - 1;
            // Identity test against the menu's container, so only chest slots get the brighter
            // frame.
            boolean coffre = slot.container == menu.getContainer();
            g.fill(sx, sy, sx + 18, sy + 18,
                    OrionScene.couleur(coffre ? 0x3F7FA8 : 0x2F5F80, (coffre ? 0.55f : 0.4f) * a));
            // The 16×16 inner fill leaves a 1 px coloured border from the 18×18 fill under it.
            g.fill(sx + 1, sy + 1, sx + 17, sy + 17, OrionScene.couleur(0x030A14, 0.85f * a));
        }
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        g.drawString(font, OrionScene.titre(playerInventoryTitle), inventoryLabelX, inventoryLabelY,
                OrionScene.alphaTexte(0xFF7FDBFF, opacite()), false);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        // Drawn after everything else so the tooltip stays on top.
        renderTooltip(g, mouseX, mouseY);
    }
}
