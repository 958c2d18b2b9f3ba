// Stand-in of Minecraft's InputConstants for this project's example: not the game's code.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_B = 66;

    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
