// Stand-in of Minecraft's Shapes for this project's example: not the game's code.
package net.minecraft.world.phys.shapes;

/** stand-in: for BlockState's collision shape. */
public final class Shapes {
    private Shapes() {}

    private static final VoxelShape EMPTY = new VoxelShape(true), BLOCK = new VoxelShape(false);

    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape block() { return BLOCK; }
}
