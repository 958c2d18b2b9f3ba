// Stand-in of Minecraft's Level for this project's example: not the game's code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;

/** Un monde plat : bedrock en bas, pierre, terre, herbe à y 63, air au-dessus ; seuls les changements sont gardés. */
public class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final int MIN_Y = -64, HEIGHT = 384, SURFACE = 63;

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name));
    }

    /** Blocs, entités de bloc et entités d'une dimension, partagés par le niveau serveur et le niveau client bâti dessus. */
    protected static final class State {
        final Map<Long, BlockState> changed = new HashMap<>();
        final Map<Long, Integer> columnTop = new HashMap<>();
        final Map<Long, BlockEntity> blockEntities = new HashMap<>();
        final Map<Integer, Entity> entities = new LinkedHashMap<>();
        final MinecraftServer server;
        final Scoreboard scoreboard;
        /**
         * Every dimension gets the same DimensionType here, the nether included, unlike the game,
         * where each dimension has its own type.
         */
        final DimensionType type = new DimensionType(false);
        final ChunkSource chunks;

        State(MinecraftServer server, Scoreboard scoreboard, Level owner) {
            this.server = server;
            this.scoreboard = scoreboard;
            this.chunks = new ChunkSource(owner);
        }
    }

    protected final State state;
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;

    protected Level(ResourceKey<Level> dimension, MinecraftServer server, Scoreboard scoreboard) {
        this.dimension = dimension;
        this.isClientSide = false;
        this.state = new State(server, scoreboard, this);
    }

    /** Niveau client : lit les mêmes blocs et entités que le niveau donné. */
    protected Level(Level shared) {
        this.dimension = shared.dimension;
        this.isClientSide = true;
        this.state = shared.state;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public DimensionType dimensionType() { return state.type; }
    public MinecraftServer getServer() { return isClientSide ? null : state.server; }
    public Scoreboard getScoreboard() { return state.scoreboard; }
    public ChunkSource getChunkSource() { return state.chunks; }
    /**
     * The build range is the same here for every dimension, including the nether, which in the
     * game has a lower and shorter range.
     */
    public int getMinBuildHeight() { return MIN_Y; }
    public int getMaxBuildHeight() { return MIN_Y + HEIGHT; }

    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight();
    }

    private static BlockState generated(int y) {
        if (y < MIN_Y || y >= SURFACE + 1) return Blocks.AIR.defaultBlockState();
        if (y == MIN_Y) return Blocks.BEDROCK.defaultBlockState();
        if (y < SURFACE - 3) return Blocks.STONE.defaultBlockState();
        if (y < SURFACE) return Blocks.DIRT.defaultBlockState();
        return Blocks.GRASS_BLOCK.defaultBlockState();
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState s = state.changed.get(pos.asLong());
        return s != null ? s : generated(pos.getY());
    }

    /**
     * The flags are ignored here: no neighbour updates, no onPlace or onRemove calls and no
     * sending to clients, all of which the game does depending on the flags.
     */
    public boolean setBlock(BlockPos pos, BlockState st, int flags) {
        if (isOutsideBuildHeight(pos)) return false;
        BlockState old = getBlockState(pos);
        if (old == st) return false;
        long k = pos.asLong();
        if (st == generated(pos.getY())) state.changed.remove(k);
        else state.changed.put(k, st);
        state.columnTop.merge(column(pos.getX(), pos.getZ()), pos.getY(), Math::max);
        if (old.getBlock() != st.getBlock()) {
            state.blockEntities.remove(k);
            if (st.getBlock() instanceof EntityBlock eb) {
                BlockEntity be = eb.newBlockEntity(pos.immutable(), st);
                if (be != null) state.blockEntities.put(k, be);
            }
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // Air is always placed and isMoving is ignored here, while the game leaves the block's
        // fluid behind, so a waterlogged block becomes water.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return state.blockEntities.get(pos.asLong());
    }

    private static long column(int x, int z) {
        return ((long) x << 32) ^ (z & 0xFFFFFFFFL);
    }

    /** Premier y libre au-dessus du plus haut bloc retenu par le heightmap. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        int top = Math.max(SURFACE, state.columnTop.getOrDefault(column(x, z), MIN_Y));
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int y = Math.min(top, getMaxBuildHeight() - 1); y >= MIN_Y; y--) {
            if (type.isOpaque().test(getBlockState(p.set(x, y, z)))) return y + 1;
        }
        return MIN_Y;
    }

    /** Vrai si aucun bloc à collision ne touche la boîte. */
    public boolean noCollision(Entity entity, AABB box) {
        // Only block shapes are checked here, and any non-empty shape in a cell the box touches
        // counts as a hit, while the game tests the exact shapes and also checks entity colliders
        // and the world border.
        int x0 = (int) Math.floor(box.minX), x1 = (int) Math.floor(box.maxX - 1e-7);
        int y0 = (int) Math.floor(box.minY), y1 = (int) Math.floor(box.maxY - 1e-7);
        int z0 = (int) Math.floor(box.minZ), z1 = (int) Math.floor(box.maxZ - 1e-7);
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) {
                    p.set(x, y, z);
                    if (!getBlockState(p).getCollisionShape(this, p).isEmpty()) return false;
                }
        return true;
    }

    /** Lancer de rayon bloc par bloc (cubes pleins) de from vers to. */
    public BlockHitResult clip(ClipContext c) {
        Vec3 a = c.from, b = c.to;
        double dx = b.x - a.x, dy = b.y - a.y, dz = b.z - a.z;
        int x = (int) Math.floor(a.x), y = (int) Math.floor(a.y), z = (int) Math.floor(a.z);
        int sx = dx > 0 ? 1 : -1, sy = dy > 0 ? 1 : -1, sz = dz > 0 ? 1 : -1;
        double tdx = dx == 0 ? Double.MAX_VALUE : 1 / Math.abs(dx);
        double tdy = dy == 0 ? Double.MAX_VALUE : 1 / Math.abs(dy);
        double tdz = dz == 0 ? Double.MAX_VALUE : 1 / Math.abs(dz);
        double tx = dx == 0 ? Double.MAX_VALUE : (sx > 0 ? x + 1 - a.x : a.x - x) * tdx;
        double ty = dy == 0 ? Double.MAX_VALUE : (sy > 0 ? y + 1 - a.y : a.y - y) * tdy;
        double tz = dz == 0 ? Double.MAX_VALUE : (sz > 0 ? z + 1 - a.z : a.z - z) * tdz;
        double t = 0;
        Direction face = nearest(-dx, -dy, -dz);
        while (t <= 1) {
            BlockPos pos = new BlockPos(x, y, z);
            if (hits(c, pos)) return new BlockHitResult(new Vec3(a.x + dx * t, a.y + dy * t, a.z + dz * t), face, pos, false);
            if (tx <= ty && tx <= tz) { t = tx; x += sx; tx += tdx; face = sx > 0 ? Direction.WEST : Direction.EAST; }
            else if (ty <= tz) { t = ty; y += sy; ty += tdy; face = sy > 0 ? Direction.DOWN : Direction.UP; }
            else { t = tz; z += sz; tz += tdz; face = sz > 0 ? Direction.NORTH : Direction.SOUTH; }
        }
        return BlockHitResult.miss(b, nearest(dx, dy, dz),
                new BlockPos((int) Math.floor(b.x), (int) Math.floor(b.y), (int) Math.floor(b.z)));
    }

    private boolean hits(ClipContext c, BlockPos pos) {
        BlockState s = getBlockState(pos);
        boolean fluid = !s.getFluidState().isEmpty();
        // SOURCE_ONLY and ANY act alike here, while in the game SOURCE_ONLY stops only at source
        // fluid blocks.
        if (fluid && c.fluid != ClipContext.Fluid.NONE) return true;
        if (c.block == ClipContext.Block.COLLIDER) return !s.getCollisionShape(this, pos).isEmpty();
        // OUTLINE and VISUAL both stop at any block that is neither air nor fluid here, while the
        // game uses each block's outline or visual shape.
        return !s.isAir() && !fluid;
    }

    private static Direction nearest(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x > 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return y > 0 ? Direction.UP : Direction.DOWN;
        return z > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    // --- Entités ---

    /** Ce que ce niveau montre d'une entité partagée (le niveau client y substitue son joueur local). */
    protected Entity shown(Entity e) {
        return e;
    }

    /** Les entités vivantes du niveau, telles que ce niveau les montre. */
    protected List<Entity> entityList() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : state.entities.values()) out.add(shown(e));
        return out;
    }

    /**
     * A second entity with the same id replaces the first here and true is always returned, while
     * the game's server level refuses an entity whose UUID is already present.
     */
    public boolean addFreshEntity(Entity e) {
        e.setLevel(this);
        state.entities.put(e.getId(), e);
        return true;
    }

    /** Retire l'entité du niveau (mort, départ, changement de dimension). */
    public void removeEntity(Entity e) { // stand-in: for the example and Entity
        state.entities.remove(e.getId());
    }

    public Entity getEntity(int id) {
        Entity e = state.entities.get(id);
        return e == null ? null : shown(e);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entityList())
            if (cls.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(cls.cast(e))) out.add(cls.cast(e));
        return out;
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entityList())
            if (e != except && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        return out;
    }

    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entityList()) if (e instanceof Player p) out.add(p);
        return out;
    }

    // --- Sons (muets) ---

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /**
     * Both playSound overloads do nothing here, while in the game they play or broadcast the sound
     * to nearby players.
     */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    // --- Sauvegarde des blocs (pour ServerLevel) ---

    protected Map<Long, BlockState> changedBlocks() {
        return state.changed;
    }
}
