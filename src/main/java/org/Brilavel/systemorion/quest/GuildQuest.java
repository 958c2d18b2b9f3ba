package org.Brilavel.systemorion.quest;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

import org.Brilavel.systemorion.Config;

/** One standing Guild quest.
 *
 *  KILL: defeat {@code count} of the mob {@code target} (a registry id).
 *  DELIVER: hand in {@code count} of the item {@code target}.
 *
 *  On completion the guild earns {@code renown} renown and every member
 *  is given {@code xp()} experience. */
public record GuildQuest(String id, Category category, Type type, ResourceLocation target, int count, int renown) {

    public enum Type { KILL, DELIVER }

    public enum Category {
        HARVEST("screen.systemorion.quests.tab.harvest"),       // DELIVER — farm crops / food
        RESOURCES("screen.systemorion.quests.tab.resources"),   // DELIVER — quarry blocks & loot
        HUNT("screen.systemorion.quests.tab.hunt");             // KILL — hostile mobs

        public final String key;
        Category(String key) { this.key = key; }
    }

    /** Scaled copy for a guild at {@code rank}. Amounts (and the XP
     *  derived from renown) grow per Config; renown has its own factor.
     *  Returns this unchanged when both factors are 1. */
    public GuildQuest forRank(int rank) {
        // Negative ranks are clamped to 0 before the factors are looked up.
        int r = Math.max(0, rank);
        int m = Config.mult(
                type == Type.KILL ? Config.QUEST_KILL
                        : Config.QUEST_COUNT, r);
        int rm = Config.mult(Config.QUEST_RENOWN, r);
        // When both factors are 1, the catalog instance itself is returned, not a copy.
        if (m == 1 && rm == 1) return this;
        // Single-target quests keep a count of 1 at every rank. For example, count 20 with m = 3
        // becomes 60, but a count-1 quest stays 1.
        int c = count == 1 ? 1 : count * m;   // "Defeat the X" stays 1
        return new GuildQuest(id, category, type, target, c, renown * rm);
    }

    /** Personal XP awarded to each member on completion. */
    public int xp() { return renown * 2; }

    /**
     * Looks target up in the entity registry, so it is only meaningful for KILL quests.
     */
    public EntityType<?> entity() {
        return BuiltInRegistries.ENTITY_TYPE.get(target);
    }

    public Item item() {
        return BuiltInRegistries.ITEM.get(target);
    }

    /** Human sentence for tooltips — always singular for the "defeat one" case. */
    public Component title() {
        // Only KILL is checked. Every other type falls through to the item-based DELIVER sentence.
        if (type == Type.KILL) {
            Component name = entity().getDescription();
            // The count-1 case uses the "defeat" key, which takes no number argument.
            return count == 1
                    ? Component.translatable("quest.systemorion.defeat", name)
                    : Component.translatable("quest.systemorion.kill", count, name);
        }
        return Component.translatable("quest.systemorion.deliver", count, item().getDescription());
    }
}
