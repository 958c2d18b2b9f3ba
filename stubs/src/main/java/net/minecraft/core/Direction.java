// Stand-in of Minecraft's Direction for this project's example: not the game's code.
package net.minecraft.core;

/** The face of a block a ray hit. */ // stand-in: for the level's clip
public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
