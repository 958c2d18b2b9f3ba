// Stand-in of Minecraft's NarrationElementOutput for this project's example: not the game's code.
package net.minecraft.client.gui.narration;

/** Pas de narrateur ici : la sortie ne reçoit rien. */
public interface NarrationElementOutput {
}
