// Stand-in of Minecraft's OwnableEntity for this project's example: not the game's code.
package net.minecraft.world.entity;

import java.util.UUID;

public interface OwnableEntity {
    UUID getOwnerUUID();
}
