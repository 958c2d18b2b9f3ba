package org.Brilavel.systemorion.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.Brilavel.systemorion.network.OpenGuildStonePayload;

/**
 * Ouverture des écrans de pierre de guilde côté client.
 */
public final class ClientScreens {
    private ClientScreens() {}

    /** Ouvre l'interface de pierre demandée par le serveur. */
    public static void openGuildStone(OpenGuildStonePayload info) {
        // Views 1 to 3 open their own screens. Any other value, including 0, opens the main stone
        // screen.
        Minecraft.getInstance().setScreen(switch (info.view()) {
            case 1 -> new QuestBoardScreen(info);
            case 2 -> new MembersScreen(info);
            case 3 -> new LeaderboardScreen(info);
            default -> new GuildStoneScreen(info);
        });
    }
}
