// Stand-in of Minecraft's MobEffectCategory for this project's example: not the game's code.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
