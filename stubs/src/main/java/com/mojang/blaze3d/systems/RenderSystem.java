// Stand-in of Minecraft's RenderSystem for this project's example: not the game's code.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;
import net.minecraft.client.renderer.ShaderInstance;

/** Aucun OpenGL ici : chaque appel ne dessine rien. */
public final class RenderSystem {
    private RenderSystem() {}

    public static void enableBlend() {}

    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {}

    public static void defaultBlendFunc() {}

    public static void disableCull() {}

    public static void enableCull() {}

    public static void setShader(Supplier<ShaderInstance> shader) {}

    public static void setShaderColor(float r, float g, float b, float a) {}

    public static void clear(int mask, boolean checkError) {}
}
