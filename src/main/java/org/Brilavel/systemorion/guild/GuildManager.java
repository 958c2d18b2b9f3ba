/*
 * Handles guild play on the server: a guild stone block opens a screen, and players found guilds,
 * manage members, set a colour, gain renown, teleport home, chat and form alliances. Guild records
 * come from GuildData, looked up by headquarters dimension and position, by member UUID, by name
 * or by id. Most methods that change a guild mark that data dirty, then resync teams and borders
 * through GuildTeams and GuildBorder. Pending invitations, alliance requests and home timestamps
 * are kept in static maps shared by all calls, not on Guild objects. The stone actions find the
 * guild from the stone's position and then send a fresh OpenGuildStonePayload so the screen shows
 * the new state.
 */
package org.Brilavel.systemorion.guild;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.Brilavel.systemorion.Config;
import org.Brilavel.systemorion.network.Notify;
import org.Brilavel.systemorion.network.OpenGuildStonePayload;
import org.Brilavel.systemorion.network.StoneRequestPayload;
import org.Brilavel.systemorion.quest.GuildQuest;
import org.Brilavel.systemorion.quest.GuildQuests;
import org.Brilavel.systemorion.registry.ModBlocks;
import org.Brilavel.systemorion.registry.ModMenus;

/**
 * Logique serveur des guildes : roche de guilde, membres, fondation, renommée,
 * foyer, chat de guilde et alliances.
 */
public final class GuildManager {
    /**
     * Everything here is static, so the class is never instantiated.
     */
    private GuildManager() {}

    /**
     * Inclusive bounds on the trimmed guild name: 3 and 24 characters are both accepted. found
     * also passes them to the bad_name message so the text quotes the real limits.
     */
    public static final int NAME_MIN = 3;
    public static final int NAME_MAX = 24;

    /** Invitation en attente : joueur invité -> id de guilde. */
    public static final Map<UUID, UUID> INVITES = new HashMap<>();
    /** Demandes d'alliance en attente : id de guilde demandeuse -> id de guilde sollicitée. */
    public static final Map<UUID, UUID> ALLY_REQUESTS = new HashMap<>();
    /** Heure du dernier retour au foyer de chaque joueur (temps de recharge). */
    private static final Map<UUID, Long> LAST_HOME = new HashMap<>();

    // Actions de membre envoyées depuis la roche.
    public static final int INVITE = 0;
    /**
     * memberAction switches on these codes. Any other value reaches the default branch, which only
     * reopens the member view.
     */
    public static final int KICK = 1;
    public static final int LEAVE = 2;
    public static final int PROMOTE = 3;

    /** Temps de recharge du foyer lu depuis la config (minutes -> ms). */
    private static long homeCooldownMs() {
        // Read from the config on every call rather than cached here. The long literals keep the
        // product in long arithmetic, so 10 minutes gives 10 * 60 * 1000 = 600000 ms.
        return Config.get(Config.HOME_COOLDOWN_MIN) * 60L * 1000L;
    }

    /** Ouvre la roche de guilde d'un joueur sur la vue principale. */
    public static void openStone(ServerPlayer player, BlockPos pos) {
        // View 0 is the main view. Elsewhere this class uses 2 for the member list and 3 for the
        // leaderboard.
        openStone(player, pos, 0);
    }

    /** Ouvre la roche sur une vue précise (payload vide si aucune guilde n'a cette roche). */
    public static void openStone(ServerPlayer player, BlockPos pos, int view) {
        var server = player.server;
        GuildData data = GuildData.get(server);
        // g is the guild whose headquarters is this stone. mine is the viewer's own guild, which
        // may be a different guild or null.
        Guild g = data.byHq(player.level().dimension(), pos);
        Guild mine = data.byMember(player.getUUID());
        if (g == null) {
            // A stone with no guild still opens a screen. The payload only says whether the viewer
            // already belongs to a guild.
            PacketDistributor.sendToPlayer(player,
                    OpenGuildStonePayload.empty(pos, mine != null));
            return;
        }
        // The same today value refreshes the guild's daily state and picks the daily quest list,
        // so both describe the same day.
        long today = GuildQuests.today();
        g.refreshDaily(today);
        List<String> daily = new ArrayList<>();
        for (GuildQuest q : GuildQuests.daily(today)) daily.add(q.id());

        // Noms des guildes alliées encore existantes.
        List<String> allies = new ArrayList<>();
        // Ally ids with no matching guild are skipped for display but stay in g.allies.
        for (UUID a : g.allies) {
            Guild ally = data.get(a);
            if (ally != null) allies.add(ally.name);
        }

        // Classement : seulement pour la vue du classement, 10 guildes au plus.
        List<OpenGuildStonePayload.BoardEntry> board = new ArrayList<>();
        // The ranking is built only for view 3, and every other view sends an empty list. At most
        // the first 10 guilds of data.ranking() are sent. The last flag compares references, which
        // marks the viewer's own guild.
        if (view == 3) {
            for (Guild other : data.ranking()) {
                if (board.size() >= 10) break;
                board.add(new OpenGuildStonePayload.BoardEntry(other.name, other.color,
                        other.rank(), other.renown, other.memberCount(), other == mine));
            }
        }

        UUID me = player.getUUID();
        // The flag sequence is: viewer is a member, viewer is the owner, viewer is an officer, and
        // viewer belongs to some other guild. dailyDone is copied into a new list, so the payload
        // holds a snapshot rather than the guild's own collection.
        PacketDistributor.sendToPlayer(player, new OpenGuildStonePayload(pos, true,
                g.name,
                g.ownerName,
                g.isMember(me), g.owner.equals(me), g.isOfficer(me), mine != null && mine != g,
                g.rank(), g.renown, GuildRanks.next(g.renown), g.radius(), g.memberCount(), g.color, view,
                g.activeQuest, g.questProgress, g.activeDaily, g.questsDone, daily,
                new ArrayList<>(g.dailyDone),
                members(server, g), allies, board));
    }

    /** Demande depuis la roche : classement, ou coffre de guilde (membres uniquement). */
    public static void stoneRequest(ServerPlayer player, BlockPos pos, int request) {
        // distanceToSqr is compared with 8 squared (64), so any request from more than 8 blocks
        // from the stone's centre is dropped without a message.
        if (player.distanceToSqr(Vec3.atCenterOf(pos)) > 8.0 * 8.0) return; // distance anti-cheat
        Guild g = GuildData.get(player.server).byHq(player.level().dimension(), pos);
        if (g == null) return;
        // Any nearby player may open the leaderboard. The chest opens only for members, and a
        // non-member's chest request does nothing.
        if (request == StoneRequestPayload.LEADERBOARD) {
            openStone(player, pos, 3);
        } else if (request == StoneRequestPayload.CHEST && g.isMember(player.getUUID())) {
            // The menu wraps g.chest directly, so every member who opens it edits the same
            // container.
            player.openMenu(new SimpleMenuProvider(
                    (id, inv, p) -> new ChestMenu(ModMenus.GUILD_CHEST.get(), id, inv,
                            g.chest, ModMenus.CHEST_ROWS),
                    Component.translatable("container.systemorion.guild_chest", g.name)));
        }
    }

    // Nom d'un membre : joueur en ligne, puis noms connus de la guilde, puis cache de profils.
    public static String nameOf(MinecraftServer server, Guild g, UUID id) {
        // Name resolution order: the online profile, then the stored owner name, then memberNames,
        // then the server profile cache. The result is "?" when there is no cache or the cache
        // does not know the id.
        ServerPlayer online = server.getPlayerList().getPlayer(id);
        if (online != null) return online.getGameProfile().getName();
        if (id.equals(g.owner)) return g.ownerName;
        String known = g.memberNames.get(id);
        if (known != null) return known;
        var cache = server.getProfileCache();
        return cache == null ? "?" : cache.get(id).map(GameProfile::getName).orElse("?");
    }

    /** Le maître d'abord, puis les officiers, puis les autres membres ; avec le statut en ligne. */
    private static List<OpenGuildStonePayload.MemberInfo> members(MinecraftServer server, Guild g) {
        // The owner entry is built separately, with both the owner and officer flags set to true.
        // Then two passes over g.members add officers first and the other members second, each in
        // the set's iteration order.
        List<OpenGuildStonePayload.MemberInfo> out = new ArrayList<>();
        out.add(new OpenGuildStonePayload.MemberInfo(g.owner, nameOf(server, g, g.owner),
                server.getPlayerList().getPlayer(g.owner) != null, true, true));
        for (UUID id : g.members) {
            if (g.officers.contains(id)) out.add(info(server, g, id));
        }
        for (UUID id : g.members) {
            if (!g.officers.contains(id)) out.add(info(server, g, id));
        }
        return out;
    }

    /**
     * Entries built here always have the owner flag false, and the officer flag depends on
     * g.officers.
     */
    private static OpenGuildStonePayload.MemberInfo info(MinecraftServer server, Guild g, UUID id) {
        return new OpenGuildStonePayload.MemberInfo(id, nameOf(server, g, id),
                server.getPlayerList().getPlayer(id) != null, false, g.officers.contains(id));
    }

    /** Action de membre depuis la roche, puis réouverture de la vue des membres. */
    public static void memberAction(ServerPlayer player, BlockPos pos, int action, String target) {
        // Requests from too far away, or from players who are not members of this stone's guild,
        // are ignored without a message.
        if (player.distanceToSqr(Vec3.atCenterOf(pos)) > 8.0 * 8.0) return;
        Guild g = GuildData.get(player.server).byHq(player.level().dimension(), pos);
        if (g == null || !g.isMember(player.getUUID())) return;
        switch (action) {
            case INVITE -> invite(player, g, target);
            case KICK -> {
                // For KICK and PROMOTE the target is a UUID string. A malformed string makes
                // UUID.fromString throw IllegalArgumentException, which is swallowed, and the
                // member view is still refreshed below.
                try { kick(player, g, UUID.fromString(target)); }
                catch (IllegalArgumentException ignored) { }
            }
            // After leaving, the player sees the main view instead of the member list, and the
            // early return skips the refresh below. This also happens when leave refuses an owner.
            case LEAVE -> { leave(player, g);
                openStone(player, pos, 0); return; }
            case PROMOTE -> {
                try { togglePromote(player, g, UUID.fromString(target)); }
                catch (IllegalArgumentException ignored) { }
            }
            default -> { }
        }
        // Every action except LEAVE, including failed ones, reopens view 2 so the list shows the
        // current state.
        openStone(player, pos, 2); // actualise la liste
    }

    /** Envoie une invitation à un joueur en ligne (officiers et maître). */
    public static boolean invite(ServerPlayer inviter, Guild g, String targetName) {
        // Permission comes from g.isOfficer, and plain members are refused.
        if (!g.isOfficer(inviter.getUUID())) {
            fail(inviter, "message.systemorion.guild.not_officer");
            return false;
        }
        // Only online players can be invited, found by the trimmed name.
        ServerPlayer t = inviter.server.getPlayerList().getPlayerByName(targetName.trim());
        if (t == null) {
            fail(inviter, "message.systemorion.guild.player_offline", targetName.trim());
            return false;
        }
        // A target already in any guild is refused.
        if (GuildData.get(inviter.server).byMember(t.getUUID()) != null) {
            fail(inviter, "message.systemorion.guild.target_in_guild", t.getName());
            return false;
        }
        // INVITES is keyed by the invited player, so a new invitation replaces that player's
        // earlier one. Nothing in this class expires invitations, except disband removing those
        // for its own guild.
        INVITES.put(t.getUUID(), g.id);
        // The appended button runs /guilde rejoindre as the invited player when clicked.
        t.sendSystemMessage(Component.translatable("message.systemorion.guild.invited",
                        inviter.getName(), guildName(g))
                .withStyle(ChatFormatting.AQUA)
                .append(button("message.systemorion.guild.join_button", "/guilde rejoindre")));
        Notify.send(t, Notify.GUILDE, Component.translatable("notif.systemorion.invited"),
                Component.translatable("notif.systemorion.invited_body",
                        inviter.getName(), guildName(g)));
        inviter.sendSystemMessage(Component.translatable("message.systemorion.guild.invite_sent",
                t.getName()).withStyle(ChatFormatting.GREEN));
        return true;
    }

    /** Accepte l'invitation en attente et rejoint la guilde. */
    public static boolean join(ServerPlayer player) {
        // The guild check comes before the invitation is consumed, so a player who is already in a
        // guild keeps a pending invitation.
        GuildData data = GuildData.get(player.server);
        if (data.byMember(player.getUUID()) != null) {
            fail(player, "message.systemorion.guild.already");
            return false;
        }
        // The invitation is removed even if its guild no longer exists. In that case the player
        // gets no_invite and the stale entry is gone.
        UUID id = INVITES.remove(player.getUUID());
        Guild g = id == null ? null : data.get(id);
        if (g == null) {
            fail(player, "message.systemorion.guild.no_invite");
            return false;
        }
        g.members.add(player.getUUID());
        // The stored name lets nameOf name this member later when they are offline.
        g.memberNames.put(player.getUUID(), player.getGameProfile().getName());
        data.setDirty();
        GuildTeams.sync(player.server, g);
        // The broadcast runs after the member is added, so the new member receives the join
        // message too.
        broadcast(player.server, g, Component.translatable("message.systemorion.guild.joined",
                player.getName(), guildName(g)).withStyle(ChatFormatting.GREEN));
        Notify.guild(player.server, g, Notify.GUILDE, Component.translatable("notif.systemorion.joined"),
                Component.translatable("notif.systemorion.joined_body",
                        player.getName(), guildName(g)));
        return true;
    }

    /** Exclut un membre, même hors ligne. Un officier ne peut pas exclure un autre officier. */
    public static void kick(ServerPlayer by, Guild g, UUID target) {
        // Owners may kick anyone. Officers may kick only non-officers, so an officer targeting
        // another officer gets not_officer. Plain members are always refused.
        boolean isOwner = g.owner.equals(by.getUUID());
        if (!isOwner && (!g.officers.contains(by.getUUID()) || g.officers.contains(target))) {
            fail(by, "message.systemorion.guild.not_officer");
            return;
        }
        // The owner can never be removed, and targets that are not members are ignored silently.
        if (target.equals(g.owner) || !g.members.contains(target)) return;
        // The name is resolved before removeMember clears the memberNames entry that nameOf may
        // need for an offline target.
        String name = nameOf(by.server, g, target);
        removeMember(by.server, g, target, name);
        // The broadcast runs after removal, so the kicked player is not among the recipients. If
        // online, they get a separate message and an alert instead.
        broadcast(by.server, g, Component.translatable("message.systemorion.guild.kicked",
                name, guildName(g)).withStyle(ChatFormatting.RED));
        ServerPlayer kicked = by.server.getPlayerList().getPlayer(target);
        if (kicked != null) {
            kicked.sendSystemMessage(Component.translatable("message.systemorion.guild.you_were_kicked",
                    guildName(g)).withStyle(ChatFormatting.RED));
            Notify.send(kicked, Notify.ALERTE, Component.translatable("notif.systemorion.kicked"),
                    guildName(g));
        }
    }

    /** Promeut un membre officier ou le rétrograde (maître uniquement). */
    public static void togglePromote(ServerPlayer by, Guild g, UUID target) {
        // Only the owner can promote or demote.
        if (!g.owner.equals(by.getUUID())) {
            fail(by, "message.systemorion.guild.not_owner");
            return;
        }
        if (!g.members.contains(target)) return;
        String name = nameOf(by.server, g, target);
        String key;
        // Set.remove returns true only if the target was an officer. So one call demotes an
        // officer and the next promotes them again.
        if (g.officers.remove(target)) key = "message.systemorion.guild.demoted";
        else { g.officers.add(target); key = "message.systemorion.guild.promoted"; }
        GuildData.get(by.server).setDirty();
        broadcast(by.server, g, Component.translatable(key, name).withStyle(ChatFormatting.AQUA));
    }

    /** Quitter la guilde. Le maître ne peut pas partir. */
    public static boolean leave(ServerPlayer player, Guild g) {
        // The owner is refused here, so a guild always keeps its owner through leave.
        if (g.owner.equals(player.getUUID())) {
            fail(player, "message.systemorion.guild.owner_cant_leave");
            return false;
        }
        if (!g.members.contains(player.getUUID())) return false;
        // The leaver's current profile name is passed so their team entry can be removed by name.
        removeMember(player.server, g, player.getUUID(), player.getGameProfile().getName());
        player.sendSystemMessage(Component.translatable("message.systemorion.guild.left", guildName(g)));
        // The broadcast runs after removal, so it reaches only the remaining members. The leaver
        // gets the separate left message above.
        broadcast(player.server, g, Component.translatable("message.systemorion.guild.member_left",
                player.getName(), guildName(g)).withStyle(ChatFormatting.GRAY));
        Notify.guild(player.server, g, Notify.INFO, Component.translatable("notif.systemorion.left"),
                player.getName().copy());
        return true;
    }

    /**
     * Clears the member, officer and name entries together, so a removed player leaves no officer
     * or name record behind. The team entry is removed by name before the guild team is resynced.
     * Callers must read the name first, because the memberNames entry is gone after this.
     */
    private static void removeMember(MinecraftServer server, Guild g, UUID id, String name) {
        g.members.remove(id);
        g.officers.remove(id);
        g.memberNames.remove(id);
        GuildData.get(server).setDirty();
        GuildTeams.removePlayer(server, name);
        GuildTeams.sync(server, g);
    }

    /** Fonde une guilde sur une roche de guilde ; le joueur en devient le maître. */
    public static void found(ServerPlayer player, BlockPos pos, String rawName) {
        // Checks run in this order: the block is a guild stone, the player is within 8 blocks, the
        // player has no guild, the stone has no guild, the name length is valid, the name is free,
        // and no other headquarters is too close. Only some of these failures send a message.
        ServerLevel level = player.serverLevel();
        if (!level.getBlockState(pos).is(ModBlocks.GUILD_STONE.get())) return;
        if (player.distanceToSqr(Vec3.atCenterOf(pos)) > 8.0 * 8.0) return; // distance anti-cheat
        GuildData data = GuildData.get(player.server);
        String name = rawName.trim();
        if (data.byMember(player.getUUID()) != null) {
            fail(player, "message.systemorion.guild.already");
            return;
        }
        if (data.byHq(level.dimension(), pos) != null) return; // déjà une guilde sur cette roche
        // Length is measured after trimming, so "  ab  " becomes "ab", which has length 2 and is
        // rejected.
        if (name.length() < NAME_MIN || name.length() > NAME_MAX) {
            fail(player, "message.systemorion.guild.bad_name", NAME_MIN, NAME_MAX);
            return;
        }
        if (data.byName(name) != null) {
            fail(player, "message.systemorion.guild.name_taken");
            return;
        }
        // Écart minimal pour que deux territoires au rayon maximal ne se chevauchent pas.
        int spacing = GuildRanks.MAX_RADIUS * 2 + 1;
        // Two square territories of radius R overlap only if their centres are at most 2R apart on
        // both axes, so a gap of 2R + 1 keeps them apart. With R = 10 the spacing is 21: an HQ at
        // (0,0) blocks one at (20,5), since max(20,5) = 20 < 21, but (21,0) passes. Height is
        // ignored, and headquarters in other dimensions are skipped.
        for (Guild other : data.all()) {
            if (!other.dimension.equals(level.dimension())) continue;
            int dx = Math.abs(other.hq.getX() - pos.getX());
            int dz = Math.abs(other.hq.getZ() - pos.getZ());
            if (Math.max(dx, dz) < spacing) {
                fail(player, "message.systemorion.guild.too_close", other.name, spacing);
                return;
            }
        }
        // The founder becomes owner. pos.immutable() stores a position that cannot change if the
        // caller's BlockPos is mutable.
        Guild g = new Guild(UUID.randomUUID(), name, player.getUUID(),
                player.getGameProfile().getName(), level.dimension(), pos.immutable());
        data.add(g);
        GuildTeams.sync(player.server, g);
        // The same size is passed twice, for the width and the length of the territory.
        int size = GuildRanks.size(g.radius());
        player.sendSystemMessage(Component.translatable("message.systemorion.guild.founded",
                name, size, size).withStyle(ChatFormatting.AQUA));
        level.playSound(null, pos, SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS, 1.0f, 1.2f);
        Notify.send(player, Notify.SUCCES, Component.translatable("notif.systemorion.founded"),
                guildName(g));
        // Opens the main view of the new guild's stone.
        openStone(player, pos);
    }

    /** Dissout une guilde : le coffre est vidé au siège, bordure, équipe, alliances et demandes sont retirées. */
    public static void disband(MinecraftServer server, Guild g) {
        GuildData data = GuildData.get(server);
        ServerLevel level = server.getLevel(g.dimension);
        // The chest contents drop at the headquarters only when its dimension's level resolves.
        // Otherwise no drop happens.
        if (level != null) {
            Containers.dropContents(level, g.hq, g.chest);
        }
        // The border is removed at the current radius, the same radius it was placed with.
        GuildBorder.remove(server, g, g.radius());
        GuildTeams.remove(server, g);

        // Retire la guilde des alliances et des demandes en attente.
        for (Guild other : data.all()) other.allies.remove(g.id);
        // Pending invitations to this guild and alliance requests in either direction are removed,
        // so no one can join or ally with the guild once it is gone.
        INVITES.values().removeIf(id -> id.equals(g.id));
        ALLY_REQUESTS.entrySet().removeIf(e -> e.getKey().equals(g.id) || e.getValue().equals(g.id));
        data.remove(g);

        // broadcast and Notify.guild read members from g itself, so the former members are still
        // reached after data.remove.
        broadcast(server, g, Component.translatable("message.systemorion.guild.disbanded",
                g.name).withStyle(ChatFormatting.RED));
        Notify.guild(server, g, Notify.ALERTE, Component.translatable("notif.systemorion.disbanded"),
                Component.literal(g.name));
    }

    /** Change la couleur de la guilde (maître uniquement). */
    public static void setColor(ServerPlayer player, BlockPos pos, int colorId) {
        // 0 to 15 is the DyeColor id range. Any other value is ignored silently.
        if (colorId < 0 || colorId > 15) return;
        if (player.distanceToSqr(Vec3.atCenterOf(pos)) > 8.0 * 8.0) return; // distance anti-cheat
        GuildData data = GuildData.get(player.server);
        Guild g = data.byHq(player.level().dimension(), pos);
        if (g == null) return;
        if (!g.owner.equals(player.getUUID())) {
            fail(player, "message.systemorion.guild.not_owner");
            return;
        }
        // The border is removed while g still holds the old colour and placed again after the new
        // colour is set, at the same radius.
        GuildBorder.remove(player.server, g, g.radius());
        g.color = colorId;
        data.setDirty();
        GuildBorder.place(player.server, g, g.radius());
        GuildTeams.sync(player.server, g);
        player.sendSystemMessage(Component.translatable("message.systemorion.guild.color_set",
                        Component.translatable("color.minecraft." + DyeColor.byId(colorId).getName()))
                .withStyle(ChatFormatting.AQUA));
        openStone(player, pos);
    }

    /**
     * Ajoute de la renommée (jamais sous zéro). Si le rayon change, la bordure est replacée ;
     * si le rang augmente, les membres sont prévenus du nouveau rang et de l'avantage débloqué.
     */
    public static void addRenown(MinecraftServer server, Guild g, int amount) {
        // Rank and radius are captured first, so the changes can be detected after renown moves.
        int before = g.rank();
        int oldRadius = g.radius();
        // Renown is clamped at zero: at 30 renown, adding -50 gives 0, not -20.
        g.renown = Math.max(0, g.renown + amount);
        GuildData.get(server).setDirty();
        // The border is moved only when the radius actually changes.
        if (g.radius() != oldRadius) {
            GuildBorder.remove(server, g, oldRadius);
            GuildBorder.place(server, g, g.radius());
        }
        // Only a rise in rank is announced, and a drop is silent. If one gain skips several ranks,
        // only the final rank's name and perk are shown. NAMES and PERKS are indexed by rank.
        if (g.rank() > before) {
            int size = GuildRanks.size(g.radius());
            broadcast(server, g, Component.translatable("message.systemorion.guild.rank_up",
                    guildName(g), GuildRanks.NAMES[g.rank()], size, size).withStyle(ChatFormatting.GOLD));
            broadcast(server, g, Component.translatable("message.systemorion.guild.perk_unlocked",
                    Component.translatable(GuildRanks.PERKS[g.rank()]))
                    .withStyle(ChatFormatting.YELLOW));
            Notify.guild(server, g, Notify.OR,
                    Component.translatable("notif.systemorion.rank_up", GuildRanks.NAMES[g.rank()]),
                    Component.translatable(GuildRanks.PERKS[g.rank()]));
        }
    }

    /** Téléporte au siège de la guilde, avec un temps de recharge (ignoré en créatif). */
    public static void teleportHome(ServerPlayer player) {
        // The headquarters used is the caller's own guild, found by membership.
        Guild g = GuildData.get(player.server).byMember(player.getUUID());
        if (g == null) {
            fail(player, "message.systemorion.guild.none");
            return;
        }
        long now = System.currentTimeMillis();
        // A default of 0 means a player's first teleport is never on cooldown.
        long last = LAST_HOME.getOrDefault(player.getUUID(), 0L);
        // Creative players skip the check, but their timestamp is still recorded below.
        if (!player.isCreative() && now - last < homeCooldownMs()) {
            // Adding 999 before dividing rounds the seconds left up. With a 300000 ms cooldown and
            // 120500 ms elapsed, 179500 ms remain, giving 180 s, shown as 3:00.
            long left = (homeCooldownMs() - (now - last) + 999L) / 1000L;
            fail(player, "message.systemorion.guild.home_cooldown",
                    left / 60, String.format("%02d", left % 60));
            return;
        }
        ServerLevel level = player.server.getLevel(g.dimension);
        // If the dimension cannot be resolved, nothing happens. Because the timestamp is set after
        // this check, the cooldown is not used up.
        if (level == null) return;
        // The timestamp is recorded before the teleport.
        LAST_HOME.put(player.getUUID(), now);
        // The player lands centred on the block directly above the headquarters and keeps their
        // facing.
        player.teleportTo(level, g.hq.getX() + 0.5, g.hq.getY() + 1, g.hq.getZ() + 0.5,
                player.getYRot(), player.getXRot());
        level.playSound(null, g.hq, SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 0.8f, 1.2f);
        // The final true argument shows this on the action bar, not in chat.
        player.displayClientMessage(Component.translatable("message.systemorion.guild.home",
                guildName(g)), true);
    }

    /** Chat réservé aux membres en ligne de la guilde. */
    public static void guildChat(ServerPlayer player, String message) {
        Guild g = GuildData.get(player.server).byMember(player.getUUID());
        if (g == null) {
            fail(player, "message.systemorion.guild.none");
            return;
        }
        // The player's text is sent as a literal component with no translation or formatting
        // codes, prefixed by the guild name in the guild colour.
        Component line = Component.literal("[" + g.name + "] ")
                .withStyle(s -> s.withColor(GuildTeams.textColor(g.color)))
                .append(Component.literal(player.getGameProfile().getName() + " : ")
                        .withStyle(ChatFormatting.WHITE))
                .append(Component.literal(message).withStyle(ChatFormatting.GRAY));
        // Only online members receive it, the sender included.
        broadcast(player.server, g, line);
    }

    /** Propose une alliance, ou l'accepte si l'autre guilde l'a déjà proposée (maître uniquement). */
    public static void ally(ServerPlayer player, String otherName) {
        GuildData data = GuildData.get(player.server);
        Guild g = data.byMember(player.getUUID());
        // Only the owner of a guild can propose or accept alliances.
        if (g == null || !g.owner.equals(player.getUUID())) {
            fail(player, "message.systemorion.guild.not_owner");
            return;
        }
        Guild other = data.byName(otherName.trim());
        // Comparing references rejects an alliance with one's own guild.
        if (other == null || other == g) {
            fail(player, "message.systemorion.ally.unknown", otherName.trim());
            return;
        }
        if (g.allies.contains(other.id)) {
            fail(player, "message.systemorion.ally.already", other.name);
            return;
        }
        // If the other guild already asked us, this call accepts. The request is removed and the
        // alliance is recorded on both sides. Any request of ours toward the other guild is left
        // unchanged.
        if (g.id.equals(ALLY_REQUESTS.get(other.id))) { // l'autre guilde nous l'a déjà demandé
            ALLY_REQUESTS.remove(other.id);
            g.allies.add(other.id);
            other.allies.add(g.id);
            data.setDirty();
            Component msg = Component.translatable("message.systemorion.ally.made",
                    guildName(g), guildName(other)).withStyle(ChatFormatting.GREEN);
            broadcast(player.server, g, msg);
            broadcast(player.server, other, msg);
            Component corps = Component.translatable("notif.systemorion.ally_body",
                    guildName(g), guildName(other));
            Notify.guild(player.server, g, Notify.GUILDE, Component.translatable("notif.systemorion.ally"), corps);
            Notify.guild(player.server, other, Notify.GUILDE, Component.translatable("notif.systemorion.ally"), corps);
            return;
        }
        // Enregistre la demande ; le maître adverse, s'il est en ligne, reçoit un bouton pour accepter.
        ALLY_REQUESTS.put(g.id, other.id);
        player.sendSystemMessage(Component.translatable("message.systemorion.ally.sent",
                guildName(other)).withStyle(ChatFormatting.AQUA));
        ServerPlayer otherOwner = player.server.getPlayerList().getPlayer(other.owner);
        if (otherOwner != null) {
            // The button runs /guilde allier with this guild's name as the other owner. Sending
            // that back makes the call take the acceptance branch above.
            otherOwner.sendSystemMessage(Component.translatable("message.systemorion.ally.received",
                            guildName(g)).withStyle(ChatFormatting.AQUA)
                    .append(button("message.systemorion.ally.accept_button",
                            "/guilde allier " + g.name)));
            Notify.send(otherOwner, Notify.GUILDE, Component.translatable("notif.systemorion.ally_request"),
                    Component.translatable("notif.systemorion.ally_request_body",
                            guildName(g), g.name));
        }
    }

    /** Rompt une alliance (maître uniquement). */
    public static void breakAlly(ServerPlayer player, String otherName) {
        GuildData data = GuildData.get(player.server);
        Guild g = data.byMember(player.getUUID());
        if (g == null || !g.owner.equals(player.getUUID())) {
            fail(player, "message.systemorion.guild.not_owner");
            return;
        }
        Guild other = data.byName(otherName.trim());
        // Set.remove returns false when there was no alliance, which gives the same not_ally
        // message as an unknown name.
        if (other == null || !g.allies.remove(other.id)) {
            fail(player, "message.systemorion.ally.not_ally", otherName.trim());
            return;
        }
        // The reverse link is removed as well, so the alliance ends on both sides.
        other.allies.remove(g.id);
        data.setDirty();
        Component msg = Component.translatable("message.systemorion.ally.broken",
                guildName(g), guildName(other)).withStyle(ChatFormatting.RED);
        broadcast(player.server, g, msg);
        broadcast(player.server, other, msg);
        Component corps = Component.translatable("notif.systemorion.ally_body",
                guildName(g), guildName(other));
        Notify.guild(player.server, g, Notify.ALERTE, Component.translatable("notif.systemorion.ally_broken"), corps);
        Notify.guild(player.server, other, Notify.ALERTE, Component.translatable("notif.systemorion.ally_broken"), corps);
    }

    /** Indique si le joueur appartient à une guilde alliée de la guilde donnée. */
    public static boolean isAlly(MinecraftServer server, Guild g, UUID player) {
        // Guilds without allies return without looking up the player's guild.
        if (g.allies.isEmpty()) return false;
        Guild his = GuildData.get(server).byMember(player);
        return his != null && g.allies.contains(his.id);
    }

    /** Nom de la guilde dans sa couleur. */
    public static MutableComponent guildName(Guild g) {
        // The literal guild name is coloured by GuildTeams.textColor of the guild's colour id.
        return Component.literal(g.name).withStyle(s -> s.withColor(GuildTeams.textColor(g.color)));
    }

    /** Bouton cliquable qui exécute la commande au clic. */
    private static MutableComponent button(String key, String command) {
        // A RUN_COMMAND click event makes the client run the command as the player who clicks.
        return Component.translatable(key).withStyle(s -> s.withColor(ChatFormatting.GREEN)
                .withBold(true)
                .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command)));
    }

    /** Envoie un message aux membres en ligne de la guilde. */
    public static void broadcast(MinecraftServer server, Guild g, Component msg) {
        // Every online player is checked for membership, so offline members never receive these
        // messages.
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            if (g.isMember(p.getUUID())) p.sendSystemMessage(msg);
        }
    }

    private static void fail(ServerPlayer player, String key, Object... args) {
        // Every refusal in this class goes through here as a red translated message, with args
        // filling the key's placeholders.
        player.sendSystemMessage(Component.translatable(key, args).withStyle(ChatFormatting.RED));
    }
}
