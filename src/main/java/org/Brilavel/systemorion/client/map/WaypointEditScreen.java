/*
 * Dialog that edits one waypoint's name, integer X/Y/Z, color index and, for an existing waypoint,
 * offers a delete that needs two clicks. init() rebuilds the text boxes on every resize and
 * carries over any typed text. Saving checks the name, parses the boxes, writes the values
 * straight into the waypoint, then hands it to Waypoints and returns to the parent screen.
 * renderBackground draws the panel and the field frames, and render draws the labels, color
 * swatches and status line on top, all fading in over 250 ms.
 */
package org.Brilavel.systemorion.client.map;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Brilavel.systemorion.client.HoloButton;
import org.Brilavel.systemorion.client.OrionScene;
import org.lwjgl.glfw.GLFW;

/**
 * Création ou édition d'un waypoint : nom, position (X/Y/Z), couleur,
 * suppression.
 *
 * <p>L'enregistrement écrit directement les champs du POJO.</p>
 */
public class WaypointEditScreen extends Screen {

    /**
     * Panel size in pixels, centered by left() and top(); SWATCH is the side of a color square and
     * GAP the space between squares.
     */
    private static final int W = 250;
    private static final int H = 200;
    private static final int SWATCH = 14;
    private static final int GAP = 4;

    /**
     * Saving mutates this object, the same one the caller passed in.
     */
    private final Waypoints.Waypoint repere;
    /**
     * Chooses the title, a two-button or three-button row, and whether saving adds the waypoint or
     * only saves.
     */
    private final boolean nouveau;
    private final Screen parent;
    private final long ouverture = Util.getMillis();

    private EditBox nom;
    private EditBox bx;
    private EditBox by;
    private EditBox bz;
    /**
     * Index into Waypoints.COLORS, changed by swatch clicks and written back on save.
     */
    private int couleur;
    private int style;

    private HoloButton boutonStyle;

    /**
     * The first delete click only sets this and relabels the button, and the second click deletes;
     * while it is set, render shows a confirmation line.
     */
    private boolean confirmerSuppression = false;
    private HoloButton boutonSupprimer;

    /**
     * An empty component means no error; render tests its string for emptiness.
     */
    private Component erreur = Component.empty();

    public WaypointEditScreen(Waypoints.Waypoint repere, boolean nouveau, Screen parent) {
        super(Component.translatable(nouveau
                ? "screen.systemorion.waypoint.new"
                : "screen.systemorion.waypoint.edit"));
        this.repere = repere;
        this.nouveau = nouveau;
        this.parent = parent;
        this.couleur = repere.color;
        this.style = repere.style;
    }

    /**
     * Centers the panel, e.g. a width of 400 gives (400 - 250) / 2 = 75.
     */
    private int left() { return (width - W) / 2; }

    private int top() { return (height - H) / 2; }

    /**
     * Fades in from 0 to 1 over 250 ms, e.g. 125 ms after opening gives 0.5; the value is capped
     * at 1.
     */
    private float opacite() {
        return Math.min(1f, (Util.getMillis() - ouverture) / 250f);
    }

    // -------------------------------------------------------------------------
    // Widgets
    // -------------------------------------------------------------------------

    private EditBox champ(int x, int y, int w, String valeur, int max, boolean nombre) {
        // The box sits 6 px in from the sides and 5 px down inside the 20 px high frame that
        // renderBackground draws at the same x and y.
        EditBox b = new EditBox(font, x + 6, y + 5, w - 12, 12, Component.empty());
        OrionScene.styliser(b);
        b.setMaxLength(max);
        b.setValue(valeur);
        if (nombre) {
            // Accepts empty text, an optional minus sign and up to 8 digits, so a lone "-" is
            // allowed and lire falls back for it; edits that fail the filter are dropped.
            b.setFilter(s -> s.isEmpty() || s.matches("-?\\d{0,8}"));
        }
        addRenderableWidget(b);
        return b;
    }

    @Override
    protected void init() {
        // 18 px margins on each side, so w = 250 - 36 = 214.
        int x = left() + 18;
        int w = W - 36;

        // Les champs se (re)créent ici : on relit leur contenu avant de les jeter.
        nom = champ(x, top() + 40, w, nom == null ? repere.name : nom.getValue(), 32, false);

        // Three coordinate columns: cw = (214 - 12) / 3 = 67, so 67 + 6 + 67 + 6 + 67 = 213 fits
        // in w.
        int cw = (w - 12) / 3;
        // On first init the waypoint supplies the values; after a resize the old boxes do.
        String vx = bx == null ? String.valueOf(repere.x) : bx.getValue();
        String vy = by == null ? String.valueOf(repere.y) : by.getValue();
        String vz = bz == null ? String.valueOf(repere.z) : bz.getValue();
        bx = champ(x, top() + 82, cw, vx, 9, true);
        by = champ(x + cw + 6, top() + 82, cw, vy, 9, true);
        bz = champ(x + 2 * (cw + 6), top() + 82, cw, vz, 9, true);

        setInitialFocus(nom);

        // The button row sits 30 px above the bottom of the panel.
        int by0 = top() + H - 30;
        if (nouveau) {
            addRenderableWidget(new HoloButton(x, by0, w / 2 - 3, 20,
                    Component.translatable("screen.systemorion.waypoint.save"),
                    0, this::opacite, this::enregistrer));
            addRenderableWidget(new HoloButton(x + w / 2 + 3, by0, w / 2 - 3, 20,
                    Component.translatable("gui.cancel"), 0, this::opacite, this::onClose));
        } else {
            // bw = (214 - 8) / 3 = 68, three buttons with 4 px gaps.
            int bw = (w - 8) / 3;
            addRenderableWidget(new HoloButton(x, by0, bw, 20,
                    Component.translatable("screen.systemorion.waypoint.save"),
                    0, this::opacite, this::enregistrer));
            // Kept in a field so supprimer can change its label for the confirmation step.
            boutonSupprimer = addRenderableWidget(new HoloButton(
                    x + bw + 4, by0, bw, 20,
                    Component.translatable("screen.systemorion.waypoint.delete"),
                    0, this::opacite, this::supprimer));
            addRenderableWidget(new HoloButton(x + 2 * (bw + 4), by0, bw, 20,
                    Component.translatable("gui.cancel"), 0, this::opacite, this::onClose));
        }
    }

    private Component texteStyle() {
        return Component.translatable("screen.systemorion.waypoint.style",
                Component.translatable("screen.systemorion.waypoint.style." + Waypoints.STYLES[style]));
    }

    private int swatchX(int i) {
        // Centers the swatch row, e.g. with 8 colors total = 8 * 14 + 7 * 4 = 140, so the first
        // swatch starts at left() + 55.
        int total = Waypoints.COLORS.length * SWATCH + (Waypoints.COLORS.length - 1) * GAP;
        return left() + (W - total) / 2 + i * (SWATCH + GAP);
    }

    private int swatchY() {
        return top() + 122;
    }

    private int swatchAt(double mx, double my) {
        // Ranges are half-open, so the pixel just below the row and the gaps between swatches
        // return -1.
        if (my < swatchY() || my >= swatchY() + SWATCH) {
            return -1;
        }
        for (int i = 0; i < Waypoints.COLORS.length; i++) {
            if (mx >= swatchX(i) && mx < swatchX(i) + SWATCH) {
                return i;
            }
        }
        return -1;
    }

    // -------------------------------------------------------------------------
    // Actions
    // -------------------------------------------------------------------------

    private static int lire(EditBox b, int defaut) {
        // Trims and parses; empty text or a lone "-" throws and keeps the default.
        try {
            return Integer.parseInt(b.getValue().trim());
        } catch (NumberFormatException e) {
            return defaut;
        }
    }

    private void enregistrer() {
        // The name is checked before any field is written, so a rejected save leaves the waypoint
        // unchanged and the screen open with the error shown.
        String n = nom.getValue().trim();
        if (n.isEmpty()) {
            erreur = Component.translatable("screen.systemorion.waypoint.need_name");
            return;
        }
        repere.name = n;
        // Each unparsable coordinate keeps the waypoint's current value.
        repere.x = lire(bx, repere.x);
        repere.y = lire(by, repere.y);
        repere.z = lire(bz, repere.z);
        repere.color = couleur;

        // A new waypoint goes to Waypoints.ajouter; an existing one is already mutated, so only
        // Waypoints.sauvegarder is called.
        if (nouveau) {
            Waypoints.ajouter(repere);
        } else {
            Waypoints.sauvegarder();
        }
        onClose();
    }

    private void supprimer() {
        if (!confirmerSuppression) {
            confirmerSuppression = true;
            boutonSupprimer.setMessage(Component.translatable("screen.systemorion.members.confirm"));
            return;
        }
        Waypoints.supprimer(repere);
        onClose();
    }

    @Override
    public void onClose() {
        // The parent may be null, in which case setScreen closes the GUI and returns to the game.
        minecraft.setScreen(parent);
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        // Enter saves from any field, and returning true keeps the key from reaching the widgets.
        if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
            enregistrer();
            return true;
        }
        return super.keyPressed(key, scan, mods);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        int i = swatchAt(mx, my);
        // Only a left click on a swatch is consumed; every other click goes to the widgets.
        if (i >= 0 && button == 0) {
            couleur = i;
            return true;
        }
        return super.mouseClicked(mx, my, button);
    }

    // -------------------------------------------------------------------------
    // Rendu
    // -------------------------------------------------------------------------

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Sans écran parent, le monde reste visible derrière le panneau.
        if (parent == null) {
            renderTransparentBackground(g);
        } else {
            // The backdrop is animated with time in seconds, wrapping every hour.
            OrionScene.fond(g, width, height,
                    (Util.getMillis() % 3_600_000L) / 1000f, 1f);
        }
        float a = opacite();
        OrionScene.panneau(g, font, left(), top(), W, H, a, title, "SYS-ORION");

        int x = left() + 18;
        int w = W - 36;
        int cw = (w - 12) / 3;
        // These frames must match the box positions in init; change both together.
        OrionScene.champ(g, x, top() + 40, w, 20, nom.isFocused(), a);
        OrionScene.champ(g, x, top() + 82, cw, 20, bx.isFocused(), a);
        OrionScene.champ(g, x + cw + 6, top() + 82, cw, 20, by.isFocused(), a);
        OrionScene.champ(g, x + 2 * (cw + 6), top() + 82, cw, 20, bz.isFocused(), a);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Widgets are drawn first, and the labels, swatches and messages are drawn over them.
        super.render(g, mouseX, mouseY, partialTick);
        float a = opacite();
        int x = left() + 18;
        int w = W - 36;
        int cw = (w - 12) / 3;

        g.drawString(font, OrionScene.texte(Component.translatable("screen.systemorion.waypoint.name")),
                x, top() + 28, OrionScene.alphaTexte(0xFF7F9AB0, a), false);

        String[] axes = {"X", "Y", "Z"};
        for (int k = 0; k < 3; k++) {
            g.drawString(font, OrionScene.titre(axes[k]), x + k * (cw + 6), top() + 70,
                    OrionScene.alphaTexte(0xFF7F9AB0, a), false);
        }

        g.drawString(font, OrionScene.texte(Component.translatable("screen.systemorion.waypoint.color")),
                x, top() + 110, OrionScene.alphaTexte(0xFF7F9AB0, a), false);

        // Nuances, chacune en losange.
        int hover = swatchAt(mouseX, mouseY);
        for (int i = 0; i < Waypoints.COLORS.length; i++) {
            int sx = swatchX(i);
            int sy = swatchY();
            // The selected swatch gets a white border and a hovered one a cyan border; white wins
            // when both apply.
            if (i == couleur || i == hover) {
                g.fill(sx - 1, sy - 1, sx + SWATCH + 1, sy + SWATCH + 1,
                        i == couleur ? 0xFFFFFFFF : 0xFF7fdbff);
            }
            // Diamond centered in the square with radius SWATCH / 2 - 1 = 6, drawn over a dark
            // fill.
            float cx = sx + SWATCH / 2f;
            float cy = sy + SWATCH / 2f;
            float r = SWATCH / 2f - 1;
            g.fill(sx, sy, sx + SWATCH, sy + SWATCH,
                    OrionScene.couleur(0x030A14, 0.9f * a));
            OrionScene.polygone(g, new float[]{
                    cx, cy - r, cx + r, cy, cx, cy + r, cx - r, cy
            }, OrionScene.couleur(Waypoints.COLORS[i], a));
        }

        // The error line takes priority over the delete confirmation, and both use the same row.
        if (!erreur.getString().isEmpty()) {
            g.drawCenteredString(font, OrionScene.texte(erreur),
                    width / 2, top() + H - 46, OrionScene.alphaTexte(0xFFFF6B6B, a));
        } else if (confirmerSuppression) {
            g.drawCenteredString(font,
                    OrionScene.texte(Component.translatable("screen.systemorion.waypoint.confirm_delete")),
                    width / 2, top() + H - 46, OrionScene.alphaTexte(0xFFFF6B6B, a));
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps the game running while the dialog is open.
        return false;
    }
}
