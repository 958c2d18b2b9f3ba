/*
 * Registers the guild stone's block item under the same id as the block, from the ModBlocks
 * holder, so it can be held, placed and listed in the creative tab.
 */
package org.Brilavel.systemorion.registry;

import net.minecraft.world.item.BlockItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("systemorion");

    public static final DeferredItem<BlockItem> GUILD_STONE = ITEMS.registerSimpleBlockItem("guild_stone", ModBlocks.GUILD_STONE);
}
