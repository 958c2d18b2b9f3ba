// Stand-in of Minecraft's Enemy for this project's example: not the game's code.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
