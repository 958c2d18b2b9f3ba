/*
 * Declares the block register for the systemorion namespace and one stone block, the guild stone.
 * Its supplier builds the block only when the register is processed. ModItems reuses the same
 * holder for the block's item.
 */
package org.Brilavel.systemorion.registry;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.Brilavel.systemorion.block.GuildStoneBlock;

public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("systemorion");

    /**
     * Hardness 3.5 with blast resistance 1200. The block drops only when mined with the correct
     * tool, and every state gives off light level 7.
     */
    public static final DeferredBlock<GuildStoneBlock> GUILD_STONE = BLOCKS.register("guild_stone", () ->
            new GuildStoneBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.STONE)
                    .strength(3.5f, 1200f)
                    .requiresCorrectToolForDrops()
                    .lightLevel(state -> 7)
                    .sound(SoundType.LODESTONE)));
}
