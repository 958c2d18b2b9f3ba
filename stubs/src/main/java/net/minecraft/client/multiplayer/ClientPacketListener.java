// Stand-in of Minecraft's ClientPacketListener for this project's example: not the game's code.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;

/** Sans réseau : une commande part tout droit au répartiteur du serveur, au nom du joueur. */
public class ClientPacketListener {
    private final LocalPlayer player;

    public ClientPacketListener(LocalPlayer player) {
        this.player = player;
    }

    public void sendCommand(String command) {
        ServerPlayer sp = player.serverPlayer();
        sp.getServer().getCommands().performPrefixedCommand(sp.createCommandSourceStack(), command);
    }
}
