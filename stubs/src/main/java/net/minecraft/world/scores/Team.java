// Stand-in of Minecraft's Team for this project's example: not the game's code.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public abstract class Team {
    public abstract String getName();

    public abstract MutableComponent getFormattedName(Component name);
}
