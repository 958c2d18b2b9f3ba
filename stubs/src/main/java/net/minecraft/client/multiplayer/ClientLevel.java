// Stand-in of Minecraft's ClientLevel for this project's example: not the game's code.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Le monde vu du client : les blocs, morceaux et entités du monde du serveur dont il est fait.
 * Le joueur local y remplace le joueur du serveur qu'il suit.
 */
public class ClientLevel extends Level {
    public ClientLevel(Level serverLevel) {
        super(serverLevel);
    }

    @Override
    protected Entity shown(Entity e) {
        LocalPlayer p = Minecraft.getInstance().player;
        return p != null && e instanceof ServerPlayer && e.getUUID().equals(p.getGameProfile().getId()) ? p : e;
    }

    public Iterable<Entity> entitiesForRendering() {
        return entityList();
    }
}
