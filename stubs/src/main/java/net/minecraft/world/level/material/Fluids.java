// Stand-in of Minecraft's Fluids for this project's example: not the game's code.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;

public final class Fluids {
    private Fluids() {}

    public static final Fluid EMPTY = new Fluid();
    public static final Fluid WATER = new Fluid();
    public static final Fluid LAVA = new Fluid();

    static {
        WATER.tags.add(FluidTags.WATER);
    }
}
