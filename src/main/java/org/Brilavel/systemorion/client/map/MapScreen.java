/*
 * Full-screen map for the Minecraft client, with a waypoint list in a left column beside a map
 * area. The map is drawn from a DynamicTexture filled pixel by pixel from MiniMapHud.pixel. It is
 * re-sampled only when the `sale` flag is set or MapData.version changes. The view is a
 * world-space centre plus a zoom in blocks per screen pixel, and all mouse handling converts
 * through mondeX/mondeZ and ecranX/ecranY. Selecting a waypoint calls rebuildWidgets, which
 * re-runs init to add action buttons whose count must match nbActions, because listeBas reserves
 * their space. Zoom survives in a static field between openings, and removed releases the texture.
 */
package org.Brilavel.systemorion.client.map;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Locale;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

import org.Brilavel.systemorion.client.HoloButton;
import org.Brilavel.systemorion.client.OrionScene;

/** Grande carte : déplacement glissé, zoom à la molette centré sur la souris,
 *  waypoints cliquables. Carte échantillonnée en direct via une DynamicTexture. */
public class MapScreen extends Screen {
    /**
     * Zoom is world blocks per screen pixel: 0.125 gives 8 pixels per block, and 8.0 gives 8
     * blocks per pixel.
     */
    private static final double ZOOM_MIN = 0.125;
    private static final double ZOOM_MAX = 8.0;
    /**
     * Static, so the zoom level outlives the screen; it is written in removed and read when the
     * next instance is built.
     */
    private static double zoomMemoire = 1.0;

    /**
     * Opening time, used by opacite for a 300 ms fade-in.
     */
    private final long ouverture = Util.getMillis();
    private double centreX, centreZ;
    private double zoom = zoomMemoire;
    /**
     * `glisse` is set by a left click on empty map and cleared on any release. `premier` makes
     * init centre on the player only once, because init runs again on every resize and
     * rebuildWidgets.
     */
    private boolean glisse = false, premier = true;

    // Colonne gauche : liste des waypoints.
    private static final int PW = 150, ROW = 15;
    /**
     * Selected waypoint, compared by reference (==) against entries of Waypoints.ici().
     */
    private Waypoints.Waypoint choisi = null;
    /**
     * When true, the next click on the map places the selected waypoint instead of starting a
     * drag.
     */
    private boolean modeDeplacer = false;
    /**
     * Two-step delete: the first press only arms this flag.
     */
    private boolean confirmerSuppr = false;
    /**
     * Index of the first visible list row; it is clamped both in dessinerListe and in
     * mouseScrolled.
     */
    private int listeScroll = 0;
    /**
     * Only assigned while a waypoint is selected; supprimer returns early when choisi is null, so
     * it is never reached unset.
     */
    private HoloButton boutonSuppr;

    private DynamicTexture texture;
    private ResourceLocation textureId;
    private int tw, th;
    /**
     * Set whenever the centre or zoom changes; redessiner clears it after re-sampling.
     */
    private boolean sale = true;
    /**
     * Last MapData.version sampled into the texture, so data changes trigger a redraw even when
     * the view is unchanged.
     */
    private int derniereVersion = -1;

    public MapScreen() {
        super(Component.translatable("screen.systemorion.map.title"));
    }

    private int panneauX() { return 14; }
    private int carteX() { return panneauX() + PW + 8; }
    private int carteY() { return 30; }
    private int carteW() { return this.width - carteX() - 18; }
    private int carteH() { return this.height - 64; }
    /**
     * Linear fade from 0 to 1 over 300 ms; for example, 150 ms after opening it gives 0.5.
     */
    private float opacite() { return Math.min(1f, (Util.getMillis() - ouverture) / 300f); }

    @Override
    protected void init() {
        LocalPlayer j = this.minecraft.player;
        // The player can be null, in which case the centre stays at 0,0 and a later init may still
        // set it.
        if (j != null && premier) { premier = false; centreX = j.getX(); centreZ = j.getZ(); }

        // A floor of 16 keeps the texture from being zero or negative in size on very small
        // windows.
        int w = Math.max(16, carteW()), h = Math.max(16, carteH());
        // The texture is reallocated only on a size change, so widget rebuilds keep the existing
        // texture and its pixels.
        if (texture == null || w != tw || h != th) {
            liberer();
            tw = w; th = h;
            texture = new DynamicTexture(tw, th, true);
            // The same name is registered each time; liberer has already released the previous id.
            textureId = this.minecraft.getTextureManager().register("systemorion_map", texture);
            sale = true;
        }

        // Drops a selection that no longer exists, for example after it was deleted from the edit
        // screen.
        if (choisi != null && !Waypoints.ici().contains(choisi)) choisi = null;
        if (choisi != null) {
            // Buttons stack from listeBas()+6 at 21 px steps. With n buttons, the last ends at
            // listeBas + n*21 + 3, which is carteY+carteH-5, inside the column.
            int bx = panneauX() + 4, bw = PW - 8, yb = listeBas() + 6;
            yb = action(bx, yb, bw, "screen.systemorion.map.wp_center", () -> {
                centreX = choisi.x + 0.5; centreZ = choisi.z + 0.5; sale = true;
            });
            yb = action(bx, yb, bw, "screen.systemorion.map.wp_edit",
                () -> this.minecraft.setScreen(new WaypointEditScreen(choisi, false, this)));
            yb = action(bx, yb, bw, "screen.systemorion.map.wp_move", () -> modeDeplacer = true);
            if (estAdmin())
                yb = action(bx, yb, bw, "screen.systemorion.map.wp_tp", this::teleporter);
            // The label is chosen from confirmerSuppr so a rebuild keeps the armed state visible.
            boutonSuppr = this.addRenderableWidget(new HoloButton(bx, yb, bw, 18,
                Component.translatable(confirmerSuppr ? "screen.systemorion.members.confirm" : "screen.systemorion.waypoint.delete"),
                0, this::opacite, this::supprimer));
        }

        // Two 120 px buttons either side of the screen centre with an 8 px gap.
        int by = this.height - 28;
        this.addRenderableWidget(new HoloButton(this.width / 2 - 124, by, 120, 20,
            Component.translatable("screen.systemorion.map.recenter"), 0, this::opacite, this::recentrer));
        this.addRenderableWidget(new HoloButton(this.width / 2 + 4, by, 120, 20,
            Component.translatable("screen.systemorion.close"), 0, this::opacite, this::onClose));
    }

    /** Ajoute une action du repère choisi ; renvoie la coordonnée y de la suivante. */
    private int action(int x, int y, int w, String cle, Runnable r) {
        this.addRenderableWidget(new HoloButton(x, y, w, 18, Component.translatable(cle), 0, this::opacite, r));
        // The 21 px step is the 18 px button plus a 3 px gap, the same unit used by listeBas.
        return y + 21;
    }

    private boolean estAdmin() {
        // Permission level 2 gates the teleport action.
        return this.minecraft.player != null && this.minecraft.player.hasPermissions(2);
    }

    /** Nombre de lignes d'action sous la liste (vaut 0 si rien n'est choisi). */
    private int nbActions() {
        // Must match the buttons added in init: centre, edit, move and delete, plus teleport for
        // admins.
        return choisi == null ? 0 : (estAdmin() ? 5 : 4);
    }

    /** Bas de la zone-liste : on garde la place des actions en bas de la colonne. */
    private int listeBas() {
        // Reserves the action rows plus 8 px. For example, with height 300 (carteH 236) and an
        // admin selection: 30 + 236 - 105 - 8 = 153.
        return carteY() + carteH() - nbActions() * 21 - (choisi == null ? 0 : 8);
    }

    private int listeHaut() { return carteY() + 16; }

    /**
     * At least 1, so the scroll maximum and the row loop stay defined even when the column is too
     * short.
     */
    private int lignesVisibles() { return Math.max(1, (listeBas() - listeHaut()) / ROW); }

    private void choisir(Waypoints.Waypoint w) {
        // Any new selection, or clearing it, resets move mode and delete confirmation. The rebuild
        // then adds or removes the action buttons.
        choisi = w; modeDeplacer = false; confirmerSuppr = false;
        if (w != null) { centreX = w.x + 0.5; centreZ = w.z + 0.5; sale = true; }
        rebuildWidgets();
    }

    private void teleporter() {
        if (choisi == null || this.minecraft.player == null) return;
        // Sends the tp command through the player's connection using the waypoint's stored block
        // coordinates, then closes the map.
        this.minecraft.player.connection.sendCommand(
            "tp @s " + choisi.x + " " + choisi.y + " " + choisi.z);
        this.onClose();
    }

    private void supprimer() {
        if (choisi == null) return;
        // The first press only relabels the button in place without rebuilding; the second press
        // deletes.
        if (!confirmerSuppr) {
            confirmerSuppr = true;
            boutonSuppr.setMessage(Component.translatable("screen.systemorion.members.confirm"));
            return;
        }
        Waypoints.supprimer(choisi);
        // Clearing the selection rebuilds the widgets, which removes the action buttons.
        choisir(null);
    }

    private void recentrer() {
        LocalPlayer j = this.minecraft.player;
        if (j == null) return;
        centreX = j.getX(); centreZ = j.getZ(); sale = true;
    }

    private void liberer() {
        // Nulling both fields makes the next init allocate a fresh texture.
        if (textureId != null) this.minecraft.getTextureManager().release(textureId);
        texture = null; textureId = null;
    }

    @Override
    public void removed() { zoomMemoire = zoom; liberer(); }

    /** Coordonnées monde <-> écran. */
    private double mondeX(double sx) { return centreX + (sx - (carteX() + carteW() / 2.0)) * zoom; }
    private double mondeZ(double sy) { return centreZ + (sy - (carteY() + carteH() / 2.0)) * zoom; }
    private float ecranX(double wx) { return (float) (carteX() + carteW() / 2.0 + (wx - centreX) / zoom); }
    private float ecranY(double wz) { return (float) (carteY() + carteH() / 2.0 + (wz - centreZ) / zoom); }
    /**
     * The bounds are half-open, matching the pixel extent of the map rectangle.
     */
    private boolean dansCarte(double mx, double my) {
        return mx >= carteX() && mx < carteX() + carteW() && my >= carteY() && my < carteY() + carteH();
    }

    /** Ré-échantillonne la carte si la vue ou les données ont changé (un pixel de texture par pixel d'écran). */
    private void redessiner() {
        // Nothing changed in view or data, so the current texture is kept.
        if (!sale && derniereVersion == MapData.version) return;
        sale = false;
        derniereVersion = MapData.version;
        NativeImage img = texture.getPixels();
        if (img == null) return;
        // These are the world coordinates of the texture's left and top edge. Each pixel samples
        // at its centre: with centreX 100, tw 200 and zoom 0.5, x0 is 50, pixel 0 samples
        // floor(50.25)=50 and pixel 1 samples floor(50.75)=50, giving two pixels per block.
        double x0 = centreX - tw / 2.0 * zoom, z0 = centreZ - th / 2.0 * zoom;
        for (int j = 0; j < th; j++) {
            int wz = Mth.floor(z0 + (j + 0.5) * zoom);
            for (int i = 0; i < tw; i++) {
                int wx = Mth.floor(x0 + (i + 0.5) * zoom);
                img.setPixelRGBA(i, j, MiniMapHud.pixel(wx, wz));
            }
        }
        // Pushes the modified pixels to the GPU; without it the blit would show stale content.
        texture.upload();
    }

    /** Repère sous le curseur (le plus proche dans un rayon de 7 px). */
    private Waypoints.Waypoint repereSous(double mx, double my) {
        Waypoints.Waypoint meilleur = null;
        // 49 is 7 squared, so squared distances are compared without sqrt. The strict < keeps the
        // first of equally close waypoints.
        double best = 49;
        for (var w : Waypoints.ici()) {
            double dx = ecranX(w.x + 0.5) - mx, dy = ecranY(w.z + 0.5) - my;
            double d = dx * dx + dy * dy;
            if (d < best) { best = d; meilleur = w; }
        }
        return meilleur;
    }

    /** Ligne de la liste des waypoints sous le curseur, ou null. */
    private Waypoints.Waypoint ligneSous(double mx, double my) {
        if (mx < panneauX() || mx >= panneauX() + PW || my < listeHaut() || my >= listeBas())
            return null;
        // The row comes from the y offset plus scroll. For example, my = listeHaut+32 with ROW 15
        // gives row 2, then listeScroll is added.
        int i = (int) ((my - listeHaut()) / ROW) + listeScroll;
        var liste = Waypoints.ici();
        // Also rejects the leftover strip below the last full visible row, which is inside
        // listeBas but holds no row.
        return (i >= 0 && i < liste.size() && i - listeScroll < lignesVisibles()) ? liste.get(i) : null;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Widgets get the click first, so buttons win over the list and map underneath.
        if (super.mouseClicked(mx, my, button)) return true;
        // Clic sur une ligne de la liste : sélectionner.
        var ligne = ligneSous(mx, my);
        if (ligne != null && button == 0) {
            // Clicking the already selected row deselects it.
            choisir(ligne == choisi ? null : ligne);
            return true;
        }
        if (!dansCarte(mx, my)) return false;
        // In move mode any click on the map ends the mode; only a left click places the waypoint,
        // so a right click cancels.
        if (modeDeplacer && choisi != null) {   // 2e clic (carte) : poser le repère
            if (button == 0) {
                // Stores the floored block coordinate; the waypoint's y is left unchanged.
                choisi.x = Mth.floor(mondeX(mx));
                choisi.z = Mth.floor(mondeZ(my));
                Waypoints.sauvegarder();
            }
            modeDeplacer = false;
            return true;
        }
        if (button == 1) {   // clic droit : ouvrir / créer un repère à cet endroit
            var w = repereSous(mx, my);
            if (w != null)
                this.minecraft.setScreen(new WaypointEditScreen(w, false, this));
            else {
                LocalPlayer j = this.minecraft.player;
                // When no waypoint can be created here, nothing opens but the click is still
                // consumed.
                var n = j == null ? null : Waypoints.nouveauIci(j);
                if (n != null) {
                    n.x = Mth.floor(mondeX(mx));
                    n.z = Mth.floor(mondeZ(my));
                    this.minecraft.setScreen(new WaypointEditScreen(n, true, this));
                }
            }
            return true;
        }
        // A left click on empty map starts panning.
        if (button == 0) { glisse = true; return true; }
        return false;
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        // Drag deltas are screen pixels, so they are multiplied by zoom to get blocks. Subtracting
        // them makes the map follow the cursor.
        if (glisse) { centreX -= dx * zoom; centreZ -= dy * zoom; sale = true; return true; }
        return super.mouseDragged(mx, my, button, dx, dy);
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        // Always ends panning, even when released over a widget or outside the map.
        glisse = false;
        return super.mouseReleased(mx, my, button);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        // Molette sur la liste des waypoints : défilement.
        if (mx >= panneauX() && mx < panneauX() + PW && my >= listeHaut() && my < listeBas()) {
            // Same maximum as in dessinerListe, so scrolling stops when the last row becomes
            // visible.
            int max = Math.max(0, Waypoints.ici().size() - lignesVisibles());
            listeScroll = Mth.clamp(
                listeScroll - (int) Math.signum(sy), 0, max);
            return true;
        }
        if (!dansCarte(mx, my) || sy == 0) return false;
        // The world point under the cursor is captured before the zoom changes.
        double wx = mondeX(mx), wz = mondeZ(my);
        // Wheel up divides the zoom (fewer blocks per pixel, closer view). For example, 1.0
        // becomes 0.8, or 1.25 on wheel down, clamped to the limits.
        zoom = Mth.clamp(sy > 0 ? zoom / 1.25 : zoom * 1.25, ZOOM_MIN, ZOOM_MAX);
        // À la souris : le point du monde sous le curseur ne bouge pas.
        centreX = wx - (mx - (carteX() + carteW() / 2.0)) * zoom;
        centreZ = wz - (my - (carteY() + carteH() / 2.0)) * zoom;
        sale = true;
        return true;
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        // The map key configured in MiniMapHud also closes this screen.
        if (MiniMapHud.TOUCHE_CARTE.matches(key, scan)) { this.onClose(); return true; }
        return super.keyPressed(key, scan, mods);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Time wraps every hour to keep float precision for the animation.
        float a = opacite(), t = (Util.getMillis() % 3_600_000L) / 1000f;
        OrionScene.fond(g, this.width, this.height, t, a);
        OrionScene.panneau(g, this.font, 8, 8, this.width - 16, this.height - 44, a,
            Component.translatable("screen.systemorion.map.title"), "SYS-ORION");
        // Drawing the list in the background pass puts it beneath the action buttons that
        // super.render draws afterwards.
        if (this.minecraft.player != null) dessinerListe(g, mouseX, mouseY, this.minecraft.player, a);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);   // appelle renderBackground
        LocalPlayer j = this.minecraft.player;
        // The texture is null after removed has released it.
        if (j == null || texture == null) return;
        float a = opacite(), t = (Util.getMillis() % 3_600_000L) / 1000f;

        // Re-sampling before the blit keeps this frame current.
        redessiner();
        final int x = carteX(), y = carteY(), w = carteW(), h = carteH();
        RenderSystem.enableBlend();
        // Maps the texture onto the map rectangle one texel per pixel, except when the area is
        // under 16 px and the 16 px floor makes it scale.
        g.blit(textureId, x, y, w, h, 0f, 0f, tw, th, tw, th);

        // Clips the grid, players, waypoints and arrow to the map area.
        g.enableScissor(x, y, x + w, y + h);

        // Grille des chunks (seulement quand zoomé, sinon trop dense).
        if (zoom <= 0.5) {
            int c = OrionScene.couleur(0x7FDBFF, 0.12f * a);
            double x0 = mondeX(x), z0 = mondeZ(y);
            // Starts at the chunk boundary at or before the left edge; floor handles negatives, so
            // x0 = -5 gives -16.
            for (int cx = Mth.floor(x0 / 16) * 16;
                    ecranX(cx) < x + w; cx += 16) {
                int sx = Math.round(ecranX(cx));
                g.fill(sx, y, sx + 1, y + h, c);
            }
            for (int cz = Mth.floor(z0 / 16) * 16;
                    ecranY(cz) < y + h; cz += 16) {
                int sy = Math.round(ecranY(cz));
                g.fill(x, sy, x + w, sy + 1, c);
            }
        }

        // Lignes de balayage hologramme.
        for (int ly = y; ly < y + h; ly += 3) g.fill(x, ly, x + w, ly + 1, OrionScene.couleur(0, 0.08f * a));

        // Autres joueurs.
        for (Player p : this.minecraft.level.players()) {
            // The local player is skipped here and drawn as an arrow later.
            if (p == j) continue;
            float px = ecranX(p.getX()), py = ecranY(p.getZ());
            g.fill(Math.round(px) - 2, Math.round(py) - 2, Math.round(px) + 2, Math.round(py) + 2,
                OrionScene.alphaTexte(0xFF4FC3F7, a));
            Component nom = OrionScene.texte(p.getGameProfile().getName());
            g.drawString(this.font, nom, Math.round(px) - this.font.width(nom) / 2, Math.round(py) - 12,
                OrionScene.alphaTexte(0xFF4FC3F7, a), false);
        }

        // Hover is only tested inside the map, so waypoints hidden under the column are not
        // highlighted.
        Waypoints.Waypoint survol =
            dansCarte(mouseX, mouseY) ? repereSous(mouseX, mouseY) : null;
        // Waypoints.
        for (var rep : Waypoints.ici()) {
            // The +0.5 places the icon at the block centre, matching repereSous.
            float wx = ecranX(rep.x + 0.5), wy = ecranY(rep.z + 0.5);
            boolean s = rep == survol;
            // The hovered waypoint's icon is drawn slightly larger.
            MiniMapHud.icone(g, rep, wx, wy, s ? 5.5f : 4.5f, a,
                (Util.getMillis() % 3_600_000L) / 1000f);
            Component nom = OrionScene.texte(rep.name);
            int lx = Math.round(wx) - this.font.width(nom) / 2, ly = Math.round(wy) + 8;
            g.fill(lx - 2, ly - 1, lx + this.font.width(nom) + 2, ly + 9,
                OrionScene.couleur(0x030A14, 0.75f * a));
            // Forces a full alpha byte on the waypoint colour before the fade is applied.
            g.drawString(this.font, nom, lx, ly, OrionScene.alphaTexte(0xFF000000 | rep.rgb(), a), false);
        }

        // Joueur.
        MiniMapHud.fleche(g, ecranX(j.getX()), ecranY(j.getZ()), j.getYRot(), 6f, a);

        g.disableScissor();

        // Cadre + crochets.
        int bc = OrionScene.couleur(0x3FA9F5, 0.6f * a);
        // The four 1 px frame lines lie just outside the map rectangle, so they are not clipped.
        g.fill(x - 1, y - 1, x + w + 1, y, bc);
        g.fill(x - 1, y + h, x + w + 1, y + h + 1, bc);
        g.fill(x - 1, y, x, y + h, bc);
        g.fill(x + w, y, x + w + 1, y + h, bc);
        OrionScene.crochets(g, x - 3, y - 3, x + w + 3, y + h + 3, 0x7FDBFF, a);

        // Marqueur Nord + coordonnées du curseur (ou du joueur).
        Component n = OrionScene.titre("N");
        g.drawString(this.font, n, x + w - 14, y + 4, OrionScene.alphaTexte(0xFFFF6B6B, a), false);
        // Shows cursor coordinates while over the map, otherwise the player's position including
        // Y.
        String info = dansCarte(mouseX, mouseY)
            ? String.format(Locale.ROOT, "X %d   Z %d",
                Mth.floor(mondeX(mouseX)), Mth.floor(mondeZ(mouseY)))
            : String.format(Locale.ROOT, "X %d   Y %d   Z %d",
                Mth.floor(j.getX()), Mth.floor(j.getY()),
                Mth.floor(j.getZ()));
        Component ci = OrionScene.texte(info);
        g.fill(x + 4, y + h - 14, x + 10 + this.font.width(ci), y + h - 3,
            OrionScene.couleur(0x030A14, 0.8f * a));
        g.drawString(this.font, ci, x + 7, y + h - 12, OrionScene.alphaTexte(0xFF7FDBFF, a), false);
        // %.0f rounds the figure, so zoom 0.8 (1.25 px per block) reads as "1 bloc = 1 px".
        String z = zoom >= 1 ? String.format(Locale.ROOT, "1 px = %.0f bloc(s)", zoom)
            : String.format(Locale.ROOT, "1 bloc = %.0f px", 1.0 / zoom);
        Component cz = OrionScene.texte(z);
        g.fill(x + w - 10 - this.font.width(cz), y + h - 14, x + w - 4, y + h - 3,
            OrionScene.couleur(0x030A14, 0.8f * a));
        g.drawString(this.font, cz, x + w - 7 - this.font.width(cz), y + h - 12,
            OrionScene.alphaTexte(0xFF7F9AB0, a), false);

        // Bandeau du mode déplacement.
        if (modeDeplacer && choisi != null) {
            Component m = OrionScene.texte(Component.translatable(
                "screen.systemorion.map.wp_move_hint", choisi.name));
            int mw = this.font.width(m);
            g.fill(x + (w - mw) / 2 - 6, y + 4, x + (w + mw) / 2 + 6, y + 17,
                OrionScene.couleur(0x030A14, 0.85f * a));
            g.drawString(this.font, m, x + (w - mw) / 2, y + 7,
                OrionScene.alphaTexte(0xFFFFD54F, a), false);
        }

        // Aide de pilotage, au-dessus de la carte.
        Component aide = OrionScene.texte(Component.translatable("screen.systemorion.map.help"));
        // The help line is centred on the whole screen, above the map frame.
        g.drawString(this.font, aide, (this.width - this.font.width(aide)) / 2, 14,
            OrionScene.alphaTexte(0xFF7F9AB0, 0.8f * a), false);
    }

    /** Colonne des waypoints, à gauche de la carte. */
    private void dessinerListe(GuiGraphics g, int mouseX, int mouseY, LocalPlayer j, float a) {
        // The column spans the same vertical range as the map.
        int x = panneauX(), y = carteY(), h = carteH();
        g.fill(x, y, x + PW, y + h, OrionScene.couleur(0x030A14, 0.82f * a));
        int bc = OrionScene.couleur(0x3FA9F5, 0.6f * a);
        g.fill(x, y, x + PW, y + 1, bc);
        g.fill(x, y + h - 1, x + PW, y + h, bc);
        g.fill(x, y, x + 1, y + h, bc);
        g.fill(x + PW - 1, y, x + PW, y + h, bc);

        var liste = Waypoints.ici();
        g.drawString(this.font, OrionScene.titre(Component.translatable(
            "screen.systemorion.map.waypoints", liste.size())),
            x + 5, y + 4, OrionScene.alphaTexte(0xFF7FDBFF, a), false);
        OrionScene.separateur(g, x + 4, y + 14, PW - 8, a);

        if (liste.isEmpty()) {
            int ly = listeHaut() + 4;
            for (var l : this.font.split(OrionScene.texte(Component.translatable(
                    "screen.systemorion.map.no_waypoints")), PW - 10)) {
                g.drawString(this.font, l, x + 5, ly, OrionScene.alphaTexte(0xFF7F9AB0, a), false);
                ly += 10;
            }
            return;
        }

        // Re-clamped every frame because the list can shrink or the window can resize between
        // scroll events.
        listeScroll = Mth.clamp(listeScroll, 0,
            Math.max(0, liste.size() - lignesVisibles()));
        var survol = ligneSous(mouseX, mouseY);
        // Stops at the visible row count or the end of the list, whichever comes first.
        for (int r = 0; r < lignesVisibles() && r + listeScroll < liste.size(); r++) {
            var w = liste.get(r + listeScroll);
            int ry = listeHaut() + r * ROW;
            // The selection highlight takes precedence over the hover highlight.
            if (w == choisi)
                g.fill(x + 2, ry - 1, x + PW - 2, ry + ROW - 2, OrionScene.couleur(0x0E3A66, 0.9f * a));
            else if (w == survol)
                g.fill(x + 2, ry - 1, x + PW - 2, ry + ROW - 2, OrionScene.couleur(0x3FA9F5, 0.18f * a));
            MiniMapHud.losange(g, x + 9, ry + 5, 3f, w.rgb(), a);
            // The distance is horizontal only; waypoint and player heights are ignored.
            double dx = w.x + 0.5 - j.getX(), dz = w.z + 0.5 - j.getZ();
            Component dist = OrionScene.texte(WaypointRenderer.distance(Math.sqrt(dx * dx + dz * dz)));
            int dw = this.font.width(dist);
            // Truncates the name to leave room for the 26 px of icon and margins plus the distance
            // text.
            String nom = this.font.plainSubstrByWidth(w.name, PW - 26 - dw);
            g.drawString(this.font, OrionScene.texte(nom), x + 17, ry + 1,
                OrionScene.alphaTexte(w == choisi ? 0xFF7FDBFF : 0xFFE6F6FF, a), false);
            g.drawString(this.font, dist, x + PW - 5 - dw, ry + 1, OrionScene.alphaTexte(0xFF7F9AB0, a), false);
        }

        // The selected waypoint's coordinates sit just above the first action button, which starts
        // at listeBas()+6.
        if (choisi != null) {
            Component c = OrionScene.texte("X " + choisi.x + "  Y " + choisi.y + "  Z " + choisi.z);
            g.drawString(this.font, c, x + (PW - this.font.width(c)) / 2, listeBas() - 4,
                OrionScene.alphaTexte(0xFF000000 | choisi.rgb(), a), false);
        }
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
