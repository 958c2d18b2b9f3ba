package org.Brilavel.systemorion.quest;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.resources.ResourceLocation;

/** Static catalog of Guild standing quests, grouped into the three
 *  categories (Harvest / Resources / Hunt).
 *
 *  DAILIES: each day one quest is picked from every category (seeded by the
 *  day, so the pick is the same for every guild) and pays a multiplied reward. */
public final class GuildQuests {
    private GuildQuests() {}

    /**
     * Filled once by the static block below. ALL is a read-only view of this list.
     */
    private static final List<GuildQuest> LIST = new ArrayList<>();

    /** Everything a guild can be assigned — the full standing catalog. */
    public static final List<GuildQuest> ALL = Collections.unmodifiableList(LIST);

    /** Dailies offered each day — one per category. */
    public static final int DAILY_COUNT = 3;
    /** A Daily pays renown AND personal XP times this. */
    public static final int DAILY_MULTIPLIER = 2;

    // ── registration helpers ────────────────────────────

    private static void add(GuildQuest.Category cat, GuildQuest.Type type, String target, int count, int renown) {
        // Ids are the type prefix plus the target, e.g. "kill_zombie". A target registered twice
        // for the same type would produce duplicate ids, and get would return the first.
        String id = (type == GuildQuest.Type.KILL ? "kill_" : "deliver_") + target;
        // Every target is resolved in the default "minecraft" namespace.
        LIST.add(new GuildQuest(id, cat, type, ResourceLocation.withDefaultNamespace(target), count, renown));
    }

    private static void harvest(String item, int count, int renown) {
        add(GuildQuest.Category.HARVEST, GuildQuest.Type.DELIVER, item, count, renown);
    }

    private static void gather(String item, int count, int renown) {
        add(GuildQuest.Category.RESOURCES, GuildQuest.Type.DELIVER, item, count, renown);
    }

    private static void hunt(String mob, int count, int renown) {
        add(GuildQuest.Category.HUNT, GuildQuest.Type.KILL, mob, count, renown);
    }

    static {
        // ── Harvest (15–25 renown) ───────────────
        // Crops & farmed food.
        harvest("wheat",          64, 15);
        harvest("carrot",         64, 15);
        harvest("potato",         64, 15);
        harvest("beetroot",       64, 15);
        harvest("sugar_cane",     64, 15);
        harvest("egg",            16, 15);
        harvest("melon_slice",    64, 15);
        harvest("pumpkin",        16, 15);
        harvest("sweet_berries",  32, 15);
        harvest("apple",          16, 20);
        harvest("cocoa_beans",    32, 20);
        harvest("bread",          32, 20);
        harvest("cooked_chicken", 32, 20);
        harvest("cooked_cod",     16, 20);
        harvest("cooked_salmon",  16, 20);
        harvest("cooked_beef",    32, 25);
        harvest("cooked_porkchop",32, 25);
        harvest("pumpkin_pie",    16, 25);
        harvest("cake",            3, 25);
        harvest("honey_bottle",    8, 25);

        // ── Resources (10–120 renown) ────────────
        // Ores, blocks and mob loot.
        gather("cobblestone",   128, 10);
        gather("oak_log",        64, 15);
        gather("coal",           32, 15);
        gather("white_wool",     32, 15);
        gather("copper_ingot",   32, 20);
        gather("leather",        16, 20);
        gather("redstone",       64, 25);
        gather("lapis_lazuli",   32, 25);
        gather("amethyst_shard", 16, 30);
        gather("slime_ball",      8, 30);
        gather("iron_ingot",     32, 30);
        gather("gold_ingot",     16, 30);
        gather("quartz",         32, 35);
        gather("glowstone_dust", 32, 35);
        gather("obsidian",       16, 40);
        gather("ender_pearl",     8, 45);
        gather("blaze_rod",       8, 50);
        gather("diamond",         5, 60);
        gather("ancient_debris",  2, 120);

        // ── Hunt (20–500 renown) ─────────────────
        hunt("zombie",          20, 20);
        hunt("skeleton",        20, 20);
        hunt("spider",          15, 20);
        hunt("slime",           10, 20);
        hunt("creeper",         10, 25);
        hunt("drowned",         10, 25);
        hunt("husk",            10, 25);
        hunt("pillager",        10, 35);
        hunt("phantom",          5, 35);
        hunt("witch",            3, 40);
        hunt("enderman",        10, 40);
        hunt("blaze",           10, 50);
        hunt("ghast",            3, 50);
        hunt("guardian",        10, 50);
        hunt("wither_skeleton", 10, 60);
        hunt("ravager",          1, 60);
        hunt("evoker",           2, 70);
        hunt("elder_guardian",   1, 150);
        hunt("warden",           1, 250);
        hunt("wither",           1, 300);
        hunt("ender_dragon",     1, 500);
    }

    // ── Lookup ──────────────────────────────────────────

    /** Look up a quest by id; null if it is not in the catalog. */
    public static GuildQuest get(String id) {
        // Linear scan in catalog order that returns the first matching id.
        for (GuildQuest q : ALL) if (q.id().equals(id)) return q;
        return null;
    }

    // ── Dailies ─────────────────────────────────────────

    /** Today's epoch day in Toronto. The daily set rotates at local midnight. */
    public static long today() {
        // The day boundary is midnight in America/Toronto, regardless of the server's own time
        // zone.
        return LocalDate.now(ZoneId.of("America/Toronto")).toEpochDay();
    }

    /** The dailies for {@code day}: one per category. Seeded by the day, so it's
     *  stable across restarts and identical for every guild. */
    public static List<GuildQuest> daily(long day) {
        // The seed depends only on the day, so the same day always yields the same picks across
        // restarts and guilds.
        Random r = new Random(day * 7919 + 17);
        List<GuildQuest> out = new ArrayList<>();
        // Categories are drawn in enum order, so the result is Harvest, Resources, Hunt and each
        // pick depends on the ones before it.
        for (GuildQuest.Category cat : GuildQuest.Category.values()) {
            List<GuildQuest> pool = of(cat);
            // Drops count-1 kill quests from the Hunt pool. The pool is a fresh list, so the
            // catalog is not changed.
            pool.removeIf(q -> q.type() == GuildQuest.Type.KILL && q.count() == 1); // leave out single-kill quests
            // Every category pool must be non-empty, because nextInt throws on a bound of zero.
            out.add(pool.get(r.nextInt(pool.size())));
        }
        return out;
    }

    /** True if {@code id} is one of the dailies for {@code day}. */
    public static boolean isDaily(String id, long day) {
        // Rebuilds the whole daily list on every call.
        for (GuildQuest q : daily(day)) if (q.id().equals(id)) return true;
        return false;
    }

    /** Scaled quest for a guild at {@code rank} (see GuildQuest.forRank). */
    public static GuildQuest get(String id, int rank) {
        // An unknown id yields null rather than a scaled copy.
        GuildQuest q = get(id);
        return q == null ? null : q.forRank(rank);
    }

    /** Category subset at {@code rank}, already scaled. */
    public static List<GuildQuest> of(GuildQuest.Category cat, int rank) {
        List<GuildQuest> out = new ArrayList<>();
        // Each entry is scaled independently through forRank.
        for (GuildQuest q : of(cat)) out.add(q.forRank(rank));
        return out;
    }

    /** All quests in one category, in catalog order. */
    public static List<GuildQuest> of(GuildQuest.Category cat) {
        List<GuildQuest> out = new ArrayList<>();
        // Returns a new mutable list on each call, so callers may filter it freely.
        for (GuildQuest q : ALL) if (q.category() == cat) out.add(q);
        return out;
    }
}
