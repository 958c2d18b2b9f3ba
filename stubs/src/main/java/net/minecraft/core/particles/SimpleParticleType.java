// Stand-in of Minecraft's SimpleParticleType for this project's example: not the game's code.
package net.minecraft.core.particles;

/** A particle kind without options; particles draw nothing here, the name is for printing. */
public class SimpleParticleType implements ParticleOptions {
    private final String name;

    public SimpleParticleType(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
