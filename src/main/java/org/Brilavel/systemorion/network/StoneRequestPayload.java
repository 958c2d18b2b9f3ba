/*
 * Carries a numbered request tied to a guild stone from the client. ModNetwork forwards pos and
 * the request code to GuildManager.stoneRequest on the server thread.
 */
package org.Brilavel.systemorion.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client -> serveur : demande liee a la pierre de guilde ; {@code request} = p. ex. les
 *  constantes ci-dessous. */
public record StoneRequestPayload(BlockPos pos, int request) implements CustomPacketPayload {
    /**
     * Request codes sent in the request field; changing a value changes what the client sends, so
     * the server must expect the same number.
     */
    public static final int LEADERBOARD = 3;
    public static final int CHEST = 4;

    public static final Type<StoneRequestPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("systemorion", "stone_request"));
    /**
     * Position comes first, then the request code as a VarInt; codes 3 and 4 each fit in a single
     * byte.
     */
    public static final StreamCodec<ByteBuf, StoneRequestPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, StoneRequestPayload::pos,
            ByteBufCodecs.VAR_INT, StoneRequestPayload::request,
            StoneRequestPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
