// Stand-in of NeoForge's IPayloadContext for this project's example: not NeoForge's code.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The receiving side's player: the sender on the server, the local player on the client. */
    Player player();

    /** The stand-in has one thread: the work runs at once. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
