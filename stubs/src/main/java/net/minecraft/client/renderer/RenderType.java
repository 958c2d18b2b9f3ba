// Stand-in of Minecraft's RenderType for this project's example: not the game's code.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType LIGHTNING = new RenderType("lightning");
    private static final RenderType LINES = new RenderType("lines");

    private final String name;

    private RenderType(String name) { this.name = name; }

    public static RenderType lightning() { return LIGHTNING; }

    public static RenderType lines() { return LINES; }

    @Override
    public String toString() { return name; }
}
