package org.Brilavel.systemorion.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mojang.blaze3d.platform.InputConstants;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.Brilavel.systemorion.Systemorion;
import org.lwjgl.glfw.GLFW;

/**
 * <h2>Disposition du HUD Orion.</h2>
 *
 * Chaque élément a une position (fractions de l'écran) et une échelle.
 * Elles sont enregistrées dans le dossier de config et réglables via
 * l'éditeur ({@link HudEditScreen}, touche par défaut O).
 * Côté client uniquement.
 */
@EventBusSubscriber(modid = "systemorion", value = Dist.CLIENT)
public final class HudLayout {

    private HudLayout() {
    }

    public static final String PLAYER = "player";
    public static final String TARGET = "target";
    public static final String BLOCK = "block";
    public static final String MINIMAP = "minimap";
    public static final String EFFECTS = "effects";
    public static final String NOTIFS = "notifs";

    /**
     * This order sets both the editor draw order and hit priority: later entries are on top.
     */
    public static final String[] ALL = {PLAYER, TARGET, BLOCK, MINIMAP, EFFECTS, NOTIFS};

    /** Forme de la minicarte : ronde ou carrée. */
    public static boolean roundMap = true;

    /** Mode d'affichage des créatures sur la minicarte (0 à 2). */
    public static int mapMobs = 1;

    /**
     * Limits applied by resize. Loaded or moved values are not clamped against them.
     */
    public static final float MIN_SCALE = 0.5F;
    public static final float MAX_SCALE = 1.6F;

    /** Position fractionnelle (x, y dans l'écran) et échelle d'un élément. */
    public record Pos(float fx, float fy, float s) {
    }

    /**
     * No entry means the default position at scale 1. The LinkedHashMap keeps the saved JSON in
     * insertion order.
     */
    private static final Map<String, Pos> POS = new LinkedHashMap<>();
    /**
     * Set before reading, so a failed or missing file is never retried during the session.
     */
    private static boolean charge = false;

    /** Vrai dans l'éditeur — les HUD s'y dessinent en aperçu. */
    public static boolean editing = false;

    public static final KeyMapping TOUCHE = new KeyMapping(
            "key.systemorion.hud_edit", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_O,
            "key.categories.systemorion");

    /** Taille de base (échelle 100 %). */
    private static int baseW(String id) {
        return switch (id) {
            case PLAYER -> 157;
            case TARGET -> 176;
            case MINIMAP -> 96;
            case EFFECTS -> 168;
            case NOTIFS -> 170;
            // BLOCK and any unknown id share the 120 × 22 default.
            default -> 120; // bloc
        };
    }

    private static int baseH(String id) {
        return switch (id) {
            case PLAYER -> 46;
            case TARGET -> 40;
            case MINIMAP -> 96;
            case EFFECTS -> 32;
            case NOTIFS -> 150;
            default -> 22; // bloc
        };
    }

    public static float scale(String id) {
        charger();
        Pos p = POS.get(id);
        return p == null ? 1F : p.s();
    }

    /** Boîte {x, y, w, h} de l'élément pour un écran donné, maintenue dans l'écran. */
    public static int[] box(String id, int gw, int gh) {
        charger();
        float s = scale(id);
        int w = Math.round(baseW(id) * s);
        int h = Math.round(baseH(id) * s);
        Pos p = POS.get(id);
        int x, y;
        // On a 480 px wide screen, the default minimap sits at x 366, y 18. EFFECTS sits 6 px
        // under the player block: y 56 at scale 1.
        if (p == null) {
            // Position par défaut.
            x = PLAYER.equals(id) || EFFECTS.equals(id) ? 4
                    : MINIMAP.equals(id) ? gw - w - 18
                    : NOTIFS.equals(id) ? gw - w - 6
                    : (gw - w) / 2;
            y = PLAYER.equals(id) ? 4
                    : TARGET.equals(id) ? 6
                    : MINIMAP.equals(id) ? 18
                    : EFFECTS.equals(id) ? 4 + Math.round(baseH(PLAYER) * scale(PLAYER)) + 6
                    : NOTIFS.equals(id) ? gh - h - 40
                    : 4;
        } else {
            // Fractions follow window resizes. For example, fx 0.5 on a 480 px screen gives x 240.
            x = Math.round(p.fx() * gw);
            y = Math.round(p.fy() * gh);
        }
        // Marges propres à la minicarte.
        int m = MINIMAP.equals(id) ? 16 : 0;
        int mb = MINIMAP.equals(id) ? 32 : 0; // marge plus grande en bas
        // If an element is larger than the screen, Math.max wins and it sticks to the left or top
        // margin. The minimap keeps 16 px from the edges and 32 px at the bottom.
        x = Math.max(m, Math.min(gw - w - m, x));
        y = Math.max(m, Math.min(gh - h - mb, y));
        return new int[]{x, y, w, h};
    }

    /** Déplacement : stocké en fractions de l'écran courant. */
    public static void move(String id, int x, int y, int gw, int gh) {
        // The scale is kept. Only the position changes.
        POS.put(id, new Pos((float) x / gw, (float) y / gh, scale(id)));
    }

    /** Redimensionnement autour du centre de l'élément. */
    public static void resize(String id, float s, int gw, int gh) {
        // The new size keeps the centre of the current clamped box. For example, a box at x 100
        // with width 96 has centre 148. Scaling to 1.1 gives width 106 (105.6 rounded), so the new
        // x is 95.
        int[] b = box(id, gw, gh);
        float ns = Math.max(MIN_SCALE, Math.min(MAX_SCALE, s));
        int cx = b[0] + b[2] / 2;
        int cy = b[1] + b[3] / 2;
        int w = Math.round(baseW(id) * ns);
        int h = Math.round(baseH(id) * ns);
        POS.put(id, new Pos((cx - w / 2f) / gw, (cy - h / 2f) / gh, ns));
    }

    public static void reset(String id) {
        // Falls back to the default position and scale 1 on the next box call.
        POS.remove(id);
    }

    public static void resetAll() {
        POS.clear();
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static Path fichier() {
        return FMLPaths.CONFIGDIR.get().resolve("systemorion-hud.json");
    }

    /**
     * Loads lazily on the first scale or box call, and only once.
     */
    private static void charger() {
        if (charge) return;
        charge = true;
        try {
            Path f = fichier();
            if (Files.exists(f)) {
                JsonObject racine = GSON.fromJson(Files.readString(f, StandardCharsets.UTF_8), JsonObject.class);
                // An empty file parses to null and leaves every default in place.
                if (racine == null) return;
                // Format actuel : { "positions": {...}, "roundMap": bool, "mapMobs": int }.
                // L'ancien, à plat (position + échelle), reste lisible.
                JsonElement positions = racine.has("positions") ? racine.get("positions") : racine;
                Map<String, Pos> lu = GSON.fromJson(positions,
                        new TypeToken<Map<String, Pos>>() {
                        }.getType());
                if (lu != null) POS.putAll(lu);
                if (racine.has("roundMap")) roundMap = racine.get("roundMap").getAsBoolean();
                // floorMod keeps any stored value within 0..2. For example, -1 becomes 2.
                if (racine.has("mapMobs")) mapMobs = Math.floorMod(racine.get("mapMobs").getAsInt(), 3);
            }
        } catch (Exception e) {
            Systemorion.LOGGER.warn("[System Orion] Positions du HUD illisibles", e);
        }
    }

    public static void save() {
        try {
            JsonObject racine = new JsonObject();
            racine.add("positions", GSON.toJsonTree(POS));
            racine.addProperty("roundMap", roundMap);
            racine.addProperty("mapMobs", mapMobs);
            // Rewrites the whole file. A write failure is logged and never thrown to the caller.
            Files.writeString(fichier(), GSON.toJson(racine), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Systemorion.LOGGER.warn("[System Orion] Impossible d'enregistrer les positions du HUD", e);
        }
    }

    /** Ouvre l'éditeur avec la touche (jamais dans un écran ouvert). */
    @SubscribeEvent
    public static void onTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Every queued press is drained each tick. Presses made while a screen is open or with no
        // player are dropped, not kept for later.
        while (TOUCHE.consumeClick()) {
            if (mc.screen == null && mc.player != null) {
                mc.setScreen(new HudEditScreen());
            }
        }
    }
}
