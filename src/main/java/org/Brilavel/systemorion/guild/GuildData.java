/*
 * Keeps every guild of the server in one SavedData held in the overworld's data storage under
 * systemorion_guilds, keyed by guild UUID. get loads it from disk or creates it empty on first
 * use; save and load write and read each guild as a compound in a guilds list. The lookups scan
 * the map in insertion order and return the first match or null. Adding or removing a guild, and
 * any change to a guild's chest through its listener, calls setDirty so the file is rewritten at
 * the next world save.
 */
package org.Brilavel.systemorion.guild;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/** Les guildes du monde, sauvegardées dans un fichier du monde. */
public class GuildData extends SavedData {
    private static final String FILE = "systemorion_guilds";

    private final Map<UUID, Guild> guilds = new LinkedHashMap<>();

    public static GuildData get(MinecraftServer server) {
        // Always the overworld's storage, so the same instance is returned whatever dimension the
        // caller is in.
        return server.overworld().getDataStorage()
                .computeIfAbsent(new SavedData.Factory<>(GuildData::new, GuildData::load, null), FILE);
    }

    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (Guild g : guilds.values()) {
            list.add(g.save(registries));
        }
        tag.put("guilds", list);
        return tag;
    }

    private static GuildData load(CompoundTag tag, HolderLookup.Provider registries) {
        GuildData d = new GuildData();
        for (Tag t : tag.getList("guilds", Tag.TAG_COMPOUND)) {
            Guild g = Guild.load((CompoundTag) t, registries);
            d.guilds.put(g.id, g);
            // Container listeners are not saved, so each loaded guild's chest must be watched
            // again or its edits would never mark the data dirty.
            d.watch(g);
        }
        return d;
    }

    public Collection<Guild> all() {
        return guilds.values();
    }

    public Guild get(UUID id) {
        return guilds.get(id);
    }

    public void add(Guild g) {
        guilds.put(g.id, g);
        watch(g);
        setDirty();
    }

    /** Marque les données comme à re-sauvegarder à chaque changement du coffre. */
    private void watch(Guild g) {
        g.chest.addListener(c -> setDirty());
    }

    /** Les guildes de la plus renommée à la moins renommée. */
    public List<Guild> ranking() {
        List<Guild> list = new ArrayList<>(guilds.values());
        // Comparing b to a sorts descending; List.sort is stable, so guilds with equal renown keep
        // insertion order, e.g. A=10, B=30, C=30 gives B, C, A.
        list.sort((a, b) -> Integer.compare(b.renown, a.renown));
        return list;
    }

    public void remove(Guild g) {
        guilds.remove(g.id);
        setDirty();
    }

    public Guild byMember(UUID player) {
        for (Guild g : guilds.values()) {
            if (g.isMember(player)) {
                return g;
            }
        }
        return null;
    }

    public Guild byHq(ResourceKey<Level> dim, BlockPos pos) {
        for (Guild g : guilds.values()) {
            if (g.dimension.equals(dim) && g.hq.equals(pos)) {
                return g;
            }
        }
        return null;
    }

    public Guild at(ResourceKey<Level> dim, double x, double z) {
        for (Guild g : guilds.values()) {
            if (g.contains(dim, x, z)) {
                return g;
            }
        }
        return null;
    }

    public Guild at(ResourceKey<Level> dim, BlockPos pos) {
        // Uses the block's centre: with the HQ at x=100 and a radius of 5 the edge lies 5.5 from
        // 100.5, so block x=105 (centre 105.5) is inside and x=106 is not.
        return at(dim, pos.getX() + 0.5, pos.getZ() + 0.5);
    }

    public Guild byName(String name) {
        for (Guild g : guilds.values()) {
            // Case-insensitive, so "Foo" and "foo" find the same guild.
            if (g.name.equalsIgnoreCase(name)) {
                return g;
            }
        }
        return null;
    }
}
