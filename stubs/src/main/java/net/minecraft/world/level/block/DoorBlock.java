// Stand-in of Minecraft's DoorBlock for this project's example: not the game's code.
package net.minecraft.world.level.block;

/** Une porte : un clic droit bascule l'état "open" (Block). */
public class DoorBlock extends Block {
    public DoorBlock(Properties properties) {
        super(properties);
    }

    @Override
    public String openProperty() {
        return "open";
    }
}
