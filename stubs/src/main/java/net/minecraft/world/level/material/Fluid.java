// Stand-in of Minecraft's Fluid for this project's example: not the game's code.
package net.minecraft.world.level.material;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.tags.TagKey;

public class Fluid {
    public final Set<TagKey<Fluid>> tags = new HashSet<>(); // stand-in: tag membership, filled by Fluids
    private final FluidState state = new FluidState(this);

    public FluidState defaultFluidState() {
        return state;
    }
}
