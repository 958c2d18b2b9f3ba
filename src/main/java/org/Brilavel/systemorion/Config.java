/*
 * Declares the common mod settings as one NeoForge config spec with three sections: territory
 * protection, guild respawn and home, and per-rank quest multipliers. Each setting becomes a
 * public static value handle, and SPEC is built only after every define. Callers read the handles
 * through get or mult, which fall back to the declared default when reading the live value throws.
 */
package org.Brilavel.systemorion;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Réglages des territoires, de la guilde et des quêtes.
 */
public final class Config {
    private Config() {}

    /**
     * Single builder shared by the whole static block: push and pop set the section path, so each
     * define lands in whichever section is currently open.
     */
    private static final ModConfigSpec.Builder B = new ModConfigSpec.Builder();

    // ---- Territoires ----
    public static final ModConfigSpec.BooleanValue RAIDING;
    public static final ModConfigSpec.BooleanValue SHIELD;
    public static final ModConfigSpec.IntValue SHIELD_DELAY_MIN;
    public static final ModConfigSpec.BooleanValue INTRUDER_ALERTS;

    // ---- Guilde ----
    public static final ModConfigSpec.BooleanValue RESPAWN_AT_GUILD;
    public static final ModConfigSpec.BooleanValue BED_PRIORITY;
    public static final ModConfigSpec.IntValue HOME_COOLDOWN_MIN;

    // ---- Quêtes (multiplicateur par rang E, D, C, B, A, S) ----
    public static final ModConfigSpec.ConfigValue<List<? extends Integer>> QUEST_COUNT;
    public static final ModConfigSpec.ConfigValue<List<? extends Integer>> QUEST_KILL;
    public static final ModConfigSpec.ConfigValue<List<? extends Integer>> QUEST_RENOWN;

    public static final ModConfigSpec SPEC;

    static {
        B.push("territoire");
        RAIDING = B.comment("Tout le monde peut entrer dans un territoire et ouvrir coffres, fours... (pillage),",
                "sans pouvoir construire ni casser. Si false : seuls les membres et les alliés peuvent entrer.")
                .define("pillage", true);
        SHIELD = B.comment("Bouclier : quand aucun membre n'est connecté, personne d'autre ne peut entrer.")
                .define("bouclier", true);
        // Accepted range is 0 to 1440 minutes; out-of-range values are rejected by the spec's
        // range check.
        SHIELD_DELAY_MIN = B.comment("Minutes après la déconnexion du dernier membre avant que le bouclier s'active.")
                .defineInRange("delaiBouclierMinutes", 5, 0, 1440);
        INTRUDER_ALERTS = B.comment("Alerte les membres connectés quand un intrus entre dans leur territoire.")
                .define("alerteIntrus", true);
        B.pop();

        B.push("guilde");
        RESPAWN_AT_GUILD = B.comment("Après une mort, les membres réapparaissent à leur pierre de guilde.")
                .define("reapparitionGuilde", true);
        BED_PRIORITY = B.comment("Un lit (ou une ancre) valide passe avant la pierre de guilde pour la réapparition.")
                .define("litPrioritaire", true);
        HOME_COOLDOWN_MIN = B.comment("Recharge de /guilde qg, en minutes.")
                .defineInRange("rechargeQgMinutes", 5, 0, 1440);
        B.pop();

        B.push("quetes");
        B.comment("Multiplicateurs par rang de guilde, dans l'ordre E, D, C, B, A, S (6 nombres).");
        QUEST_COUNT = B.comment("Quantité d'objets à livrer (Récolte, Ressources).")
                .defineList("multiplicateurObjets", List.of(1, 5, 10, 15, 20, 25), Config::nombre);
        QUEST_KILL = B.comment("Nombre de créatures à éliminer (Chasse). Les boss restent à 1.")
                .defineList("multiplicateurChasse", List.of(1, 3, 5, 8, 10, 12), Config::nombre);
        QUEST_RENOWN = B.comment("Renommée et XP gagnées.")
                .defineList("multiplicateurRenommee", List.of(1, 2, 4, 6, 8, 10), Config::nombre);
        B.pop();

        // Must run last: values defined after build would not be part of SPEC.
        SPEC = B.build();
    }

    private static boolean nombre(Object o) {
        // List validator: only Integer elements from 1 to 1000 pass, so a Long, a string or a 0
        // fails validation.
        return o instanceof Integer i && i >= 1 && i <= 1000;
    }

    // ======================================================================
    //  Lecture sûre (fonctionne même avant le chargement de la config : défauts)
    // ======================================================================

    public static boolean get(ModConfigSpec.BooleanValue v) {
        // Falls back to the default when get throws, so callers need not care whether the config
        // has loaded yet.
        try { return v.get(); } catch (Exception e) { return v.getDefault(); }
    }

    public static int get(ModConfigSpec.IntValue v) {
        try { return v.get(); } catch (Exception e) { return v.getDefault(); }
    }

    /** Multiplicateur pour un rang (0 = E … 5 = S), borné, 1 minimum. */
    public static int mult(ModConfigSpec.ConfigValue<List<? extends Integer>> v, int rang) {
        List<? extends Integer> l;
        try { l = v.get(); } catch (Exception e) { l = v.getDefault(); }
        // A null or empty list yields a multiplier of 1.
        if (l == null || l.isEmpty()) return 1;
        // rang is capped at the last index but not checked below zero, so callers must pass rang
        // >= 0. With the six-entry default [1, 2, 4, 6, 8, 10], rang 7 reads index 5 and returns
        // 10.
        return Math.max(1, l.get(Math.min(rang, l.size() - 1)));
    }
}
