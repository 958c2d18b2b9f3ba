/*
 * Checks that E opens the Orion inventory unless the option is turned off, and that the mod list
 * leads to a translated client settings screen whose first toggle hides and restores the player
 * panel.
 */
package org.Brilavel.systemorion.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.Brilavel.systemorion.Jeu;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EcransTest {
    /**
     * One game is shared by both tests and joined once; each test closes its screens and puts
     * settings back, so their order doesn't matter.
     */
    static Jeu jeu;

    @BeforeAll
    static void demarrer() throws Exception {
        jeu = new Jeu();
        jeu.run("join Alice");
    }

    @Test
    void laToucheEOuvreLInventaireOrionSaufSiCoupe() {
        assertTrue(jeu.run("key E", "screen", "key ESCAPE").contains("screen OrionInventoryScreen"));
        // The option is set back to true at the end because the game is shared with the other
        // test.
        String out = jeu.run("config affichage.inventaireOrion false", "key E", "screen", "key ESCAPE",
                "config affichage.inventaireOrion true");
        assertTrue(out.contains("screen InventoryScreen"), out);
    }

    @Test
    void laListeDesModsOuvreLesReglagesTraduits() {
        // The click at 350,30 hits the first toggle, drawn at 297,24; the second click turns it
        // back on so that the HUD shows the name again.
        String out = jeu.run("mods", "screen", "press Client settings", "click 350 30", "screen");
        assertTrue(out.contains("screen ConfigurationScreen: System Orion settings"), out);
        assertTrue(out.contains("\"Affichage / Fenêtre du joueur\" at 10,27"), out);
        assertTrue(out.contains("widget Action \"false\" at 297,24"), out);
        assertTrue(jeu.run("click 350 30", "key ESCAPE", "key ESCAPE", "hud").contains("\"ALICE\""));
    }
}
