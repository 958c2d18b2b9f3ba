package org.Brilavel.systemorion.guild;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * La bordure visible d'une guilde : le périmètre posé en laine teintée
 * à l'étage en dessous du QG. Chaque bloc remplacé est mémorisé pour
 * pouvoir être restauré.
 */
public final class GuildBorder {
    private GuildBorder() {
    }

    /** La laine de la teinte DyeColor d'id donné. */
    public static Block wool(int colorId) {
        String name = DyeColor.byId(colorId).getName() + "_wool";
        return BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace(name));
    }

    /** Hauteur du périmètre : l'étage en dessous du QG. */
    public static int level(Guild g) {
        return g.hq.getY() - 1;
    }

    /** Pose ou met à jour la bordure pour le rayon donné. */
    public static void place(MinecraftServer server, Guild g, int radius) {
        // -1 means no color has been chosen yet. See Guild.color.
        if (g.color < 0) {
            return; // pas de couleur : pas de bordure
        }
        ServerLevel level = server.getLevel(g.dimension);
        if (level == null) {
            return;
        }
        BlockState wool = wool(g.color).defaultBlockState();
        int y = level(g);
        forEachEdge(g, radius, (x, z) -> {
            BlockPos pos = new BlockPos(x, y, z);
            // Hors des limites du monde : rien à poser.
            if (level.isOutsideBuildHeight(pos)) {
                return;
            }
            BlockState here = level.getBlockState(pos);
            // Wool of this exact color is skipped, so it is not recorded as an original. When the
            // color changes, the older wool is replaced, but putIfAbsent keeps the block from
            // before the first border.
            if (here.is(wool.getBlock())) {
                return; // déjà mise à jour
            }
            // Jamais un bloc avec entité (coffre, machine…) ni un bloc incassable.
            if (here.hasBlockEntity() || here.getDestroySpeed(level, pos) < 0) {
                return;
            }
            g.borderOriginal.putIfAbsent(pos.immutable(), here);
            level.setBlock(pos, wool, Block.UPDATE_ALL);
        });
        // Needed so the new borderOriginal entries reach disk.
        GuildData.get(server).setDirty();
    }

    /** Remet les blocs d'origine. */
    public static void remove(MinecraftServer server, Guild g, int radius) {
        ServerLevel level = server.getLevel(g.dimension);
        if (level == null || g.borderOriginal.isEmpty()) {
            return;
        }
        for (Map.Entry<BlockPos, BlockState> e : g.borderOriginal.entrySet()) {
            // Ne restaure que ce qui est encore de la laine : un joueur
            // qui a construit dessus ne se fait pas écraser.
            BlockState here = level.getBlockState(e.getKey());
            // Any block whose id ends in "_wool" counts, whatever its color, not only this guild's
            // color.
            if (here.getBlock().getDescriptionId().endsWith("_wool")) {
                level.setBlock(e.getKey(), e.getValue(), Block.UPDATE_ALL);
            }
        }
        // Entries that were not restored are forgotten too, so a later remove will not touch those
        // blocks.
        g.borderOriginal.clear();
        GuildData.get(server).setDirty();
    }

    /** Parcourt le contour du carré de rayon r autour du QG, chaque bloc une fois. */
    private static void forEachEdge(Guild g, int r, EdgeAction action) {
        int cx = g.hq.getX();
        int cz = g.hq.getZ();
        // The top and bottom rows take the corners, and the side columns stop one short of them.
        // For r = 2 that gives 5 + 5 + 3 + 3 = 16 blocks, or 8r.
        for (int i = -r; i <= r; i++) {
            action.at(cx + i, cz - r);
            action.at(cx + i, cz + r);
        }
        for (int i = -r + 1; i <= r - 1; i++) {
            action.at(cx - r, cz + i);
            action.at(cx + r, cz + i);
        }
    }

    @FunctionalInterface
    private interface EdgeAction {
        void at(int x, int z);
    }
}
