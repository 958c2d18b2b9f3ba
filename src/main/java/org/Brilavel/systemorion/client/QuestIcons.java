/*
 * Supplies list and contract icons: a delivery quest shows its item, any other quest shows its
 * entity's spawn egg, or an iron sword when the entity has none.
 */
package org.Brilavel.systemorion.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;

import org.Brilavel.systemorion.quest.GuildQuest;

public final class QuestIcons {
    private QuestIcons() {}

    private static final Map<String, ItemStack> CACHE = new HashMap<>();

    public static ItemStack icon(GuildQuest q) {
        // Computed once per quest id and kept in a static map, so later calls return the same
        // stack.
        return CACHE.computeIfAbsent(q.id(), id -> {
            if (q.type() == GuildQuest.Type.DELIVER) return new ItemStack(q.item());
            SpawnEggItem egg = SpawnEggItem.byId(q.entity());
            return egg != null ? new ItemStack(egg) : new ItemStack(Items.IRON_SWORD);
        });
    }
}
