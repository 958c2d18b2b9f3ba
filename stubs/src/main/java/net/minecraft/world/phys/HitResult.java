// Stand-in of Minecraft's HitResult for this project's example: not the game's code.
package net.minecraft.world.phys;

/** What a ray hit: a block, an entity, or nothing. */
public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) { this.location = location; }

    public abstract Type getType();

    public Vec3 getLocation() { return location; }

    public enum Type { MISS, BLOCK, ENTITY }
}
