// Stand-in of Minecraft's ContainerListener for this project's example: not the game's code.
package net.minecraft.world;

public interface ContainerListener {
    void containerChanged(Container container);
}
