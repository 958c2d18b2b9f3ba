// Stand-in of Minecraft's GameType for this project's example: not the game's code.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;
}
