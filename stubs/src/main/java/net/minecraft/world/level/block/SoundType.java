// Stand-in of Minecraft's SoundType for this project's example: not the game's code.
package net.minecraft.world.level.block;

/** Les sons d'un bloc (muets ici) : seulement un nom. */
public final class SoundType {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType GRASS = new SoundType("grass");
    public static final SoundType WOOL = new SoundType("wool");
    public static final SoundType LODESTONE = new SoundType("lodestone");

    private final String name;

    private SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
