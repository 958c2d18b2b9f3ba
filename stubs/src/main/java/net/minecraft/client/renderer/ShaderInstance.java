// Stand-in of Minecraft's ShaderInstance for this project's example: not the game's code.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
