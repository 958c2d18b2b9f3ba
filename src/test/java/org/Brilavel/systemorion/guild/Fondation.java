package org.Brilavel.systemorion.guild;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.Brilavel.systemorion.Jeu;

/** Fonde une guilde par l'écran de la pierre, comme un joueur (le client suit ce joueur). */
final class Fondation {
    private Fondation() {}

    static String fonde(Jeu jeu, String joueur, int x, int z, String nom) {
        return jeu.run("client " + joueur, "tp " + joueur + " " + x + " 64 " + z,
                "place " + joueur + " " + x + " 64 " + z + " systemorion:guild_stone",
                "use " + joueur + " " + x + " 64 " + z, "type " + nom, "press Fonder la guilde");
    }

    static MinecraftServer serveur() {
        return Minecraft.getInstance().getSingleplayerServer();
    }

    static ServerPlayer joueur(String nom) {
        return serveur().getPlayerList().getPlayerByName(nom);
    }
}
