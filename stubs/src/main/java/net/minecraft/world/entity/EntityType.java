// Stand-in of Minecraft's EntityType for this project's example: not the game's code.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final EntityType<Player> PLAYER = register("player", null, MobCategory.MISC, 0.6f, 1.8f, 20, 0);
    public static final EntityType<ItemEntity> ITEM = register("item", null, MobCategory.MISC, 0.25f, 0.25f, 0, 0);

    static {
        // Every monster here gets one 0.6 by 1.95 size and the plain Mob class, while in Minecraft
        // each type has its own size and class.
        String[] monsters = {"zombie:20:2", "skeleton:20:0", "spider:16:0", "slime:16:0", "creeper:20:0",
                "drowned:20:2", "husk:20:2", "pillager:24:0", "phantom:20:0", "witch:26:0", "enderman:40:0",
                "blaze:20:0", "ghast:10:0", "guardian:30:0", "wither_skeleton:20:0", "ravager:100:0", "evoker:24:0",
                "elder_guardian:80:0", "warden:500:0", "wither:300:4", "ender_dragon:200:0"};
        for (String m : monsters) {
            String[] p = m.split(":");
            register(p[0], Mob::new, MobCategory.MONSTER, 0.6f, 1.95f, Float.parseFloat(p[1]), Integer.parseInt(p[2]));
        }
        register("pig", Mob::new, MobCategory.CREATURE, 0.9f, 0.9f, 10, 0);
        register("cow", Mob::new, MobCategory.CREATURE, 0.9f, 1.4f, 10, 0);
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    /**
     * Max health and armor sit on the type here, while Minecraft reads them from each entity's
     * attributes.
     */
    final float width, height, maxHealth;
    final int armor;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, float maxHealth, int armor) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
        this.armor = armor;
    }

    private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, MobCategory category,
                                                             float width, float height, float maxHealth, int armor) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(id),
                new EntityType<>(factory, category, width, height, maxHealth, armor));
    }

    public MobCategory getCategory() { return category; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return "entity." + id.getNamespace() + "." + id.getPath();
    }

    public Component getDescription() { return Component.translatable(getDescriptionId()); }

    /** Une nouvelle entité de ce type (null pour les joueurs et les objets au sol). */
    public T create(Level level) {
        // ITEM gives null here, while Minecraft's item type creates an ItemEntity.
        return factory == null ? null : factory.create(this, level);
    }

    @Override
    public String toString() { return "entity." + BuiltInRegistries.ENTITY_TYPE.getKey(this); }
}
