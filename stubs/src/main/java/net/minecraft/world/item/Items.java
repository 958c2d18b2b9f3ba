// Stand-in of Minecraft's Items for this project's example: not the game's code.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

/** Les objets vanilla des quêtes, des blocs du monde, l'épée de fer, les seaux et les œufs d'apparition. */
public final class Items {
    private Items() {}

    public static final Item AIR = register("air", new BlockItem(Blocks.AIR, new Item.Properties()));
    public static final Item IRON_SWORD = register("iron_sword", new Item(new Item.Properties().stacksTo(1)));
    public static final Item BUCKET = register("bucket", new BucketItem(Fluids.EMPTY, new Item.Properties().stacksTo(16)));
    public static final Item WATER_BUCKET = register("water_bucket", new BucketItem(Fluids.WATER, new Item.Properties().stacksTo(1)));
    public static final Item LAVA_BUCKET = register("lava_bucket", new BucketItem(Fluids.LAVA, new Item.Properties().stacksTo(1)));

    static {
        // Every registered minecraft block except air, water and lava gets a plain BlockItem here,
        // while in the game some blocks have no item of their own.
        for (Block b : BuiltInRegistries.BLOCK) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(b);
            if (id.getNamespace().equals("minecraft") && b != Blocks.AIR && b != Blocks.WATER && b != Blocks.LAVA)
                register(id.getPath(), new BlockItem(b, new Item.Properties()));
        }
        Set<String> by16 = Set.of("egg", "ender_pearl", "honey_bottle");
        for (String id : new String[] {"wheat", "carrot", "potato", "beetroot", "egg", "melon_slice", "sweet_berries",
                "apple", "cocoa_beans", "bread", "cooked_chicken", "cooked_cod", "cooked_salmon", "cooked_beef",
                "cooked_porkchop", "pumpkin_pie", "honey_bottle", "coal", "copper_ingot", "leather", "redstone",
                "lapis_lazuli", "amethyst_shard", "slime_ball", "iron_ingot", "gold_ingot", "quartz",
                "glowstone_dust", "ender_pearl", "blaze_rod", "diamond"})
            register(id, new Item(new Item.Properties().stacksTo(by16.contains(id) ? 16 : 64)));
        for (EntityType<?> t : BuiltInRegistries.ENTITY_TYPE) {
            ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(t);
            // Spawn eggs go to all non-MISC entity types here, with both colours 0, while the game
            // also gives eggs to some MISC mobs, such as the villager.
            if (id.getNamespace().equals("minecraft") && t.getCategory() != MobCategory.MISC) {
                @SuppressWarnings("unchecked") EntityType<? extends Mob> mob = (EntityType<? extends Mob>) t;
                register(id.getPath() + "_spawn_egg", new SpawnEggItem(mob, 0, 0, new Item.Properties()));
            }
        }
    }

    private static Item register(String id, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id), item);
    }
}
