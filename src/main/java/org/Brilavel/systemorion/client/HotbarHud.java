package org.Brilavel.systemorion.client;

import java.util.Set;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;

/**
 * <h2>Hotbar Orion.</h2>
 *
 * La barre d'objets est redessinée en hologramme en bas de l'écran, avec
 * un flux lumineux qui défile le long de son bord.
 * <p>
 * Les caches vanilla redondants (cœurs, faim, XP…) sont annulés.
 * Côté client uniquement.
 */
@EventBusSubscriber(modid = "systemorion", value = Dist.CLIENT)
public final class HotbarHud {

    private HotbarHud() {
    }

    /** Caches vanilla que la barre Orion rend inutiles. */
    private static final Set<String> CACHES = Set.of(
            "player_health",
            "armor_level",
            "food_level",
            "air_level",
            "experience_bar",
            "experience_level"
    );

    @SubscribeEvent
    public static void avantCouche(RenderGuiLayerEvent.Pre event) {
        if (!ClientConfig.on(ClientConfig.HOTBAR)) return;
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || player.isSpectator()) return;
        // Only vanilla layers are handled, so layers of other mods that share a path name are
        // never hidden.
        if (!"minecraft".equals(event.getName().getNamespace())) return;
        String nom = event.getName().getPath();
        // These vanilla layers stay hidden whenever the Orion hotbar is on. In spectator mode the
        // early return above leaves them drawn by vanilla.
        if (CACHES.contains(nom)) {
            event.setCanceled(true);
            return;
        }
        if (!"hotbar".equals(nom)) return;

        // Cancelling keeps the vanilla hotbar from also drawing. The Orion bar is then drawn with
        // the same graphics, at the same layer position.
        event.setCanceled(true); // interdiction du dessin 2D vanilla
        dessiner(event.getGuiGraphics(), mc, player);
    }

    private static void dessiner(GuiGraphics g, Minecraft mc, LocalPlayer player) {
        int cx = g.guiWidth() / 2;
        // On a 240 px high GUI, y is 217. The frame then covers rows 216 to 239.
        int y = g.guiHeight() - 23;  // 22 px du bloc vanilla + un souffle
        // Nine slots of 20 px make 180 px, and 91 is half of that plus a border. For example, a
        // 400 px GUI gives cx 200 and x0 109.
        int x0 = cx - 91;            // 9 cases de 20 px, centrées comme l'originale

        long ms = Util.getMillis();
        // Temps découpé par heure.
        float t = (ms % 3_600_000L) / 1000f;
        // A product of two sines stays within -1..1, so al flickers between 0.84 and 1.0.
        float al = 0.92F + 0.08F * (float) Math.sin(t * 31f) * (float) Math.sin(t * 7f);

        // — Coque : la barre repose sur un support holographique continu. —
        OrionScene.cadre(g, x0 - 2, y - 1, x0 + 184, y + 22, al);

        // Le flux d'énergie : un trait qui défile le long du bord haut.
        int sx = x0 + Math.round((ms % 3000L) / 3000f * 160f);
        g.fill(sx, y - 2, sx + 24, y - 1, OrionScene.couleur(0xCFF6FF, 0.6F * al));

        int sel = player.getInventory().selected;

        for (int i = 0; i < 9; i++) {
            int x = x0 + 1 + i * 20;
            boolean choisi = i == sel;
            caseSlot(g, x, y + 1, choisi, t, al);
            // Indices 0 to 8 of the main inventory list are the hotbar slots, in on-screen order.
            ItemStack stack = player.getInventory().items.get(i);
            // Each slot passes its own seed (1 to 9, and 10 for the off hand), so animated item
            // renders differ per slot.
            objet(g, mc, player, stack, x + 2, y + 3, i + 1);
        }

        // Seconde main, accolée à la barre du côté de la main libre.
        ItemStack secondeMain = player.getOffhandItem();
        if (!secondeMain.isEmpty()) {
            // A right main arm puts the off hand on the left: 29 px before x0, which leaves a gap
            // to the frame at x0 - 2. Otherwise it sits at x0 + 189, past the frame end at x0 +
            // 184.
            boolean gauche = player.getMainArm() == HumanoidArm.RIGHT;
            int x = gauche ? x0 - 29 : x0 + 189;
            OrionScene.cadre(g, x - 2, y - 1, x + 22, y + 22, al);
            caseSlot(g, x, y + 1, false, t, al);
            objet(g, mc, player, secondeMain, x + 2, y + 3, 10);
        }
    }

    /** La case : holographique, la case choisie mise en valeur par une lueur et des crochets. */
    private static void caseSlot(GuiGraphics g, int x, int y, boolean choisi,
                                 float t, float al) {
        // The chosen slot draws a 22 px border 1 px outside the slot, then a 20 px fill and
        // brackets 3 px out. Other slots draw a 20 px border with an 18 px inner fill.
        if (choisi) {
            // Respiration : la lueur de la case n'est jamais vraiment fixe.
            OrionScene.lueur(g, x + 10, y + 10, 16f, 0x3FA9F5,
                    (0.35F + 0.10F * (float) Math.sin(t * 4f)) * al);
            g.fill(x - 1, y - 1, x + 21, y + 21,
                    OrionScene.couleur(0x7FDBFF, al));
            g.fill(x, y, x + 20, y + 20,
                    OrionScene.couleur(0x0B2A48, 0.92F * al));
            OrionScene.crochets(g, x - 3, y - 3, x + 23, y + 23,
                    0xCFF6FF, al);
        } else {
            g.fill(x, y, x + 20, y + 20, OrionScene.couleur(0x2F5F80, 0.55F * al));
            g.fill(x + 1, y + 1, x + 19, y + 19, OrionScene.couleur(0x030A14, 0.85F * al));
        }
    }

    private static void objet(GuiGraphics g, Minecraft mc, LocalPlayer player,
                              ItemStack stack, int x, int y, int seed) {
        // Empty stacks draw nothing, not even decorations.
        if (stack.isEmpty()) return;
        g.renderItem(player, stack, x, y, seed);
        g.renderItemDecorations(mc.font, stack, x, y);
    }
}
