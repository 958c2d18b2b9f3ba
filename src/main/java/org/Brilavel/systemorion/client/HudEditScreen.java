/*
 * Non-pausing editor screen for the Orion HUD layout: while open it sets HudLayout.editing, draws
 * the real player HUD and minimap as previews, and outlines every element of HudLayout.ALL with
 * brackets, a label and its scale in percent. A left click on an element's box grabs it, dragging
 * sends the new top-left corner to HudLayout.move, a right click resets that element, and each
 * scroll notch changes its scale by 0.1. Buttons reset everything, close, toggle the minimap shape
 * and cycle the creature display mode. Leaving the screen clears the editing flag and writes the
 * layout file.
 */
package org.Brilavel.systemorion.client;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Brilavel.systemorion.client.map.MiniMapHud;

/**
 * <h2>Éditeur du HUD.</h2>
 *
 * Écran d'édition — le jeu continue derrière. Chaque élément se prend,
 * se déplace et se redimensionne à la molette ; réinitialisation par
 * élément (clic droit) ou totale. Tout s'enregistre à la fermeture.
 */
public class HudEditScreen extends Screen {

    /**
     * Id of the element being dragged, or null; set by mouseClicked and cleared by mouseReleased.
     */
    private String drag = null;
    /**
     * Cursor offset inside the grabbed box, so the element keeps its grip point instead of
     * snapping its corner to the cursor.
     */
    private double offX, offY;
    /**
     * Kept as fields so each button's own action can refresh its label after changing the setting.
     */
    private HoloButton forme;
    private HoloButton creatures;

    /** Libellé courant des créatures sur la carte. */
    private static Component texteCreatures() {
        // The inner key ends with the numeric mode, e.g. mobs_1 for the default mode 1.
        return Component.translatable("screen.systemorion.hud_edit.map_mobs",
                Component.translatable("screen.systemorion.hud_edit.mobs_" + HudLayout.mapMobs));
    }

    /** Libellé courant de la forme de la minicarte. */
    private static Component texteForme() {
        return Component.translatable("screen.systemorion.hud_edit.map_shape",
                Component.translatable(HudLayout.roundMap
                        ? "screen.systemorion.hud_edit.round"
                        : "screen.systemorion.hud_edit.square"));
    }

    public HudEditScreen() {
        super(Component.translatable("screen.systemorion.hud_edit.title"));
    }

    @Override
    protected void init() {
        // Set on every init, including after a window resize, so the HUD renderers keep drawing in
        // preview mode.
        HudLayout.editing = true;
        int w = 110;
        int y = height / 2 + 30;
        addRenderableWidget(new HoloButton(width / 2 - w - 4, y, w, 20,
                Component.translatable("screen.systemorion.hud_edit.reset"), 0,
                () -> 1f, HudLayout::resetAll));
        addRenderableWidget(new HoloButton(width / 2 + 4, y, w, 20,
                Component.translatable("gui.done"), 0, () -> 1f, this::onClose));
        // Option : carte ronde ou carrée.
        forme = addRenderableWidget(new HoloButton(width / 2 - w / 2 - 20, y + 26, w + 40, 20,
                texteForme(), 0, () -> 1f, () -> {
                    // Flip the setting, then rebuild the label; the field is already assigned by
                    // the time any click arrives.
                    HudLayout.roundMap = !HudLayout.roundMap;
                    forme.setMessage(texteForme());
                }));
        // Cycle entre les trois modes d'affichage des créatures.
        creatures = addRenderableWidget(new HoloButton(width / 2 - w / 2 - 20, y + 52, w + 40, 20,
                texteCreatures(), 0, () -> 1f, () -> {
                    // Cycles 0, 1, 2, then back to 0, the same range HudLayout enforces with
                    // floorMod on load.
                    HudLayout.mapMobs = (HudLayout.mapMobs + 1) % 3;
                    creatures.setMessage(texteCreatures());
                }));
    }

    @Override
    public void onClose() {
        // Both onClose and removed clear the flag and save, so the layout is written however the
        // screen goes away, including being replaced by another screen.
        HudLayout.editing = false;
        HudLayout.save();
        super.onClose();
    }

    @Override
    public void removed() {
        HudLayout.editing = false;
        HudLayout.save();
    }

    /** L'élément situé sous le curseur (dernier dessiné = par-dessus). */
    private String at(double mx, double my) {
        // Walks the list backwards so that where boxes overlap, the last-drawn element, the one on
        // top, wins; the test is half-open, so a box at x=4 with width 157 covers 4 to 160.
        for (int i = HudLayout.ALL.length - 1; i >= 0; i--) {
            String id = HudLayout.ALL[i];
            int[] b = HudLayout.box(id, width, height);
            if (mx >= b[0] && mx < b[0] + b[2] && my >= b[1] && my < b[1] + b[3]) return id;
        }
        return null;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Buttons get the click first, so a button lying over an element still works.
        if (super.mouseClicked(mx, my, button)) return true;
        String id = at(mx, my);
        if (id == null) return false;
        // Button 1 is the right click: it resets the element to its default place and starts no
        // drag.
        if (button == 1) { HudLayout.reset(id); return true; }
        int[] b = HudLayout.box(id, width, height);
        drag = id;
        // Example: a box at (40, 20) clicked at (50, 25) gives an offset of (10, 5).
        offX = mx - b[0];
        offY = my - b[1];
        return true;
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        if (drag != null) {
            // With offset (10, 5) and the cursor at (100, 50), the new corner is (90, 45);
            // HudLayout stores it as screen fractions and box later clamps it on screen.
            HudLayout.move(drag, (int) Math.round(mx - offX), (int) Math.round(my - offY), width, height);
            return true;
        }
        return super.mouseDragged(mx, my, button, dx, dy);
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        // Releasing any button ends the drag.
        drag = null;
        return super.mouseReleased(mx, my, button);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double scrollX, double scrollY) {
        String id = at(mx, my);
        if (id != null) {
            // signum makes every notch count as exactly ±0.1 whatever the scroll amount; resize
            // clamps to 0.5–1.6 and keeps the centre, so 1.0 becomes 1.1, shown as 110%.
            HudLayout.resize(id, HudLayout.scale(id) + (float) Math.signum(scrollY) * 0.1F, width, height);
            return true;
        }
        return super.mouseScrolled(mx, my, scrollX, scrollY);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Le monde reste visible derrière, sous un voile transparent.
        renderTransparentBackground(g);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Background and buttons are drawn first, so previews and outlines land on top of them.
        super.render(g, mouseX, mouseY, partialTick);
        float t = (Util.getMillis() % 3_600_000L) / 1000f;
        // Les vrais éléments, en aperçu.
        PlayerHud.dessiner(g, minecraft.getTimer());
        MiniMapHud.dessiner(g, minecraft.getTimer());

        // While dragging, the dragged element stays highlighted even if the cursor slips off its
        // box.
        String hover = drag != null ? drag : at(mouseX, mouseY);
        for (String id : HudLayout.ALL) {
            int[] b = HudLayout.box(id, width, height);
            boolean on = id.equals(hover);
            // Le cadre hologramme, sauf pour le joueur et la minicarte.
            if (!HudLayout.PLAYER.equals(id) && !HudLayout.MINIMAP.equals(id)) {
                OrionScene.cadre(g, b[0], b[1], b[0] + b[2], b[1] + b[3], 0.9F);
            }
            // The bracket colour's alpha is stripped below because crochets takes an RGB value
            // plus a separate opacity.
            int c = on ? 0xFF7FDBFF : 0xFF3F7FA8;
            // The hovered element pulses between 0.4 and 1.0; the others stay at 0.6.
            float pulse = on ? 0.7F + 0.3F * (float) Math.sin(t * 6f) : 0.6F;
            OrionScene.crochets(g, b[0] - 2, b[1] - 2, b[0] + b[2] + 2, b[1] + b[3] + 2,
                    c & 0xFFFFFF, pulse);
            // Libellé + échelle, aux couleurs de l'interface.
            Component label = OrionScene.titre(Component.translatable("screen.systemorion.hud_edit." + id));
            Component size = OrionScene.texte(Math.round(HudLayout.scale(id) * 100) + "%");
            int ly = b[1] + b[3] + 4;
            // The label normally sits 4 px below the box; if its 10 px would pass the bottom edge,
            // it moves 12 px above the box instead.
            if (ly + 10 > height) ly = b[1] - 12;
            g.drawString(font, label, b[0], ly, OrionScene.alphaTexte(on ? 0xFF7FDBFF : 0xFFE6F6FF, 1F), false);
            // The scale percentage follows the label after a 6 px gap.
            g.drawString(font, size, b[0] + font.width(label) + 6, ly, OrionScene.alphaTexte(0xFF7F9AB0, 1F), false);
        }

        // Invites : titre centré, aide juste dessous.
        Component titre = OrionScene.titre(title);
        // Title at height/2 − 6 and help text at height/2 + 8, both above the button rows, which
        // start at height/2 + 30.
        g.drawString(font, titre, (width - font.width(titre)) / 2, height / 2 - 6, 0xFF7FDBFF, false);
        Component aide = OrionScene.texte(Component.translatable("screen.systemorion.hud_edit.help"));
        g.drawString(font, aide, (width - font.width(aide)) / 2, height / 2 + 8, 0xFF7F9AB0, false);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running behind the editor, so the previews show live values.
        return false;
    }
}
