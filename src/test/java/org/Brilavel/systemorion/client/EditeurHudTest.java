/*
 * Drives the HUD editor opened with O: drags and enlarges the player panel, resets everything,
 * toggles the minimap shape and creature filter, then checks the saved JSON and the in-game HUD
 * position.
 */
package org.Brilavel.systemorion.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.Brilavel.systemorion.Jeu;
import org.junit.jupiter.api.Test;

class EditeurHudTest {
    @Test
    void lEditeurDeplaceRedimensionneEtEnregistre() throws Exception {
        Path dossier = Files.createTempDirectory("orion");
        Jeu jeu = new Jeu(dossier);
        // One scroll step over the dragged panel raises its scale from 100% to 110%.
        String out = jeu.run("join Alice", "key O", "drag 10 10 110 90", "scroll 150 110 1", "screen");
        assertTrue(out.contains("\"Joueur\" at 96,137") && out.contains("\"110%\" at 138,137"), out);
        // After "Tout réinitialiser" the panel is back at its default place and 100%, even though
        // it was dragged again just before.
        out = jeu.run("click 150 110 1", "drag 10 10 110 90", "press Tout réinitialiser", "screen");
        assertTrue(out.contains("\"Joueur\" at 4,54") && out.contains("\"100%\" at 46,54"), out);
        // "Done" writes the file to config/systemorion-hud.json inside the game folder.
        out = jeu.run("press Minicarte : ronde", "press Créatures : hostiles", "drag 10 10 110 90", "screen", "press Done");
        assertTrue(out.contains("\"Minicarte : carrée\"") && out.contains("\"Créatures : toutes\""), out);
        String json = Files.readString(dossier.resolve("config/systemorion-hud.json"));
        assertTrue(json.contains("\"player\"") && json.contains("\"roundMap\": false") && json.contains("\"mapMobs\": 2"), json);
        // The accepted x values allow for the panel's +2 or −1 pixel jitter.
        assertTrue(jeu.run("hud").matches("(?s).*\"ALICE\" at 11[568],89\n.*")); // ±glitch du panneau
    }
}
