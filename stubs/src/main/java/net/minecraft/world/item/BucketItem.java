// Stand-in of Minecraft's BucketItem for this project's example: not the game's code.
package net.minecraft.world.item;

import net.minecraft.world.level.material.Fluid;

public class BucketItem extends Item {
    public final Fluid content; // stand-in: the bucket's fluid (empty for the empty bucket)

    public BucketItem(Fluid content, Properties properties) {
        super(properties);
        this.content = content;
    }
}
