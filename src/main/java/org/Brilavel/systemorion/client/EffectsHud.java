package org.Brilavel.systemorion.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * HUD d'effets custom : remplace la couche d'effets vanilla par un anneau
 * holographique par effet — icône centrée, niveau en romain, temps restant lisible, avec un arc de
 * portion qui se vide à mesure que l'effet expire et un clignotement quand il ne reste que quelques
 * secondes. Couleur selon la catégorie (cyan=bénéfique, rouge=nuisible, or=neutre).
 */
@EventBusSubscriber(modid = "systemorion", value = Dist.CLIENT)
public final class EffectsHud {

    private EffectsHud() {}

    // Chiffres romains comme en vanilla (niveau 2 = "II").
    private static final String[] ROMAIN = {"", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
    // Durée maximale vue par effet, re-capturée à chaque application → fraction restante juste.
    private static final Map<Holder<MobEffect>, Integer> MAX = new HashMap<>();

    /**
     * Horizontal step. Rows are CASE + 8 = 32 px apart, which leaves room for the time label under
     * each ring.
     */
    static final int CASE = 24;       // pas de la grille, en px
    static final int PAR_RANGEE = 7;  // largeur de la grille avant de revenir à la ligne

    /**
     * Hides the vanilla effects layer only while this HUD is enabled and a non-spectator player
     * exists. Spectators keep the vanilla layer, which matches the early return in dessiner.
     */
    @SubscribeEvent
    public static void avantCouche(RenderGuiLayerEvent.Pre event) {
        if (!ClientConfig.on(ClientConfig.EFFECTS_HUD)) return;
        if (VanillaGuiLayers.EFFECTS.equals(event.getName())) {
            LocalPlayer p = Minecraft.getInstance().player;
            if (p != null && !p.isSpectator()) event.setCanceled(true);
        }
    }

    private static int couleur(MobEffectInstance effet) {
        MobEffectCategory cat = effet.getEffect().value().getCategory();
        return cat == MobEffectCategory.BENEFICIAL ? 0x7FDBFF
                : cat == MobEffectCategory.HARMFUL ? 0xFF6B6B : 0xFFD54F;
    }

    private static boolean permanent(MobEffectInstance e) {
        return e.isInfiniteDuration() || e.isAmbient();
    }

    /**
     * Duration is in ticks, at 20 per second. 1500 ticks is 75 s, shown as "1:15". From 3600 s up,
     * only whole hours are shown, so 5400 s reads "1h".
     */
    private static String temps(MobEffectInstance effet) {
        if (permanent(effet)) return "∞";
        int sec = effet.getDuration() / 20;
        if (sec >= 3600) return (sec / 3600) + "h";
        return sec / 60 + ":" + String.format("%02d", sec % 60);
    }

    /** Dessine la grille d'effets du joueur. */
    public static void dessiner(GuiGraphics g, DeltaTracker delta) {
        if (!ClientConfig.on(ClientConfig.EFFECTS_HUD)) return;
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer p = mc.player;
        if (p == null || mc.options.hideGui || p.isSpectator()) return;
        // Draws only when no screen is open or the chat screen is open.
        if (mc.screen != null && !(mc.screen instanceof ChatScreen)) return;

        // Effets à afficher (ceux dont l'utilisateur veut voir le pictogramme).
        List<MobEffectInstance> effets = new ArrayList<>();
        for (MobEffectInstance e : p.getActiveEffects()) if (e.showIcon()) effets.add(e);

        // Purge des durées max des effets qui ne sont plus actifs.
        MAX.keySet().removeIf(h -> p.getEffect(h) == null);
        // The purge above runs before this return, so maxima of expired effects are dropped even
        // when no icon is left to draw.
        if (effets.isEmpty()) return;

        // Tri par catégorie, puis les plus longs d'abord.
        effets.sort((a, b) -> {
            // Groups effects by category in enum declaration order, then puts the longest
            // remaining duration first.
            int ca = a.getEffect().value().getCategory().ordinal();
            int cb = b.getEffect().value().getCategory().ordinal();
            if (ca != cb) return Integer.compare(ca, cb);
            return Integer.compare(b.getDuration(), a.getDuration());
        });

        // Placement et échelle issus de HudLayout.
        int[] pos = HudLayout.box(HudLayout.EFFECTS, g.guiWidth(), g.guiHeight());
        float s = HudLayout.scale(HudLayout.EFFECTS);
        // Milliseconds wrap every hour, so t stays in [0, 3600) seconds and keeps sub-second
        // precision as a float. It drives the blink phase.
        float t = (Util.getMillis() % 3_600_000L) / 1000f;
        Font font = mc.font;

        // Translation and scale apply to every cell. popPose below restores the matrix for later
        // layers.
        g.pose().pushPose();
        g.pose().translate(pos[0], pos[1], 0);
        g.pose().scale(s, s, 1f);

        for (int i = 0; i < effets.size(); i++) {
            // Seven cells per row. Index 8 lands in column 1, row 1, at (24, 32).
            int cx0 = (i % PAR_RANGEE) * CASE;
            int cy0 = (i / PAR_RANGEE) * (CASE + 8);
            caseEffet(g, mc, font, effets.get(i), cx0, cy0, t);
        }
        g.pose().popPose();
    }

    /**
     * Une case = un effet. Centre de l'anneau en (cx0+11, cy0+11).
     *   - lueur doucement colorée derrière l'anneau ;
     *   - piste intérieure estompée + arc coloré dont la longueur = temps restant ;
     *   - pictogramme de l'effet au centre ;
     *   - petit niveau romain collé en haut-droite hors de l'anneau ;
     *   - temps restant dessous (rouge si <10 s).
     */
    private static void caseEffet(GuiGraphics g, Minecraft mc, Font font, MobEffectInstance e,
                                  int cx0, int cy0, float t) {
        int col = couleur(e);
        float cx = cx0 + 11, cy = cy0 + 11, r = 10.5f;
        int duree = e.getDuration();

        // Fraction restante de l'anneau.
        float frac;
        if (permanent(e)) {
            frac = 1f;
        } else {
            // Keeps the largest duration seen while the effect stays active, so a longer
            // reapplication raises the reference. Example: 600 ticks left of a 2400 maximum gives
            // frac 0.25, a quarter ring. The max <= 0 guard avoids dividing by zero.
            int max = MAX.merge(e.getEffect(), duree, Math::max);
            frac = max <= 0 ? 0f : Math.min(1f, duree / (float) max);
        }
        // Moins de 10 s : l'effet clignote (opacité sinus), plus vite sous 3 s.
        float clig = 1f;
        boolean critique = !permanent(e) && duree < 200;   // <10 s
        // Opacity oscillates between 0.55 and 1.0. Under 60 ticks (3 s) the sine runs at 9 rad/s
        // instead of 5.
        if (critique) clig = 0.55f + 0.45f * (float) Math.abs(Math.sin(t * (duree < 60 ? 9 : 5)));

        // Lueur douce derrière.
        OrionScene.lueur(g, cx, cy, 15f, col, 0.18f * clig);
        // Contour extérieur discret du cadre.
        OrionScene.anneau(g, cx, cy, 0f, 11.5f, OrionScene.couleur(0x030A14, 0.8f * clig));
        // Piste (anneau estompé).
        OrionScene.cercle(g, cx, cy, r, col, 0.22f * clig);
        // Arc = temps restant, partant du haut (12 h), sens horaire.
        double a0 = -Math.PI / 2.0, a1 = a0 + Math.PI * 2.0 * frac;
        // Skips a near-empty arc. The head dot is left out when the ring is full, since it would
        // sit on the start at 12 o'clock.
        if (frac > 0.002f) {
            OrionScene.arc(g, cx, cy, r, a0, a1, col, (e.isAmbient() ? 0.6f : 1f) * clig);
            OrionScene.arc(g, cx, cy, r + 0.8f, a0, a1, col, 0.6f * clig);
            // Tête d'arc lumineuse (le "point" qui marque la fin du temps).
            if (frac < 0.999f) {
                OrionScene.lueur(g, cx + (float) Math.cos(a1) * 10.8f, cy + (float) Math.sin(a1) * 10.8f, 3f,
                        0xCFF6FF, 0.9f * clig);
            }
        }

        // Pictogramme centré (16×16).
        TextureAtlasSprite sprite = mc.getMobEffectTextures().get(e.getEffect());
        // The tint carries over to later draws, so it is reset to opaque white right after the
        // icon.
        g.setColor(1f, 1f, 1f, clig);
        g.blit(Math.round(cx) - 8, Math.round(cy) - 8, 0, 16, 16, sprite);
        g.setColor(1f, 1f, 1f, 1f);

        // Niveau en romains collé en haut-droite, en sortant du cadre.
        int amp = e.getAmplifier();
        if (amp > 0) {
            Component niv = OrionScene.titre(amp < ROMAIN.length ? ROMAIN[amp] : String.valueOf(amp + 1));
            float sn = 0.6f;
            float nw = font.width(niv) * sn;
            g.pose().pushPose();
            // The right edge of the scaled badge sits 2 px inside the cell. The fill below is in
            // scaled units, so it uses the unscaled text width.
            g.pose().translate(cx0 + CASE - 2 - nw, cy0 - 1, 0);
            g.pose().scale(sn, sn, 1f);
            g.fill(-2, -1, font.width(niv) + 2, 9, OrionScene.couleur(0x030A14, 0.9f * clig));
            g.drawString(font, niv, 0, 0, OrionScene.alphaTexte(0xFF000000 | col, clig), false);
            g.pose().popPose();
        }

        // Temps restant dessous (critique = rouge, ambiant = or, sinon blanc bleuté).
        Component tx = OrionScene.texte(temps(e));
        float st = 0.7f;
        g.pose().pushPose();
        // Centres the 0.7-scaled label on the ring centre, just below the ring in the extra 8 px
        // of row height.
        g.pose().translate(cx - font.width(tx) * st / 2f, cy0 + CASE, 0);
        g.pose().scale(st, st, 1f);
        int ct = critique ? 0xFFFF6B6B : (e.isAmbient() ? 0xFFFFD54F : 0xFFE6F6FF);
        g.drawString(font, tx, 0, 0, OrionScene.alphaTexte(ct, clig), true);
        g.pose().popPose();
    }
}
