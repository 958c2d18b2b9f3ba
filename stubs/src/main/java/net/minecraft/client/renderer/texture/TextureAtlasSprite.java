// Stand-in of Minecraft's TextureAtlasSprite for this project's example: not the game's code.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
