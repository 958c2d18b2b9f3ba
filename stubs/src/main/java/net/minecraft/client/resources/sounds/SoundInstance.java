// Stand-in of Minecraft's SoundInstance for this project's example: not the game's code.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
