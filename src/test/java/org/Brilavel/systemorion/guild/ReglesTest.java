/*
 * Checks the rank table by calling GuildRanks directly, and checks the founding rules that the
 * screen cannot reach by sending FoundGuildPayload from Bob. All three tests share one game, set
 * up once with Lions at 3 64 3. Whatever one test leaves behind, such as Bob's guild Ours or
 * Lions' 1000 renown, is still there for the others.
 */
package org.Brilavel.systemorion.guild;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.Brilavel.systemorion.Jeu;
import org.Brilavel.systemorion.network.FoundGuildPayload;
import org.Brilavel.systemorion.quest.GuildQuests;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.network.PacketDistributor;

class ReglesTest {
    private static Jeu jeu;

    @BeforeAll
    static void lions() throws Exception {
        jeu = new Jeu();
        jeu.run(Guildes.LIONS);
    }

    @Test
    void rangsSeuilsEtRayons() {
        // Each threshold is tested with its last value below and its first value at: 999 is rank 0
        // and 1000 is rank 1, and so on up to 30000 for rank 5.
        int[] renommee = {0, 999, 1000, 2999, 3000, 6999, 7000, 14999, 15000, 29999, 30000};
        int[] rang = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5};
        for (int i = 0; i < renommee.length; i++) {
            assertEquals(rang[i], GuildRanks.rank(renommee[i]));
            assertEquals(GuildRanks.RADIUS[rang[i]], GuildRanks.radius(renommee[i]));
        }
        // next gives the renown of the next threshold, 7000 for 3500, and -1 at the top rank.
        assertEquals(-1, GuildRanks.next(30000));
        assertEquals(7000, GuildRanks.next(3500));
        // size is the side of the square: 2 × 100 + 1 = 201.
        assertEquals(201, GuildRanks.size(100));
    }

    @Test
    void nomEtEcartALaFondation() {
        jeu.run("give Bob systemorion:guild_stone 2", "place Bob 203 64 3 systemorion:guild_stone",
                "place Bob 204 64 3 systemorion:guild_stone", "client Bob", "tp Bob 203 64 5");
        // 203 is 200 blocks from Lions at 3, one short of 201, and the refusal shows up in the
        // output of the next run.
        PacketDistributor.sendToServer(new FoundGuildPayload(new BlockPos(203, 64, 3), "Ours"));
        assertTrue(jeu.run("tp Bob 204 64 5").contains("Trop près de la guilde Lions : il faut 201 blocs d'écart."));
        // 25 characters is one over the limit, and "  Ab  " trimmed is two characters, one under,
        // so both names are refused.
        PacketDistributor.sendToServer(new FoundGuildPayload(new BlockPos(204, 64, 3), "x".repeat(25)));
        PacketDistributor.sendToServer(new FoundGuildPayload(new BlockPos(204, 64, 3), "  Ab  "));
        String out = jeu.run("tick");
        // Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // is exactly the number of messages.
        assertEquals(2, out.split("Le nom doit faire entre 3 et 24 caractères.", -1).length - 1, out);
        // The padded name is accepted as Ours, and 204 is exactly 201 blocks from 3, so a gap
        // equal to the minimum is allowed.
        PacketDistributor.sendToServer(new FoundGuildPayload(new BlockPos(204, 64, 3), "  Ours  "));
        assertTrue(jeu.run("tick").contains("[Bob] chat: Guilde Ours fondée !"));
    }

    @Test
    void lesQuetesGrandissentAvecLeRang() {
        // 1000 renown puts Lions at rank 1, where the wheat delivery asks for 320 instead of the
        // 64 asked at rank 0.
        jeu.run("client Alice", "cmd Alice /guilde renommee 1000", "use Alice 3 64 3", "press Quêtes", "click 100 32");
        String out = jeu.run("screen");
        assertTrue(out.contains("Livrer Wheat ×320") && out.contains("\"+30 ★\""), out);
        assertTrue(jeu.run("click 265 32", "screen").contains("Éliminer Zombie ×60"));
        // At rank 5 the dragon quest asks for one kill and pays 5000 renown.
        var dragon = GuildQuests.get("kill_ender_dragon", 5);
        assertArrayEquals(new int[] {1, 5000}, new int[] {dragon.count(), dragon.renown()});
    }
}
