/*
 * Checks that the guild chest holds 54 slots, keeps an item across a save and restart, and stays
 * closed to a non-member both in the stone screen and on a direct server request.
 */
package org.Brilavel.systemorion.guild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

import org.Brilavel.systemorion.Jeu;
import org.Brilavel.systemorion.client.GuildChestScreen;
import org.Brilavel.systemorion.network.StoneRequestPayload;

class CoffreTest {
    @Test
    void leCoffreDeGuildeEstReserveAuxMembresEtSurvitAuRedemarrage() throws Exception {
        Jeu jeu = new Jeu();
        jeu.run("join Alice", "join Bob", "give Alice diamond 5");
        Fondation.fonde(jeu, "Alice", 0, 0, "Lions");
        // Case 0 de la barre (en bas à gauche) puis première case du coffre de 54.
        String out = jeu.run("press Coffre", "click 141 214", "click 141 35", "screen");
        assertTrue(out.contains("screen GuildChestScreen: Coffre de Lions") && out.contains("\"5\" at 144,36"), out);
        // 54 slots means six rows of nine.
        assertEquals(54, ((GuildChestScreen) Minecraft.getInstance().screen).getMenu().getRowCount() * 9);
        jeu.run("key E");

        // "restart" reloads the saved data, so the five diamonds must still be in the first slot.
        out = jeu.run("save", "restart", "use Alice 0 64 0", "press Coffre", "screen", "key E");
        assertTrue(out.contains("\"5\" at 144,36"), out);

        // Bob, étranger (créatif pour atteindre la pierre) : ni bouton Coffre, ni coffre sur demande.
        out = jeu.run("gamemode Bob creative", "tp Bob 0 64 2", "client Bob", "use Bob 0 64 0", "screen");
        assertFalse(out.contains("\"Coffre\""), out);
        // The request is sent straight to the server, without the button, so refusal must happen
        // on the server.
        PacketDistributor.sendToServer(new StoneRequestPayload(new BlockPos(0, 64, 0), StoneRequestPayload.CHEST));
        assertFalse(jeu.run("screen").contains("GuildChestScreen"));
    }
}
