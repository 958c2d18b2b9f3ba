// Stand-in of NeoForge's PlayerInteractEvent for this project's example: not NeoForge's code.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.util.TriState;

public abstract class PlayerInteractEvent extends PlayerEvent {
    private final BlockPos pos;

    protected PlayerInteractEvent(Player player, BlockPos pos) {
        super(player);
        this.pos = pos;
    }

    public BlockPos getPos() { return pos; }

    public Level getLevel() { return getEntity().level(); }

    public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        /**
         * Keeps useItem with no getter, unlike NeoForge, which also offers getUseItem and a
         * use-block state.
         */
        private TriState useItem = TriState.DEFAULT;

        // stand-in: for the example
        public RightClickBlock(Player player, BlockPos pos) {
            super(player, pos);
        }

        public void setUseItem(TriState useItem) { this.useItem = useItem; }
    }

    public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
        private final ItemStack stack;

        // stand-in: for the example
        public RightClickItem(Player player, ItemStack stack) {
            super(player, player.blockPosition());
            this.stack = stack;
        }

        public ItemStack getItemStack() { return stack; }
    }
}
