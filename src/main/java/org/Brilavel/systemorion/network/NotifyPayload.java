/*
 * Server-to-client notification holding a kind code and two chat Components. Notify.send builds
 * it, and the client handler in ModNetwork passes the three fields to OrionNotifs.push.
 */
package org.Brilavel.systemorion.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Serveur -> client : notification. {@code kind} = type (voir les constantes de {@link Notify}) ;
 * {@code title} et {@code body} sont des Components.
 */
public record NotifyPayload(int kind, Component title, Component body) implements CustomPacketPayload {

    public static final Type<NotifyPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("systemorion", "notify"));
    /**
     * The Component codec works on a RegistryFriendlyByteBuf, so this payload uses that buffer
     * type rather than the plain ByteBuf of the server-bound payloads. Wire order is kind as a
     * VarInt, then title, then body.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, NotifyPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, NotifyPayload::kind,
            ComponentSerialization.TRUSTED_STREAM_CODEC, NotifyPayload::title,
            ComponentSerialization.TRUSTED_STREAM_CODEC, NotifyPayload::body,
            NotifyPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
