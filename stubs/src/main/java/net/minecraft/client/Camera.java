// Stand-in of Minecraft's Camera for this project's example: not the game's code.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

/** Caméra à la première personne : à l'œil de l'entité suivie, tournée comme elle. */
public class Camera {
    private Vec3 position = Vec3.ZERO;
    private final Quaternionf rotation = new Quaternionf();

    // stand-in: for the example (called each frame with the followed player)
    public void setup(Entity entity) {
        position = entity.getEyePosition();
        rotation.rotationYXZ((float) Math.PI - entity.getYRot() * ((float) Math.PI / 180f),
                -entity.getXRot() * ((float) Math.PI / 180f), 0f);
    }

    public Vec3 getPosition() { return position; }

    public Quaternionf rotation() { return rotation; }
}
