/*
 * Carries a client's request to found a guild: the block position and the chosen name. ModNetwork
 * registers it as a client-to-server payload and passes both fields to GuildManager.found on the
 * server thread.
 */
package org.Brilavel.systemorion.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client -> server : "je veux fonder une guilde ici, avec ce nom". */
public record FoundGuildPayload(BlockPos pos, String name) implements CustomPacketPayload {
    public static final Type<FoundGuildPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("systemorion", "found_guild"));
    /**
     * The position is encoded first, then the name as UTF-8 limited to 64 characters; encoding or
     * decoding a longer name fails rather than truncating it.
     */
    public static final StreamCodec<ByteBuf, FoundGuildPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, FoundGuildPayload::pos,
            ByteBufCodecs.stringUtf8(64), FoundGuildPayload::name,
            FoundGuildPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
