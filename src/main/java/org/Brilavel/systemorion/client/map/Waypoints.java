package org.Brilavel.systemorion.client.map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mojang.blaze3d.platform.InputConstants;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.Brilavel.systemorion.Systemorion;

/**
 * Repères du joueur dans la carte : des endroits nommés, en couleur.
 * Tout reste sur l'appareil du joueur : les repères vivent dans un
 * fichier JSON du dossier local de la carte.
 */
@EventBusSubscriber(modid = "systemorion", value = Dist.CLIENT)
public final class Waypoints {
    private Waypoints() {
    }

    /** Un point nommé, lié à une dimension. */
    public static final class Waypoint {
        public String name;
        public int x;
        public int y;
        public int z;
        /** "minecraft:overworld" — un repère n'existe que dans son monde. */
        public String dim;
        /** Index dans {@link #COLORS}. */
        public int color;
        /** Repère posé automatiquement à la mort du joueur. */
        public boolean death;
        /** Apparence : une des valeurs STYLE_*. */
        public int style;

        public Waypoint(String name, int x, int y, int z, String dim, int color) {
            this.name = name;
            this.x = x;
            this.y = y;
            this.z = z;
            this.dim = dim;
            this.color = color;
        }

        /** La couleur du repère, RVB opaque. */
        public int rgb() {
            // floorMod keeps the index inside COLORS even for a negative or too-large value read
            // from the JSON. For example, -1 gives index 9 and 12 gives index 2.
            return COLORS[Math.floorMod(color, COLORS.length)];
        }
    }

    public static final int STYLE_HOLO = 0;
    public static final int STYLE_ANCIEN = 1;
    public static final int STYLE_SIMPLE = 2;
    /** Noms des apparences, indexés par STYLE_*. */
    public static final String[] STYLES = {"holo", "ancient", "simple"};

    /** Les dix teintes des repères. */
    public static final int[] COLORS = {
            0x7FDBFF, 0x4FC3F7, 0x69F0AE, 0xC6FF00, 0xFFD54F,
            0xFF9F43, 0xFF6B6B, 0xF06292, 0xB388FF, 0xFFFFFF
    };

    /** Crée un repère sur la position du joueur et ouvre son éditeur. Par défaut B. */
    public static final KeyMapping TOUCHE_REPERE = new KeyMapping(
            "key.systemorion.waypoint", InputConstants.Type.KEYSYM,
            InputConstants.KEY_B, "key.categories.systemorion");

    private static final List<Waypoint> LISTE = new ArrayList<>();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static Path fichier;
    /**
     * Stays true while the player remains dead, so each death drops exactly one marker. It goes
     * back to false on the first tick the player is alive again.
     */
    private static boolean mortNotee = false;

    /** Les repères de la dimension courante. */
    public static List<Waypoint> ici() {
        String dim = MapData.dimension();
        List<Waypoint> out = new ArrayList<>();
        for (Waypoint w : LISTE) {
            if (dim.equals(w.dim)) {
                out.add(w);
            }
        }
        return out;
    }

    public static void ajouter(Waypoint w) {
        LISTE.add(w);
        sauvegarder();
    }

    public static void supprimer(Waypoint w) {
        LISTE.remove(w);
        sauvegarder();
    }

    /** « Waypoint 1 », « Waypoint 2 »… le premier nom encore libre. */
    public static String nomLibre() {
        // Numbers already taken are skipped and gaps get reused. With "base 1" and "base 3" taken,
        // this returns "base 2". The loop always ends because LISTE is finite.
        int n = 1;
        String base = Component.translatable("waypoint.systemorion.default").getString();
        while (true) {
            String nom = base + " " + n;
            boolean pris = false;
            for (Waypoint w : LISTE) {
                if (w.name.equals(nom)) {
                    pris = true;
                }
            }
            if (!pris) {
                return nom;
            }
            n++;
        }
    }

    /** Un repère tout neuf posé sur la position du joueur. */
    public static Waypoint nouveauIci(LocalPlayer j) {
        // Mth.floor rounds toward negative infinity, so a player at x = -0.5 lands on block -1,
        // not 0. The color cycles with the list size, so the 12th waypoint takes index 12 % 10 =
        // 2.
        return new Waypoint(nomLibre(),
                Mth.floor(j.getX()),
                Mth.floor(j.getY()),
                Mth.floor(j.getZ()),
                MapData.dimension(),
                LISTE.size() % COLORS.length);
    }

    /**
     * The list is cleared before reading, so waypoints from another world never mix in. An empty
     * file or literal "null" makes fromJson return null. A read or parse error leaves the list
     * empty, logs, and sets the file aside as reperes.json.illisible so the next save does not
     * erase the waypoints it holds.
     */
    static void charger(Path dossier) {
        LISTE.clear();
        fichier = dossier.resolve("reperes.json");
        try {
            if (Files.exists(fichier)) {
                List<Waypoint> lu = GSON.fromJson(Files.readString(fichier, StandardCharsets.UTF_8),
                        new TypeToken<List<Waypoint>>() {}.getType());
                if (lu != null) {
                    LISTE.addAll(lu);
                }
            }
        } catch (Exception e) {
            Systemorion.LOGGER.warn("[System Orion] Repères illisibles", e);
            fichier.toFile().renameTo(fichier.resolveSibling("reperes.json.illisible").toFile());
        }
    }

    /**
     * Before charger or after oublier, fichier is null and changes stay in memory only. Each call
     * rewrites the whole list, not just the change.
     */
    public static void sauvegarder() {
        if (fichier == null) {
            return;
        }
        try {
            Files.createDirectories(fichier.getParent());
            Files.writeString(fichier, GSON.toJson(LISTE), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Systemorion.LOGGER.warn("[System Orion] Impossible d'enregistrer les repères", e);
        }
    }

    /** Vide la liste en mémoire et oublie le fichier. */
    static void oublier() {
        LISTE.clear();
        fichier = null;
    }

    @SubscribeEvent
    public static void onTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer j = mc.player;
        // Without a player or a loaded file there is nowhere to place or save a waypoint.
        if (j == null || fichier == null) {
            return;
        }
        // The loop drains every press counted this tick. Presses made while another screen is open
        // are dropped rather than deferred.
        while (TOUCHE_REPERE.consumeClick()) {
            if (mc.screen == null) {
                mc.setScreen(new WaypointEditScreen(nouveauIci(j), true, null));
            }
        }
        if (j.isDeadOrDying()) {
            if (!mortNotee) {
                mortNotee = true;
                // The old marker is removed before ajouter, so the single save that follows
                // already holds only the new one.
                LISTE.removeIf(old -> old.death); // un seul repère de mort à la fois
                Waypoint w = nouveauIci(j);
                w.name = Component.translatable("waypoint.systemorion.death").getString();
                // Index 6 of COLORS.
                w.color = 6; // rouge
                w.death = true;
                ajouter(w);
            }
        } else {
            mortNotee = false;
        }
    }
}
