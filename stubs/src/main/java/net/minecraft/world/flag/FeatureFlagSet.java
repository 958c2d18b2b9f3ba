// Stand-in of Minecraft's FeatureFlagSet for this project's example: not the game's code.
package net.minecraft.world.flag;

/** Les fonctionnalités expérimentales requises (aucune ici). */
public final class FeatureFlagSet {
    FeatureFlagSet() {
    }
}
