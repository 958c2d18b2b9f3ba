/*
 * Builds the client-only display config: one "affichage" section with ten boolean toggles, each
 * defaulting to true. The Orion HUD parts check these toggles, turning each part off separately.
 * Callers read the values through on(), which returns the default if the config is not readable
 * yet.
 */
package org.Brilavel.systemorion.client;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Préférences d'affichage <b>côté client</b> (ce que voit chacun). Le HUD Orion
 * se superpose à celui de Minecraft : on peut le couper élément par élément
 * pour revenir à l'interface d'origine.
 */
public final class ClientConfig {
    private ClientConfig() {}

    /**
     * Builder used only by the static block; SPEC captures everything defined between push and
     * pop.
     */
    private static final ModConfigSpec.Builder B = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue PLAYER_HUD;
    public static final ModConfigSpec.BooleanValue TARGET_HUD;
    public static final ModConfigSpec.BooleanValue DAMAGE_NUMBERS;
    public static final ModConfigSpec.BooleanValue BLOCK_HUD;
    public static final ModConfigSpec.BooleanValue EFFECTS_HUD;
    public static final ModConfigSpec.BooleanValue NOTIFICATIONS;
    public static final ModConfigSpec.BooleanValue HOTBAR;
    public static final ModConfigSpec.BooleanValue MINIMAP;
    public static final ModConfigSpec.BooleanValue WAYPOINTS_3D;
    public static final ModConfigSpec.BooleanValue INVENTORY;

    public static final ModConfigSpec SPEC;

    static {
        B.push("affichage");
        PLAYER_HUD = B.comment("Fenêtre de stats du joueur (en haut à gauche).")
                .define("fenetreJoueur", true);
        TARGET_HUD = B.comment("Fenêtre du mob visé.")
                .define("fenetreCible", true);
        DAMAGE_NUMBERS = B.comment("Chiffres de dégâts et de soins au-dessus des créatures.")
                .define("chiffresDegats", true);
        BLOCK_HUD = B.comment("Fenêtre du bloc visé.")
                .define("fenetreBloc", true);
        EFFECTS_HUD = B.comment("Barre d'effets Orion (sinon : effets normaux de Minecraft).")
                .define("barreEffets", true);
        NOTIFICATIONS = B.comment("Notifications Orion.")
                .define("notifications", true);
        HOTBAR = B.comment("Barre d'outils Orion avec vie / faim en pourcentage (sinon : celle de Minecraft).")
                .define("barreOutils", true);
        MINIMAP = B.comment("Mini-carte (la grande carte, touche M, reste disponible).")
                .define("miniCarte", true);
        WAYPOINTS_3D = B.comment("Cristaux des repères affichés dans le monde.")
                .define("reperes3D", true);
        INVENTORY = B.comment("Inventaire holographique (touche E).")
                .define("inventaireOrion", true);
        B.pop();
        // Built after pop so the section is closed. This spec must be registered as the client
        // config for the values to load from file.
        SPEC = B.build();
    }

    /**
     * Lecture prudente : si {@code get()} lève (config pas encore chargée),
     * on retombe sur la valeur par défaut.
     */
    public static boolean on(ModConfigSpec.BooleanValue v) {
        try {
            // Read on every call, so a changed toggle takes effect on the next frame or event
            // without a restart.
            return v.get();
        } catch (Exception e) {
            return v.getDefault();
        }
    }
}
