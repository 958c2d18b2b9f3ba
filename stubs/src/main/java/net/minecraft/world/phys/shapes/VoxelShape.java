// Stand-in of Minecraft's VoxelShape for this project's example: not the game's code.
package net.minecraft.world.phys.shapes;

/** A block's collision shape: here a full block or nothing. */
public final class VoxelShape {
    private final boolean empty;

    VoxelShape(boolean empty) { this.empty = empty; }

    public boolean isEmpty() { return empty; }
}
