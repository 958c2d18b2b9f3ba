package org.Brilavel.systemorion.guild;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.Brilavel.systemorion.Config;
import org.Brilavel.systemorion.network.Notify;

/// Les membres réapparaissent près du QG de leur guilde, sauf si leur lit
/// prime (option).
@EventBusSubscriber(modid = "systemorion")
public final class GuildRespawn {
	private GuildRespawn() {
	}

	@SubscribeEvent
	public static void reapparition(PlayerEvent.PlayerRespawnEvent event) {
		// Leaving the End through its exit portal also fires a respawn, and that case is left to
		// vanilla.
		if (event.isEndConquered() || !(event.getEntity() instanceof ServerPlayer p))
			return;
		if (!Config.get(Config.RESPAWN_AT_GUILD))
			return;
		Guild g = GuildData.get(p.server).byMember(p.getUUID());
		if (g == null)
			return;
		// Priorité au lit : si le joueur réapparaît déjà près de son lit, on le laisse.
		BlockPos lit = p.getRespawnPosition();
		// Being within 4 blocks of the bed (squared distance under 16), in the same dimension,
		// means vanilla already chose the bed.
		if (Config.get(Config.BED_PRIORITY)
				&& lit != null && p.level().dimension().equals(p.getRespawnDimension())
				&& p.blockPosition().distSqr(lit) < 16.0)
			return;
		ServerLevel level = p.server.getLevel(g.dimension);
		if (level == null)
			return; //Dimension introuvable : laisser vanilla.

		BlockPos place = endroitSur(level, g.hq);
		p.teleportTo(level, place.getX() + 0.5, place.getY(), place.getZ() + 0.5, p.getYRot(), 0F);
		level.playSound(null, place, SoundEvents.BEACON_POWER_SELECT, SoundSource.PLAYERS, 0.6F, 1.4F);
		Notify.send(p, Notify.GUILDE, Component.translatable("notif.systemorion.respawn"), GuildManager.guildName(g));
	}

	/// Cherche un point sûr autour du QG : deux blocs libres au-dessus d'un sol
	/// solide, hors fluide.
	private static BlockPos endroitSur(ServerLevel level, BlockPos hq) {
		// Spots are tried in this order: the four neighbours, then the diagonals, then two blocks
		// out along each axis.
		int[][] autour = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {-1, -1}, {1, -1}, {-1, 1}, {2, 0}, {-2, 0}, {0, 2}, {0, -2}};
		for (int[] d : autour) {
			// Each spot is tried at HQ height, then one lower, then one higher below.
			for (int dy = 0; dy >= -1; dy--) {
				BlockPos pieds = hq.offset(d[0], dy, d[1]);
				if (libre(level, pieds) && libre(level, pieds.above()) && solide(level, pieds.below()))
					return pieds;
			}
			// Un cran plus haut si le sol est surélevé.
			BlockPos haut = hq.offset(d[0], 1, d[1]);
			if (libre(level, haut) && libre(level, haut.above()) && solide(level, haut.below()))
				return haut;
		}
		// If no spot fits, the block above the HQ is used without any check.
		return hq.above();
	}

	private static boolean libre(ServerLevel level, BlockPos pos) {
		BlockState st = level.getBlockState(pos);
		return st.getCollisionShape(level, pos).isEmpty() && st.getFluidState().isEmpty();
	}

	private static boolean solide(ServerLevel level, BlockPos pos) {
		BlockState st = level.getBlockState(pos);
		// A fluid-filled block counts neither as free nor as ground.
		return !st.getCollisionShape(level, pos).isEmpty() && st.getFluidState().isEmpty();
	}

}
