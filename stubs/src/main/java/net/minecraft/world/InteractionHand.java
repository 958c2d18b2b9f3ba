// Stand-in of Minecraft's InteractionHand for this project's example: not the game's code.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
