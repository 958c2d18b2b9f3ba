// Stand-in of Minecraft's NeutralMob for this project's example: not the game's code.
package net.minecraft.world.entity;

public interface NeutralMob {
}
