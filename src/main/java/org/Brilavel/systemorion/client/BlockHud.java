/*
 * Shows a small window describing the block under the crosshair: its name, the tool and tier it
 * needs, whether the player's current tool will drop it, its break time and the mod it comes from.
 * onTick runs every client tick and accumulates mining progress into shared static fields
 * (minePos, progres, progresAvant, parTick). dessiner reads those fields each frame to draw a
 * segmented progress bar, interpolating between ticks. dessiner also keeps the last Contenu
 * snapshot so the window fades in over 150 ms and fades out over 200 ms. It hides itself while
 * TargetHud is showing a mob.
 */
package org.Brilavel.systemorion.client;

import java.util.Locale;

import net.minecraft.Util;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Fenêtre bloc à la visée — le pendant de celle du mob.
 *
 * <p>Elle apparaît (et disparaît) en <b>fondu</b> et n'occupe que la place
 * nécessaire.</p>
 */
@EventBusSubscriber(modid = "systemorion", value = Dist.CLIENT)
public final class BlockHud {
    private static final float ECHELLE = 0.75f;
    private static final int VERT = 0xFF69F0AE;
    private static final int ROUGE = 0xFFFF6B6B;

    private BlockHud() {}

    // ======================================================================
    //  État
    // ======================================================================

    /** Instantané du bloc visé, figé sur ce qui est AFFICHÉ (pour le fondu). */
    private record Contenu(ItemStack icone, Component nom, Component outil,
                           boolean recolte, Component temps, String origine) {}

    /**
     * Stays set after the aim leaves the block, so the fade-out redraws the last content; it is
     * cleared only when the fade ends or the GUI is hidden.
     */
    private static Contenu dernier;          // ce qu'on dessine (figé pendant fondu)
    private static boolean visible;          // un bloc est-il actuellement visé ?
    /**
     * debut is when the current fade-in began; fin is the last frame a block was aimed at, the
     * start point of the fade-out.
     */
    private static long debut, fin;          // apparition / disparition

    private static BlockPos minePos;
    /**
     * progres is the accumulated break fraction, from 0 to 1. progresAvant is its value one tick
     * earlier, used for interpolation. parTick is the per-tick gain, also used to estimate the
     * remaining time.
     */
    private static float progres, progresAvant, parTick;

    // ======================================================================
    //  Progression de minage
    // ======================================================================

    @SubscribeEvent
    public static void onTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Saved before any update, so dessiner can blend from the previous tick's value to the new
        // one.
        progresAvant = progres;
        // Not destroying, no player or level, or not aiming at a block: everything resets, so the
        // bar vanishes and the next dig starts from zero.
        if (mc.player == null || mc.level == null || mc.gameMode == null
                || !mc.gameMode.isDestroying()
                || !(mc.hitResult instanceof BlockHitResult bh)
                || bh.getType() != HitResult.Type.BLOCK) {
            minePos = null;
            progresAvant = 0;
            progres = 0;
            return;
        }
        BlockPos pos = bh.getBlockPos();
        // Aiming at a different block restarts progress. immutable() stores a fixed position
        // rather than the hit result's instance.
        if (!pos.equals(minePos)) {
            minePos = pos.immutable();
            progresAvant = 0;
            progres = 0;
        }
        BlockState etat = mc.level.getBlockState(pos);
        parTick = etat.getDestroyProgress(mc.player, mc.level, pos);
        // A block whose getDestroyProgress is 0.05 reaches 1 after 20 ticks. The sum is clamped at
        // 1.
        progres = Math.min(1f, progres + parTick);
    }

    // ======================================================================
    //  Contenu
    // ======================================================================

    private static Contenu contenu(Minecraft mc, BlockPos pos, BlockState etat) {
        // A negative destroy speed marks an unbreakable block. Such a block is never harvestable
        // and shows the "unbreakable" text.
        float durete = etat.getDestroySpeed(mc.level, pos);
        // Harvestable means breakable, and either no correct tool is required or the player's held
        // tool counts as correct.
        boolean recolte = durete >= 0 && (!etat.requiresCorrectToolForDrops()
                || mc.player.hasCorrectToolForDrops(etat));
        Component temps;
        if (durete < 0) {
            temps = Component.translatable("hud.systemorion.unbreakable");
        } else {
            // p is progress per tick. For example, p = 0.03 gives ceil(33.3) = 34 ticks, shown as
            // "1.7 s". p <= 0 shows ∞ and p >= 1 shows instant.
            float p = etat.getDestroyProgress(mc.player, mc.level, pos);
            temps = p <= 0 ? Component.literal("∞")
                    : p >= 1 ? Component.translatable("hud.systemorion.instant")
                    : Component.literal(secondes((float) Math.ceil(1f / p)));
        }
        ItemStack icone = new ItemStack(etat.getBlock().asItem());
        return new Contenu(icone, etat.getBlock().getName(), outil(etat), recolte, temps,
                nomDuMod(BuiltInRegistries.BLOCK.getKey(etat.getBlock()).getNamespace()));
    }

    private static String secondes(float ticks) {
        // Converts ticks at 20 per second to one decimal. Locale.ROOT keeps the decimal point a
        // dot whatever the user's locale.
        return String.format(Locale.ROOT, "%.1f s", ticks / 20f);
    }

    private static Component outil(BlockState etat) {
        // The first matching tag wins, in the order pickaxe, axe, shovel, hoe. A block with none
        // of these tags shows "hand".
        String type = etat.is(BlockTags.MINEABLE_WITH_PICKAXE) ? "pickaxe"
                : etat.is(BlockTags.MINEABLE_WITH_AXE) ? "axe"
                : etat.is(BlockTags.MINEABLE_WITH_SHOVEL) ? "shovel"
                : etat.is(BlockTags.MINEABLE_WITH_HOE) ? "hoe" : null;
        if (type == null) return Component.translatable("hud.systemorion.tool.hand");
        MutableComponent c = Component.translatable("hud.systemorion.tool." + type);
        // The tier suffix appears only when the block needs the correct tool. It falls back to
        // "wood" when no needs-diamond, iron or stone tag matches.
        if (etat.requiresCorrectToolForDrops()) {
            String niveau = etat.is(BlockTags.NEEDS_DIAMOND_TOOL) ? "diamond"
                    : etat.is(BlockTags.NEEDS_IRON_TOOL) ? "iron"
                    : etat.is(BlockTags.NEEDS_STONE_TOOL) ? "stone" : "wood";
            c.append(" · ").append(Component.translatable("hud.systemorion.level." + niveau));
        }
        return c;
    }

    private static String nomDuMod(String ns) {
        // The vanilla namespace is named directly. Other namespaces use the loaded mod's display
        // name, or the raw namespace if no mod container matches.
        if ("minecraft".equals(ns)) return "Minecraft";
        return ModList.get().getModContainerById(ns)
                .map(m -> m.getModInfo().getDisplayName()).orElse(ns);
    }

    // ======================================================================
    //  Rendu
    // ======================================================================

    public static void dessiner(GuiGraphics g, DeltaTracker delta) {
        // The layer is off in the client config, so nothing is drawn.
        if (!ClientConfig.on(ClientConfig.BLOCK_HUD)) return;
        Minecraft mc = Minecraft.getInstance();
        // Hidden GUI or any open screen clears the state, so no stale fade-out plays when the
        // player returns.
        if (mc.player == null || mc.level == null || mc.options.hideGui || mc.screen != null) {
            visible = false; dernier = null; return;
        }

        // Wall-clock milliseconds rather than ticks, so fades stay smooth at any frame rate.
        long maintenant = Util.getMillis();
        Contenu c = null;
        if (mc.hitResult instanceof BlockHitResult bh && bh.getType() == HitResult.Type.BLOCK) {
            BlockState etat = mc.level.getBlockState(bh.getBlockPos());
            // Pas de bloc AIR, ni quand le mob visé prend la place.
            if (!etat.isAir() && TargetHud.affichee() == null) {
                c = contenu(mc, bh.getBlockPos(), etat);
            }
        }

        // Apparition / disparition en fondu.
        float al;
        if (c != null) {
            // debut is set only on the switch from hidden to shown, so the fade-in is timed from
            // the first aimed frame.
            if (!visible) { visible = true; debut = maintenant; }
            dernier = c;
            fin = maintenant;
            // Linear fade-in over 150 ms: 75 ms after appearing, alpha is 0.5.
            al = Math.min(1f, (maintenant - debut) / 150f);
        } else {
            visible = false;
            if (dernier == null) return;
            // Linear fade-out over 200 ms from the last aimed frame: 100 ms later, alpha is 0.5.
            // At 0 the snapshot is dropped and drawing stops.
            al = 1f - (maintenant - fin) / 200f;
            if (al <= 0f) { dernier = null; return; }
        }
        // From here on, the stored snapshot is drawn, for both the live and the fading case.
        c = dernier;

        // Time wraps every hour and is in seconds, keeping the float small for sin precision.
        float t = (maintenant % 3_600_000) / 1000f;
        // The product of two sines stays in [-1, 1], so alpha flickers between 0.88 and 1.0 of its
        // faded value.
        al *= 0.94f + 0.06f * (float) Math.sin(t * 29f) * (float) Math.sin(t * 11f);

        // The bar is shown only while a block is being mined and the window is live, not during
        // the fade-out.
        boolean mine = minePos != null && c == dernier && visible;
        // Blends between ticks. For example, previous 0.4, current 0.5 and partial tick 0.5 give
        // 0.45.
        float p = mine ? Math.min(1f, progresAvant + (progres - progresAvant)
                * delta.getGameTimeDeltaPartialTick(false)) : 0f;

        Font f = mc.font;
        Component titre = OrionScene.titre(
                f.plainSubstrByWidth(c.nom().getString().toUpperCase(Locale.ROOT), 200));
        Component ligneOutil = OrionScene.texte(c.outil());
        Component ligneRec = Component.literal(c.recolte() ? "✔" : "✘");
        Component ligneMod = OrionScene.texte(c.origine());

        // Dimensions réelles : le cadre s'ajuste au contenu.
        int ecart = 10;
        int lTitre = f.width(titre), lOutil = f.width(ligneOutil);
        int lRec = f.width(ligneRec), lMod = f.width(ligneMod);
        // Width is a 26 px icon margin, plus the wider of (title + 10 + mod name) and (tool + 3 +
        // mark), at least 120, plus 10. For example, a 140 px first line gives 176.
        int w = 26 + Math.max(Math.max(lTitre + ecart + lMod, lOutil + 3 + lRec), 120) + 10;
        // 14 extra pixels of height make room for the mining bar.
        int h = mine ? 42 : 28;

        int[] boite = HudLayout.box(HudLayout.BLOCK, g.guiWidth(), g.guiHeight());
        float e = ECHELLE * HudLayout.scale(HudLayout.BLOCK);
        // Centred on the layout box's midpoint (box x plus half its width), then clamped so the
        // scaled window stays on screen.
        int ex = Math.max(0, Math.min(g.guiWidth() - Math.round(w * e),
                boite[0] + boite[2] / 2 - Math.round(w * e / 2f)));
        int ey = boite[1];

        // Translate then scale means all coordinates below are in unscaled window units. The pop
        // at the end must match this push.
        g.pose().pushPose();
        g.pose().translate(ex, ey, 0);
        g.pose().scale(e, e, 1f);

        OrionScene.cadre(g, 0, 0, w, h, al);

        // The icon is skipped when the block has no item form, since its stack is empty.
        if (!c.icone().isEmpty()) g.renderItem(c.icone(), 6, 6);

        int x = 26;
        g.drawString(f, titre, x, 5, OrionScene.alphaTexte(0xFF7FDBFF, al), false);
        // Le mod d'origine, aligné à droite sur la première ligne.
        g.drawString(f, ligneMod, w - 8 - lMod, 5, OrionScene.alphaTexte(0xFF5B8FB9, al), false);

        g.drawString(f, ligneOutil, x, 16, OrionScene.alphaTexte(0xFFE6F6FF, al), false);
        // Placed 3 px after the tool text, the same gap counted in the width formula.
        g.drawString(f, ligneRec, x + lOutil + 3, 16,
                OrionScene.alphaTexte(c.recolte() ? VERT : ROUGE, al), false);

        if (mine) barreMinage(g, f, 8, 30, w - 16, p, t, al);

        g.pose().popPose();
    }

    /** Barre segmentée + temps restant, avec un reflet qui la balaie. */
    private static void barreMinage(GuiGraphics g, Font f, int x, int y, int w,
                                    float p, float t, float al) {
        // Remaining ticks at the current rate. For example, p = 0.5 and parTick 0.05 give 10
        // ticks, shown as "0.5 s". A zero rate shows 0 rather than dividing by zero.
        float restant = parTick > 0 ? (1f - p) / parTick : 0f;
        Component temps = OrionScene.texte(p >= 1f ? Component.translatable("hud.systemorion.broken")
                : Component.literal(secondes(Math.max(0f, restant))));
        int lt = f.width(temps);
        // The segments use the width left after the time text and a 6 px gap.
        int largeur = w - lt - 6;
        int pas = 4, larg = 3;
        // Segments are 3 px wide on a 4 px pitch, with at least one. For example, 100 px gives 25
        // segments, and p = 0.5 fills round(12.5) = 13.
        int n = Math.max(1, largeur / pas);
        int pleins = Math.round(n * p);
        // The sheen sweeps once every 900 ms, from 3 segments before the bar to 3 past its filled
        // end.
        float flux = (Util.getMillis() % 900) / 900f * (pleins + 6) - 3f; // le reflet qui passe

        for (int i = 0; i < n; i++) {
            int sx = x + i * pas;
            int coul;
            if (i < pleins) {
                // k runs from 0 at the first segment to 1 at the last, shifting the colour
                // gradient along the bar.
                float k = (float) i / Math.max(1, n - 1);
                // The sheen brightness falls linearly to zero three segments away from its centre.
                float eclat = Math.max(0f, 1f - Math.abs(i - flux) / 3f);
                int r = Math.round(0x3F + 0x40 * k + 0x80 * eclat * 0.6f);
                int gg = Math.round(0xA9 + 0x32 * k + 0x24 * eclat * 0.6f);
                int b = Math.round(0xF5 + 0x0A * k);
                // Each channel is clamped to 255 before packing, since the sheen can push red and
                // green above it.
                coul = OrionScene.couleur((Math.min(255, r) << 16) | (Math.min(255, gg) << 8)
                        | Math.min(255, b), al);
                if (i == pleins - 1) // l'avant de la barre, en blanc
                    coul = OrionScene.couleur(0xFFFFFF, al);
            } else {
                // Unfilled segments are faint white at 12% of the current alpha.
                coul = OrionScene.couleur(0xFFFFFF, al * 0.12f);
            }
            g.fill(sx, y, sx + larg, y + 5, coul);
        }
        // Thin underline spanning all segments, including the unfilled ones.
        g.fill(x, y + 6, x + n * pas, y + 7, OrionScene.couleur(0x7FDBFF, al * 0.25f));

        // Halo sur la tête de la barre.
        if (pleins > 0) OrionScene.lueur(g, x + (pleins - 1) * pas + larg, y + 2.5f, 7f, 0x7FDBFF,
                al * 0.5f * (0.7f + 0.3f * (float) Math.sin(t * 8f)));

        // The time text is right-aligned to the bar's end and turns green once the block is fully
        // broken.
        g.drawString(f, temps, x + w - lt, y - 1,
                OrionScene.alphaTexte(p >= 1f ? VERT : 0xFF7FDBFF, al), false);
    }
}
