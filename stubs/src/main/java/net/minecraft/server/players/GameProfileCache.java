// Stand-in of Minecraft's GameProfileCache for this project's example: not the game's code.
package net.minecraft.server.players;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;

/** Les profils des joueurs déjà venus (par UUID), gardés dans un fichier. */
public class GameProfileCache {
    private final Map<UUID, GameProfile> byId = new LinkedHashMap<>();
    private final Path file;

    /**
     * Profiles are stored as an NBT list keyed only by UUID in this stub, whereas the game keeps a
     * JSON cache indexed by name and UUID, with expiry dates.
     */
    public GameProfileCache(Path file) { // stand-in: built by MinecraftServer
        this.file = file;
        try {
            CompoundTag root = NbtIo.read(file);
            if (root != null)
                for (Tag t : root.getList("profiles", Tag.TAG_COMPOUND)) {
                    CompoundTag p = (CompoundTag) t;
                    add(new GameProfile(p.getUUID("id"), p.getString("name")));
                }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void add(GameProfile profile) {
        byId.put(profile.getId(), profile);
    }

    public Optional<GameProfile> get(UUID id) {
        return Optional.ofNullable(byId.get(id));
    }

    public void save() {
        ListTag list = new ListTag();
        for (GameProfile g : byId.values()) {
            CompoundTag p = new CompoundTag();
            p.putUUID("id", g.getId());
            p.putString("name", g.getName());
            list.add(p);
        }
        CompoundTag root = new CompoundTag();
        root.put("profiles", list);
        try {
            NbtIo.write(root, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
