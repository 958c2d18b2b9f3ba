// Stand-in of Minecraft's DataFixTypes for this project's example: not the game's code.
package net.minecraft.util.datafix;

/** The kinds of saved data the game upgrades between versions; nothing is upgraded here (the mod passes null). */
public enum DataFixTypes {
}
