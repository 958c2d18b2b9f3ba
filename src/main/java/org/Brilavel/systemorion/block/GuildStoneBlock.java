package org.Brilavel.systemorion.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.Brilavel.systemorion.guild.GuildManager;

/**
 * Pierre de guilde : un clic droit ouvre son écran (fondation, quêtes, membres...).
 */
public class GuildStoneBlock extends Block {
    public GuildStoneBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Le serveur décide de ce que l'écran montre ; le client se contente de réussir.
        if (player instanceof ServerPlayer sp) GuildManager.openStone(sp, pos);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
