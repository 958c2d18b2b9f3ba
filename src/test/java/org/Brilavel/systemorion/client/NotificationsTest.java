/*
 * Founds a guild and checks that its toast appears, that four quick deaths show four "Retour au
 * QG" toasts and push the older one out, and that turning notifications off stops new toasts.
 */
package org.Brilavel.systemorion.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.Brilavel.systemorion.Jeu;
import org.junit.jupiter.api.Test;

class NotificationsTest {
    /** Alice fonde la guilde Orion sur une pierre posée en 4 64 4, puis ferme l'écran. */
    static final String[] FONDER = {"join Alice", "give Alice systemorion:guild_stone",
            "place Alice 4 64 4 systemorion:guild_stone", "use Alice 4 64 4", "type Orion",
            "press Fonder la guilde", "key ESCAPE"};

    /**
     * Limit −1 keeps trailing empty pieces, so "aXa" split on "a" gives three pieces and a count
     * of 2; Pattern.quote makes the pattern literal.
     */
    static int compte(String texte, String motif) {
        return texte.split(java.util.regex.Pattern.quote(motif), -1).length - 1;
    }

    @Test
    void lesToastsSEmpilentAQuatreEtSeCoupent() throws Exception {
        Jeu jeu = new Jeu();
        jeu.run(FONDER);
        Thread.sleep(20); // un toast glisse depuis le bord : invisible à son tout premier instant
        assertTrue(jeu.run("hud").contains("text \"Guilde fondée\""));
        jeu.run("die Alice", "die Alice", "die Alice", "die Alice");
        Thread.sleep(20);
        String out = jeu.run("hud");
        // Exactly four death toasts are expected and the founding toast must be gone, so no more
        // than four are kept.
        assertEquals(4, compte(out, "text \"Retour au QG\""), out);
        assertFalse(out.contains("text \"Guilde fondée\""), out);
        out = jeu.run("config affichage.notifications false", "die Alice", "tick", "hud");
        assertFalse(out.contains("Retour au QG\" at"), out);
    }
}
