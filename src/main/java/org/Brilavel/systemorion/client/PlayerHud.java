/*
 * Draws the client-side player panel and a replacement row of status-effect boxes. dessiner pushes
 * a pose to the player box from HudLayout, scaled by ECHELLE times the layout scale. Inside it, it
 * draws the panel, a portrait frame with the name, the health, food and experience gauges, and the
 * armor, air and team lines. It then pops the pose and draws the 3D portrait in screen
 * coordinates. effets cancels the vanilla effects layer and lays out its own boxes under that same
 * box, without scaling. Both methods derive flicker and pulses from Util.getMillis, and fantomeVie
 * and dernier carry state from one dessiner call to the next.
 */
package org.Brilavel.systemorion.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.Util;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Interface joueur d'Orion : panneau avec portrait, jauges vie/faim/XP,
 * lignes d'info (armure, air, guilde) et rangée d'effets dédiée.
 * Voir OrionScene pour les sous-composants partagés
 * (portrait, barre, alphaTexte).
 */
@EventBusSubscriber(modid = "systemorion", value = Dist.CLIENT)
public final class PlayerHud {

    /** Échelle globale de l'interface joueur. */
    private static final float ECHELLE = 0.8f;
    /**
     * Panel size in local units before scaling; ligne and the team title right-align against W -
     * 5.
     */
    static final int W = 196;
    static final int H = 58;

    /**
     * Opaque ARGB colours (alpha byte FF) for icons, gauges and info values.
     */
    private static final int ROUGE = 0xFFFF6B6B;
    private static final int OR = 0xFFFFD54F;
    private static final int VERT = 0xFF69F0AE;
    private static final int BLEU = 0xFF4FC3F7;
    private static final int ORANGE = 0xFFFF9F43;

    private PlayerHud() {
    }

    /** Fantôme de vie : retient le recul avant de descendre. */
    private static float fantomeVie = -1f;
    /**
     * Time in milliseconds of the previous dessiner call, used only to derive dt; it starts at 0,
     * so the first frame's dt hits the 0.1 s clamp.
     */
    private static long dernier;

    /** Dimensions d'une case de la rangée d'effets. */
    private static final int CASE_L = 22;
    /**
     * Effect box size in screen pixels, unaffected by ECHELLE because effets draws without a
     * scaling pose; boxes are spaced 3 pixels apart both ways.
     */
    private static final int CASE_H = 26;

    public static void dessiner(GuiGraphics g, DeltaTracker delta) {
        if (!ClientConfig.on(ClientConfig.PLAYER_HUD)) return;
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer j = mc.player;
        if (j == null || mc.options.hideGui || j.isSpectator()) return;
        // Any open screen other than chat hides the panel, unless the layout editor is active.
        if (mc.screen != null && !(mc.screen instanceof ChatScreen) && !HudLayout.editing) return;

        Font fonte = mc.font;
        long now = Util.getMillis();
        // Seconds wrapped every hour, which keeps the float small enough for smooth sine
        // animation.
        float t = (now % 3_600_000L) / 1000f;
        // Clamped so a pause or the first frame cannot drop the ghost in one step: after a 2 s
        // stall the ghost still falls by at most 0.045.
        float dt = Math.min(0.1f, (now - dernier) / 1000f);
        dernier = now;
        // The product of two sines lies in [-1, 1], so al flickers between 0.8 and 1.0.
        float al = 0.9f + 0.1f * (float) Math.sin(t * 31.0f) * (float) Math.sin(t * 7.0f);
        // During the first 90 ms of each 4.1 s cycle the panel jitters horizontally, alternating
        // every 30 ms between +2 and -1; the portrait reuses the same offset.
        int glitch = now % 4100L < 90 ? ((now / 30) % 2 == 0 ? 2 : -1) : 0;

        float vie = j.getHealth();
        // Floored at 1 to avoid dividing by zero.
        float vieMax = Math.max(1f, j.getMaxHealth());
        float absorption = j.getAbsorptionAmount();
        float rVie = Math.min(1f, vie / vieMax);
        // The first frame starts the ghost at the current ratio instead of at -1.
        if (fantomeVie < 0) {
            fantomeVie = rVie;
        }
        // Healing lifts the ghost at once, while damage lets it fall 0.45 per second but never
        // below rVie; going from 1.0 to 0.5 at 60 fps costs about 0.0075 per frame, about 1.1 s in
        // all.
        fantomeVie = fantomeVie < rVie ? rVie : Math.max(rVie, fantomeVie - dt * 0.45f);
        int faim = j.getFoodData().getFoodLevel();

        /* Position et échelle de la case du joueur, réglables à l'éditeur. */
        int[] box = HudLayout.box(HudLayout.PLAYER, g.guiWidth(), g.guiHeight());
        float scale = ECHELLE * HudLayout.scale(HudLayout.PLAYER);
        g.pose().pushPose();
        // From here on, all coordinates are local panel units.
        g.pose().translate(box[0] + glitch, box[1], 0);
        g.pose().scale(scale, scale, 1);

        panneau(g, 0, 0, W, H, now, al);

        /* --- Portrait --- */
        int x0 = 4;
        int y0 = 4;
        int pw = 40;
        int ph = 50;
        g.fill(x0, y0, x0 + pw, y0 + ph, OrionScene.couleur(0x071A2C, 0.25f * al));
        OrionScene.crochets(g, x0, y0, x0 + pw, y0 + ph, 0x7FDBFF, al * 0.8f);
        // The name is uppercased and cut to 60 font pixels before the 0.6 scale below.
        Component nom = OrionScene.texte(fonte.plainSubstrByWidth(
                j.getGameProfile().getName().toUpperCase(Locale.ROOT), 60));
        g.pose().pushPose();
        // Centred by translating to the frame's middle and drawing at minus half the text width.
        g.pose().translate(x0 + pw / 2f, y0 + 2, 0);
        g.pose().scale(0.6f, 0.6f, 1);
        g.drawString(fonte, nom, -fonte.width(nom) / 2, 0, OrionScene.alphaTexte(0xFF7FDBFF, al), false);
        g.pose().popPose();

        /* --- Jauges (vie, faim, XP) --- */
        int x = 50;
        int bw = 96;
        // Ratio above 0.5 is red, above 0.2 orange, otherwise brighter red; at 0.2 or below the
        // alert flag also pulses the line.
        int couleurVie = rVie > 0.5f ? ROUGE : rVie > 0.2f ? ORANGE : 0xFFFF3B3B;
        // The text counts absorption, so it can exceed 100%: 20 health, 4 absorption and max 20
        // give "120%".
        ligne(g, fonte, x, 5, bw, "\u2764", ROUGE, rVie, fantomeVie, couleurVie,
                pourcent((vie + absorption) / vieMax), t, al, rVie <= 0.2f);

        /* absorption : surcouche dorée au-dessus de la vie */
        if (absorption > 0) {
            // One-row golden strip at y 12, starting at the bar's offset x + 10, with its length
            // proportional to absorption over max health and capped at the bar width.
            int lg = Math.round(bw * Math.min(1f, absorption / vieMax));
            g.fill(x + 10, 12, x + 10 + lg, 13, OrionScene.alphaTexte(OR, al));
        }

        // Food is read on a 0-20 scale and alerts at 6 or less; food and XP pass -1 as fantome,
        // unlike health.
        ligne(g, fonte, x, 17, bw, "\u2668", ORANGE, faim / 20f, -1f, ORANGE,
                pourcent(faim / 20f), t, al, faim <= 6);
        ligne(g, fonte, x, 29, bw, "\u2726", VERT, j.experienceProgress, -1f, VERT,
                Component.translatable("hud.systemorion.level_short", j.experienceLevel).getString(),
                t, al, false);

        /* --- Lignes d'info --- */
        int yb = 45;
        // info returns the next free x, so the air entry follows the armor entry.
        int xb = info(g, fonte, x, yb, Component.translatable("hud.systemorion.armor").getString(),
                String.valueOf(j.getArmorValue()), BLEU, al);
        if (j.getAirSupply() < j.getMaxAirSupply()) {
            // Air is shown only while below its maximum, rescaled to 0-20 and clamped at 0 for
            // negative air values.
            int air = Math.max(0, Math.round(20f * j.getAirSupply() / Math.max(1, j.getMaxAirSupply())));
            info(g, fonte, xb, yb, Component.translatable("hud.systemorion.air").getString(),
                    String.valueOf(air), 0xFF7FDBFF, al);
        }
        PlayerTeam team = j.getTeam() instanceof PlayerTeam pt ? pt : null;
        // Only teams whose internal name starts with "so_" are shown.
        if (team != null && team.getName().startsWith("so_")) {
            Component guilde = OrionScene.titre(team.getDisplayName().getString().toUpperCase(Locale.ROOT));
            Integer coul = team.getColor().getColor();
            // Scale is at most 0.75 and shrinks so the title fits 60 units: a 100-wide title gets
            // s = 0.6.
            float s = Math.min(0.75f, 60f / Math.max(1, fonte.width(guilde)));
            g.pose().pushPose();
            g.pose().translate(W - 5 - fonte.width(guilde) * s, yb, 0);
            g.pose().scale(s, s, 1);
            // A team without a colour shows white; the alpha byte is forced to FF before
            // alphaTexte.
            g.drawString(fonte, guilde, 0, 0, OrionScene.alphaTexte(0xFF000000 | (coul == null ? 0xFFFFFF : coul), al), false);
            g.pose().popPose();
        }

        // Popped before the portrait, which is given screen coordinates.
        g.pose().popPose();

        /* entité 3D du joueur, projetée dans les coordonnées d'écran. */
        int ox = box[0] + glitch;
        int oy = box[1];
        // Converts the frame's inner corners to screen pixels: with box x 10 and scale 0.8, x1 =
        // 10 + round(5 × 0.8) = 14 and ax2 = 10 + round(43 × 0.8) = 44; y1 starts 7 units down,
        // below the name.
        int x1 = ox + Math.round((x0 + 1) * scale);
        int y1 = oy + Math.round((y0 + 7) * scale);
        int ax2 = ox + Math.round((x0 + pw - 1) * scale);
        int ay2 = oy + Math.round((y0 + ph - 1) * scale);
        // Size is 17 scaled units; the anchor sits 15 right of the frame's centre and 6 below y1.
        OrionScene.portrait(g, x1, y1, ax2, ay2,
                Math.round(17f * scale), (x1 + ax2) / 2f + 15, y1 + 6, j);
    }

    /** Panneau holographique : dégradé sombre, balayage interne, crochets, halos. */
    static void panneau(GuiGraphics g, int x0, int y0, int w, int h, long now, float al) {
        // Background alpha fades from 0.82 at the top to 0.72 at the bottom, times al.
        g.fillGradient(x0, y0, x0 + w, y0 + h,
                OrionScene.couleur(0x040B14, 0.82f * al), OrionScene.couleur(0x040B14, 0.72f * al));
        // Scanlines on every second row inside the 1-unit border.
        for (int y = y0 + 1; y < y0 + h - 1; y += 2) {
            g.fill(x0 + 1, y, x0 + w - 1, y + 1, OrionScene.couleur(0x7FDBFF, 0.055f * al));
        }
        /* Balayage lent vers le bas (~2,4 s). */
        int sy = y0 + Math.round((now % 2400L) / 2400f * h);
        g.fillGradient(x0 + 1, Math.max(y0, sy - 6), x0 + w - 1, sy,
                OrionScene.couleur(0x7FDBFF, 0f), OrionScene.couleur(0x7FDBFF, 0.16f * al));
        // Top edge at alpha 0.5, the other three edges at 0.25.
        g.fill(x0, y0, x0 + w, y0 + 1, OrionScene.couleur(0x7FDBFF, 0.5f * al));
        g.fill(x0, y0 + h - 1, x0 + w, y0 + h, OrionScene.couleur(0x7FDBFF, 0.25f * al));
        g.fill(x0, y0, x0 + 1, y0 + h, OrionScene.couleur(0x7FDBFF, 0.25f * al));
        g.fill(x0 + w - 1, y0, x0 + w, y0 + h, OrionScene.couleur(0x7FDBFF, 0.25f * al));
        // Brackets sit 2 units outside the panel.
        OrionScene.crochets(g, x0 - 2, y0 - 2, x0 + w + 2, y0 + h + 2, 0xCFF6FF, al);
        OrionScene.lueur(g, x0, y0, 6, 0x7FDBFF, 0.5f * al);
        OrionScene.lueur(g, x0 + w, y0 + h, 6, 0x7FDBFF, 0.5f * al);
        /* Reflet horizontal qui parcourt le panneau (~3 s). */
        int sx = x0 + Math.round((now % 3000L) / 3000f * (w - 30));
        g.fill(sx, y0 - 1, sx + 30, y0 + 1, OrionScene.couleur(0xCFF6FF, 0.8f * al));
    }

    /** Une ligne de jauge : icône, barre, valeur à l'échelle. */
    private static void ligne(GuiGraphics g, Font fonte, int x, int y, int bw, String icone,
                              int couleurIcone, float r, float fantome, int couleur, String valeur,
                              float t, float al, boolean alerte) {
        // In alert, alpha swings between 0.2 × al and al.
        float alpha = alerte ? al * (0.6f + 0.4f * (float) Math.sin(t * 10f)) : al;
        g.drawString(fonte, Component.literal(icone), x, y,
                OrionScene.alphaTexte(couleurIcone, alpha), false);
        OrionScene.barre(g, x + 10, y + 1, bw, 6, r, fantome, couleur, alpha);
        Component v = OrionScene.titre(valeur);
        /* Largeur disponible jusqu'au bord droit du panneau :
         * la valeur est réduite pour ne pas déborder. */
        float debut = x + 10 + bw + 6;
        float place = (W - 5) - debut;
        float s = Math.min(0.8f, place / Math.max(1, fonte.width(v)));
        g.pose().pushPose();
        // Lowers smaller text: at s 0.6 the shift is 0.8 units, at 0.8 it is none.
        g.pose().translate(debut, y + 1 + (0.8f - s) * 4f, 0);
        g.pose().scale(s, s, 1);
        g.drawString(fonte, v, 0, 0, OrionScene.alphaTexte(0xFFE6F6FF, alpha), false);
        g.pose().popPose();
    }

    /** "ARMURE 18" à l'échelle 0,75 ; retourne le prochain x. */
    private static int info(GuiGraphics g, Font fonte, int x, int y, String etiquette,
                            String valeur, int couleur, float al) {
        // The trailing space separates the label from the value drawn right after it.
        Component e = OrionScene.texte(etiquette + " ");
        Component v = OrionScene.titre(valeur);
        g.pose().pushPose();
        g.pose().translate(x, y, 0);
        g.pose().scale(0.75f, 0.75f, 1);
        g.drawString(fonte, e, 0, 0, OrionScene.alphaTexte(0xFF4F7A96, al), false);
        g.drawString(fonte, v, fonte.width(e), 0, OrionScene.alphaTexte(couleur, al), false);
        g.pose().popPose();
        // Widths are converted back at 0.75 and an 8-unit gap is added: widths 40 and 10 give x +
        // 38 + 8.
        return x + Math.round((fonte.width(e) + fonte.width(v)) * 0.75f) + 8;
    }

    private static String pourcent(float ratio) {
        // Rounded to the nearest percent: 0.456 gives "46%".
        return Math.round(ratio * 100) + "%";
    }

    /** Chiffre romain d'un niveau d'effet (I pour amplificateur 0). */
    private static String romain(int niveau) {
        String[] t = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
        // Levels outside 1-10 fall back to digits, so 11 gives "11"; slot 0 is never read.
        return niveau >= 1 && niveau <= 10 ? t[niveau] : String.valueOf(niveau);
    }

    /** Compte à rebours lisible : ∞ si infini, sinon secondes/minutes/heures. */
    private static String tempsRestant(MobEffectInstance inst) {
        if (inst.isInfiniteDuration()) {
            return "\u221E"; /* ∞ */
        }
        // Ticks become whole seconds by truncation: 1250 ticks give 62 s, shown "1:02"; 7300 s
        // give "2h".
        int s = Math.max(0, inst.getDuration() / 20);
        if (s < 60) {
            return s + "s";
        }
        if (s < 3600) {
            return s / 60 + ":" + String.format("%02d", s % 60);
        }
        return s / 3600 + "h";
    }

    /* --- Rangée d'effets, sous le panneau (ou au-dessus s'il manque de place) --- */

    @SubscribeEvent
    public static void effets(RenderGuiLayerEvent.Pre event) {
        // Acts only on the vanilla effects layer; every other layer passes through untouched.
        if (!ClientConfig.on(ClientConfig.EFFECTS_HUD) || !VanillaGuiLayers.EFFECTS.equals(event.getName())) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer j = mc.player;
        if (j == null || j.isSpectator()) {
            return;
        }
        // With the Orion effects bar on, cancelled even when the GUI is hidden or no effects are
        // active, so the vanilla effect layer is only drawn for spectators or with the setting off.
        event.setCanceled(true);
        if (mc.options.hideGui || j.getActiveEffects().isEmpty()) {
            return;
        }
        GuiGraphics g = event.getGuiGraphics();
        RenderSystem.enableBlend();

        int[] box = HudLayout.box(HudLayout.PLAYER, g.guiWidth(), g.guiHeight());
        int x0 = box[0];
        // The first row goes 4 pixels under the box (box[3] is its height), or 4 pixels above it
        // if it would cross the screen bottom.
        int y = box[1] + box[3] + 4;
        if (y + CASE_H > g.guiHeight()) {
            y = box[1] - CASE_H - 4;
        }
        // Rows are as wide as the box, but always fit at least one box.
        int largeurMax = Math.max(CASE_L, box[2]);
        int x = x0;

        long now = Util.getMillis();
        float t = (now % 3_600_000L) / 1000f;
        // Same flicker formula as dessiner.
        float al = 0.9f + 0.1f * (float) Math.sin(t * 31.0f) * (float) Math.sin(t * 7.0f);

        Font fonte = mc.font;
        List<MobEffectInstance> fx = new ArrayList<>(j.getActiveEffects());
        /* Bénéfiques d'abord, puis ordre naturel inversé à l'intérieur du groupe. */
        fx.sort(Comparator.comparing((MobEffectInstance i) -> !i.getEffect().value().isBeneficial())
                .thenComparing(Comparator.reverseOrder()));
        for (MobEffectInstance inst : fx) {
            // Effects with hidden icons take no slot.
            if (!inst.showIcon()) {
                continue;
            }
            // Wraps when the next box would pass the row width: a 157-wide box holds 6, since the
            // seventh would end at x0 + 172.
            if (x + CASE_L > x0 + largeurMax) {
                x = x0; /* ligne pleine : retour à la ligne */
                y += CASE_H + 3;
            }
            var cat = inst.getEffect().value().getCategory();
            // Colour by category: harmful red, neutral gold, anything else cyan; RGB only, with
            // alpha added where it is used.
            int col = cat == MobEffectCategory.HARMFUL ? 0xFF6B6B
                    : cat == MobEffectCategory.NEUTRAL ? 0xFFD54F : 0x7FDBFF;
            float alpha = al;
            // Non-ambient effects ending within 200 ticks blink, with alpha between 0.55 and 1.0
            // of al.
            if (!inst.isAmbient() && inst.endsWithin(200)) {
                alpha *= 0.55f + 0.45f * (float) Math.abs(Math.sin(t * 6.0f));
            }
            g.fill(x, y, x + CASE_L, y + CASE_H, OrionScene.couleur(0x040B14, 0.56f * al));
            g.fill(x, y + CASE_H - 1, x + CASE_L, y + CASE_H, OrionScene.couleur(col, 0.7f * al));
            OrionScene.crochets(g, x, y, x + CASE_L, y + CASE_H, col, al * 0.9f);
            OrionScene.lueur(g, x + CASE_L / 2f, y + 9, 9, col, 0.18f * alpha);
            TextureAtlasSprite icone = mc.getMobEffectTextures().get(inst.getEffect());
            RenderSystem.enableBlend();
            // The icon's alpha is floored at 0.15 and the shader colour is reset right after, so
            // later draws are not tinted.
            RenderSystem.setShaderColor(1, 1, 1, Math.max(0.15f, alpha));
            g.blit(x + 3, y + 2, 0, 16, 16, icone);
            RenderSystem.setShaderColor(1, 1, 1, 1);
            /* Niveau romain ≥ II seulement : les niveaux simples restent silencieux.
             * Inscrit au coin haut-droit, échelle 0,5. */
            int niveau = inst.getAmplifier() + 1;
            if (niveau > 1) {
                Component nv = OrionScene.titre(romain(niveau));
                g.pose().pushPose();
                // Right-aligned at half scale by subtracting half the text width.
                g.pose().translate(x + CASE_L - 2 - fonte.width(nv) * 0.5f, y + 2, 0);
                g.pose().scale(0.5f, 0.5f, 1);
                g.drawString(fonte, nv, 0, 0, OrionScene.alphaTexte(0xFFFFFFFF, al), false);
                g.pose().popPose();
            }
            /* Durée centrée en bas, échelle 0,5. */
            Component temps = OrionScene.titre(tempsRestant(inst));
            g.pose().pushPose();
            // Centred: the half-scale width halved again gives 0.25.
            g.pose().translate(x + CASE_L / 2f - fonte.width(temps) * 0.25f, y + CASE_H - 6.5f, 0);
            g.pose().scale(0.5f, 0.5f, 1);
            g.drawString(fonte, temps, 0, 0,
                    OrionScene.alphaTexte(0xFF000000 | col, alpha), false);
            g.pose().popPose();
            // Advance by one box plus the 3-pixel gap.
            x += CASE_L + 3;
        }
    }
}
