/*
 * Checks where a guild member respawns: at the stone by default, at their own spawn point once one
 * is set, and at the stone again when guilde.litPrioritaire is false. All three deaths happen to
 * the same player in order, so the spawn point set for the second death still exists during the
 * third.
 */
package org.Brilavel.systemorion.guild;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import org.Brilavel.systemorion.Jeu;

class ReapparitionTest {
    @Test
    void leMembreReapparaitALaPierreSaufSiSonLitPrime() throws Exception {
        Jeu jeu = new Jeu();
        jeu.run("join Alice");
        Fondation.fonde(jeu, "Alice", 0, 0, "Lions");
        // The stone is at 0 64 0, and the respawn lands one block beside it, at 1 64 0.
        String out = jeu.run("tp Alice 100 64 100", "die Alice");
        assertTrue(out.contains("Alice respawned at 1 64 0") && out.contains("title=Retour au QG, body=Lions"), out);
        assertTrue(jeu.run("spawnpoint Alice 50 64 50", "die Alice").contains("Alice respawned at 50 64 50"));
        assertTrue(jeu.run("config guilde.litPrioritaire false", "die Alice").contains("Alice respawned at 1 64 0"));
    }
}
