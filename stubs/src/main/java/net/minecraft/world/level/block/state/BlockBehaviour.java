// Stand-in of Minecraft's BlockBehaviour for this project's example: not the game's code.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected FluidState getFluidState(BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        return null;
    }

    /** Ce qu'un clic droit sans objet fait (appelé par BlockState). */
    InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return useWithoutItem(state, level, pos, player, hit);
    }

    FluidState fluid(BlockState state) {
        return getFluidState(state);
    }

    MenuProvider menu(BlockState state, Level level, BlockPos pos) {
        return getMenuProvider(state, level, pos);
    }

    public static class Properties {
        MapColor mapColor = MapColor.NONE;
        float destroyTime, explosionResistance;
        boolean requiresTool, hasCollision = true, isAir;
        ToIntFunction<BlockState> light = s -> 0;
        SoundType sound = SoundType.STONE;

        public static Properties of() {
            return new Properties();
        }

        public Properties mapColor(MapColor c) { mapColor = c; return this; }
        public Properties strength(float destroy, float resistance) { destroyTime = destroy; explosionResistance = resistance; return this; }
        public Properties strength(float s) { return strength(s, s); }
        public Properties requiresCorrectToolForDrops() { requiresTool = true; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> f) { light = f; return this; }
        public Properties sound(SoundType s) { sound = s; return this; }
        public Properties noCollission() { hasCollision = false; return this; }
        /**
         * Also clears collision in this stub, unlike Minecraft, whose air() only marks the block
         * as air, so vanilla air blocks call noCollission() as well.
         */
        public Properties air() { isAir = true; hasCollision = false; return this; }
    }
}
