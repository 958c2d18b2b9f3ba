/*
 * Checks the founder's actions on a member's row of the members screen, then the two ways Bob can
 * leave. The same click turns officer status on and then off again. Exclusion and leaving from the
 * screen each need a second confirming action, while leaving by command takes effect at once but
 * is refused to the founder. BOB_MEMBRE is replayed before each leaving check because the step
 * before it removed Bob.
 */
package org.Brilavel.systemorion.guild;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.Brilavel.systemorion.Jeu;
import org.junit.jupiter.api.Test;

class MembresTest {
    @Test
    void leChefPromeutExclutEtBobQuitte() throws Exception {
        Jeu jeu = new Jeu();
        jeu.run(Guildes.LIONS);
        jeu.run(Guildes.BOB_MEMBRE);
        // The click at 220,75 lands on Bob's row, and the same click is repeated below to take the
        // rank back.
        String out = jeu.run("use Alice 3 64 3", "press Membres", "click 220 75");
        assertTrue(out.contains("[Bob] chat: Bob est promu officier."), out);
        assertTrue(jeu.run("screen").contains("text \"Officier\" at 207,72"));
        assertTrue(jeu.run("click 220 75").contains("[Bob] chat: Bob n'est plus officier."));
        // The first click at 290,75 only arms the exclusion; the second one carries it out.
        assertFalse(jeu.run("click 290 75").contains("exclu"));
        assertTrue(jeu.run("click 290 75").contains("[Bob] chat: Vous avez été exclu de Lions."));
        assertTrue(jeu.run("cmd Bob /guilde info").contains("aucune guilde"));

        jeu.run(Guildes.BOB_MEMBRE);
        out = jeu.run("client Bob", "tp Bob 3 64 5", "use Bob 3 64 3", "press Membres", "press Quitter la guilde");
        // Pressing Quitter la guilde only turns the button into Confirmer ?, so nothing is
        // announced yet.
        assertFalse(out.contains("quitté"), out);
        assertTrue(jeu.run("press Confirmer ?").contains("[Alice] chat: Bob a quitté Lions."));
        jeu.run(Guildes.BOB_MEMBRE);
        assertTrue(jeu.run("cmd Bob /guilde quitter").contains("[Bob] chat: Vous avez quitté Lions."));
        assertTrue(jeu.run("cmd Alice /guilde quitter").contains("[Alice] chat: Le chef ne peut pas quitter sa guilde."));
        // The founder's refused quit leaves Lions in place.
        assertTrue(jeu.run("cmd Alice /guilde info").contains("Lions"));
    }
}
