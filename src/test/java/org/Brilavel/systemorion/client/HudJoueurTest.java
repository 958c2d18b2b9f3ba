/*
 * Founds a guild, then checks the HUD against the player's health, effects, guild, the block
 * looked at, mining progress and a hurt zombie, and finally that turning off five display options
 * hides the matching parts.
 */
package org.Brilavel.systemorion.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.Brilavel.systemorion.Jeu;
import org.junit.jupiter.api.Test;

class HudJoueurTest {
    @Test
    void leHudSuitAliceSaCibleEtSonBloc() throws Exception {
        Jeu jeu = new Jeu();
        jeu.run(NotificationsTest.FONDER);
        // Hurting by 6 leaves 14 of 20 health, hence "70%"; after one tick the 30 second speed
        // effect shows "0:29".
        String out = jeu.run("hurt Alice 6", "effect Alice speed 30", "tick", "hud");
        for (String s : new String[]{"\"ALICE\"", "\"70%\"", "\"NIV. 0\"", "\"ARMURE \"", "\"ORION\"", "\"0:29\"",
                "minecraft:hotbar", "minecraft:player_health", "minecraft:food_level", "minecraft:experience_bar"})
            assertTrue(out.contains(s), s + "\n" + out);
        // The last two numbers turn the view down by 60 so that the grass block under the player
        // is targeted.
        out = jeu.run("tp Alice 0.5 64 0.5 0 60", "tick", "hud");
        assertTrue(out.contains("\"GRASS BLOCK\""), out);
        assertTrue(jeu.run("mine on", "tick 5", "hud").contains("\"0.7 s\""));
        assertFalse(jeu.run("mine off", "tick", "hud").contains(" s\""));
        assertFalse(jeu.run("config affichage.fenetreBloc false", "hud").contains("GRASS BLOCK"));
        // The zombie takes 5 of its 20 health, giving "15 / 20" and a floating "-5" damage number.
        out = jeu.run("spawn zombie 0.5 64 3.5", "tp Alice 0.5 64 0.5 0 0", "tick", "hurt zombie 5", "tick", "hud");
        assertTrue(out.contains("\"ZOMBIE\"") && out.contains("\"15 / 20\""), out);
        assertTrue(out.contains("world \"-5\""), out);
        out = jeu.run("config affichage.fenetreCible false", "config affichage.chiffresDegats false",
                "config affichage.fenetreJoueur false", "config affichage.barreEffets false",
                "config affichage.barreOutils false", "hurt zombie 2", "tick", "hud");
        // "0:2" catches any remaining time of the speed effect, so the effect bar must be fully
        // gone.
        for (String s : new String[]{"ALICE", "ZOMBIE", "-2", "0:2", "minecraft:hotbar", "minecraft:effects"})
            assertFalse(out.contains(s), s + "\n" + out);
    }
}
