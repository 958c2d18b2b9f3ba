// Stand-in of Minecraft's BuiltInRegistries for this project's example: not the game's code.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** The game's registries, real id <-> object maps (vanilla entries + the mod's). */
public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    // stand-in: for DeferredRegister and RegistryAccess (every registry below, by its key's id)
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(
            ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")), null, null);

    public static final Registry<Block> BLOCK = add(Registries.BLOCK, "air", "net.minecraft.world.level.block.Blocks");
    public static final Registry<Item> ITEM = add(Registries.ITEM, "air", "net.minecraft.world.item.Items");
    public static final Registry<EntityType<?>> ENTITY_TYPE = add(Registries.ENTITY_TYPE, "pig", "net.minecraft.world.entity.EntityType");
    public static final Registry<MobEffect> MOB_EFFECT = add(Registries.MOB_EFFECT, null, "net.minecraft.world.effect.MobEffects");
    public static final Registry<MenuType<?>> MENU = add(Registries.MENU, null, "net.minecraft.world.inventory.MenuType");
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = add(Registries.CREATIVE_MODE_TAB, null, null);

    private static <T> Registry<T> add(ResourceKey<Registry<T>> key, String defaultId, String bootstrapClass) {
        return Registry.register(REGISTRY, key.location(), new Registry<>(key, defaultId, bootstrapClass));
    }
}
