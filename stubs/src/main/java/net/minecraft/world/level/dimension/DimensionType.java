// Stand-in of Minecraft's DimensionType for this project's example: not the game's code.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasCeiling) {
}
