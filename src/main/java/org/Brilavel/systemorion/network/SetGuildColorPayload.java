/*
 * Carries a client request to change a guild's color, given with the stone's block position.
 * ModNetwork forwards pos and color to GuildManager.setColor on the server thread.
 */
package org.Brilavel.systemorion.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client -> server : changer la couleur de la guilde. */
public record SetGuildColorPayload(BlockPos pos, int color) implements CustomPacketPayload {
    public static final Type<SetGuildColorPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("systemorion", "set_guild_color"));
    /**
     * The color travels as a VarInt, so its size depends on the value: 0xFF0000 takes four bytes,
     * while any negative value or any value of 2^28 or more takes five.
     */
    public static final StreamCodec<ByteBuf, SetGuildColorPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, SetGuildColorPayload::pos,
            ByteBufCodecs.VAR_INT, SetGuildColorPayload::color,
            SetGuildColorPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
