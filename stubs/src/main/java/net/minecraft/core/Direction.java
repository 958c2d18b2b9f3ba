// Stand-in of Minecraft's Direction for this project's example: not the game's code.
package net.minecraft.core;

/** The face of a block a ray hit. */ // stand-in: for the level's clip
public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    final int dx, dy, dz;

    Direction(int dx, int dy, int dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }
}
