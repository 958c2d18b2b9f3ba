package org.Brilavel.systemorion.guild;

import org.Brilavel.systemorion.Jeu;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Lignes communes : Alice (op) fonde Lions sur sa pierre en 3 64 3 ; Bob rejoint. */
public final class Guildes {
    public static final String[] LIONS = {"join Alice op", "join Bob", "give Alice systemorion:guild_stone",
            "place Alice 3 64 3 systemorion:guild_stone", "use Alice 3 64 3", "click 130 60", "type Lions",
            "press Fonder la guilde"};
    public static final String[] BOB_MEMBRE = {"cmd Alice /guilde inviter Bob", "cmd Bob /guilde rejoindre"};

    private Guildes() {}

    public static MinecraftServer serveur() {
        return Minecraft.getInstance().getSingleplayerServer();
    }

    public static ServerPlayer joueur(String nom) {
        return serveur().getPlayerList().getPlayerByName(nom);
    }

    /** Laine de cette couleur à y 63 autour de la pierre, comptée par rayon (0 à max). */
    public static int[] laine(Jeu jeu, String couleur, int max) {
        int[] parRayon = new int[max + 1];
        for (int x = -max; x <= max; x++)
            for (int z = -max; z <= max; z++)
                if (jeu.run("block " + (3 + x) + " 63 " + (3 + z)).contains(couleur + "_wool"))
                    parRayon[Math.max(Math.abs(x), Math.abs(z))]++;
        return parRayon;
    }
}
