/*
 * Registers every custom payload of the mod with NeoForge, pairing each payload type with its
 * codec and a handler. Five client-to-server payloads are routed to GuildManager or
 * GuildQuestManager, and two server-to-client payloads go to the client notification and screen
 * code. Each handler defers its work with enqueueWork, so game state is touched on the main thread
 * instead of the network thread.
 */
package org.Brilavel.systemorion.network;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.Brilavel.systemorion.client.ClientScreens;
import org.Brilavel.systemorion.client.OrionNotifs;
import org.Brilavel.systemorion.guild.GuildManager;
import org.Brilavel.systemorion.quest.GuildQuestManager;

/** Enregistre tous les paquets. La version ("2") doit correspondre des deux cotes. */
public final class ModNetwork {
    private ModNetwork() {}

    /**
     * Receives the registration event and registers each payload exactly once, all under the same
     * registrar version.
     */
    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar r = event.registrar("2");

        r.playToServer(FoundGuildPayload.TYPE, FoundGuildPayload.STREAM_CODEC,
                (p, ctx) -> ctx.enqueueWork(() -> {
                    // The sender must be a ServerPlayer before dispatch; otherwise the payload is
                    // dropped without a reply. Every server-bound handler below follows the same
                    // pattern.
                    if (ctx.player() instanceof ServerPlayer sp)
                        GuildManager.found(sp, p.pos(), p.name());
                }));

        r.playToServer(SetGuildColorPayload.TYPE, SetGuildColorPayload.STREAM_CODEC,
                (p, ctx) -> ctx.enqueueWork(() -> {
                    if (ctx.player() instanceof ServerPlayer sp)
                        GuildManager.setColor(sp, p.pos(), p.color());
                }));

        r.playToServer(QuestActionPayload.TYPE, QuestActionPayload.STREAM_CODEC,
                (p, ctx) -> ctx.enqueueWork(() -> {
                    if (ctx.player() instanceof ServerPlayer sp)
                        GuildQuestManager.handle(sp, p.pos(), p.action(), p.questId());
                }));

        r.playToServer(MemberActionPayload.TYPE, MemberActionPayload.STREAM_CODEC,
                (p, ctx) -> ctx.enqueueWork(() -> {
                    if (ctx.player() instanceof ServerPlayer sp)
                        GuildManager.memberAction(sp, p.pos(), p.action(), p.arg());
                }));

        r.playToServer(StoneRequestPayload.TYPE, StoneRequestPayload.STREAM_CODEC,
                (p, ctx) -> ctx.enqueueWork(() -> {
                    if (ctx.player() instanceof ServerPlayer sp)
                        GuildManager.stoneRequest(sp, p.pos(), p.request());
                }));

        // Client-bound handlers need no player check: the notification's kind, title and body are
        // queued for display, and the stone payload is passed whole to the screen code.
        r.playToClient(NotifyPayload.TYPE, NotifyPayload.STREAM_CODEC,
                (p, ctx) -> ctx.enqueueWork(() -> OrionNotifs.push(p.kind(), p.title(), p.body())));

        r.playToClient(OpenGuildStonePayload.TYPE, OpenGuildStonePayload.STREAM_CODEC,
                (p, ctx) -> ctx.enqueueWork(() -> ClientScreens.openGuildStone(p)));
    }
}
