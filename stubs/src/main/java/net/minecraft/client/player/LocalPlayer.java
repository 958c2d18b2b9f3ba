// Stand-in of Minecraft's LocalPlayer for this project's example: not the game's code.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Le joueur du client, copie d'un joueur du serveur : même identité, inventaire, nourriture et
 * effets partagés ; position, vie, XP, mode de jeu et droits recopiés à chaque tick, comme les
 * paquets le feraient.
 */
public class LocalPlayer extends Player {
    private final ServerPlayer source;
    public final ClientPacketListener connection;

    public LocalPlayer(ClientLevel level, ServerPlayer source) {
        super(level, source);
        this.source = source;
        this.connection = new ClientPacketListener(this);
    }

    // stand-in: for the client's stand-ins and the example (the server player followed)
    public ServerPlayer serverPlayer() { return source; }

    // stand-in: for Minecraft.tick
    public void sync() { syncFrom(source); }

    /** Le menu se ferme des deux côtés. */
    @Override
    public void closeContainer() {
        source.closeContainer();
        super.closeContainer();
    }
}
