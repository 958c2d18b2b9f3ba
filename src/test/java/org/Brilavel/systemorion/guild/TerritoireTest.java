/*
 * Runs one long scenario on the territory of Lions around 0 64 0: the announcement and intruder
 * alert, protection of blocks and fluids, the pillage switch, the shield over a guild with no
 * member online, rank perks on home ground, and dissolution by breaking the stone. Bob has no
 * guild and plays the stranger; Carl leads Tigres, which is allied with Lions. Each step depends
 * on the ones before it: config values stay set, Alice rejoins after quitting, and her renown
 * keeps adding up.
 */
package org.Brilavel.systemorion.guild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import org.Brilavel.systemorion.Jeu;

class TerritoireTest {
    @Test
    void leTerritoireProtegeChasseAnnonceEtDonneSesAvantages() throws Exception {
        Jeu jeu = new Jeu();
        jeu.run("join Alice op", "join Bob", "join Carl", "give Alice diamond 5");
        Fondation.fonde(jeu, "Carl", 300, 0, "Tigres");
        // Tigres at 300 and Lions at 0 are 300 blocks apart, more than the 201 required.
        Fondation.fonde(jeu, "Alice", 0, 0, "Lions");
        // The chest clicks move the diamonds into the guild chest, and five of them are expected
        // to drop when the stone is broken at the end.
        jeu.run("click 291 105", "press Coffre", "click 141 214", "click 141 35", "key E",
                "place Alice 5 64 5 oak_door", "place Alice 6 64 6 chest",
                "cmd Carl /guilde allier Lions", "cmd Alice /guilde allier Tigres");
        ServerPlayer bob = Guildes.joueur("Bob"), alice = Guildes.joueur("Alice");

        String out = jeu.run("tp Bob 10 64 10", "tick 5");
        // Rank 0 is named E, and Alice, as founder, is alerted with a kind 3 notification.
        assertTrue(out.contains("[Bob] action bar: Territoire de Lions (rang E)")
                && out.contains("[Alice] packet: NotifyPayload(kind=3, title=Intrus dans le territoire, body=Bob)"), out);
        out = jeu.run("break Bob 10 63 10", "place Bob 10 64 11 stone", "block 10 63 10", "block 10 64 11");
        // Both the break and the place are cancelled, the blocks keep their earlier state, and Bob
        // is told the territory is protected.
        assertTrue(out.contains("break cancelled") && out.contains("place cancelled")
                && out.contains("10 63 10 Block{minecraft:grass_block}") && out.contains("10 64 11 Block{minecraft:air}"), out);
        assertTrue(out.contains("[Bob] action bar: Territoire protégé par Lions."), out);
        out = jeu.run("use Bob 5 64 5", "use Bob 6 64 6", "block 5 64 5", "hold Bob bucket", "useitem Bob");
        // With pillage on, which is the default, a stranger may open doors and chests but may not
        // use a bucket inside.
        assertTrue(!out.contains("use cancelled") && out.contains("oak_door}[open=true]") && out.contains("use item cancelled"), out);
        assertTrue(bob.containerMenu instanceof ChestMenu);
        // Le seau vidé depuis le dehors sur un bloc du territoire est refusé aussi.
        assertTrue(jeu.run("tp Bob 18 64 5 90 33", "useitem Bob", "tp Bob 10 64 10").contains("use item cancelled"));

        // Sans pillage : porte refusée, l'étranger est repoussé, l'allié reste.
        out = jeu.run("config territoire.pillage false", "use Bob 5 64 5", "tp Carl 10 64 -10", "tick 5");
        // With pillage off, using the door is refused too and strangers are kept out, but allies
        // are let in.
        assertTrue(out.contains("use cancelled") && out.contains("[Bob] action bar: Le territoire de Lions est fermé aux étrangers.")
                && out.contains("[Carl] action bar: Territoire allié : Lions (rang E)"), out);
        // Bob is put at x 17, outside the edge at 15, while ally Carl keeps his x of 10.
        assertEquals(17.0, bob.getX());
        assertEquals(10.0, Guildes.joueur("Carl").getX());
        // x 40 is outside radius 15, which triggers the leaving message.
        assertTrue(jeu.run("tp Bob 40 64 0", "tick 5").contains("[Bob] action bar: Vous quittez le territoire de Lions"));

        // Bouclier : le délai (5 min) court depuis la déconnexion du dernier membre, puis délai 0.
        out = jeu.run("config territoire.pillage true", "quit Carl", "tp Bob 300 64 5", "tick 5");
        // Carl has just logged off and the 5 minute delay has not run out, so Tigres has no shield
        // yet.
        assertTrue(out.contains("[Bob] action bar: Territoire de Tigres") && !out.contains("bouclier"), out);
        jeu.run("config territoire.delaiBouclierMinutes 0", "quit Alice");
        Thread.sleep(5); // le délai se compte en millisecondes depuis la déconnexion
        out = jeu.run("tp Bob 3 64 -8", "tick 5");
        assertTrue(out.contains("[Bob] action bar: Le bouclier de Lions protège ce territoire."), out);
        // Bob, sent to z -8, ends up at z -16, outside the edge at -15.
        assertEquals(-16.0, bob.getZ());

        // Avantages de rang chez soi.
        jeu.run("join Alice op", "client Alice", "tp Alice 3 64 3");
        alice = Guildes.joueur("Alice");
        // At rank 0 a 10-block fall leaves Alice at 13.0 health.
        assertTrue(jeu.run("fall Alice 10").contains("Alice health 13.0"));
        // At rank 1 the second fall does no damage, so her health stays at 13.0.
        assertTrue(jeu.run("cmd Alice /guilde renommee 1000", "fall Alice 10").contains("Alice health 13.0"));
        // The renown command adds to the total: 1000 + 2000 = 3000 is rank 2, which gives speed
        // only.
        jeu.run("cmd Alice /guilde renommee 2000", "tick 40");
        assertTrue(alice.hasEffect(MobEffects.MOVEMENT_SPEED) && !alice.hasEffect(MobEffects.DIG_SPEED));
        // 3000 + 4000 = 7000 is rank 3, which adds haste but not strength.
        jeu.run("cmd Alice /guilde renommee 4000", "tick 40");
        assertTrue(alice.hasEffect(MobEffects.DIG_SPEED) && !alice.hasEffect(MobEffects.DAMAGE_BOOST));
        // 7000 + 8000 = 15000 is rank 4, with strength but not yet regeneration.
        jeu.run("cmd Alice /guilde renommee 8000", "tick 40");
        assertTrue(alice.hasEffect(MobEffects.DAMAGE_BOOST) && !alice.hasEffect(MobEffects.REGENERATION));
        // 15000 + 15000 = 30000 reaches rank 5 and regeneration.
        jeu.run("cmd Alice /guilde renommee 15000", "tick 40");
        assertTrue(alice.hasEffect(MobEffects.REGENERATION));

        // Seul le chef casse la pierre : la guilde est dissoute.
        assertTrue(jeu.run("break Bob 0 64 0", "block 100 63 0").contains("100 63 0 Block{minecraft:red_wool}"));
        // Bob's break left the wool at x 100 in place; only the founder's break dissolves the
        // guild. It clears the border, drops the five chest diamonds at the stone, removes the
        // team and ends the Tigres alliance.
        out = jeu.run("break Alice 0 64 0", "block 100 63 0");
        assertTrue(out.contains("[Alice] chat: La guilde Lions a été dissoute.") && out.contains("100 63 0 Block{minecraft:grass_block}"), out);
        assertFalse(Guildes.serveur().overworld().getEntitiesOfClass(ItemEntity.class, new AABB(0, 64, 0, 1, 65, 1),
                e -> e.getItem().getCount() == 5).isEmpty());
        assertNull(Guildes.serveur().getScoreboard().getPlayersTeam("Alice"));
        assertTrue(GuildData.get(Guildes.serveur()).byName("Tigres").allies.isEmpty());
    }
}
