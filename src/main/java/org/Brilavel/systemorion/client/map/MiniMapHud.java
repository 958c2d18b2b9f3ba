package org.Brilavel.systemorion.client.map;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;

import net.minecraft.Util;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.Brilavel.systemorion.client.ClientConfig;
import org.Brilavel.systemorion.client.HudLayout;
import org.Brilavel.systemorion.client.OrionScene;
import org.lwjgl.glfw.GLFW;

/**
 * Mini-carte du HUD : la texture {@link MapData#couleur} autour du joueur, les entités proches,
 * les balises, la boussole et les coordonnées, en forme ronde ou carrée.
 *
 * La texture est régénérée seulement quand la position ENTIÈRE du bloc, la version de
 * la carte ou la forme change.
 */
@EventBusSubscriber(modid = "systemorion", value = Dist.CLIENT)
public final class MiniMapHud {

    private MiniMapHud() {
    }

    /** Touche d'ouverture de la carte plein écran (rebindable dans les contrôles). */
    public static final KeyMapping TOUCHE_CARTE = new KeyMapping(
            "key.systemorion.map", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_M,
            "key.categories.systemorion");

    static final int TEX = 128; // 1 pixel = 1 bloc à proximité (64 dans chaque sens)
    static final int BROUILLARD = 0xFF2A160A;
    static final int BROUILLARD_2 = 0xFF301A0D;

    private static DynamicTexture texture;
    private static ResourceLocation textureId;
    private static int derniereVersion = -1;
    private static int dernierX = Integer.MIN_VALUE;
    private static int dernierZ = Integer.MIN_VALUE;
    private static boolean derniereForme;

    @SubscribeEvent
    public static void onTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // consumeClick : chaque appui n'est traité qu'une fois
        while (TOUCHE_CARTE.consumeClick()) {
            if (mc.screen == null && mc.player != null) {
                mc.setScreen(new MapScreen());
            }
        }
    }

    /** Couleur d'un bloc de la texture : connue → carte, inconnue → damier neutre. */
    static int pixel(int wx, int wz) {
        int c = MapData.couleur(wx, wz);
        // A colour of 0 means unknown, so a fully transparent black can never be shown as map
        // data.
        if (c != MapData.INCONNU) return c;
        // inconnu : damier par blocs de 8 → repères de distance sans faux relief
        return (((wx >> 3) + (wz >> 3)) & 1) == 0 ? BROUILLARD : BROUILLARD_2;
    }

    private static void mettreAJour(LocalPlayer player) {
        Minecraft mc = Minecraft.getInstance();
        if (texture == null) {
            // The texture is created once on the first draw and reused after that.
            texture = new DynamicTexture(TEX, TEX, true);
            textureId = mc.getTextureManager().register("systemorion_minimap", texture);
        }
        int px = Mth.floor(player.getX());
        int pz = Mth.floor(player.getZ());
        boolean rond = HudLayout.roundMap;
        // This skips the 16384-pixel rebuild and upload. The initial -1 and MIN_VALUE fields
        // guarantee that the first call always rebuilds.
        if (px == dernierX && pz == dernierZ
                && MapData.version == derniereVersion && rond == derniereForme) return;
        dernierX = px;
        dernierZ = pz;
        derniereVersion = MapData.version;
        derniereForme = rond;
        NativeImage img = texture.getPixels();
        if (img == null) return;
        // The squared radius of the disc is 64 × 64 = 4096, which avoids a square root per pixel.
        float r2 = (TEX / 2f) * (TEX / 2f);
        for (int row = 0; row < TEX; row++) {
            for (int i = 0; i < TEX; i++) {
                // The 0.5 offset measures from pixel centres, so dx runs from -63.5 to 63.5 and
                // the disc stays symmetric on both sides.
                float dx = i - TEX / 2f + 0.5f;
                float dz = row - TEX / 2f + 0.5f;
                if (rond && dx * dx + dz * dz > r2) {
                    img.setPixelRGBA(i, row, 0); // hors du disque → transparent
                    continue;
                }
                // The texture is centred on the player's block. With px = 100, column 0 shows
                // block 36, column 64 shows block 100 and column 127 shows block 163.
                img.setPixelRGBA(i, row, pixel(px - TEX / 2 + i, pz - TEX / 2 + row));
            }
        }
        texture.upload();
    }

    public static void dessiner(GuiGraphics g, DeltaTracker delta) {
        // désactivée dans la configuration client
        if (!ClientConfig.on(ClientConfig.MINIMAP)) return;
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // pas de joueur, pas de monde ou HUD masqué : rien à dessiner
        if (player == null || mc.level == null || mc.options.hideGui) return;
        // cachée sous la carte plein écran et sous tout écran autre que le chat,
        // sauf pendant l'édition du HUD
        if (mc.screen instanceof MapScreen) return;
        // The chat screen leaves the map visible. The HUD editor also shows it under any screen.
        if (mc.screen != null && !(mc.screen instanceof ChatScreen)
                && !HudLayout.editing) return;
        mettreAJour(player);

        // ── géométrie donnée par HudLayout (position et taille de la boîte « minimap »)
        int[] b = HudLayout.box(HudLayout.MINIMAP, g.guiWidth(), g.guiHeight());
        int x = b[0], y = b[1], taille = b[2];
        float cx = x + taille / 2f;
        float cy = y + taille / 2f;
        float r = taille / 2f;
        boolean rond = HudLayout.roundMap;
        // horloge unique des effets : le même `t` pilote le balayage, les arcs orbitaux
        // et le battement de la lueur
        long ms = Util.getMillis();
        // Wrapping the milliseconds every hour keeps t below 3600 seconds, so the float still has
        // enough precision for smooth sines. The cost is one jump in the animations each hour.
        float t = (ms % 3_600_000L) / 1000f;
        // The product of the two sines stays within [-1, 1], so al flickers between 0.84 and 1.
        float al = 0.92f + 0.08f * (float) Math.sin(t * 31f) * (float) Math.sin(t * 7f);
        // This is the number of screen pixels per block. For example, taille 96 gives 0.75.
        float echelle = taille / (float) TEX; // px d'écran par bloc

        // ── coque : lueur (rond) ou cadre (carré)
        if (rond) {
            OrionScene.lueur(g, cx, cy, r + 20f, 0x3FA9F5, 0.25f * al);
        } else {
            OrionScene.cadre(g, x - 4, y - 4, x + taille + 4, y + taille + 4, al);
        }

        // ── la carte (la texture est déjà masquée hors du disque en mode rond)
        RenderSystem.enableBlend();
        // The 128 texels are stretched over taille screen pixels.
        g.blit(textureId, x, y, taille, taille, 0f, 0f, TEX, TEX, TEX, TEX);

        // ── balayage radar (rond) ou ligne de scan qui défile (carré)
        if (rond) {
            // One full sweep takes 2π / 1.6, about 3.9 s. Six lines spaced 0.06 rad apart form a
            // fading trail.
            double angle = (t * 1.6) % (Math.PI * 2);
            for (int k = 0; k < 6; k++) {
                double a2 = angle - k * 0.06;
                OrionScene.trait(g, cx, cy, cx + (float) Math.cos(a2) * (r - 1), cy + (float) Math.sin(a2) * (r - 1),
                        0x7FDBFF, 0.35f * al * (1f - k / 6f));
            }
        } else {
            // The scan line crosses the map from top to bottom every 2.6 s.
            int ly = y + Math.round((ms % 2600L) / 2600f * taille);
            // The 8 px gradient is clipped so it never rises above the top of the map.
            g.fillGradient(x, Math.max(y, ly - 8), x + taille, ly,
                    OrionScene.couleur(0x7FDBFF, 0f), OrionScene.couleur(0x7FDBFF, 0.18f * al));
        }

        // ── entités vivantes visibles : joueurs jusqu'au bord, mobs dans un rayon de 32 blocs
        double portee = 64.0;
        for (Entity e : mc.level.entitiesForRendering()) {
            if (e == player || !(e instanceof LivingEntity le) || !le.isAlive() || e.isInvisible()) continue;
            boolean joueur = e instanceof Player;
            boolean hostile = e instanceof Enemy || e.getType().getCategory() == MobCategory.MONSTER;
            // filtre : Tous / Hostiles seuls / Aucun (les joueurs passent toujours)
            if (!joueur && (HudLayout.mapMobs == 0 || (HudLayout.mapMobs == 1 && !hostile))) continue;
            double dx = e.getX() - player.getX();
            double dz = e.getZ() - player.getZ();
            // Players stop 2 blocks short of the edge so their halo stays on the map. Mobs stop at
            // 32 blocks.
            double lim = joueur ? portee - 2 : 32.0;
            if (Math.abs(dx) > portee || Math.abs(dz) > portee || dx * dx + dz * dz > lim * lim) continue;
            float ex = cx + (float) dx * echelle;
            float ey = cy + (float) dz * echelle;
            if (joueur) {
                // JOUEUR : cœur clair dans un halo bleu
                OrionScene.lueur(g, ex, ey, 4f, 0x4FC3F7, 0.6f * al);
                g.fill(Math.round(ex) - 1, Math.round(ey) - 1, Math.round(ex) + 1, Math.round(ey) + 1,
                        OrionScene.alphaTexte(0xFFE6F6FF, al));
            } else {
                // points réduits : lueur douce + cœur 1px, alpha = proximité.
                // Rouge = hostile, vert = passif
                float d = (float) Math.sqrt(dx * dx + dz * dz);
                // The alpha fades with distance but never goes below 0.35. At 0 blocks it is 1,
                // and from 26 blocks on it stays at 0.35.
                float f = Math.max(0.35f, 1f - d / 40f);
                int rgb = hostile ? 0xFF5A5A : 0xA5F2C4;
                OrionScene.lueur(g, ex, ey, 2.5f, rgb, 0.45f * al * f);
                g.fill(Math.round(ex), Math.round(ey), Math.round(ex) + 1, Math.round(ey) + 1,
                        OrionScene.couleur(rgb, 0.9f * al * f));
            }
        }

        // ── balises : losanges ancrés sur le monde (ramenés au bord, plus petits et plus pâles, hors champ)
        for (Waypoints.Waypoint w : Waypoints.ici()) {
            // The +0.5 aims at the centre of the waypoint block.
            double dx = (w.x + 0.5) - player.getX();
            double dz = (w.z + 0.5) - player.getZ();
            float ex = (float) dx * echelle;
            float ey = (float) dz * echelle;
            boolean auBord = false;
            if (rond) {
                float d = (float) Math.sqrt(ex * ex + ey * ey);
                float max = r - 4;
                if (d > max) {
                    // Scaling both axes by the same factor keeps the direction. For example, d =
                    // 80 and max = 44 give a factor of 0.55.
                    ex *= max / d;
                    ey *= max / d;
                    auBord = true;
                }
            } else {
                float max = r - 4;
                // The larger axis is what decides whether a point leaves the square, so the
                // clamped point lands on the square's edge.
                float m = Math.max(Math.abs(ex), Math.abs(ey));
                if (m > max) {
                    ex *= max / m;
                    ey *= max / m;
                    auBord = true;
                }
            }
            icone(g, w, cx + ex, cy + ey, auBord ? 2.5f : 3.5f, al * (auBord ? 0.75f : 1f), t);
        }

        // ── habillage du cadre : orbite décorée (rond) ou cadre gradué (carré)
        Font fc = mc.font;
        String coords = "X " + Mth.floor(player.getX()) + "  Y " + Mth.floor(player.getY())
                + "  Z " + Mth.floor(player.getZ());
        float kc = 0.62f; // taille des coordonnées le long de l'orbite
        float rt = r + 3.6f;
        float largeurC = fc.width(OrionScene.texte(coords)) * kc;
        // This is half the angle the coordinate text covers at radius rt, plus 0.06 rad of margin.
        // The graduations leave this gap open around the bottom.
        double demiArc = (largeurC / rt) / 2f + 0.06;
        if (rond) {
            // anneau + graduations interrompues sous les coordonnées, cercles, tirets tournants,
            // deux arcs opposés et une lueur en orbite
            OrionScene.anneau(g, cx, cy, r, r + 7f, OrionScene.couleur(0x030A14, 0.78f * al));
            OrionScene.graduations(g, cx, cy, r + 6f, 72, 9, 1.5f, 4f, 0x7FDBFF, 0.8f * al,
                    Math.PI / 2 - demiArc, Math.PI / 2 + demiArc);
            OrionScene.cercle(g, cx, cy, r, 0xCFF6FF, al);
            OrionScene.cercle(g, cx, cy, r + 0.6f, 0x7FDBFF, 0.8f * al);
            OrionScene.cercle(g, cx, cy, r + 7f, 0x3FA9F5, 0.9f * al);
            OrionScene.tirets(g, cx, cy, r + 10f, 12, 0.22, t * 0.35, 0x3FA9F5, 0.7f * al);
            // deux arcs opposés tournant à contre-sens
            OrionScene.arc(g, cx, cy, r + 12.5f, -t * 0.9, -t * 0.9 + 1.1, 0xCFF6FF, 0.85f * al);
            OrionScene.arc(g, cx, cy, r + 12.5f, -t * 0.9 + Math.PI, -t * 0.9 + Math.PI + 1.1, 0xCFF6FF, 0.85f * al);
            double pa = t * 1.3;
            OrionScene.lueur(g, cx + (float) Math.cos(pa) * (r + 7f), cy + (float) Math.sin(pa) * (r + 7f),
                    4f, 0xCFF6FF, 0.9f * al);
            OrionScene.cercle(g, cx, cy, r + 15f, 0x3FA9F5, 0.18f * al);
        } else {
            // liseré autour de la carte, cadre fin gradué, crochets aux coins
            // et une lueur qui fait le tour du cadre
            int c = OrionScene.couleur(0xCFF6FF, al);
            int c2 = OrionScene.couleur(0x3FA9F5, 0.9f * al);
            g.fill(x - 1, y - 1, x + taille + 1, y, c);
            g.fill(x - 1, y + taille, x + taille + 1, y + taille + 1, c);
            g.fill(x - 1, y, x, y + taille, c);
            g.fill(x + taille, y, x + taille + 1, y + taille, c);
            // cadre fin + graduations à chaque 1/8 du côté (plus longues au milieu)
            g.fill(x - 4, y - 4, x + taille + 4, y - 3, c2);
            g.fill(x - 4, y + taille + 3, x + taille + 4, y + taille + 4, c2);
            g.fill(x - 4, y - 3, x - 3, y + taille + 3, c2);
            g.fill(x + taille + 3, y - 3, x + taille + 4, y + taille + 3, c2);
            int gc = OrionScene.couleur(0x7FDBFF, 0.7f * al);
            for (int i = 1; i < 8; i++) {
                // Integer division places tick i at i/8 of the side. The tick at i = 4, the
                // midpoint, is longer.
                int p = x + i * taille / 8, q = y + i * taille / 8;
                int l = (i == 4) ? 3 : 2;
                g.fill(p, y - 3, p + 1, y - 3 + l, gc); // bord haut
                g.fill(p, y + taille + 3 - l, p + 1, y + taille + 3, gc); // bord bas
                g.fill(x - 3, q, x - 3 + l, q + 1, gc); // bord gauche
                g.fill(x + taille + 3 - l, q, x + taille + 3, q + 1, gc); // bord droit
            }
            OrionScene.crochets(g, x - 7, y - 7, x + taille + 7, y + taille + 7, 0xCFF6FF, al);
            // lueur qui parcourt le périmètre : haut, droite, bas, gauche
            float tour = t * 0.25f % 1f;
            float per = 4f * taille;
            float d = tour * per;
            float px, py;
            if (d < taille) {
                px = x + d;
                py = y - 1;
            } else if (d < 2 * taille) {
                px = x + taille;
                py = y + d - taille;
            } else if (d < 3 * taille) {
                px = x + 3 * taille - d;
                py = y + taille;
            } else {
                px = x - 1;
                py = y + 4 * taille - d;
            }
            OrionScene.lueur(g, px, py, 4f, 0xCFF6FF, 0.9f * al);
        }

        // ── boussole : N en haut, flèche du joueur au centre
        Font f = mc.font;
        Component nord = OrionScene.titre("N");
        // The N sits just above the circle, or above the frame in square mode.
        int ny = rond ? Math.round(cy - r) - 8 : y - 7;
        g.fill(Math.round(cx) - 5, ny - 1, Math.round(cx) + 5, ny + 8, OrionScene.couleur(0x030A14, 0.85f * al));
        g.drawString(f, nord, Math.round(cx) - f.width(nord) / 2, ny,
                OrionScene.alphaTexte(0xFFFF6B6B, al), false);
        // The arrow scales with the map but never drops below 4 px. For example, taille 88 gives
        // 4.
        fleche(g, cx, cy, player.getYRot(), Math.max(4f, taille / 22f), al);

        // ── coordonnées : le long de l'orbite en rond (chaque lettre orientée selon l'orbite,
        // dans la place laissée libre par les graduations), sur un fond biseauté en carré
        int couleurC = OrionScene.alphaTexte(0xFFE6F6FF, al);
        if (rond) {
            double avance = 0;
            for (int i = 0; i < coords.length(); i++) {
                Component ch = OrionScene.texte(String.valueOf(coords.charAt(i)));
                float cw = fc.width(ch) * kc;
                // Angles start at π/2, which is the bottom of the ring because screen y points
                // down. Each glyph is centred on its own slice of the text width, so the string
                // reads left to right along the bottom.
                double ang = Math.PI / 2 + ((largeurC / 2f - avance - cw / 2f) / rt);
                avance += cw;
                // A space still advances the position along the arc but draws nothing.
                if (coords.charAt(i) == ' ') continue;
                g.pose().pushPose();
                g.pose().translate(cx + (float) Math.cos(ang) * rt, cy + (float) Math.sin(ang) * rt, 0);
                // Rotating by ang - π/2 keeps each letter tangent to the orbit, upright at the
                // bottom.
                g.pose().mulPose(Axis.ZP.rotation((float) (ang - Math.PI / 2)));
                g.pose().scale(kc, kc, 1f);
                g.drawString(fc, ch, -fc.width(ch) / 2, -4, couleurC, false);
                g.pose().popPose();
            }
        } else {
            Component c = OrionScene.texte(coords);
            float k = 0.7f;
            float tw = fc.width(c) * k;
            float ty = y + taille + 10;
            float tx = cx - tw / 2f;
            // fond biseauté sous les coordonnées, liseré en haut
            float px0 = tx - 6, px1 = tx + tw + 6, py0 = ty - 3, py1 = ty + 9 * k + 2;
            OrionScene.polygone(g, OrionScene.biseau(px0, py0, px1 - px0, py1 - py0, 3f),
                    OrionScene.couleur(0x030A14, 0.82f * al));
            g.fill(Math.round(px0 + 3), Math.round(py0), Math.round(px1 - 3), Math.round(py0) + 1,
                    OrionScene.couleur(0x7FDBFF, al));
            g.pose().pushPose();
            g.pose().translate(tx, ty, 0);
            g.pose().scale(k, k, 1f);
            g.drawString(fc, c, 0, 0, couleurC, false);
            g.pose().popPose();
        }
    }

    /** Icône d'une balise sur la mini-carte : un losange à sa couleur. s = rayon en px d'écran. */
    static void icone(GuiGraphics g, Waypoints.Waypoint w, float x, float y, float s, float al, float t) {
        losange(g, x, y, s, w.rgb(), al);
    }

    /** Un LOSANGE lumineux : halo + liseré d'ombre + teinte pleine. */
    static void losange(GuiGraphics g, float x, float y, float s, int rgb, float al) {
        OrionScene.lueur(g, x, y, s * 2.2f, rgb, 0.45f * al);
        OrionScene.polygone(g, new float[]{x, y - s - 1, x + s + 1, y, x, y + s + 1, x - s - 1, y},
                OrionScene.couleur(0x030A14, 0.9f * al));
        OrionScene.polygone(g, new float[]{x, y - s, x + s, y, x, y + s, x - s, y},
                OrionScene.couleur(rgb, al));
    }

    static void fleche(GuiGraphics g, float cx, float cy, float yaw, float taille, float al) {
        double rad = Math.toRadians(yaw);
        // This is the look direction in map space, with +X to the right and +Z down. A yaw of 0
        // gives (0, 1), an arrow pointing down the screen.
        float fx = (float) -Math.sin(rad);
        float fy = (float) Math.cos(rad);
        // This vector is perpendicular to the look direction and spreads the two wings.
        float px = -fy, py = fx;
        // The four points are the tip, the right wing, the notch behind the centre and the left
        // wing. The two triangles give two shades split along the axis.
        float[] p = {cx + fx * taille, cy + fy * taille,
                cx - fx * taille * 0.6f + px * taille * 0.7f, cy - fy * taille * 0.6f + py * taille * 0.7f,
                cx - fx * taille * 0.25f, cy - fy * taille * 0.25f,
                cx - fx * taille * 0.6f - px * taille * 0.7f, cy - fy * taille * 0.6f - py * taille * 0.7f};
        OrionScene.lueur(g, cx, cy, taille * 1.8f, 0x7FDBFF, 0.5f * al);
        OrionScene.polygone(g, new float[]{p[0], p[1], p[2], p[3], p[4], p[5]}, OrionScene.couleur(0xFFFFFF, al));
        OrionScene.polygone(g, new float[]{p[0], p[1], p[4], p[5], p[6], p[7]}, OrionScene.couleur(0xCFF6FF, al));
    }

}
