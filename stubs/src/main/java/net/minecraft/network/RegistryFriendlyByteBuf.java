// Stand-in of Minecraft's RegistryFriendlyByteBuf for this project's example: not the game's code.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.RegistryAccess;

/** A FriendlyByteBuf that also knows the registries (for payloads carrying registry entries). */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    // stand-in: for PacketDistributor
    public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registryAccess) {
        super(source);
    }
}
