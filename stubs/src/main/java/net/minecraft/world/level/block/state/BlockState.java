// Stand-in of Minecraft's BlockState for this project's example: not the game's code.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** L'état d'un bloc : le bloc, et pour les portes, trappes, portillons, leviers et boutons s'il est ouvert (ou actionné). */
public final class BlockState {
    private final Block block;
    private final boolean open;

    public BlockState(Block block, boolean open) { // stand-in: built by Block only
        this.block = block;
        this.open = open;
    }

    private BlockBehaviour.Properties p() {
        return ((BlockBehaviour) block).properties;
    }

    public Block getBlock() { return block; }
    public boolean is(Block b) { return block == b; }
    public boolean is(TagKey<Block> tag) { return block.tags.contains(tag); }
    public boolean isAir() { return p().isAir; }
    public boolean hasBlockEntity() { return block instanceof EntityBlock; }
    public boolean requiresCorrectToolForDrops() { return p().requiresTool; }

    public float getDestroySpeed(Level level, BlockPos pos) {
        return p().destroyTime;
    }

    /** Part du minage faite en un tick par ce joueur. */
    public float getDestroyProgress(Player player, Level level, BlockPos pos) {
        float hardness = getDestroySpeed(level, pos);
        if (hardness < 0) return 0;
        int div = player.hasCorrectToolForDrops(this) ? 30 : 100;
        return player.getDestroySpeed(this) / hardness / div;
    }

    public VoxelShape getCollisionShape(Level level, BlockPos pos) {
        boolean none = !p().hasCollision || open && block instanceof FenceGateBlock;
        return none ? Shapes.empty() : Shapes.block();
    }

    public FluidState getFluidState() { return ((BlockBehaviour) block).fluid(this); }

    public MapColor getMapColor(Level level, BlockPos pos) { return p().mapColor; }

    public MenuProvider getMenuProvider(Level level, BlockPos pos) { return ((BlockBehaviour) block).menu(this, level, pos); }

    /** Clic droit d'un joueur sans objet utilisé. */
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return ((BlockBehaviour) block).use(this, level, hit.getBlockPos(), player, hit);
    }

    /** L'autre état (ouvert / fermé) des blocs qui s'ouvrent ; lui-même sinon. */
    public BlockState toggled() { // stand-in: used by the opening blocks
        return block.stateFor(!open);
    }

    public boolean isOpen() { // stand-in: for the example
        return open;
    }

    @Override
    public String toString() {
        String s = "Block{" + BuiltInRegistries.BLOCK.getKey(block) + "}";
        return block.openProperty() != null ? s + "[" + block.openProperty() + "=" + open + "]" : s;
    }
}
