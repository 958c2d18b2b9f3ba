// Stand-in of Minecraft's GameRenderer for this project's example: not the game's code.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    /** Pas de shader sans carte graphique. */
    public static ShaderInstance getPositionColorShader() { return null; }

    public Camera getMainCamera() { return mainCamera; }
}
