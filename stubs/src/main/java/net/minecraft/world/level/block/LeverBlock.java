// Stand-in of Minecraft's LeverBlock for this project's example: not the game's code.
package net.minecraft.world.level.block;

/** Un levier : un clic droit bascule l'état "powered" (Block). */
public class LeverBlock extends Block {
    public LeverBlock(Properties properties) {
        super(properties);
    }

    @Override
    public String openProperty() {
        return "powered";
    }
}
