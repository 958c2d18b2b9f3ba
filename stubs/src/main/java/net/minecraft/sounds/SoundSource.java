// Stand-in of Minecraft's SoundSource for this project's example: not the game's code.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, PLAYERS
}
