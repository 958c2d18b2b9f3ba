// Stand-in of Minecraft's Block for this project's example: not the game's code.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_ALL = 3;

    public final Set<TagKey<Block>> tags = new HashSet<>(); // stand-in: tag membership, filled by Blocks
    private final BlockState closed, opened;
    private String descriptionId;

    public Block(Properties properties) {
        super(properties);
        closed = new BlockState(this, false);
        opened = openProperty() != null ? new BlockState(this, true) : closed;
    }

    public final BlockState defaultBlockState() {
        return closed;
    }

    /** La propriété booléenne de ce bloc ("open", "powered"), ou null s'il n'en a pas. */
    public String openProperty() { // stand-in: for BlockState
        return null;
    }

    public BlockState stateFor(boolean open) { // stand-in: for BlockState
        return open ? opened : closed;
    }

    /** Portes, trappes, portillons et leviers : un clic droit bascule leur propriété. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // In this stub the base class itself flips the state for any block naming an open
        // property; in the game doors, trapdoors, fence gates and levers each override this and
        // also play a sound.
        if (openProperty() == null) return super.useWithoutItem(state, level, pos, player, hit);
        level.setBlock(pos, state.toggled(), UPDATE_ALL);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public Item asItem() {
        return Item.BY_BLOCK.getOrDefault(this, Items.AIR);
    }

    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
            descriptionId = id == null ? "block.unregistered"
                    : "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
        }
        return descriptionId;
    }

    public MutableComponent getName() {
        return Component.translatable(getDescriptionId());
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }
}
