// Stand-in of NeoForge's VanillaGuiLayers for this project's example: not NeoForge's code.
package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only eight of the vanilla layer ids; NeoForge's class also names others, such as the
 * crosshair and chat layers.
 */
public final class VanillaGuiLayers {
    private VanillaGuiLayers() {}

    public static final ResourceLocation HOTBAR = ResourceLocation.withDefaultNamespace("hotbar");
    public static final ResourceLocation EXPERIENCE_BAR = ResourceLocation.withDefaultNamespace("experience_bar");
    public static final ResourceLocation PLAYER_HEALTH = ResourceLocation.withDefaultNamespace("player_health");
    public static final ResourceLocation ARMOR_LEVEL = ResourceLocation.withDefaultNamespace("armor_level");
    public static final ResourceLocation FOOD_LEVEL = ResourceLocation.withDefaultNamespace("food_level");
    public static final ResourceLocation AIR_LEVEL = ResourceLocation.withDefaultNamespace("air_level");
    public static final ResourceLocation EXPERIENCE_LEVEL = ResourceLocation.withDefaultNamespace("experience_level");
    public static final ResourceLocation EFFECTS = ResourceLocation.withDefaultNamespace("effects");

    // stand-in: for the example (the vanilla layers, in drawing order)
    public static final List<ResourceLocation> ORDER = List.of(HOTBAR, EXPERIENCE_BAR, PLAYER_HEALTH,
            ARMOR_LEVEL, FOOD_LEVEL, AIR_LEVEL, EXPERIENCE_LEVEL, EFFECTS);
}
