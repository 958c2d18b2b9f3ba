// Stand-in of Minecraft's FenceGateBlock for this project's example: not the game's code.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Un portillon (sans collision ouvert) : un clic droit bascule l'état "open". */
public class FenceGateBlock extends Block {
    public FenceGateBlock(Properties properties) {
        super(properties);
    }

    @Override
    public String openProperty() {
        return "open";
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        level.setBlock(pos, state.toggled(), UPDATE_ALL);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
