package org.Brilavel.systemorion.guild;

import org.Brilavel.systemorion.Jeu;

/** Fonde une guilde par l'écran de la pierre, comme un joueur (le client suit ce joueur). */
final class Fondation {
    private Fondation() {}

    static String fonde(Jeu jeu, String joueur, int x, int z, String nom) {
        return jeu.run("client " + joueur, "tp " + joueur + " " + x + " 64 " + z,
                "place " + joueur + " " + x + " 64 " + z + " systemorion:guild_stone",
                "use " + joueur + " " + x + " 64 " + z, "type " + nom, "press Fonder la guilde");
    }
}
