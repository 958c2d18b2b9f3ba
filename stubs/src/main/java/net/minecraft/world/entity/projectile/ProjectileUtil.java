// Stand-in of Minecraft's ProjectileUtil for this project's example: not the game's code.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    /** L'entité la plus proche que le segment start -> end traverse dans la zone (hors le tireur), ou null. */
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 start, Vec3 end, AABB box,
                                                     Predicate<Entity> filter, double maxDistSqr) {
        double best = maxDistSqr;
        Entity found = null;
        Vec3 at = null;
        for (Entity e : shooter.level().getEntities(shooter, box, filter)) {
            if (e.getUUID().equals(shooter.getUUID())) continue;
            AABB b = e.getBoundingBox();
            if (b.contains(start)) {
                if (best >= 0) { best = 0; found = e; at = start; }
                continue;
            }
            Optional<Vec3> hit = b.clip(start, end);
            if (hit.isPresent()) {
                double d = start.distanceToSqr(hit.get());
                if (d < best) { best = d; found = e; at = hit.get(); }
            }
        }
        return found == null ? null : new EntityHitResult(found, at);
    }
}
