/*
 * Checks that a quest multiplier list with zero is refused and a valid one is taken, then that a
 * headquarters cooldown of zero allows two teleports in a row.
 */
package org.Brilavel.systemorion.guild;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import org.Brilavel.systemorion.Jeu;

class ConfigServeurTest {
    @Test
    void lesMultiplicateursSontValidesEtLaRechargeDuQgReglable() throws Exception {
        Jeu jeu = new Jeu();
        jeu.run("join Alice");
        assertTrue(jeu.run("config quetes.multiplicateurObjets [0,5,10,15,20,25]").contains("refused"));
        assertTrue(jeu.run("config quetes.multiplicateurObjets [3,5,10,15,20,25]").contains("set"));
        Fondation.fonde(jeu, "Alice", 0, 0, "Lions");
        String out = jeu.run("press Quêtes", "click 200 56");
        // The click at 200,56 asks for a new quest, which must use the new multipliers.
        assertTrue(out.contains("[Alice] chat: Nouvelle quête : Livrer Wheat ×192"), out);

        assertTrue(jeu.run("config guilde.rechargeQgMinutes 0").contains("set"));
        out = jeu.run("cmd Alice /guilde qg", "cmd Alice /guilde qg");
        // Three pieces means two teleport messages, and no cooldown message.
        assertTrue(out.split("Retour au QG de Lions", -1).length == 3 && !out.contains("disponible"), out);
    }
}
