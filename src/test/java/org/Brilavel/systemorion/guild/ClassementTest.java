/*
 * Founds two guilds, sets their renown by command, and checks that the leaderboard lists the
 * higher renown first and marks the viewer's own guild.
 */
package org.Brilavel.systemorion.guild;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import org.Brilavel.systemorion.Jeu;

class ClassementTest {
    @Test
    void leClassementRangeParRenommeeEtMarqueLaGuildeDuJoueur() throws Exception {
        Jeu jeu = new Jeu();
        jeu.run("join Alice op", "join Bob op");
        Fondation.fonde(jeu, "Alice", 0, 0, "Lions");
        Fondation.fonde(jeu, "Bob", 300, 0, "Tigres");
        jeu.run("cmd Alice /guilde renommee 50", "cmd Bob /guilde renommee 200");
        // "client Alice" makes the client that of Alice before she uses the stone.
        String out = jeu.run("client Alice", "tp Alice 0 64 2", "use Alice 0 64 0", "press Classement", "screen");
        assertTrue(out.contains("board=[BoardEntry[name=Tigres, color=-1, rank=0, renown=200, members=1, mine=false], "
                + "BoardEntry[name=Lions, color=-1, rank=0, renown=50, members=1, mine=true]]"), out);
        // Rows are 16 pixels apart, from y 48 to 64, rank then name.
        assertTrue(out.matches("(?s).*screen LeaderboardScreen.*\"1\" at 93,48.*\"Tigres\" at 111,48"
                + ".*\"2\" at 93,64.*\"Lions\" at 111,64.*"), out);
    }
}
