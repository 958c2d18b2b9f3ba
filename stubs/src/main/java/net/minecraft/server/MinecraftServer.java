// Stand-in of Minecraft's MinecraftServer for this project's example: not the game's code.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.scores.Scoreboard;

/** Le serveur : un monde (dossier), son overworld plat, ses joueurs, son tableau des scores et ses commandes. */
public class MinecraftServer {
    private final Path worldDir;
    private final RegistryAccess registries = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    private final Scoreboard scoreboard = new Scoreboard();
    private final PlayerList playerList = new PlayerList(this);
    private final GameProfileCache profileCache;
    private final Commands commands = new Commands();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final long seed;
    private int tickCount;

    /** Ouvre (ou crée) le monde de ce dossier : graine, profils connus, blocs et données enregistrés. */
    public MinecraftServer(Path worldDir) { // stand-in: for the example
        this.worldDir = worldDir;
        CompoundTag level;
        try {
            level = NbtIo.read(worldDir.resolve("level.dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        seed = level != null ? level.getLong("seed") : new Random().nextLong();
        profileCache = new GameProfileCache(worldDir.resolve("usercache.dat"));
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, seed));
    }

    public Path getWorldPath(LevelResource resource) {
        return worldDir.resolve(resource.getId()).normalize();
    }

    public RegistryAccess registryAccess() { return registries; }
    public Scoreboard getScoreboard() { return scoreboard; }
    public PlayerList getPlayerList() { return playerList; }
    public GameProfileCache getProfileCache() { return profileCache; }
    public Commands getCommands() { return commands; }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    /** Un tick : chaque niveau fait avancer ses entités. */
    public void tickServer() { // stand-in: for the example
        tickCount++;
        for (ServerLevel l : levels.values()) l.tick();
    }

    /** Enregistre tout : graine, profils, blocs de chaque niveau et données modifiées. */
    public boolean saveEverything(boolean suppressLogs, boolean flush, boolean force) {
        CompoundTag level = new CompoundTag();
        level.putLong("seed", seed);
        try {
            NbtIo.write(level, worldDir.resolve("level.dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        profileCache.save();
        for (ServerLevel l : levels.values()) l.save();
        return true;
    }
}
