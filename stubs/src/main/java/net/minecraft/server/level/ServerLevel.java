// Stand-in of Minecraft's ServerLevel for this project's example: not the game's code.
package net.minecraft.server.level;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;

/** Le niveau d'une dimension côté serveur : ses blocs sont lus et écrits dans DOSSIER/blocks.dat. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Path folder;
    private final DimensionDataStorage dataStorage;
    private final long seed;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) { // stand-in: built by MinecraftServer
        super(dimension, server, server.getScoreboard());
        this.server = server;
        this.seed = seed;
        Path root = server.getWorldPath(LevelResource.ROOT);
        ResourceLocation id = dimension.location();
        this.folder = dimension == OVERWORLD ? root : root.resolve("dimensions").resolve(id.getNamespace()).resolve(id.getPath());
        this.dataStorage = new DimensionDataStorage(folder.resolve("data"), server.registryAccess());
        load();
    }

    @Override
    public MinecraftServer getServer() { return server; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public long getSeed() { return seed; }

    /**
     * The spawn is a fixed point above the origin in this stub, whereas the game reads the world
     * spawn from the level's saved data.
     */
    public BlockPos getSharedSpawnPos() { return new BlockPos(0, SURFACE + 1, 0); }

    @Override
    @SuppressWarnings("unchecked")
    public List<ServerPlayer> players() {
        return (List<ServerPlayer>) super.players();
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        // No particles are sent and the count is always 0 in this stub, whereas the game returns
        // how many players it sent them to.
        return 0;
    }

    /** Un tick de chaque entité du niveau. */
    public void tick() { // stand-in: for the example
        // Only entities tick in this stub, whereas the game's level tick also advances time,
        // weather, blocks and chunks.
        for (Entity e : new ArrayList<>(entityList())) if (!e.isRemoved()) e.tick();
    }

    /** Enregistre les blocs changés (et le contenu des coffres), puis les données modifiées. */
    public void save() { // stand-in: for the example
        // Changed blocks go to one blocks.dat list per dimension folder in this stub, whereas the
        // game saves chunks in region files.
        ListTag blocks = new ListTag();
        for (Map.Entry<Long, BlockState> e : changedBlocks().entrySet()) {
            CompoundTag b = new CompoundTag();
            b.putLong("pos", e.getKey());
            b.putString("id", BuiltInRegistries.BLOCK.getKey(e.getValue().getBlock()).toString());
            b.putBoolean("open", e.getValue().isOpen());
            if (getBlockEntity(BlockPos.of(e.getKey())) instanceof ChestBlockEntity c)
                b.put("chest", ContainerHelper.saveAllItems(new CompoundTag(), c.items.getItems(), server.registryAccess()));
            blocks.add(b);
        }
        CompoundTag root = new CompoundTag();
        root.put("blocks", blocks);
        try {
            NbtIo.write(root, folder.resolve("blocks.dat"));
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        dataStorage.save();
    }

    private void load() {
        CompoundTag root;
        try {
            root = NbtIo.read(folder.resolve("blocks.dat"));
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        if (root == null) return;
        for (Tag t : root.getList("blocks", Tag.TAG_COMPOUND)) {
            CompoundTag b = (CompoundTag) t;
            BlockPos pos = BlockPos.of(b.getLong("pos"));
            Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(b.getString("id")));
            setBlock(pos, block.stateFor(b.getBoolean("open")), Block.UPDATE_ALL);
            if (getBlockEntity(pos) instanceof ChestBlockEntity c)
                ContainerHelper.loadAllItems(b.getCompound("chest"), c.items.getItems(), server.registryAccess());
        }
    }
}
