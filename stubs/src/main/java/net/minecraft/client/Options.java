// Stand-in of Minecraft's Options for this project's example: not the game's code.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
