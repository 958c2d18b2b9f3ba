// Stand-in of Minecraft's LeverBlock for this project's example: not the game's code.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Un levier : un clic droit bascule l'état "powered". */
public class LeverBlock extends Block {
    public LeverBlock(Properties properties) {
        super(properties);
    }

    @Override
    public String openProperty() {
        return "powered";
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        level.setBlock(pos, state.toggled(), UPDATE_ALL);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
