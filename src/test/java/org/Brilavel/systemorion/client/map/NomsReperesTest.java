/*
 * Checks that a deleted waypoint's name is free to be reused as the default, that the name field
 * is trimmed, and that repeated deaths keep a single death waypoint.
 */
package org.Brilavel.systemorion.client.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.Brilavel.systemorion.Jeu;
import org.junit.jupiter.api.Test;

class NomsReperesTest {
    @Test
    void lesNomsDeRepereSontLibresEtNonVides() throws Exception {
        Jeu jeu = new Jeu();
        jeu.run("join Bob", "tick", "key B", "key ENTER", "key B", "key ENTER");
        jeu.run("key M", "click 60 48", "press Supprimer", "press Confirmer ?", "key ESCAPE");
        String out = jeu.run("key B", "screen");
        // The first waypoint was deleted, so the next default name is "Repère 1" again.
        assertTrue(out.contains("widget EditBox \"Repère 1\""), out);
        // le nom est pris sans ses blancs
        jeu.run("key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE",
                "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "type  Ici", "key ENTER");
        assertTrue(Waypoints.ici().stream().anyMatch(w -> w.name.equals("Ici")));
        jeu.run("die Bob", "die Bob");
        assertEquals(1, Waypoints.ici().stream().filter(w -> w.death).count());
    }
}
