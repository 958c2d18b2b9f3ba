/*
 * Keeps a static list of toast notifications that `push` appends to and `dessiner` draws and
 * prunes each frame. Both do nothing while the `NOTIFICATIONS` option is off. `dessiner` reads the
 * `HudLayout` notifs box to choose the stacking direction (upward when the box is in the lower
 * half) and the slide side (the nearer horizontal edge). It then scales into local units and hands
 * each card to `carte`, which draws it at the eased offset.
 */
package org.Brilavel.systemorion.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;

/**
 * Notifications {@code SYS-ORION} : toasts empilés. Une notif glisse depuis le bord le
 * plus proche, reste ~6 s, puis ressort. Position et échelle suivent la boîte
 * {@code notifs} de {@link HudLayout}.
 */
public final class OrionNotifs {
    /**
     * Static holder only; never instantiated.
     */
    private OrionNotifs() {}

    // Types : couleur + symbole.
    public static final int INFO = 0, SUCCES = 1, OR = 2, ALERTE = 3, GUILDE = 4;
    /**
     * `COULEURS` and `SYMBOLES` are both indexed by the kind constants above.
     */
    private static final int[] COULEURS = {0x7FDBFF, 0x69F0AE, 0xFFD54F, 0xFF6B6B, 0xB39DFF};
    private static final String[] SYMBOLES = {"i", "✔", "★", "!", "⚑"};

    static final int W = 170;
    private static final long DUREE = 6000;
    private static final long ENTREE = 280;
    private static final long SORTIE = 380;
    private static final int MAX = 4;

    private static final class Notif {
        final int kind;
        final Component title;
        final Component body;
        final long debut;
        /**
         * NaN marks a card not yet placed, so its first frame snaps to the target instead of
         * sliding.
         */
        float yAff = Float.NaN;
        Notif(int kind, Component title, Component body) {
            // `floorMod` maps any int into 0..4; for example, -1 becomes 4 and 7 becomes 2.
            this.kind = Math.floorMod(kind, COULEURS.length);
            this.title = title;
            this.body = body;
            this.debut = Util.getMillis();
        }
    }

    private static final List<Notif> LISTE = new ArrayList<>();

    /** Pousse une notification. No-op si l'option {@code NOTIFICATIONS} est désactivée. */
    public static void push(int kind, Component title, Component body) {
        if (!ClientConfig.on(ClientConfig.NOTIFICATIONS)) return;
        LISTE.add(new Notif(kind, title, body));
        while (LISTE.size() > MAX) LISTE.remove(0);
        Minecraft mc = Minecraft.getInstance();
        // Pitch is 0.8 for alerts, 1.6 for gold and 1.3 otherwise, at volume 0.7; it uses the raw
        // kind passed in.
        mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.AMETHYST_BLOCK_CHIME,
                kind == ALERTE ? 0.8f : (kind == OR ? 1.6f : 1.3f), 0.7f));
    }

    private static float douceur(float p) {
        p = Math.max(0f, Math.min(1f, p));
        // Cubic ease-out: p = 0.5 gives 1 - 0.125 = 0.875.
        return 1f - (1f - p) * (1f - p) * (1f - p);
    }

    public static void dessiner(GuiGraphics g, DeltaTracker delta) {
        if (!ClientConfig.on(ClientConfig.NOTIFICATIONS)) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.options.hideGui || mc.player == null) return;
        long now = Util.getMillis();
        // Cards older than 6000 ms are removed here, not in `push`.
        LISTE.removeIf(n -> now - n.debut > DUREE);
        if (LISTE.isEmpty()) return;

        Font f = mc.font;
        int gw = g.guiWidth();
        int gh = g.guiHeight();
        int[] b = HudLayout.box(HudLayout.NOTIFS, gw, gh);
        float s = HudLayout.scale(HudLayout.NOTIFS);
        // `b` holds x, y, width and height in GUI pixels; the height is divided by the scale to
        // get local units. For example, 100 px at scale 2 gives 50.
        int boxH = Math.round(b[3] / s);
        boolean versLeHaut = b[1] + b[3] / 2 > gh / 2;
        boolean depuisDroite = b[0] + b[2] / 2 > gw / 2;

        g.pose().pushPose();
        // Z of 300 lifts the cards above other HUD drawing.
        g.pose().translate(b[0], b[1], 300f);
        g.pose().scale(s, s, 1f);

        // Empilement depuis le bas de la boîte si elle est dans la moitié basse de
        // l'écran, sinon depuis le haut ; la plus récente est la plus proche du bord.
        float curseur = versLeHaut ? boxH : 0f;
        // Iterates newest first so the latest card sits closest to the anchor edge.
        for (int i = LISTE.size() - 1; i >= 0; i--) {
            Notif n = LISTE.get(i);
            // The body wraps at 130 px and is cut to two lines, so a card is 30 or 40 px tall.
            List<FormattedCharSequence> lignes = f.split(OrionScene.texte(n.body), W - 26 - 14);
            if (lignes.size() > 2) lignes = lignes.subList(0, 2);
            int h = 20 + 10 * Math.max(1, lignes.size());
            float cible = versLeHaut ? curseur - h : curseur;
            // The cursor advances by the card height plus a 4 px gap, even for cards skipped
            // below.
            curseur = versLeHaut ? curseur - h - 4 : curseur + h + 4;
            // Le déplacement vertical glisse aussi (rattrapage lissé de la cible).
            n.yAff = Float.isNaN(n.yAff) ? cible : n.yAff + (cible - n.yAff) * 0.25f;

            long age = now - n.debut;
            float entree = douceur(age / (float) ENTREE);
            // The exit starts at age 5620 ms and completes at 6000 ms.
            float sortie = age > DUREE - SORTIE ? douceur((age - (DUREE - SORTIE)) / (float) SORTIE) : 0f;
            float a = Math.min(entree, 1f - sortie);
            if (a <= 0.01f) continue;
            // Glisse depuis le bord le plus proche : hors-champ, avec adoucissement cubique.
            float decal = (1f - entree + sortie) * (W + 24) * (depuisDroite ? 1 : -1);
            carte(g, f, n, decal, n.yAff, h, lignes, age, a, now);
        }
        g.pose().popPose();
    }

    private static void carte(GuiGraphics g, Font f, Notif n, float x, float y, int h,
                              List<FormattedCharSequence> lignes, long age, float a, long now) {
        int c = COULEURS[n.kind];
        g.pose().pushPose();
        g.pose().translate(x, y, 0f);
        float[] forme = OrionScene.biseau(0, 0, W, h, 6);
        OrionScene.polygone(g, forme, OrionScene.couleur(0x030A14, 0.88f * a));
        // The outline joins consecutive vertices, and the modulo wraps the last vertex back to the
        // first.
        for (int i = 0; i < forme.length; i += 2) {
            int j = (i + 2) % forme.length;
            OrionScene.trait(g, forme[i], forme[i + 1], forme[j], forme[j + 1], 0x3FA9F5, 0.55f * a);
        }
        // Tranche de couleur + filet haut.
        g.fill(1, 6, 3, h - 6, OrionScene.couleur(c, 0.95f * a));
        g.fill(6, 0, 6 + 40, 1, OrionScene.couleur(c, a));

        // Pastille symbolique centrée, avec halo qui pulse à l'apparition.
        float ix = 17;
        float iy = h / 2f;
        // The halo pulse fades from 1 to 0 over the first 900 ms.
        float pulse = age < 900 ? 1f - age / 900f : 0f;
        OrionScene.lueur(g, ix, iy, 11 + 6 * pulse, c, (0.35f + 0.4f * pulse) * a);
        OrionScene.cercle(g, ix, iy, 8, c, 0.9f * a);
        // The arc start advances with the clock, so it spins continuously with a fixed span of
        // 1.6.
        OrionScene.arc(g, ix, iy, 10.5f, now / 400.0, now / 400.0 + 1.6, c, 0.6f * a);
        Component sym = Component.literal(SYMBOLES[n.kind]);
        // OR-ing in 0xFF000000 makes the base colour opaque before `alphaTexte` applies the fade.
        g.drawString(f, sym, Math.round(ix - f.width(sym) / 2f), Math.round(iy - 4),
                OrionScene.alphaTexte(0xFF000000 | c, a), false);

        // Titre + corps (deux lignes au plus).
        g.drawString(f, OrionScene.titre(n.title), 32, 5, OrionScene.alphaTexte(0xFF000000 | c, a), false);
        int ly = 17;
        for (FormattedCharSequence l : lignes) {
            g.drawString(f, l, 32, ly, OrionScene.alphaTexte(0xFFE6F6FF, a), false);
            ly += 10;
        }

        // Barre de durée restante, tout en bas.
        float reste = 1f - age / (float) DUREE;
        // The bar shrinks as the card ages; at 3000 ms, `reste` is 0.5, giving 79 of 158 px.
        g.fill(6, h - 2, 6 + Math.round((W - 12) * reste), h - 1, OrionScene.couleur(c, 0.6f * a));
        g.pose().popPose();
    }
}
