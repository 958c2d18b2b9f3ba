// Stand-in of NeoForge's PayloadRegistrar for this project's example: not NeoForge's code.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** Handlers by payload type, one table per direction (client and server run the same code: one version). */
public class PayloadRegistrar {
    // stand-in: for PacketDistributor (a registered payload's codec and handler)
    public record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                       IPayloadHandler<T> handler) {}

    private static final Map<CustomPacketPayload.Type<?>, Entry<?>> TO_SERVER = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, Entry<?>> TO_CLIENT = new HashMap<>();
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        add(TO_SERVER, type, new Entry<>(codec, handler));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        add(TO_CLIENT, type, new Entry<>(codec, handler));
        return this;
    }

    private static void add(Map<CustomPacketPayload.Type<?>, Entry<?>> table, CustomPacketPayload.Type<?> type, Entry<?> e) {
        if (table.putIfAbsent(type, e) != null) throw new IllegalStateException("Payload registered twice: " + type.id());
    }

    // stand-in: for PacketDistributor (null when no handler of that direction exists)
    public static Entry<?> find(CustomPacketPayload.Type<?> type, boolean toServer) {
        return (toServer ? TO_SERVER : TO_CLIENT).get(type);
    }
}
