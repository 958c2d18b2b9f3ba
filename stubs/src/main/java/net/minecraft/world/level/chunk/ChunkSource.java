// Stand-in of Minecraft's ChunkSource for this project's example: not the game's code.
package net.minecraft.world.level.chunk;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

/** Un chunk est chargé s'il est à moins de VIEW chunks d'un joueur du niveau, ou près du point d'apparition. */
public class ChunkSource {
    public static final int VIEW = 10, SPAWN = 2;
    private final Level level;

    public ChunkSource(Level level) {
        this.level = level;
    }

    public LevelChunk getChunk(int x, int z, boolean load) {
        if (load || loaded(x, z)) return new LevelChunk(level, new ChunkPos(x, z));
        return null;
    }

    private boolean loaded(int x, int z) {
        if (Math.max(Math.abs(x), Math.abs(z)) <= SPAWN) return true;
        for (Player p : level.players()) {
            ChunkPos c = p.chunkPosition();
            if (Math.max(Math.abs(c.x - x), Math.abs(c.z - z)) <= VIEW) return true;
        }
        return false;
    }
}
