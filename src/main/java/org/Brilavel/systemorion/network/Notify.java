/*
 * Sends notification payloads from the server to players and announces when guild members log in
 * or out. send is the one place that builds a NotifyPayload. The guild overloads walk the online
 * player list and call send for each member of the guild. As an EventBusSubscriber, the class has
 * its two static listeners run on player login and logout events.
 */
package org.Brilavel.systemorion.network;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.Brilavel.systemorion.guild.Guild;
import org.Brilavel.systemorion.guild.GuildData;

/**
 * Notifications serveur -> client, dont l'annonce de connexion/deconnexion des membres
 * d'une guilde.
 */
@EventBusSubscriber(modid = "systemorion")
public final class Notify {
    /**
     * Kind codes carried in NotifyPayload.kind as a raw integer, so the client must read these
     * same numbers.
     */
    public static final int INFO = 0, SUCCES = 1, OR = 2, ALERTE = 3, GUILDE = 4;

    private Notify() {}

    /** Envoie une notif a un joueur. */
    public static void send(ServerPlayer p, int kind, Component title, Component body) {
        PacketDistributor.sendToPlayer(p, new NotifyPayload(kind, title, body));
    }

    /** Notif a tous les membres connectes d'une guilde. */
    public static void guild(MinecraftServer server, Guild g, int kind, Component title, Component body) {
        guild(server, g, kind, title, body, null);
    }

    /** Notif a tous les membres connectes d'une guilde (sauf {@code sauf}). */
    public static void guild(MinecraftServer server, Guild g, int kind, Component title, Component body, ServerPlayer sauf) {
        for (ServerPlayer p : server.getPlayerList().getPlayers())
            if (p != sauf && g.isMember(p.getUUID())) send(p, kind, title, body);
    }

    @SubscribeEvent
    public static void connexion(PlayerEvent.PlayerLoggedInEvent event) {
        // Only a ServerPlayer can be sent payloads, so any other entity returns early.
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        Guild g = GuildData.get(p.server).byMember(p.getUUID());
        // A player outside any guild gets null from byMember, and nothing is sent.
        if (g == null) return;
        // The joining player is passed as sauf, so only the other online members see the notice;
        // the title is a translation key and the body is a copy of the player's name.
        guild(p.server, g, INFO,
                Component.translatable("notif.systemorion.online"), p.getName().copy(), p);
    }

    @SubscribeEvent
    public static void deconnexion(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        Guild g = GuildData.get(p.server).byMember(p.getUUID());
        if (g == null) return;
        // Mirrors the login case with the offline key; the leaving player is again excluded from
        // the broadcast.
        guild(p.server, g, INFO,
                Component.translatable("notif.systemorion.offline"), p.getName().copy(), p);
    }
}
