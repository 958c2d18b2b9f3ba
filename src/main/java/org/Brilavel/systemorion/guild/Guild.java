package org.Brilavel.systemorion.guild;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * La fiche d'une guilde. Chaque guilde a son QG, sa zone autour, son
 * grade (donc le périmètre protégé) et sa réputation — tout ce qui
 * n'est pas déductible se sauvegarde ici.
 */
public class Guild {
    /**
     * 54 slots, the size of a double chest: six rows of nine.
     */
    public static final int CHEST_SIZE = 54;

    public final UUID id;
    public String name;
    public UUID owner;
    public String ownerName;
    /**
     * The owner is never in this set. memberCount adds 1 for them, and isMember and isOfficer
     * check owner separately.
     */
    public final Set<UUID> members = new LinkedHashSet<>();      // hors chef
    /** Membres (hors chef) ayant le rang « Officier ». */
    public final Set<UUID> officers = new LinkedHashSet<>();
    /** UUID → dernier pseudo connu. */
    public final Map<UUID, String> memberNames = new LinkedHashMap<>();
    /** Pactes d'alliance avec d'autres guildes (par UUID). */
    public final Set<UUID> allies = new LinkedHashSet<>();

    public ResourceKey<Level> dimension;
    public BlockPos hq;

    public int renown;
    /** Couleur de la guilde (id de DyeColor), -1 = pas encore choisie. */
    public int color = -1;

    /** Quête de guilde en cours : identifiant (vide = aucune) et avancement. */
    public String activeQuest = "";
    public int questProgress;
    /** La quête active est un défi du jour. */
    public boolean activeDaily;
    /** Défis du jour menés à bien. */
    public int questsDone;
    /** Dernier jour du défi et défis déjà accomplis ce jour-là. */
    public long dailyDay = -1;
    /**
     * Only meaningful for dailyDay. refreshDaily clears it when the day changes.
     */
    public final Set<String> dailyDone = new LinkedHashSet<>();

    public final SimpleContainer chest = new SimpleContainer(CHEST_SIZE);

    /**
     * Blocs originaux que la bordure a remplacés (à l'étage sous le QG) ;
     * vidée quand la bordure est retirée.
     */
    public final Map<BlockPos, BlockState> borderOriginal = new LinkedHashMap<>();

    public Guild(UUID id, String name, UUID owner, String ownerName,
                 ResourceKey<Level> dimension, BlockPos hq) {
        this.id = id;
        this.name = name;
        this.owner = owner;
        this.ownerName = ownerName;
        this.dimension = dimension;
        this.hq = hq;
    }

    public int rank() {
        return GuildRanks.rank(renown);
    }

    public int radius() {
        return GuildRanks.radius(renown);
    }

    public boolean isMember(UUID player) {
        return owner.equals(player) || members.contains(player);
    }

    /** Le chef ou un officier. */
    public boolean isOfficer(UUID player) {
        // The owner counts as an officer without being listed in officers.
        return owner.equals(player) || officers.contains(player);
    }

    public int memberCount() {
        return 1 + members.size();
    }

    /** Vide les défis accomplis si le jour a changé. */
    public void refreshDaily(long today) {
        // dailyDay starts at -1, so the first call with any real day clears the set.
        if (dailyDay != today) {
            dailyDay = today;
            dailyDone.clear();
        }
    }

    /** Un coup d'œil économique (sans charger de chunks) : le bon monde,
     *  et le bon carré. */
    public boolean contains(ResourceKey<Level> dim, double x, double z) {
        if (!dimension.equals(dim)) {
            return false;
        }
        // The zone covers the block columns hq ± radius inclusive, the same square GuildBorder
        // draws. For example, hq x = 100 and radius 3 give centre 100.5 and edge 3.5. Block 97
        // (97.5) is inside and block 96 (96.5) is not, which makes 7 = 2·3 + 1 columns.
        double edge = radius() + 0.5;
        return Math.abs(x - (hq.getX() + 0.5)) <= edge
                && Math.abs(z - (hq.getZ() + 0.5)) <= edge;
    }

    public boolean contains(ResourceKey<Level> dim, BlockPos pos) {
        // The + 0.5 tests the block's centre, so a block sits entirely inside or outside the zone.
        return contains(dim, pos.getX() + 0.5, pos.getZ() + 0.5);
    }

    // --- Sauvegarde ---

    private static ListTag uuids(Set<UUID> set) {
        ListTag list = new ListTag();
        for (UUID u : set) {
            list.add(NbtUtils.createUUID(u));
        }
        return list;
    }

    private static void readUuids(CompoundTag t, String key, Set<UUID> into) {
        // Must stay TAG_INT_ARRAY because NbtUtils.createUUID writes UUIDs as int arrays. With
        // another type, getList returns an empty list and the set silently stays empty.
        for (Tag m : t.getList(key, Tag.TAG_INT_ARRAY)) {
            into.add(NbtUtils.loadUUID(m));
        }
    }

    public CompoundTag save(HolderLookup.Provider registries) {
        CompoundTag t = new CompoundTag();
        t.putUUID("id", id);
        t.putString("name", name);
        t.putUUID("owner", owner);
        t.putString("ownerName", ownerName);
        t.put("members", uuids(members));
        t.put("officers", uuids(officers));
        t.put("allies", uuids(allies));
        CompoundTag names = new CompoundTag();
        for (Map.Entry<UUID, String> e : memberNames.entrySet()) {
            // Keys are UUID strings. load parses them back with UUID.fromString, which throws on a
            // key that is not a UUID.
            names.putString(e.getKey().toString(), e.getValue());
        }
        t.put("memberNames", names);
        t.putString("dimension", dimension.location().toString());
        // hq and border positions are packed into one long with asLong and unpacked with
        // BlockPos.of.
        t.putLong("hq", hq.asLong());
        t.putInt("renown", renown);
        t.putInt("color", color);
        t.putString("activeQuest", activeQuest);
        t.putInt("questProgress", questProgress);
        t.putBoolean("activeDaily", activeDaily);
        t.putInt("questsDone", questsDone);
        t.putLong("dailyDay", dailyDay);
        ListTag done = new ListTag();
        for (String s : dailyDone) {
            done.add(StringTag.valueOf(s));
        }
        t.put("dailyDone", done);
        CompoundTag chestTag = new CompoundTag();
        ContainerHelper.saveAllItems(chestTag, chest.getItems(), registries);
        t.put("chest", chestTag);

        ListTag border = new ListTag();
        for (Map.Entry<BlockPos, BlockState> e : borderOriginal.entrySet()) {
            CompoundTag b = new CompoundTag();
            b.putLong("pos", e.getKey().asLong());
            b.put("state", NbtUtils.writeBlockState(e.getValue()));
            border.add(b);
        }
        t.put("border", border);
        return t;
    }

    public static Guild load(CompoundTag t, HolderLookup.Provider registries) {
        Guild g = new Guild(t.getUUID("id"), t.getString("name"), t.getUUID("owner"),
                t.getString("ownerName"),
                ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(t.getString("dimension"))),
                BlockPos.of(t.getLong("hq")));
        readUuids(t, "members", g.members);
        readUuids(t, "officers", g.officers);
        readUuids(t, "allies", g.allies);
        CompoundTag names = t.getCompound("memberNames");
        for (String k : names.getAllKeys()) {
            g.memberNames.put(UUID.fromString(k), names.getString(k));
        }
        g.renown = t.getInt("renown");
        // getInt and getLong return 0 for an absent key, and 0 is a real dye id and a real day.
        // Checking contains keeps the -1 "unset" defaults instead.
        g.color = t.contains("color") ? t.getInt("color") : -1;
        g.activeQuest = t.getString("activeQuest");
        g.questProgress = t.getInt("questProgress");
        g.activeDaily = t.getBoolean("activeDaily");
        g.questsDone = t.getInt("questsDone");
        g.dailyDay = t.contains("dailyDay") ? t.getLong("dailyDay") : -1L;
        for (Tag s : t.getList("dailyDone", Tag.TAG_STRING)) {
            g.dailyDone.add(s.getAsString());
        }
        ContainerHelper.loadAllItems(t.getCompound("chest"), g.chest.getItems(), registries);

        // The block lookup is needed to turn saved state tags back into BlockStates.
        HolderLookup.RegistryLookup<Block> blocks = registries.lookupOrThrow(Registries.BLOCK);
        for (Tag b : t.getList("border", Tag.TAG_COMPOUND)) {
            CompoundTag c = (CompoundTag) b;
            g.borderOriginal.put(BlockPos.of(c.getLong("pos")),
                    NbtUtils.readBlockState(blocks, c.getCompound("state")));
        }
        return g;
    }
}
