// Stand-in of Minecraft's LightTexture for this project's example: not the game's code.
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int FULL_BRIGHT = 15728880;
}
