// Stand-in of Minecraft's Window for this project's example: not the game's code.
package com.mojang.blaze3d.platform;

/** Fenêtre sans écran : seule la taille (mise à l'échelle de l'interface) compte. */
public class Window {
    private int guiWidth = 427;
    private int guiHeight = 240;

    public int getGuiScaledWidth() { return guiWidth; }

    public int getGuiScaledHeight() { return guiHeight; }
}
