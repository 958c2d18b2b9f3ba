// Stand-in of Minecraft's SoundManager for this project's example: not the game's code.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

/** Sans son : jouer ne fait rien. */
public class SoundManager {
    public void play(SoundInstance sound) {}
}
