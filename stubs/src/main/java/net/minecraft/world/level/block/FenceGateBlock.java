// Stand-in of Minecraft's FenceGateBlock for this project's example: not the game's code.
package net.minecraft.world.level.block;

/** Un portillon (sans collision ouvert) : un clic droit bascule l'état "open" (Block). */
public class FenceGateBlock extends Block {
    public FenceGateBlock(Properties properties) {
        super(properties);
    }

    @Override
    public String openProperty() {
        return "open";
    }
}
