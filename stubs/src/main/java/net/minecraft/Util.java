// Stand-in of Minecraft's Util for this project's example: not the game's code.
package net.minecraft;

public final class Util {
    private Util() {}

    public static long getMillis() { return System.nanoTime() / 1_000_000L; }
}
