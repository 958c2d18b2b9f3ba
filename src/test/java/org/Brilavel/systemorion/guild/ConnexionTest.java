/*
 * Checks that a member's quit and join are sent as notifications to the other online guild members
 * only, and that joining puts the player back in the guild's scoreboard team.
 */
package org.Brilavel.systemorion.guild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.scores.Scoreboard;
import org.junit.jupiter.api.Test;

import org.Brilavel.systemorion.Jeu;

class ConnexionTest {
    @Test
    void lesMembresSontPrevenusEtLEquipeRemiseAJour() throws Exception {
        Jeu jeu = new Jeu();
        jeu.run("join Alice", "join Bob", "join Carl");
        Fondation.fonde(jeu, "Alice", 0, 0, "Lions");
        jeu.run("cmd Alice /guilde inviter Bob", "cmd Bob /guilde rejoindre");
        String out = jeu.run("quit Bob");
        assertTrue(out.contains("[Alice] packet: NotifyPayload(kind=0, title=Membre déconnecté, body=Bob)"), out);
        // Carl is in no guild, so he gets no packet.
        assertFalse(out.contains("[Carl] packet"), out);

        // Équipe défaite à la main pendant l'absence : la connexion la refait.
        Scoreboard sb = Guildes.serveur().getScoreboard();
        // The team is removed on the server while Bob is away, so only the join can restore it.
        sb.removePlayerFromTeam("Bob", sb.getPlayersTeam("Bob"));
        out = jeu.run("join Bob");
        assertTrue(out.contains("[Alice] packet: NotifyPayload(kind=0, title=Membre connecté, body=Bob)"), out);
        assertFalse(out.contains("[Bob] packet") || out.contains("[Carl] packet"), out);
        assertEquals(sb.getPlayersTeam("Alice"), sb.getPlayersTeam("Bob"));
    }
}
