/*
 * Checks that B opens the waypoint editor at the player's height, that an empty name is refused
 * with a message, and that a named waypoint and a death waypoint are saved to reperes.json and
 * drawn as world labels.
 */
package org.Brilavel.systemorion.client.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.Brilavel.systemorion.Jeu;
import org.junit.jupiter.api.Test;

class ReperesTest {
    /**
     * Reads reperes.json from the first world folder listed; the tests create a single world.
     */
    static String reperes(Path dossier) throws Exception {
        try (var s = Files.list(dossier.resolve("systemorion/cartes"))) {
            return Files.readString(s.findFirst().orElseThrow().resolve("reperes.json"));
        }
    }

    @Test
    void laToucheBPoseUnRepereNommeEtLaMortLeSien() throws Exception {
        Path dossier = Files.createTempDirectory("orion");
        Jeu jeu = new Jeu(dossier);
        String out = jeu.run("join Alice", "tick", "key B", "screen");
        assertTrue(out.contains("widget EditBox \"Repère 1\"") && out.contains("widget EditBox \"64\""), out);
        // Eight backspaces empty the default "Repère 1", so saving must fail.
        out = jeu.run("key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE",
                "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "press Enregistrer", "screen");
        assertTrue(out.contains("\"Donnez un nom au repère.\""), out);
        // The click at 150,70 focuses the name field again before typing.
        jeu.run("click 150 70", "type Base", "key ENTER", "tp Alice 20.5 64 0.5", "die Alice");
        String json = reperes(dossier);
        assertTrue(json.contains("\"Base\"") && json.contains("\"Lieu de mort\""), json);
        out = jeu.run("tick", "hud");
        assertTrue(out.contains("world \"[ BASE ]\"") && out.contains("world \"[ LIEU DE MORT ]\"")
                && out.contains("world \"20 m  ·  Y 64\""), out);
        assertEquals(2, Waypoints.ici().size());
        // The rendered output must also contain no error lines.
        assertFalse(out.contains("error"), out);
    }
}
