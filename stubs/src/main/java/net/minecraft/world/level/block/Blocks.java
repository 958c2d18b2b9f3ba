// Stand-in of Minecraft's Blocks for this project's example: not the game's code.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;

/** Les blocs vanilla dont le monde plat, les guildes et les quêtes ont besoin. */
public final class Blocks {
    private Blocks() {}

    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Properties.of().mapColor(MapColor.STONE).strength(1.5f, 6f).requiresCorrectToolForDrops()));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().mapColor(MapColor.STONE).strength(-1f, 3600000f)));
    public static final Block DIRT = register("dirt", new Block(Properties.of().mapColor(MapColor.DIRT).strength(0.5f).sound(SoundType.GRASS)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().mapColor(MapColor.GRASS).strength(0.6f).sound(SoundType.GRASS)));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.of().mapColor(MapColor.STONE).strength(2f, 6f).requiresCorrectToolForDrops()));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of().mapColor(MapColor.COLOR_BLACK).strength(50f, 1200f).requiresCorrectToolForDrops()));
    public static final Block ANCIENT_DEBRIS = register("ancient_debris", new Block(Properties.of().mapColor(MapColor.COLOR_BLACK).strength(30f, 1200f).requiresCorrectToolForDrops()));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().mapColor(MapColor.WATER).noCollission().strength(100f)));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().mapColor(MapColor.FIRE).noCollission().strength(100f).lightLevel(s -> 15)));
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.of().mapColor(MapColor.WOOD).strength(2f).sound(SoundType.WOOD)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of().mapColor(MapColor.WOOD).strength(2f, 3f).sound(SoundType.WOOD)));
    /**
     * A plain Block here, so unlike the game's oak leaves these never decay.
     */
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(Properties.of().mapColor(MapColor.PLANT).strength(0.2f).sound(SoundType.GRASS)));
    public static final Block PUMPKIN = register("pumpkin", new Block(Properties.of().mapColor(MapColor.COLOR_ORANGE).strength(1f).sound(SoundType.WOOD)));
    /**
     * A plain Block here, so unlike the game's sugar cane it neither grows nor breaks without
     * support.
     */
    public static final Block SUGAR_CANE = register("sugar_cane", new Block(Properties.of().mapColor(MapColor.PLANT).noCollission().sound(SoundType.GRASS)));
    /**
     * A plain Block here, so a right-click passes instead of eating a slice as the game's cake
     * does.
     */
    public static final Block CAKE = register("cake", new Block(Properties.of().strength(0.5f).sound(SoundType.WOOL)));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of().mapColor(MapColor.WOOD).strength(2.5f).sound(SoundType.WOOD)));
    public static final Block ENDER_CHEST = register("ender_chest", new EnderChestBlock(Properties.of().mapColor(MapColor.STONE).strength(22.5f, 600f).requiresCorrectToolForDrops()));
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock(Properties.of().mapColor(MapColor.WOOD).strength(3f).sound(SoundType.WOOD)));
    public static final Block OAK_TRAPDOOR = register("oak_trapdoor", new TrapDoorBlock(Properties.of().mapColor(MapColor.WOOD).strength(3f).sound(SoundType.WOOD)));
    public static final Block OAK_FENCE_GATE = register("oak_fence_gate", new FenceGateBlock(Properties.of().mapColor(MapColor.WOOD).strength(2f, 3f).sound(SoundType.WOOD)));
    public static final Block OAK_BUTTON = register("oak_button", new ButtonBlock(Properties.of().noCollission().strength(0.5f).sound(SoundType.WOOD)));
    public static final Block LEVER = register("lever", new LeverBlock(Properties.of().noCollission().strength(0.5f)));

    /** Les 16 laines, dans l'ordre des DyeColor. */
    public static final Block[] WOOLS = new Block[16]; // stand-in: indexed by DyeColor id

    static {
        for (DyeColor c : DyeColor.values())
            WOOLS[c.getId()] = register(c.getName() + "_wool",
                    new Block(Properties.of().mapColor(c.getMapColor()).strength(0.8f).sound(SoundType.WOOL)));
        // Tag membership is fixed here in code, and each tag holds only the blocks listed; in the
        // game block tags are loaded from data-pack tag files.
        tag(BlockTags.MINEABLE_WITH_PICKAXE, STONE, COBBLESTONE, OBSIDIAN, ANCIENT_DEBRIS, ENDER_CHEST);
        tag(BlockTags.NEEDS_DIAMOND_TOOL, OBSIDIAN, ANCIENT_DEBRIS);
        tag(BlockTags.MINEABLE_WITH_SHOVEL, DIRT, GRASS_BLOCK);
        tag(BlockTags.MINEABLE_WITH_AXE, OAK_LOG, OAK_PLANKS, PUMPKIN, CHEST, OAK_DOOR, OAK_TRAPDOOR, OAK_FENCE_GATE, OAK_BUTTON);
        tag(BlockTags.MINEABLE_WITH_HOE, OAK_LEAVES);
        tag(BlockTags.LEAVES, OAK_LEAVES);
    }

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block);
    }

    private static void tag(TagKey<Block> tag, Block... blocks) {
        for (Block b : blocks) b.tags.add(tag);
    }
}
