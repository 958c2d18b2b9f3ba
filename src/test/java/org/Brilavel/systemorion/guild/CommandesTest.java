/*
 * Checks the guild info line, the headquarters teleport and its cooldown, alliance offer,
 * acceptance and breaking between two guild leaders, and the /g channel reaching only the online
 * members of the sender's guild.
 */
package org.Brilavel.systemorion.guild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

import org.Brilavel.systemorion.Jeu;

class CommandesTest {
    @Test
    void infoQgAllianceEtCanalDeGuilde() throws Exception {
        Jeu jeu = new Jeu();
        jeu.run("join Alice", "join Bob", "join Carl", "join Dan");
        Fondation.fonde(jeu, "Alice", 0, 0, "Lions");
        Fondation.fonde(jeu, "Bob", 300, 0, "Tigres");
        jeu.run("cmd Alice /guilde inviter Carl", "cmd Carl /guilde rejoindre");

        assertTrue(jeu.run("cmd Alice /guilde info").contains(
                "[Alice] chat: Guilde Lions · chef : Alice · rang E · renommée 0 · territoire 31 × 31 · 2 membre(s)"));
        assertTrue(jeu.run("cmd Dan /guilde info").contains("[Dan] chat: Vous ne faites partie d'aucune guilde."));

        // QG : sur la pierre ; une seconde fois refusé avec le temps restant ; le créatif passe.
        String out = jeu.run("tp Alice 100 64 100", "cmd Alice /guilde qg");
        ServerPlayer alice = Guildes.joueur("Alice");
        // The stone is at 0 64 0, so the headquarters point is the centre of its top face.
        assertEquals("0.5 65.0 0.5", alice.getX() + " " + alice.getY() + " " + alice.getZ(), out);
        out = jeu.run("tp Alice 100 64 100", "cmd Alice /guilde qg");
        // The remaining time allows one or a few seconds to have passed, so it reads 5:00 or 4:5x.
        assertTrue(out.matches("(?s).*\\[Alice\\] chat: QG de nouveau disponible dans (5:00|4:5\\d)\\..*"), out);
        assertEquals(100.0, alice.getX());
        // Creative mode skips the cooldown, so the teleport works again right away.
        jeu.run("gamemode Alice creative", "cmd Alice /guilde qg", "gamemode Alice survival");
        assertEquals(0.5, alice.getX());

        // Alliance : demande, puis acceptation par l'autre chef ; rupture.
        out = jeu.run("cmd Alice /guilde allier Tigres");
        // Only the other leader gets the offer; the alliance exists once he sends the matching
        // request back.
        assertTrue(out.contains("[Bob] chat: Lions propose une alliance à votre guilde. [Accepter]"), out);
        out = jeu.run("cmd Bob /guilde allier Lions");
        assertTrue(out.contains("[Alice] chat: Tigres et Lions sont désormais alliées !")
                && out.contains("[Carl] chat: Tigres et Lions sont désormais alliées !"), out);
        GuildData data = GuildData.get(Guildes.serveur());
        Guild lions = data.byName("Lions"), tigres = data.byName("Tigres");
        // The alliance is stored on both guilds by id.
        assertTrue(lions.allies.contains(tigres.id) && tigres.allies.contains(lions.id));
        out = jeu.run("cmd Alice /guilde rompre Tigres");
        assertTrue(out.contains("[Bob] chat: L'alliance entre Lions et Tigres est rompue."), out);
        assertTrue(lions.allies.isEmpty() && tigres.allies.isEmpty());

        // /g : les membres en ligne seulement.
        out = jeu.run("cmd Carl /g bonjour");
        assertTrue(out.contains("[Alice] chat: [Lions] Carl : bonjour") && out.contains("[Carl] chat: [Lions] Carl : bonjour"), out);
        assertFalse(out.contains("[Bob]") || out.contains("[Dan]"), out);
    }
}
