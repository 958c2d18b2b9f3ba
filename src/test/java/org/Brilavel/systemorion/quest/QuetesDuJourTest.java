/*
 * Checks the daily quests. Each is listed at double renown, and one can be started and delivered
 * for double renown and XP. After that, no daily quest can be started again the same day, either
 * from the screen or by a direct payload. The expected values come from
 * GuildQuests.daily(today()), so they follow whichever quests the day draws.
 */
package org.Brilavel.systemorion.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.Brilavel.systemorion.Jeu;
import org.Brilavel.systemorion.guild.Guildes;
import org.Brilavel.systemorion.network.QuestActionPayload;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.network.PacketDistributor;

class QuetesDuJourTest {
    @Test
    void laQueteDuJourPaieDoubleUneFoisParJour() throws Exception {
        Jeu jeu = new Jeu();
        jeu.run(Guildes.LIONS);
        jeu.run(Guildes.BOB_MEMBRE);
        List<GuildQuest> jour = GuildQuests.daily(GuildQuests.today());
        GuildQuest q = jour.get(0); // récolte : une livraison
        // 308,32 opens the daily tab, where every daily quest must show its title and twice its
        // renown, marked ×2.
        String ecran = jeu.run("press Quêtes", "click 308 32", "screen");
        for (GuildQuest d : jour)
            assertTrue(ecran.contains(d.title().getString() + "\"") && ecran.contains("+" + d.renown() * 2 + " ★ ×2"), ecran);

        // The quest's start is announced to Bob as well, as the other member.
        String out = jeu.run("click 150 55", "screen");
        assertTrue(out.contains("[Bob] chat: Nouvelle quête") && out.contains("Quête du jour en cours"), out);
        // Alice is given exactly the quest's item and count, so a single delivery completes it.
        jeu.run("give Alice " + BuiltInRegistries.ITEM.getKey(q.item()) + " " + q.count());
        out = jeu.run("press Livrer");
        assertTrue(out.contains("+" + q.renown() * 2 + " renommée, +" + q.xp() * 2 + " XP."), out);
        // Bob gets twice the quest's XP even though Alice made the delivery; since he started at
        // 0, his total equals it.
        assertEquals(q.xp() * 2, Guildes.joueur("Bob").totalExperience);
        // Lions started at 0 renown, so its total is exactly twice the quest's renown.
        assertTrue(jeu.run("cmd Bob /guilde info").contains("renommée " + q.renown() * 2 + " "));
        assertTrue(jeu.run("screen").contains("text \"✔\""));

        assertFalse(jeu.run("click 150 55").contains("Nouvelle quête"));
        // Sending the same daily quest directly is refused by the server too.
        PacketDistributor.sendToServer(new QuestActionPayload(new BlockPos(3, 64, 3), 0, "daily:" + q.id()));
        assertTrue(jeu.run("tick").contains("[Alice] chat: Cette quête du jour est déjà faite."));
        // A different harvest quest sent with the daily: prefix is refused with the same message,
        // so the limit is not only on the quest already done.
        String autre = GuildQuests.of(GuildQuest.Category.HARVEST).stream().filter(x -> x != q).findFirst().orElseThrow().id();
        PacketDistributor.sendToServer(new QuestActionPayload(new BlockPos(3, 64, 3), 0, "daily:" + autre));
        out = jeu.run("tick");
        assertTrue(out.contains("[Alice] chat: Cette quête du jour est déjà faite.") && !out.contains("Nouvelle quête"), out);
    }
}
