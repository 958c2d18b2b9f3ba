// Stand-in of Minecraft's LevelResource for this project's example: not the game's code.
package net.minecraft.world.level.storage;

/** Un chemin relatif au dossier du monde. */
public final class LevelResource {
    public static final LevelResource ROOT = new LevelResource(".");

    private final String id;

    public LevelResource(String id) {
        this.id = id;
    }

    public String getId() { return id; }
}
