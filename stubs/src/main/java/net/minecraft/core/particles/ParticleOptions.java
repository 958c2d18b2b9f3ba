// Stand-in of Minecraft's ParticleOptions for this project's example: not the game's code.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
