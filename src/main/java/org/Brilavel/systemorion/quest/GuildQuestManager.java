/*
 * Handles the guild quest actions sent from a guild's HQ stone, and counts kill progress from mob
 * deaths. handle checks distance and membership, dispatches to accept, deliver or abandon, then
 * reopens the stone's Quest tab. The guild's activeQuest, activeDaily and questProgress fields
 * hold the quest state: accept sets them, progress advances them, and complete or abandon resets
 * them. Both deliver and onDeath feed progress, which calls complete once the count is reached.
 * The quest is looked up again by id and current guild rank on each call, so its scaled count and
 * reward follow the rank at that moment.
 */
package org.Brilavel.systemorion.quest;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import org.Brilavel.systemorion.guild.Guild;
import org.Brilavel.systemorion.guild.GuildData;
import org.Brilavel.systemorion.guild.GuildManager;
import org.Brilavel.systemorion.network.Notify;

/** Guild standing quests.
 *
 *  A guild has at most one active quest. Rewards: guild renown + personal XP
 *  for every online member.
 *  Kill-type progress ticks from player-attributed kills;
 *  Delivery quests are filled from the player's own inventory. */
@EventBusSubscriber(modid = "systemorion")
public final class GuildQuestManager {

    /**
     * Action codes matched by the switch in handle; any other value does nothing, but the stone is
     * still reopened.
     */
    public static final int ACCEPT = 0, DELIVER = 1, ABANDON = 2;

    private GuildQuestManager() {}

    public static void handle(ServerPlayer player, BlockPos pos, int action, String questId) {
        // The limit is a squared distance, so the player must be within 8 blocks of the stone's
        // centre.
        if (player.distanceToSqr(Vec3.atCenterOf(pos)) > 64) return;
        GuildData data = GuildData.get(player.server);
        // Finds the guild whose HQ is at this position in the player's dimension; a player who is
        // not a member of that guild is ignored.
        Guild g = data.byHq(player.level().dimension(), pos);
        if (g == null || !g.isMember(player.getUUID())) return;
        switch (action) {
            case ACCEPT -> accept(player, g, questId);
            case DELIVER -> deliver(player, g);
            case ABANDON -> abandon(player, g);
            default -> {}
        }
        // Runs after every action, including rejected and unknown ones, so the tab always reflects
        // the current guild state.
        GuildManager.openStone(player, pos, 1);   // refresh the stone's Quest tab
    }

    /** Accept a standing quest by id; the "daily:" prefix takes one of today's dailies.
     *  The accepted quest becomes the guild's one active quest. */
    private static void accept(ServerPlayer player, Guild g, String questId) {
        // The officer check comes first, so a non-officer is refused even if the id is unknown or
        // a quest is already active.
        if (!g.isOfficer(player.getUUID())) {
            player.sendSystemMessage(Component.translatable("message.systemorion.guild.not_officer").withStyle(ChatFormatting.RED));
            return;
        }
        // For example, "daily:kill_zombie" becomes "kill_zombie" with daily set to true.
        boolean daily = questId.startsWith("daily:");
        if (daily) questId = questId.substring("daily:".length());
        GuildQuest q = GuildQuests.get(questId, g.rank());
        if (q == null) return;
        // A guild holds one quest at a time, and an unknown id has already returned without any
        // message.
        if (!g.activeQuest.isEmpty()) {
            player.sendSystemMessage(Component.translatable("message.systemorion.quest.busy").withStyle(ChatFormatting.RED));
            return;
        }
        if (daily) {
            long today = GuildQuests.today();
            g.refreshDaily(today);
            // A daily is refused if it is not among today's three picks or was already completed
            // today.
            if (!GuildQuests.isDaily(q.id(), today) || g.dailyDone.contains(q.id())) {
                player.sendSystemMessage(Component.translatable("message.systemorion.quest.daily_done").withStyle(ChatFormatting.RED));
                return;
            }
        }
        // Only the id is stored; the count and reward are recomputed from the catalog and the rank
        // whenever the quest is read.
        g.activeQuest = q.id();
        g.activeDaily = daily;
        g.questProgress = 0;
        GuildData.get(player.server).setDirty();
        GuildManager.broadcast(player.server, g,
                Component.translatable("message.systemorion.quest.started", q.title()).withStyle(ChatFormatting.AQUA));
        Notify.guild(player.server, g, Notify.INFO,
                Component.translatable("notif.systemorion.quest_started"), q.title());
    }

    private static void abandon(ServerPlayer player, Guild g) {
        GuildQuest q = GuildQuests.get(g.activeQuest, g.rank());
        // With no active quest the id is empty, which matches no catalog entry, so nothing happens
        // and no message is sent.
        if (q == null) return;
        if (!g.isOfficer(player.getUUID())) {
            player.sendSystemMessage(Component.translatable("message.systemorion.guild.not_officer").withStyle(ChatFormatting.RED));
            return;
        }
        g.activeQuest = "";
        g.activeDaily = false;
        g.questProgress = 0;
        GuildData.get(player.server).setDirty();
        GuildManager.broadcast(player.server, g,
                Component.translatable("message.systemorion.quest.abandoned", q.title()).withStyle(ChatFormatting.GRAY));
    }

    /** Fill outstanding Delivery progress from the player's inventory. */
    private static void deliver(ServerPlayer player, Guild g) {
        GuildQuest q = GuildQuests.get(g.activeQuest, g.rank());
        if (q == null || q.type() != GuildQuest.Type.DELIVER) return;
        // For example, a count of 64 with 24 already delivered leaves 40 missing.
        int missing = q.count() - g.questProgress;
        int taken = 0;
        Inventory inv = player.getInventory();
        // Scans the slots in order and shrinks matching stacks in place until enough is taken.
        // With 40 missing, stacks of 32 and 20 give up 32 and 8, leaving 12.
        for (int i = 0; i < inv.getContainerSize() && taken < missing; i++) {
            ItemStack s = inv.getItem(i);
            if (!s.is(q.item())) continue;
            int n = Math.min(s.getCount(), missing - taken);
            s.shrink(n);
            taken += n;
        }
        // Nothing is taken when no slot holds the item or the quest is already full, and progress
        // is then left untouched.
        if (taken == 0) {
            player.sendSystemMessage(Component.translatable("message.systemorion.quest.nothing").withStyle(ChatFormatting.RED));
            return;
        }
        player.sendSystemMessage(Component.translatable("message.systemorion.quest.delivered",
                taken, g.questProgress + taken, q.count()).withStyle(ChatFormatting.GREEN));
        progress(player.server, g, taken, player);
    }

    public static void progress(MinecraftServer server, Guild g, int amount, ServerPlayer player) {
        GuildQuest q = GuildQuests.get(g.activeQuest, g.rank());
        if (q == null) return;
        // Progress is capped at the count, so extra kills cannot push it past the target.
        g.questProgress = Math.min(q.count(), g.questProgress + amount);
        GuildData.get(server).setDirty();
        if (g.questProgress >= q.count()) {
            complete(server, g, q, player);
        } else if (q.type() == GuildQuest.Type.KILL) {
            player.displayClientMessage(Component.translatable("message.systemorion.quest.progress",
                    q.title(), g.questProgress, q.count()).withStyle(ChatFormatting.AQUA), true);
        }
    }

    private static void complete(MinecraftServer server, Guild g, GuildQuest q, ServerPlayer finisher) {
        // A daily doubles both rewards. Renown 20 gives 40 renown, and xp() of 40 becomes 80 XP
        // for each member.
        int mult = g.activeDaily ? GuildQuests.DAILY_MULTIPLIER : 1;
        int renown = q.renown() * mult;
        int xp = q.xp() * mult;
        if (g.activeDaily) {                       // mark today's daily as done
            g.refreshDaily(GuildQuests.today());
            // Recording the id here is what later makes accept refuse the same daily for the rest
            // of the day.
            g.dailyDone.add(q.id());
        }
        // The quest is cleared and questsDone is counted before any reward is given.
        g.activeQuest = "";
        g.activeDaily = false;
        g.questProgress = 0;
        g.questsDone++;
        GuildData.get(server).setDirty();
        Component msg = Component.translatable("message.systemorion.quest.completed",
                q.title(), renown, xp).withStyle(ChatFormatting.GOLD);
        // Only members who are online at that moment receive the XP, message, toast and sound.
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            if (!g.isMember(p.getUUID())) continue;
            p.giveExperiencePoints(xp);
            p.sendSystemMessage(msg);
            Notify.send(p, Notify.SUCCES,
                    Component.translatable("notif.systemorion.quest_done"),
                    Component.translatable("notif.systemorion.quest_done_body", q.title(), renown, xp));
            p.level().playSound(null, p.blockPosition(), SoundEvents.UI_TOAST_CHALLENGE_COMPLETE,
                    SoundSource.PLAYERS, 0.8f, 1.0f);
        }
        // Renown is added once to the guild, after every member has been rewarded.
        GuildManager.addRenown(server, g, renown);
    }

    // ── Kill Quest progress ─────────────────────────────

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        if (dead.level().isClientSide) return;
        ServerPlayer killer = null;
        // The direct source entity is tried first, and the entity given kill credit is the
        // fallback, so indirect kills by a player can still count.
        if (event.getSource().getEntity() instanceof ServerPlayer sp) killer = sp;
        else if (dead.getKillCredit() instanceof ServerPlayer sp) killer = sp;
        if (killer == null) return;
        Guild g = GuildData.get(killer.server).byMember(killer.getUUID());
        if (g == null || g.activeQuest.isEmpty()) return;
        GuildQuest q = GuildQuests.get(g.activeQuest, g.rank());
        if (q == null || q.type() != GuildQuest.Type.KILL) return;
        // Compares the dead entity's type with the registry entry for the quest target.
        if (dead.getType() != q.entity()) return;
        // Each matching death adds exactly one to progress.
        progress(killer.server, g, 1, killer);
    }
}
