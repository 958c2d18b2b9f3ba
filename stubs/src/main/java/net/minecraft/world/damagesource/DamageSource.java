// Stand-in of Minecraft's DamageSource for this project's example: not the game's code.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** La cause d'un dégât : un nom ("generic", "player", "fall"...) et l'entité responsable s'il y en a une. */
public class DamageSource {
    private final Entity entity;

    public DamageSource(String msgId, Entity entity) { // stand-in: for the example
        this.entity = entity;
    }

    public Entity getEntity() { return entity; }
}
