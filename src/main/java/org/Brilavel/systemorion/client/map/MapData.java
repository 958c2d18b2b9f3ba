package org.Brilavel.systemorion.client.map;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.Brilavel.systemorion.Systemorion;

/**
 * Carte client : couleur de chaque colonne de bloc, par dimension, par monde.
 *
 * On ne lit que les chunks deja charges en memoire autour du joueur, quelques-uns
 * par tick, de proche en proche. Aucune requete reseau, aucune generation forcee.
 *
 * Memoire : une couleur (un entier) par colonne, 0 = jamais vu.
 *
 * Sauvegarde : un seul fichier par dimension (gzip DataOutput).
 */
@EventBusSubscriber(modid = "systemorion", value = Dist.CLIENT)
public final class MapData {

    /** Couleur d'une colonne jamais vue. */
    public static final int INCONNU = 0;

    /** Rayon, en chunks, releve autour du joueur. */
    private static final int RAYON = 8;
    /** Chunks lus par tick. */
    private static final int PAR_TICK = 6;

    private MapData() {}

    /** dimension -> (cle de chunk -> couleurs). */
    private static final Map<String, Map<Long, int[]>> CARTES = new HashMap<>();
    private static Map<Long, int[]> carte(String dim) {
        return CARTES.computeIfAbsent(dim, d -> new HashMap<>());
    }
    private static final ArrayDeque<Long> FILE = new ArrayDeque<>();
    private static final Set<Long> EN_FILE = new HashSet<>();

    /** Incremente a chaque changement de la carte. */
    public static int version = 0;

    private static String monde = null; // null = personne n'est connecte
    private static boolean modifie = false;
    private static int ticks = 0;

    /** Dimension actuelle, "minecraft:overworld", "minecraft:the_nether"... */
    public static String dimension() {
        Minecraft mc = Minecraft.getInstance();
        return mc.level == null ? "" : mc.level.dimension().location().toString();
    }

    /** Couleur d'une colonne, ou {@code INCONNU}. */
    public static int couleur(int x, int z) {
        int[] c = chunk(x >> 4, z >> 4);
        // Same row-major layout as lire writes. Negative coordinates work: x = -1 gives chunk -1
        // and column 15.
        return c == null ? INCONNU : c[((z & 15) << 4) | (x & 15)];
    }

    /** Couleurs mises en cache d'un chunk de la dimension actuelle, ou {@code null}. */
    public static int[] chunk(int cx, int cz) {
        // get, not carte(), so reading never creates an empty entry.
        Map<Long, int[]> m = CARTES.get(dimension());
        return m == null ? null : m.get(ChunkPos.asLong(cx, cz));
    }

    // ==========================================================
    //                          ALIMENTATION
    // ==========================================================

    @SubscribeEvent
    public static void onTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer joueur = mc.player;
        ClientLevel level = mc.level;
        if (joueur == null || level == null) {
            return; // menu : rien a faire
        }
        if (monde == null) {
            charger(mc);
        }

        ticks++;

        // 1) Chaque seconde (ou des que la file est vide), on met en file les chunks
        // autour du joueur, anneau par anneau : les jamais vus, et les plus proches a relire.
        if (ticks % 20 == 0 || FILE.isEmpty()) {
            ChunkPos centre = joueur.chunkPosition();
            Map<Long, int[]> m = carte(dimension());
            for (int r = 0; r <= RAYON; r++) {
                for (int dx = -r; dx <= r; dx++) {
                    for (int dz = -r; dz <= r; dz++) {
                        // Keeps only the ring at Chebyshev distance r: 1 chunk for r = 0, 8r
                        // otherwise, 289 chunks for RAYON = 8, nearest first.
                        if (Math.max(Math.abs(dx), Math.abs(dz)) != r) {
                            continue; // seulement le bord de l'anneau
                        }
                        long cle = ChunkPos.asLong(centre.x + dx, centre.z + dz);
                        boolean proche = (r <= 1); // mise a jour : joueur + anneau 1
                        // Rings 0 and 1 (9 chunks) are requeued on every scan to pick up changes;
                        // farther chunks only while never mapped. EN_FILE keeps any key from
                        // entering FILE twice.
                        if ((proche || !m.containsKey(cle)) && EN_FILE.add(cle)) {
                            FILE.add(cle);
                        }
                    }
                }
            }
        }

        for (int n = 0; n < PAR_TICK && !FILE.isEmpty(); n++) {
            long cle = FILE.poll();
            // Removed as soon as polled so a chunk that is skipped or read can be queued again by
            // a later scan.
            EN_FILE.remove(cle);
            int cx = ChunkPos.getX(cle);
            int cz = ChunkPos.getZ(cle);

            // false never loads or generates; a chunk not in memory comes back null and is dropped
            // until a later scan queues it again.
            LevelChunk chunk = level.getChunkSource().getChunk(cx, cz, false);
            if (chunk == null || chunk.isEmpty()) {
                continue;
            }
            int[] couleurs = lire(level, chunk, joueur);
            // null means nothing drawable, so the cached colours stay untouched.
            if (couleurs != null) {
                carte(dimension()).put(cle, couleurs);
                modifie = true;
                version++;
            }
        }

        // sauvegarde periodique (~2 min)
        if (ticks % 2400 == 0 && modifie) {
            sauvegarder();
        }
    }

    // ==========================================================
    //                            LECTURE
    // ==========================================================

    /**
     * Lit les 256 colonnes du chunk : couleur du bloc en surface, ombree par
     * comparaison a la hauteur du voisin nord (plus haut = eclairci, plus bas =
     * assombri), comme les cartes Minecraft.
     *
     * Eau : l'ombrage depend de la profondeur (mesuree jusqu'a 10 blocs).
     *
     * @return null si aucune colonne n'a de couleur (ne rien ecraser).
     */
    private static int[] lire(ClientLevel level, LevelChunk chunk, LocalPlayer joueur) {
        final boolean plafond = level.dimensionType().hasCeiling();
        final int x0 = chunk.getPos().getMinBlockX();
        final int z0 = chunk.getPos().getMinBlockZ();
        int[] out = new int[256];

        // Ligne dz = -1 : bord du chunk voisin au nord, necessaire pour ombrer la ligne 0.
        int[] hauteurs = new int[17 * 17];
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int dz = -1; dz < 16; dz++) {
            for (int dx = 0; dx < 16; dx++) {
                hauteurs[(dz + 1) * 17 + dx] = hauteur(level, chunk, x0 + dx, z0 + dz, plafond, joueur, pos);
            }
        }

        boolean vu = false;
        for (int dz = 0; dz < 16; dz++) {
            for (int dx = 0; dx < 16; dx++) {
                int y = hauteurs[(dz + 1) * 17 + dx];
                if (y == Integer.MIN_VALUE) {
                    continue; // aucun sol trouve
                }
                pos.set(x0 + dx, y, z0 + dz);
                BlockState b = level.getBlockState(pos);
                MapColor mc = b.getMapColor(level, pos);
                // Columns with no map colour stay INCONNU.
                if (mc == MapColor.NONE) {
                    continue;
                }

                MapColor.Brightness ombre;
                if (!b.getFluidState().isEmpty() && b.getFluidState().is(FluidTags.WATER)) {
                    // plongeon jusqu'au fond, limite a 10 blocs
                    int prof = 0;
                    BlockPos.MutableBlockPos fond = new BlockPos.MutableBlockPos(x0 + dx, y - 1, z0 + dz);
                    // Counts any fluid below the surface block, capped at 10. Example: 4 blocks
                    // gives NORMAL, 2 gives HIGH, 6 or more LOW.
                    while (prof < 10 && fond.getY() > level.getMinBuildHeight()
                            && !level.getBlockState(fond).getFluidState().isEmpty()) {
                        prof++;
                        fond.move(0, -1, 0);
                    }
                    // 3 niveaux selon la profondeur : peu profond = clair, profond = sombre
                    ombre = prof < 3 ? MapColor.Brightness.HIGH
                            : prof < 6 ? MapColor.Brightness.NORMAL
                            : MapColor.Brightness.LOW;
                } else {
                    // ombrage par rapport a la colonne voisine au nord
                    int nord = hauteurs[dz * 17 + dx];
                    // With no north height, or the same height, the column stays at normal
                    // brightness.
                    ombre = (nord == Integer.MIN_VALUE || y == nord)
                            ? MapColor.Brightness.NORMAL
                            : (y > nord ? MapColor.Brightness.HIGH : MapColor.Brightness.LOW);
                }
                out[(dz << 4) | dx] = mc.calculateRGBColor(ombre);
                vu = true;
            }
        }
        return vu ? out : null;
    }

    /**
     * Altitude du bloc a dessiner pour une colonne.
     * Sans plafond : heightmap WORLD_SURFACE, puis descente d'au plus 3 blocs a travers
     * ce qui n'a ni liquide, ni collision, ni feuilles.
     * Avec plafond : recherche vers le bas, depuis un peu au-dessus du joueur, du
     * premier bloc solide sous de l'air.
     *
     * @return altitude du bloc, ou {@code Integer.MIN_VALUE} si rien n'a ete trouve
     */
    private static int hauteur(ClientLevel level, LevelChunk chunk, int x, int z,
                               boolean plafond, LocalPlayer joueur, BlockPos.MutableBlockPos pos) {
        if (!plafond) {
            // level.getHeight gives the first free y above the surface, so the -1 brings it to the
            // top block, as the chunk call already returns; the neighbour path is taken only for
            // the north row, which lies in the next chunk.
            int y = (x >> 4) == chunk.getPos().x && (z >> 4) == chunk.getPos().z
                    ? chunk.getHeight(Heightmap.Types.WORLD_SURFACE, x & 15, z & 15)
                    : level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z) - 1;
            // y only steps down past a passable block, so a break leaves y on the blocking block;
            // after three passable blocks y ends three below the surface, e.g. 70 becomes 67.
            for (int k = 0; k < 3 && y > level.getMinBuildHeight(); y--, k++) {
                pos.set(x, y, z);
                BlockState b = level.getBlockState(pos);
                if (!b.getFluidState().isEmpty()
                        || !b.getCollisionShape(level, pos).isEmpty()
                        || b.is(BlockTags.LEAVES)) {
                    break; // liquide, bloc solide ou feuilles : on s'arrete ici
                }
            }
            return y;
        }
        // Dimension a plafond : on descend depuis un peu au-dessus du joueur.
        else {
            // Start three blocks above the player, never above the top build layer, and search at
            // most 48 blocks down.
            int yDepart = Math.min(level.getMaxBuildHeight() - 1, (int) joueur.getY() + 3);
            // au plus 48 blocs de descente, sans passer sous le bas du monde
            int butee = Math.max(level.getMinBuildHeight(), yDepart - 48);

            boolean airAuDessus = false;
            // butee itself is never read, and a block counts only once air has been seen above it,
            // so a column solid from yDepart down to butee yields MIN_VALUE and is left unknown.
            for (int y = yDepart; y > butee; y--) {
                pos.set(x, y, z);
                BlockState b = level.getBlockState(pos);
                if (b.isAir()) {
                    airAuDessus = true;
                } else if (airAuDessus) {
                    return y; // premier bloc sous de l'air
                }
            }
            return Integer.MIN_VALUE;
        }
    }

    // ==========================================================
    //                        SAUVEGARDE
    // ==========================================================

    /** Identifiant du monde courant, utilisable comme nom de dossier. */
    private static String identifiant(Minecraft mc) {
        String id;
        if (mc.getSingleplayerServer() != null) {
            Path dossier = mc.getSingleplayerServer().getWorldPath(LevelResource.ROOT).toAbsolutePath().normalize();
            id = "solo_" + dossier.getFileName() + "_" + mc.getSingleplayerServer().overworld().getSeed();
        } else if (mc.getCurrentServer() != null) {
            id = "serveur_" + mc.getCurrentServer().ip;
        } else {
            id = "inconnu";
        }
        // Keeps the id usable as a folder name, e.g. a colon in host:port becomes an underscore.
        return id.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    static Path dossier() {
        return FMLPaths.GAMEDIR.get().resolve("systemorion").resolve("cartes").resolve(monde);
    }

    private static Path fichier(String dim) {
        return dossier().resolve(dim.replaceAll("[^A-Za-z0-9._-]", "_") + ".dat");
    }

    /**
     * Runs once per connection, on the first tick with a world, and wipes any previous world's map
     * first.
     */
    private static void charger(Minecraft mc) {
        monde = identifiant(mc);
        CARTES.clear();
        FILE.clear();
        EN_FILE.clear();
        Waypoints.charger(dossier());
        try {
            Path d = dossier();
            if (!Files.isDirectory(d)) {
                return;
            }
            try (Stream<Path> fichiers = Files.list(d)) {
                for (Path f : (Iterable<Path>) fichiers::iterator) {
                    String nom = f.getFileName().toString();
                    if (!nom.endsWith(".dat")) {
                        continue;
                    }
                    try (InputStream brut = Files.newInputStream(f);
                         DataInputStream in = new DataInputStream(new GZIPInputStream(brut))) {
                        // The dimension comes from inside the file, not from its sanitised name.
                        String dim = in.readUTF();
                        int n = in.readInt();
                        Map<Long, int[]> m = carte(dim);
                        for (int i = 0; i < n; i++) {
                            long cle = in.readLong();
                            int[] c = new int[256];
                            for (int k = 0; k < 256; k++) {
                                c[k] = in.readInt();
                            }
                            m.put(cle, c);
                        }
                    } catch (IOException e) {
                        // Un fichier abîmé n'empêche pas de lire les autres dimensions.
                        Systemorion.LOGGER.warn("[System Orion] Carte illisible : " + f, e);
                    }
                }
            }
            // Bumped so readers of version redraw after a load.
            version++;
        } catch (Exception e) {
            Systemorion.LOGGER.warn("[System Orion] Carte illisible", e);
        }
    }

    public static void sauvegarder() {
        if (monde == null || !modifie) {
            return;
        }
        // Cleared before writing, so after a logged I/O failure nothing is retried until the map
        // changes again.
        modifie = false;
        try {
            Files.createDirectories(dossier());
            for (Map.Entry<String, Map<Long, int[]>> e : CARTES.entrySet()) {
                // Every dimension held in CARTES is rewritten whole: dimension name, chunk count,
                // then per chunk its key and 256 ints, the layout charger reads back.
                try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(fichier(e.getKey()))))) {
                    out.writeUTF(e.getKey());
                    out.writeInt(e.getValue().size());
                    for (Map.Entry<Long, int[]> c : e.getValue().entrySet()) {
                        out.writeLong(c.getKey());
                        for (int v : c.getValue()) {
                            out.writeInt(v);
                        }
                    }
                }
            }
        } catch (IOException e) {
            Systemorion.LOGGER.warn("[System Orion] Impossible d'enregistrer la carte", e);
        }
    }

    @SubscribeEvent
    public static void deconnexion(ClientPlayerNetworkEvent.LoggingOut event) {
        // Saving must come before monde is set to null, since dossier() resolves against it.
        sauvegarder();
        Waypoints.sauvegarder();
        Waypoints.oublier();
        monde = null;
        CARTES.clear();
        FILE.clear();
        EN_FILE.clear();
        version++;
    }

}
