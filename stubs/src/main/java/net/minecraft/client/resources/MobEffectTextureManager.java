// Stand-in of Minecraft's MobEffectTextureManager for this project's example: not the game's code.
package net.minecraft.client.resources;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;

/** Les icônes ne se dessinent pas : un même sprite vide pour tous les effets. */
public class MobEffectTextureManager {
    private final TextureAtlasSprite sprite = new TextureAtlasSprite();

    public TextureAtlasSprite get(Holder<MobEffect> effect) { return sprite; }
}
