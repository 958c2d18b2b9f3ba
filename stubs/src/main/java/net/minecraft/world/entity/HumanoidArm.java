// Stand-in of Minecraft's HumanoidArm for this project's example: not the game's code.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT
}
