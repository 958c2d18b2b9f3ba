package org.Brilavel.systemorion.client;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;

/**
 * Inventaire du joueur réhabillé au même style que les menus {@code OrionScene}.
 * Hérite directement de l'écran vanilla : les slots et la logique du menu sont
 * inchangés, seul le rendu est refait.
 */
public class OrionInventoryScreen extends InventoryScreen {

    private final long ouverture = Util.getMillis();

    public OrionInventoryScreen(Player player) {
        super(player);
    }

    /**
     * Fades in over 250 ms.
     */
    private float opacite() { return Math.min(1f, (Util.getMillis() - ouverture) / 250f); }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Fond translucide, puis la scène propre dessinée par {@link #renderBg}.
        this.renderTransparentBackground(g);
        this.renderBg(g, partialTick, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        float a = opacite();
        int x = leftPos;
        int y = topPos;
        // The panel is drawn 8 px wider on each side and 24 px higher than the vanilla image,
        // leaving room for the header.
        OrionScene.panneau(g, font, x - 8, y - 24, imageWidth + 16, imageHeight + 32, a,
                Component.translatable("container.inventory"), "SYS-ORION");

        // Cadre et fond de la fenêtre d'aperçu d'entité.
        g.fill(x + 25, y + 7, x + 76, y + 79, OrionScene.couleur(0x2F5F80, 0.5f * a));
        // Inner 49×70 area, matching the bounds passed to the entity renderer below.
        g.fill(x + 26, y + 8, x + 75, y + 78, OrionScene.couleur(0x030A14, 0.9f * a));

        OrionScene.separateur(g, x + 6, y + 80, imageWidth - 12, a);

        // Flèche de la recette.
        int ax = x + 135;
        int ay = y + 35;
        // Shaft 13×2 px. The two short bars that follow form the arrowhead.
        g.fill(ax, ay, ax + 13, ay + 2, OrionScene.couleur(0x7FDBFF, 0.8f * a));
        g.fill(ax + 9, ay - 2, ax + 11, ay + 4, OrionScene.couleur(0x7FDBFF, 0.8f * a));
        g.fill(ax + 11, ay - 1, ax + 13, ay + 3, OrionScene.couleur(0x7FDBFF, 0.8f * a));

        // Slots : réceptacle cyber (sortie du craft marquée en cyan), même esprit que
        // les menus du mod.
        for (Slot slot : this.menu.slots) {
            // -1 because the frame is 18×18 around the 16×16 item area.
            int sx = x + slot.x - 1;
            int sy = y + slot.y - 1;
            // Index 0 is the crafting result slot in the player inventory menu. It gets a frame 4
            // px larger on each side (26×26).
            boolean result = slot.index == 0;
            int big = result ? 4 : 0;
            g.fill(sx - big, sy - big,
                    sx + 18 + big, sy + 18 + big,
                    OrionScene.couleur(result ? 0x7FDBFF : 0x2F5F80, (result ? 0.7f : 0.45f) * a));
            g.fill(sx + 1 - big, sy + 1 - big,
                    sx + 17 + big, sy + 17 + big,
                    OrionScene.couleur(0x030A14, 0.85f * a));
        }

        // L'entité reste rendue comme en vanilla (fenêtre de 49×70 au-dessus du panneau).
        InventoryScreen.renderEntityInInventoryFollowsMouse(
                g, x + 26, y + 8, x + 75, y + 78, 30, 0.0625f, mouseX, mouseY, this.minecraft.player);
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        g.drawString(this.font, OrionScene.titre(Component.translatable("screen.systemorion.inventory.crafting")),
                this.titleLabelX, this.titleLabelY, OrionScene.alphaTexte(0xFF7FDBFF, opacite()), false);
        // Le titre « Inventaire » n'est pas dessiné.
    }
}
