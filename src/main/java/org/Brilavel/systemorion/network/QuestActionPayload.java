/*
 * Carries a quest interaction from the client: a block position, an integer action code and a
 * quest id. ModNetwork dispatches it on the server thread to GuildQuestManager.handle, which
 * receives all three values.
 */
package org.Brilavel.systemorion.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client -> server : interaction quete. */
public record QuestActionPayload(BlockPos pos, int action, String questId) implements CustomPacketPayload {
    public static final Type<QuestActionPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("systemorion", "quest_action"));
    /**
     * Position comes first, then action as a VarInt, then questId as UTF-8 of at most 64
     * characters; a longer id makes encoding fail on the client.
     */
    public static final StreamCodec<ByteBuf, QuestActionPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, QuestActionPayload::pos,
            ByteBufCodecs.VAR_INT, QuestActionPayload::action,
            ByteBufCodecs.stringUtf8(64), QuestActionPayload::questId,
            QuestActionPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
