// Stand-in of Minecraft's LevelChunk for this project's example: not the game's code.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

/** Vue d'un chunk de 16 x 16 colonnes sur les blocs du niveau. */
public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public ChunkPos getPos() { return pos; }

    public boolean isEmpty() { return false; }

    /** Le y du plus haut bloc retenu dans la colonne locale (x, z de 0 à 15). */
    public int getHeight(Heightmap.Types type, int x, int z) {
        return level.getHeight(type, pos.getMinBlockX() + x, pos.getMinBlockZ() + z) - 1;
    }
}
