// Stand-in of Minecraft's Entity for this project's example: not the game's code.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.Team;

public abstract class Entity {
    private static int lastId;

    private final EntityType<?> type;
    private int id = ++lastId;
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    public int tickCount;
    private boolean removed, invisible;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** Même id et même UUID que l'entité donnée (copie côté client). */
    protected void adoptIdentity(Entity e) { // stand-in: for client copies
        id = e.id;
        uuid = e.uuid;
    }

    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public Level level() { return level; }

    public MinecraftServer getServer() {
        return level == null ? null : level.getServer();
    }

    public void setLevel(Level level) { // stand-in: set by Level.addFreshEntity
        this.level = level;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public ChunkPos chunkPosition() { return new ChunkPos(blockPosition()); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float r) { yRot = r; }
    /**
     * This stub clamps the pitch to -90..90 on every set, while Minecraft's setXRot stores it as
     * given and clamps only in moveTo.
     */
    public void setXRot(float r) { xRot = Math.max(-90f, Math.min(90f, r)); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }

    /**
     * Does nothing here, while Minecraft dismounts the entity from its vehicle.
     */
    public void stopRiding() {
    }

    public float getBbWidth() { return type.width; }
    public float getBbHeight() { return type.height; }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    public float getEyeHeight() { return getBbHeight() * 0.85f; }
    public Vec3 getEyePosition() { return new Vec3(x, y + getEyeHeight(), z); }

    /** Direction du regard, d'après le lacet (yRot) et le tangage (xRot). */
    public Vec3 getViewVector(float partialTick) {
        // partialTick is ignored here, while Minecraft blends the previous and current rotation by
        // it.
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        double c = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * c, -Math.sin(pitch), Math.cos(yaw) * c);
    }

    /** Le bloc visé à cette distance (ou un raté), fluides compris si demandé. */
    public HitResult pick(double distance, float partialTick, boolean hitFluids) {
        Vec3 eye = getEyePosition();
        return level.clip(new ClipContext(eye, eye.add(getViewVector(partialTick).scale(distance)), ClipContext.Block.OUTLINE,
                hitFluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }

    public float distanceTo(Entity e) {
        return (float) Math.sqrt(distanceToSqr(e.x, e.y, e.z));
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }

    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean b) { invisible = b; }
    public boolean isSpectator() { return false; }
    public boolean isPickable() { return false; }

    /** Retire l'entité de son niveau. */
    public void discard() {
        removed = true;
        if (level != null) level.removeEntity(this);
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public void tick() {
        // This stub only counts ticks here, while in Minecraft the level raises tickCount before
        // calling tick, which runs base updates such as fire and fluid checks.
        tickCount++;
    }

    public Component getName() { return type.getDescription(); }
    public String getScoreboardName() { return uuid.toString(); }

    public Component getDisplayName() {
        return PlayerTeam.formatNameForTeam(getTeam(), getName());
    }

    public Team getTeam() {
        Scoreboard sb = level == null ? null : level.getScoreboard();
        return sb == null ? null : sb.getPlayersTeam(getScoreboardName());
    }

    public void sendSystemMessage(Component message) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", x=" + Math.round(x * 100) / 100.0
                + ", y=" + Math.round(y * 100) / 100.0 + ", z=" + Math.round(z * 100) / 100.0 + "]";
    }
}
