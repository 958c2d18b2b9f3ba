// Stand-in of Minecraft's ItemLike for this project's example: not the game's code.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
