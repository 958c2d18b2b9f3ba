/*
 * Places a guild stone, right-clicks it and checks that the client opens the stone screen with a
 * name field and the found button, while the server still reports that the player belongs to no
 * guild.
 */
package org.Brilavel.systemorion;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DemarrageTest {
    @Test
    void laPierreOuvreSonEcranSurLeClient() throws Exception {
        Jeu jeu = new Jeu();
        String out = jeu.run("join Alice", "give Alice systemorion:guild_stone",
                "place Alice 3 64 3 systemorion:guild_stone", "use Alice 3 64 3", "screen");
        assertTrue(out.contains("screen GuildStoneScreen"), out);
        assertTrue(out.contains("widget EditBox"), out);
        assertTrue(out.contains("\"Fonder la guilde\""), out);
        assertTrue(jeu.run("cmd Alice /guilde info").contains("aucune guilde"));
    }
}
