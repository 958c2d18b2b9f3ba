// Stand-in of Minecraft's DeltaTracker for this project's example: not the game's code.
package net.minecraft.client;

public interface DeltaTracker {
    /** Le client du stand-in avance par ticks entiers : la fraction entre deux ticks est nulle. */
    DeltaTracker ZERO = (ignoreFrozen) -> 0f;

    float getGameTimeDeltaPartialTick(boolean ignoreFrozenGame);
}
