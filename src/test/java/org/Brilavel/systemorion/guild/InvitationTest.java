/*
 * Checks inviting from the stone's members screen and by command, joining with /guilde rejoindre,
 * and four refusals: an offline name, a missing invitation, an inviter who is not an officer, and
 * an invitee who already has a guild. Carol joins without a guild, which is why she can receive
 * the last invitation.
 */
package org.Brilavel.systemorion.guild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.Brilavel.systemorion.Jeu;
import org.junit.jupiter.api.Test;


class InvitationTest {
    @Test
    void bobInviteDepuisLeurEcranPuisRejointEtLesRefus() throws Exception {
        Jeu jeu = new Jeu();
        jeu.run(Guildes.LIONS);
        jeu.run("join Carol");
        String out = jeu.run("press Membres", "click 115 188", "type Zed", "press Inviter");
        assertTrue(out.contains("[Alice] chat: Zed n'est pas en ligne."), out);
        // The three backspaces erase the three letters of Zed, so the field holds only Bob.
        out = jeu.run("click 115 188", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "type Bob", "press Inviter");
        assertTrue(out.contains("[Bob] chat: Alice vous invite à rejoindre Lions. [Rejoindre]"), out);
        assertTrue(out.contains("[Bob] packet: NotifyPayload(kind=4"), out);
        // Carol was never invited, so her join fails, and Bob's pending invitation still stands.
        assertTrue(jeu.run("cmd Carol /guilde rejoindre").contains("[Carol] chat: Aucune invitation en attente."));
        assertTrue(jeu.run("cmd Bob /guilde rejoindre").contains("[Alice] chat: Bob a rejoint Lions !"));
        var equipes = Guildes.serveur().getScoreboard();
        // Joining puts Bob in the same scoreboard team as the founder.
        assertEquals(equipes.getPlayersTeam("Alice"), equipes.getPlayersTeam("Bob"));
        // Bob is a plain member, so he may not invite; Alice, as founder, may.
        assertTrue(jeu.run("cmd Bob /guilde inviter Carol").contains("[Bob] chat: Action réservée aux officiers."));
        assertTrue(jeu.run("cmd Alice /guilde inviter Bob").contains("[Alice] chat: Bob fait déjà partie d'une guilde."));
        assertTrue(jeu.run("cmd Alice /guilde inviter Carol").contains("[Carol] chat: Alice vous invite"));
    }
}
