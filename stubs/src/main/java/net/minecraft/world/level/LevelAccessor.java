// Stand-in of Minecraft's LevelAccessor for this project's example: not the game's code.
package net.minecraft.world.level;

public interface LevelAccessor {
}
