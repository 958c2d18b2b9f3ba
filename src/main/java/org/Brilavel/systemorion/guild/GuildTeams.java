package org.Brilavel.systemorion.guild;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/// Synchronise chaque guilde avec une équipe scoreboard vanilla : la couleur
/// et le préfixe des membres suivent la guilde.
@EventBusSubscriber(modid = "systemorion")
public final class GuildTeams {
	private static final String PREFIX = "so_";

	private GuildTeams() {
	}

	private static String teamName(Guild g) {
		// The name is "so_" plus the first 12 hex digits of the id without dashes, 15 characters
		// in all. remove and removePlayer rely on this prefix.
		return PREFIX + g.id.toString().replace("-", "").substring(0, 12);
	}

	/// Mapping explicite d'un DyeColor vers un ChatFormatting, avec deux paires
	/// regroupées (gray/black → DARK_GRAY, magenta/pink → LIGHT_PURPLE).
	/// Exhaustif sans `default` pour que tout nouveau DyeColor casse le build.
	public static ChatFormatting formatting(int colorId) {
		// A negative id means no colour.
		if (colorId < 0) return ChatFormatting.WHITE;
		return switch (DyeColor.byId(colorId)) {
			case WHITE -> ChatFormatting.WHITE;
			case ORANGE -> ChatFormatting.GOLD;
			case MAGENTA, PINK -> ChatFormatting.LIGHT_PURPLE;
			case LIGHT_BLUE -> ChatFormatting.AQUA;
			case YELLOW -> ChatFormatting.YELLOW;
			case LIME -> ChatFormatting.GREEN;
			case GRAY, BLACK -> ChatFormatting.DARK_GRAY;
			case LIGHT_GRAY -> ChatFormatting.GRAY;
			case CYAN -> ChatFormatting.DARK_AQUA;
			case PURPLE -> ChatFormatting.DARK_PURPLE;
			case BLUE -> ChatFormatting.BLUE;
			case BROWN -> ChatFormatting.DARK_RED;
			case GREEN -> ChatFormatting.DARK_GREEN;
			case RED -> ChatFormatting.RED;
		};
	}

	/// Couleur de texte exacte de la teinture (gris si aucune couleur).
	public static TextColor textColor(int colorId) {
		return colorId < 0 ? TextColor.fromLegacyFormat(ChatFormatting.GRAY)
				: TextColor.fromRgb(DyeColor.byId(colorId).getTextColor());
	}

	/// Crée/met à jour l'équipe : préfixe teinté, membres alignés avec
	/// l'état de la guilde.
	public static void sync(MinecraftServer server, Guild g) {
		Scoreboard sb = server.getScoreboard();
		String name = teamName(g);
		PlayerTeam team = sb.getPlayerTeam(name);
		if (team == null)
			team = sb.addPlayerTeam(name);
		team.setDisplayName(Component.literal(g.name));
		team.setColor(formatting(g.color));
		team.setPlayerPrefix(Component.literal("[" + g.name + "] ")
				.withStyle(s -> s.withColor(textColor(g.color))));

		Set<String> wanted = new HashSet<>();
		// The owner is added separately from the member list.
		wanted.add(GuildManager.nameOf(server, g, g.owner));
		for (UUID id : g.members)
			wanted.add(GuildManager.nameOf(server, g, id));
		// An entry of "?" is never put on the team.
		wanted.remove("?");

		// Sortis d'équipe : retirés ; entrants : ajoutés.
		for (String member : new ArrayList<>(team.getPlayers()))
			if (!wanted.contains(member))
				sb.removePlayerFromTeam(member, team);
		// Only missing names are added; existing entries are left in place.
		for (String member : wanted)
			if (!team.getPlayers().contains(member))
				sb.addPlayerToTeam(member, team);
	}

	/// Supprime l'équipe de la guilde.
	public static void remove(MinecraftServer server, Guild g) {
		Scoreboard sb = server.getScoreboard();
		PlayerTeam team = sb.getPlayerTeam(teamName(g));
		if (team != null)
			sb.removePlayerTeam(team);
	}

	/// Retire le joueur de son équipe de guilde.
	public static void removePlayer(MinecraftServer server, String playerName) {
		Scoreboard sb = server.getScoreboard();
		PlayerTeam team = sb.getPlayersTeam(playerName);
		// Only teams carrying the guild prefix are touched, so a vanilla team the player joined
		// stays.
		if (team != null && team.getName().startsWith(PREFIX))
			sb.removePlayerFromTeam(playerName, team);
	}

	/// À la connexion : remet le joueur dans la bonne équipe (si guilde
	/// toujours valide) et met son nom à jour.
	@SubscribeEvent
	public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer p))
			return;
		Guild g = GuildData.get(p.server).byMember(p.getUUID());
		if (g == null) {
			// A player with no guild is taken off any guild team still holding their name.
			removePlayer(p.server, p.getGameProfile().getName());
			return;
		}
		// Garder les noms connus à jour.
		if (!p.getUUID().equals(g.owner))
			g.memberNames.put(p.getUUID(), p.getGameProfile().getName());
		else
			g.ownerName = p.getGameProfile().getName();
		// Marks the data dirty so the refreshed names are saved.
		GuildData.get(p.server).setDirty();
		sync(p.server, g);
	}
}
