// Stand-in of Minecraft's Heightmap for this project's example: not the game's code.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    /**
     * Only two heightmap types here; Minecraft also has MOTION_BLOCKING, OCEAN_FLOOR and others.
     */
    public enum Types {
        WORLD_SURFACE(s -> !s.isAir()),
        MOTION_BLOCKING_NO_LEAVES(s -> (BlockStateTests.blocksMotion(s) || !s.getFluidState().isEmpty())
                && !s.is(BlockTags.LEAVES));

        private final Predicate<BlockState> opaque;

        Types(Predicate<BlockState> opaque) {
            this.opaque = opaque;
        }

        public Predicate<BlockState> isOpaque() {
            return opaque;
        }
    }

    private static final class BlockStateTests {
        static boolean blocksMotion(BlockState s) {
            return !s.getCollisionShape(null, null).isEmpty();
        }
    }
}
