// Stand-in of Minecraft's Mob for this project's example: not the game's code.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** Une créature d'un EntityType enregistré (zombie, squelette...). */
public class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }
}
