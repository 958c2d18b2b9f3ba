/*
 * Checks that the leader's colour choice recolours the territory border wool and that a member can
 * neither see the colour buttons nor change the colour by a direct request.
 */
package org.Brilavel.systemorion.guild;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.Brilavel.systemorion.Jeu;
import org.Brilavel.systemorion.network.SetGuildColorPayload;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.network.PacketDistributor;

class CouleurTest {
    @Test
    void leChefTeintLaBordureEtUnMembreNeLePeutPas() throws Exception {
        Jeu jeu = new Jeu();
        jeu.run(Guildes.LIONS);
        jeu.run("click 290 105"); // pastille rouge (14)
        // Expected counts: 120 at index 15 and zero elsewhere; after the switch the same counts
        // must be found in blue and none in red.
        int[] rouge = new int[17];
        rouge[15] = 120;
        assertArrayEquals(rouge, Guildes.laine(jeu, "red", 16));
        jeu.run("click 254 105"); // pastille bleue (11)
        assertArrayEquals(rouge, Guildes.laine(jeu, "blue", 16));
        assertArrayEquals(new int[17], Guildes.laine(jeu, "red", 16));
        // This block must stay grass, not turn into wool.
        assertTrue(jeu.run("block 19 63 3").contains("grass_block"));

        jeu.run(Guildes.BOB_MEMBRE);
        String ecran = jeu.run("client Bob", "tp Bob 3 64 5", "use Bob 3 64 3", "screen");
        assertTrue(ecran.contains("screen GuildStoneScreen") && !ecran.contains("\"Couleur\""), ecran);
        // The request is sent straight to the server, so the refusal comes from the server's check
        // that the sender leads the guild.
        PacketDistributor.sendToServer(new SetGuildColorPayload(new BlockPos(3, 64, 3), 5));
        assertTrue(jeu.run("tick").contains("[Bob] chat: Action réservée au chef de guilde."));
        assertFalse(jeu.run("block 18 63 3").contains("lime_wool"));
    }
}
