package org.Brilavel.systemorion.guild;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.EnderChestBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.Brilavel.systemorion.Config;
import org.Brilavel.systemorion.network.Notify;

/// Protège les territoires des guildes. Sur un territoire étranger, la
/// construction et la destruction sont bloquées ; seuls les passages et les
/// blocs à interface restent accessibles en raid ou entre alliés.
@EventBusSubscriber(modid = "systemorion")
public final class GuildProtection {
	private GuildProtection() {
	}

	/// Dernier territoire foulé par chaque joueur, pour n'afficher qu'au passage.
	private static final Map<UUID, UUID> LAST_TERRITORY = new HashMap<>();

	private static boolean bypass(Player p) {
		return p.isCreative() || p.isSpectator();
	}

	/// Le territoire étranger protégé à cette position, ou null.
	private static Guild foreignTerritory(Player p, Level level, BlockPos pos) {
		// Creative and spectator players, and the client side, never get a foreign territory back,
		// so every rule built on this method lets them through.
		if (level.isClientSide || bypass(p))
			return null;
		Guild g = GuildData.get(level.getServer()).at(level.dimension(), pos);
		// Members are never blocked; allies still get the guild back and are sorted out by the
		// callers.
		return (g == null || g.isMember(p.getUUID())) ? null : g;
	}

	/// Chaque joueur est suivi (~ quatre fois par seconde) : le nom du territoire
	/// s'affiche au passage, et on chasse les étrangers d'un domaine protégé.
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		// Runs every 5 ticks. Since 40 is a multiple of 5, the bonus check below still fires once
		// every 40 ticks.
		if (!(event.getEntity() instanceof ServerPlayer p) || p.tickCount % 5 != 0)
			return;
		// Looks up by x and z only, so the territory covers the whole column at any height.
		Guild g = GuildData.get(p.server).at(p.level().dimension(), p.getX(), p.getZ());
		boolean member = g != null && g.isMember(p.getUUID());
		boolean ally = g != null && !member && GuildManager.isAlly(p.server, g, p.getUUID());

		// Domaine d'une autre guilde : refusé sous bouclier, ou hors raid pour les non-alliés.
		if (g != null && !member && !bypass(p)) {
			// The shield is checked first, so it repels allies too and overrides the raid setting.
			if (bouclier(p.server, g)) {
				pushOut(p, g, "message.systemorion.territory.shielded");
				return;
			}
			if (!ally && !Config.get(Config.RAIDING)) {
				pushOut(p, g, "message.systemorion.territory.blocked");
				return;
			}
		}

		// Annonce au passage d'une frontière (membre, allié ou ennemi).
		UUID now = g == null ? null : g.id;
		UUID before = LAST_TERRITORY.get(p.getUUID());
		// The title only shows when the territory id changes. A logout drops the entry, so logging
		// in inside a territory shows it again.
		if (now != null && !now.equals(before)) {
			showTitle(p, g, member, ally);
			// Pas de notification pour le membre lui-même : il a déjà le bandeau d'accueil.
			if (!member && !ally && !bypass(p) && Config.get(Config.INTRUDER_ALERTS))
				alerteIntrus(p, g);
		} else if (now == null && before != null) {
			// Message discret au départ d'un territoire (seulement via l'action bar).
			Guild left = GuildData.get(p.server).get(before);
			if (left != null)
				p.displayClientMessage(Component.translatable("message.systemorion.territory.leaving",
						GuildManager.guildName(left)), true);
		}
		// The map is only updated after the comparison above. Writing it earlier would hide every
		// announcement.
		if (now == null)
			LAST_TERRITORY.remove(p.getUUID());
		else
			LAST_TERRITORY.put(p.getUUID(), now);

		// Bonus de terrain tant que l'on foule son territoire (toutes les 2 s,
		// durée de 5 s pour qu'ils s'arrêtent dehors, mais non visibles).
		if (member && p.tickCount % 40 == 0) {
			// Effects last 100 ticks (5 s) and are renewed every 40 ticks (2 s), so they never
			// lapse inside and wear off within 5 s outside. A rank 3 guild gets speed and haste
			// only.
			if (g.rank() >= GuildRanks.RANK_REGENERATION)
				p.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100, 0, true, false, true));
			if (g.rank() >= GuildRanks.RANK_SPEED)
				p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 100, 0, true, false, true));
			if (g.rank() >= GuildRanks.RANK_HASTE)
				p.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, 100, 0, true, false, true));
			if (g.rank() >= GuildRanks.RANK_STRENGTH)
				p.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 100, 0, true, false, true));
		}
	}

	private static void showTitle(ServerPlayer p, Guild g, boolean member, boolean ally) {
		String key = member ? "message.systemorion.territory.entering_home"
				: ally ? "message.systemorion.territory.entering_ally"
						: "message.systemorion.territory.entering_foreign";
		// Indexes NAMES by rank, so the rank must stay between 0 and 5.
		p.displayClientMessage(Component.translatable(key, GuildManager.guildName(g), GuildRanks.NAMES[g.rank()]),
				true);
	}

	/// Bouclier : quand aucun membre n'a été vu en ligne depuis le délai réglable
	/// (ou jamais depuis le démarrage), le territoire devient inviolable.
	private static final Map<UUID, Long> DERNIER_EN_LIGNE = new HashMap<>();

	public static boolean bouclier(MinecraftServer server, Guild g) {
		if (!Config.get(Config.SHIELD))
			return false;
		long maintenant = System.currentTimeMillis();
		for (ServerPlayer m : server.getPlayerList().getPlayers())
			if (g.isMember(m.getUUID())) {
				// Any check that sees a member online restarts the timer, and so does a member's
				// logout (onLogout), so the delay counts from the last member's logout.
				DERNIER_EN_LIGNE.put(g.id, maintenant);
				return false;
			}
		Long vu = DERNIER_EN_LIGNE.get(g.id);
		// The map only lives in memory, so after a restart a guild stays shielded until a member
		// logs in. A 30 minute delay gives 1 800 000 ms, and the long literal keeps the product in
		// long arithmetic.
		return vu == null || maintenant - vu > Config.get(Config.SHIELD_DELAY_MIN) * 60_000L;
	}

	/// Anti-spam : une alerte d'intrus au plus toutes les 60 s par (joueur, guilde).
	private static final Map<String, Long> DERNIERE_ALERTE = new HashMap<>();
	private static final long DELAI_ALERTE_MS = 60_000;

	private static void alerteIntrus(ServerPlayer p, Guild g) {
		String cle = p.getUUID() + "|" + g.id;
		long maintenant = System.currentTimeMillis();
		Long avant = DERNIERE_ALERTE.get(cle);
		// A throttled alert does not refresh the timestamp, so the 60 s window counts from the
		// last alert actually sent.
		if (avant != null && maintenant - avant < DELAI_ALERTE_MS)
			return;
		DERNIERE_ALERTE.put(cle, maintenant);
		Notify.guild(p.server, g, Notify.ALERTE, Component.translatable("notif.systemorion.intruder"), p.getName().copy());
	}

	/// Nettoie l'état de suivi à la déconnexion.
	@SubscribeEvent
	public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		// The territory memory is cleared; a member's logout starts the shield's delay, and alert
		// timestamps survive it.
		LAST_TERRITORY.remove(event.getEntity().getUUID());
		Guild g = GuildData.get(event.getEntity().getServer()).byMember(event.getEntity().getUUID());
		if (g != null)
			DERNIER_EN_LIGNE.put(g.id, System.currentTimeMillis());
	}

	/// Replace un joueur juste au-delà de la frontière, sur l'axe dominant
	/// depuis le QG.
	private static void pushOut(ServerPlayer p, Guild g, String message) {
		ServerLevel level = p.serverLevel();
		// The territory is a square around the HQ block centre. With the HQ at x 100 and radius
		// 15, the last protected block is x 115, and a player at dx 9.5 is moved to x 117.
		double cx = g.hq.getX() + 0.5, cz = g.hq.getZ() + 0.5;
		double out = g.radius() + 1.5;
		double dx = p.getX() - cx, dz = p.getZ() - cz;
		double tx = p.getX(), tz = p.getZ();
		if (Math.abs(dx) >= Math.abs(dz))
			tx = cx + (dx >= 0 ? out : -out);
		else
			tz = cz + (dz >= 0 ? out : -out);
		double ty = p.getY();
		// Tests the target at the current height, with the box moved horizontally only.
		boolean libre = level.noCollision(p, p.getBoundingBox().move(tx - p.getX(), 0, tz - p.getZ()));
		if (!libre) // place occupée : on remonte à la surface
			ty = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
					Mth.floor(tx), Mth.floor(tz));
		// Dismount first so the teleport moves the player alone.
		p.stopRiding();
		p.teleportTo(tx, ty, tz);
		// Clearing velocity stops momentum from carrying the player back over the border.
		p.setDeltaMovement(0, 0, 0);
		p.displayClientMessage(Component.translatable(message, GuildManager.guildName(g)), true);
		level.sendParticles(ParticleTypes.ELECTRIC_SPARK, tx, ty + 1.0, tz, 20, 0.4, 0.6, 0.4, 0.05);
		level.playSound(null, tx, ty, tz, SoundEvents.BEACON_DEACTIVATE,
				SoundSource.PLAYERS, 0.5F, 1.6F);
	}

	/// Rang 1 chez soi : on n'encaisse pas de chute dans son domaine.
	@SubscribeEvent
	public static void onFall(LivingFallEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer p))
			return;
		Guild g = GuildData.get(p.server).at(p.level().dimension(), p.getX(), p.getZ());
		// The position is read at landing, so only falls ending inside the territory are
		// cancelled.
		if (g != null && g.isMember(p.getUUID()) && g.rank() >= GuildRanks.RANK_NO_FALL) {
			event.setDistance(0);
			event.setDamageMultiplier(0);
		}
	}

	@SubscribeEvent
	public static void onBreak(BlockEvent.BreakEvent event) {
		if (!(event.getLevel() instanceof Level level) || level.isClientSide)
			return;
		Player p = event.getPlayer();
		GuildData data = GuildData.get(level.getServer());

		// Seul le chef peut détruire le QG, ce qui dissout la guilde.
		Guild hq = data.byHq(level.dimension(), event.getPos());
		if (hq != null) {
			// The owner's break is not cancelled: the HQ block goes and the guild is disbanded.
			if (hq.owner.equals(p.getUUID()))
				GuildManager.disband(level.getServer(), hq);
			else {
				event.setCanceled(true);
				p.displayClientMessage(Component.translatable("message.systemorion.guild.only_owner"), true);
			}
			return;
		}

		Guild g = foreignTerritory(p, level, event.getPos());
		if (g != null) {
			event.setCanceled(true);
			p.displayClientMessage(
					Component.translatable("message.systemorion.territory.protected", GuildManager.guildName(g)),
					true);
		}
	}

	@SubscribeEvent
	public static void onPlace(BlockEvent.EntityPlaceEvent event) {
		// Blocks placed by non-player entities are never checked.
		if (!(event.getEntity() instanceof Player p) || !(event.getLevel() instanceof Level level))
			return;
		Guild g = foreignTerritory(p, level, event.getPos());
		if (g != null) {
			event.setCanceled(true);
			p.displayClientMessage(
					Component.translatable("message.systemorion.territory.protected", GuildManager.guildName(g)),
					true);
		}
	}

	/// Blocs de passage : portes, trappes, portillons, boutons et leviers.
	private static boolean passage(BlockState state) {
		Block b = state.getBlock();
		return b instanceof DoorBlock || b instanceof TrapDoorBlock || b instanceof FenceGateBlock
				|| b instanceof ButtonBlock || b instanceof LeverBlock;
	}

	/// Blocs qui ouvrent une interface (coffre, four, établi…), coffre de
	/// l'Ender compris.
	private static boolean utilisable(Level level, BlockPos pos, BlockState state) {
		return state.getMenuProvider(level, pos) != null
				|| state.getBlock() instanceof EnderChestBlock;
	}

	@SubscribeEvent
	public static void onUse(PlayerInteractEvent.RightClickBlock event) {
		Player p = event.getEntity();
		Level level = event.getLevel();
		Guild g = foreignTerritory(p, level, event.getPos());
		if (g == null)
			return;
		BlockState st = level.getBlockState(event.getPos());
		// Raid autorisé ou allié, hors bouclier : seuls les passages et les
		// blocs à interface restent accessibles.
		boolean permis = Config.get(Config.RAIDING)
				|| GuildManager.isAlly(level.getServer(), g, p.getUUID());
		// The event is cancelled below when permission is missing, the shield is up, or the block
		// is neither a passage nor an interface.
		if (permis && !bouclier(level.getServer(), g) && (passage(st) || utilisable(level, event.getPos(), st))) {
			// Autorisé : le bloc réagit, mais l'objet en main n'est pas utilisé.
			event.setUseItem(TriState.FALSE);
			return;
		}
		event.setCanceled(true);
		p.displayClientMessage(
				Component.translatable("message.systemorion.territory.protected", GuildManager.guildName(g)), true);
	}

	/// Seaux utilisés sans bloc visé : interdits sur un territoire étranger.
	@SubscribeEvent
	public static void onUseItem(PlayerInteractEvent.RightClickItem event) {
		Player p = event.getEntity();
		if (!(event.getItemStack().getItem() instanceof BucketItem))
			return;
		// Checks the player's own position, then where the bucket is aimed: the block hit and the
		// one before its face, where an emptied bucket pours.
		Guild g = foreignTerritory(p, event.getLevel(), p.blockPosition());
		if (g == null && p.pick(p.blockInteractionRange(), 1f, true) instanceof BlockHitResult vise
				&& vise.getType() == HitResult.Type.BLOCK) {
			g = foreignTerritory(p, event.getLevel(), vise.getBlockPos());
			if (g == null)
				g = foreignTerritory(p, event.getLevel(), vise.getBlockPos().relative(vise.getDirection()));
		}
		if (g == null)
			return;
		event.setCanceled(true);
		p.displayClientMessage(
				Component.translatable("message.systemorion.territory.protected", GuildManager.guildName(g)), true);
	}

}
