/*
 * Builds a guild holding many kinds of stored state: an officer, an alliance in both directions,
 * 1500 renown, diamonds in the guild chest and an active quest. It then saves and restarts the
 * game and compares the stone's payload text from before and after. The comparison starts at
 * OpenGuildStonePayload, so any output printed earlier in the same run is left out.
 */
package org.Brilavel.systemorion.guild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import org.Brilavel.systemorion.Jeu;

class PersistanceTest {
    @Test
    void laGuildeSurvitALaSauvegardeEtAuRedemarrage() throws Exception {
        Jeu jeu = new Jeu();
        jeu.run("join Alice op", "join Bob", "join Carl", "give Alice diamond 5");
        // Tigres is founded first at 300, beyond the 201-block gap from Lions at 0, so it does not
        // block Lions.
        Fondation.fonde(jeu, "Carl", 300, 0, "Tigres");
        Fondation.fonde(jeu, "Alice", 0, 0, "Lions");
        jeu.run("click 291 105", "cmd Alice /guilde inviter Bob", "cmd Bob /guilde rejoindre",
                "cmd Carl /guilde allier Lions", "cmd Alice /guilde allier Tigres", "cmd Alice /guilde renommee 1500",
                "use Alice 0 64 0", "press Membres", "click 210 74", // Bob devient officier
                "use Alice 0 64 0", "press Coffre", "click 141 214", "click 141 35", "key E",
                "use Alice 0 64 0", "press Quêtes", "click 200 56"); // accepte deliver_wheat
        String avant = jeu.run("use Alice 0 64 0");
        // This output is the reference that the state after the restart must match.
        assertTrue(avant.contains("name=Bob, online=true, owner=false, officer=true]") && avant.contains("activeQuest=deliver_wheat"), avant);

        String out = jeu.run("save", "restart", "use Alice 0 64 0");
        assertEquals(avant.substring(avant.indexOf("OpenGuildStonePayload")), out.substring(out.indexOf("OpenGuildStonePayload")));
        // 1500 renown is rank 1, whose radius is 25.
        assertTrue(out.contains("rank=1, renown=1500") && out.contains("color=14") && out.contains("allies=[Tigres]"), out);
        // Red wool at x 25 shows the border ring was redrawn at the rank 1 radius. Grass at x 15,
        // the rank 0 edge, shows the old ring is gone.
        assertTrue(jeu.run("block 25 63 0", "block 15 63 0").contains("25 63 0 Block{minecraft:red_wool}\n15 63 0 Block{minecraft:grass_block}"));
        assertTrue(jeu.run("press Coffre", "screen").contains("\"5\" at 144,36"));
        // The alliance is also checked in the stored data from the Tigres side, by guild id.
        assertTrue(GuildData.get(Guildes.serveur()).byName("Tigres").allies.contains(GuildData.get(Guildes.serveur()).byName("Lions").id));
    }
}
