/*
 * Checks the quest flow at the stone. Only officers may act on quests. A wheat delivery can be
 * partial and then abandoned. A zombie hunt counts kills by any member and pays renown and XP.
 * Added renown then promotes Lions to rank D with a wider border, which the last check proves by
 * counting red wool ring by ring around the stone.
 */
package org.Brilavel.systemorion.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.Brilavel.systemorion.Jeu;
import org.Brilavel.systemorion.guild.Guildes;
import org.Brilavel.systemorion.network.QuestActionPayload;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.network.PacketDistributor;

class QuetesTest {
    @Test
    void livraisonChasseRenommeeEtRangD() throws Exception {
        Jeu jeu = new Jeu();
        jeu.run(Guildes.LIONS);
        jeu.run(Guildes.BOB_MEMBRE);
        jeu.run("click 290 105", "client Bob", "tp Bob 3 64 5");
        // Bob is a plain member, so a quest action sent straight from him is refused.
        PacketDistributor.sendToServer(new QuestActionPayload(new BlockPos(3, 64, 3), 0, "deliver_wheat"));
        assertTrue(jeu.run("tick").contains("[Bob] chat: Action réservée aux officiers."));

        String out = jeu.run("client Alice", "use Alice 3 64 3", "press Quêtes", "click 100 32", "click 150 55");
        assertTrue(out.contains("[Bob] chat: Nouvelle quête : Livrer Wheat ×64"), out);
        // 40 of 64 wheat is a partial delivery: the quest stays open and keeps the count.
        out = jeu.run("give Alice wheat 40", "press Livrer", "screen");
        assertTrue(out.contains("40 objet(s) livré(s) (40/64).") && out.contains("\"40 / 64\""), out);
        assertTrue(jeu.run("press Abandonner").contains("Quête abandonnée"));

        jeu.run("click 265 32", "click 150 55"); // Chasse : 20 zombies
        for (int i = 0; i < 19; i++) jeu.run("spawn zombie 5 64 5", "kill Bob zombie");
        // Nineteen kills by Bob and one by Alice make 20, so kills by any member add to the same
        // count.
        assertTrue(jeu.run("spawn zombie 5 64 5", "kill Alice zombie")
                .contains("[Bob] chat: Quête accomplie : Éliminer Zombie ×20 ! +20 renommée, +40 XP."));
        var bob = Guildes.joueur("Bob");
        // Bob receives the 40 XP even though Alice made the last kill.
        assertEquals(40, bob.totalExperience);

        // Bob joined without op, and the command rejects him with an incorrect argument.
        assertTrue(jeu.run("cmd Bob /guilde renommee 1000").contains("[Bob] chat: Incorrect argument"));
        // The hunt's 20 renown plus 980 makes 1000, the rank D threshold, so the territory grows
        // to 51 × 51, a radius of 25.
        out = jeu.run("cmd Alice /guilde renommee 980");
        assertTrue(out.contains("[Bob] chat: Lions passe au rang D ! Territoire : 51 × 51 blocs."), out);
        assertTrue(out.contains("[Alice] chat: 980 de renommée pour Lions (total : 1000)."), out);
        assertTrue(out.contains("[Bob] chat: Nouvel avantage : Aucun dégât de chute chez soi"), out);
        int[] anneau = Guildes.laine(jeu, "red", 26);
        // A ring of radius 25 holds 8 × 25 = 200 blocks. A total of 200 means no red wool is left
        // anywhere else within 26 blocks, the old ring at 15 included.
        assertEquals(200, anneau[25]);
        assertEquals(200, java.util.Arrays.stream(anneau).sum());
    }
}
