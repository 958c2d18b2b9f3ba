/*
 * Carries a member-management action from the client: a block position, an integer action code and
 * a string argument. ModNetwork hands all three to GuildManager.memberAction, which interprets the
 * code and the argument.
 */
package org.Brilavel.systemorion.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client -> server : action membre. */
public record MemberActionPayload(BlockPos pos, int action, String arg) implements CustomPacketPayload {
    public static final Type<MemberActionPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("systemorion", "member_action"));
    /**
     * Wire order is position, then action as a VarInt, then arg as UTF-8 capped at 64 characters;
     * the record constructor receives them in that same order.
     */
    public static final StreamCodec<ByteBuf, MemberActionPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, MemberActionPayload::pos,
            ByteBufCodecs.VAR_INT, MemberActionPayload::action,
            ByteBufCodecs.stringUtf8(64), MemberActionPayload::arg,
            MemberActionPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
