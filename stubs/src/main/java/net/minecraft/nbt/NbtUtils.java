// Stand-in of Minecraft's NbtUtils for this project's example: not the game's code.
package net.minecraft.nbt;

import java.util.UUID;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class NbtUtils {
    private NbtUtils() {}

    /** A UUID as an int array of 4 (most significant first). */
    public static IntArrayTag createUUID(UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        return new IntArrayTag(new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public static UUID loadUUID(Tag tag) {
        if (!(tag instanceof IntArrayTag t) || t.getAsIntArray().length != 4)
            throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + tag);
        int[] a = t.getAsIntArray();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    /** {Name: block id, Properties: {open or powered: "true"/"false"}} for the blocks that have that property. */
    public static CompoundTag writeBlockState(BlockState state) {
        CompoundTag t = new CompoundTag();
        Block block = state.getBlock();
        t.putString("Name", BuiltInRegistries.BLOCK.getKey(block).toString());
        if (block.openProperty() != null) {
            CompoundTag props = new CompoundTag();
            props.putString(block.openProperty(), String.valueOf(state.isOpen()));
            t.put("Properties", props);
        }
        return t;
    }

    /** The state named by the tag; air when the block is unknown. */
    public static BlockState readBlockState(HolderLookup<Block> blocks, CompoundTag tag) {
        if (!tag.contains("Name", Tag.TAG_STRING)) return Blocks.AIR.defaultBlockState();
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, ResourceLocation.parse(tag.getString("Name")));
        Block block = blocks.get(key).map(Holder::value).orElse(null);
        if (block == null) return Blocks.AIR.defaultBlockState();
        String prop = block.openProperty();
        return prop == null ? block.defaultBlockState()
                : block.stateFor("true".equals(tag.getCompound("Properties").getString(prop)));
    }
}
