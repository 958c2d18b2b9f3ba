/*
 * Drives the guild stone's founding flow through scripted client input and checks the result. It
 * then checks the refusals in order: a name too short, a name already taken, a stone too close to
 * Lions, and a player who already has a guild. Every step runs in the same game, so Alice and Bob
 * keep the guilds and positions that earlier steps gave them.
 */
package org.Brilavel.systemorion.guild;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.Brilavel.systemorion.Jeu;
import org.Brilavel.systemorion.network.FoundGuildPayload;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.network.PacketDistributor;

class FondationTest {
    @Test
    void aliceFondeLionsSurSaPierreEtLesRefusSontDits() throws Exception {
        Jeu jeu = new Jeu();
        // At rank 0 the territory is announced as 31 × 31, a radius of 15 around the stone. The
        // founder is put in a scoreboard team whose name starts with so_.
        String out = jeu.run(Guildes.LIONS);
        assertTrue(out.contains("[Alice] chat: Guilde Lions fondée ! Territoire : 31 × 31 blocs."), out);
        assertTrue(out.contains("[Alice] packet: NotifyPayload(kind=1, title=Guilde fondée, body=Lions)"), out);
        assertTrue(jeu.run("screen").contains("text \"Chef : Alice\""));
        var equipe = Guildes.serveur().getScoreboard().getPlayersTeam("Alice");
        assertTrue(equipe.getName().startsWith("so_") && equipe.getPlayers().contains("Alice"));

        // Bob founds at 303, which is 300 blocks from Lions, so the distance cannot be the cause
        // of his first refusal; only his two-letter name can.
        jeu.run("place Alice 103 64 3 systemorion:guild_stone", "place Alice 303 64 3 systemorion:guild_stone",
                "client Bob", "tp Bob 303 64 5", "use Bob 303 64 3", "click 130 60", "type li", "press Fonder la guilde");
        assertTrue(jeu.run("screen").contains("Le nom doit faire entre 3 et 24 caractères."));
        // Typing ons after li gives lions, and the test expects this name to be refused as taken
        // even though Lions has a capital.
        assertTrue(jeu.run("click 250 60", "type ons", "press Fonder la guilde").contains("[Bob] chat: Ce nom de guilde est déjà pris."));
        // The stone at 103 is only 100 blocks from Lions at 3, which is under the 201 blocks
        // required.
        out = jeu.run("tp Bob 103 64 5", "use Bob 103 64 3", "click 130 60", "type Ours", "press Fonder la guilde");
        assertTrue(out.contains("[Bob] chat: Trop près de la guilde Lions : il faut 201 blocs d'écart."), out);

        out = jeu.run("client Alice", "tp Alice 303 64 5", "use Alice 303 64 3", "screen");
        assertTrue(out.contains("Vous appartenez déjà à une autre guilde.") && !out.contains("Fonder la guilde"), out);
        // Sending the payload directly skips the screen, so the server itself must refuse a second
        // guild for Alice; its reply only appears after a tick.
        PacketDistributor.sendToServer(new FoundGuildPayload(new BlockPos(303, 64, 3), "Tigres"));
        assertTrue(jeu.run("tick").contains("[Alice] chat: Vous faites déjà partie d'une guilde."));
        // Bob's refused attempt at 103 must not have left a guild named Ours behind.
        assertFalse(jeu.run("cmd Bob /guilde info").contains("Ours"));
    }
}
