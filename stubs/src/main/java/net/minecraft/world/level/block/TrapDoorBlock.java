// Stand-in of Minecraft's TrapDoorBlock for this project's example: not the game's code.
package net.minecraft.world.level.block;

/** Une trappe : un clic droit bascule l'état "open" (Block). */
public class TrapDoorBlock extends Block {
    public TrapDoorBlock(Properties properties) {
        super(properties);
    }

    @Override
    public String openProperty() {
        return "open";
    }
}
