// Stand-in of Minecraft's MultiPlayerGameMode for this project's example: not the game's code.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    // stand-in: for the example (true while the player holds the attack key on a block)
    public boolean destroying;

    public boolean isDestroying() { return destroying; }

    /** Le clic se joue sur le menu du serveur, puis le menu du client en recopie les cases. */
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        ServerPlayer sp = ((LocalPlayer) player).serverPlayer();
        AbstractContainerMenu server = sp.containerMenu;
        if (server.containerId != containerId) return;
        server.clicked(slotId, button, type, sp);
        AbstractContainerMenu client = player.containerMenu;
        for (int i = 0; i < client.slots.size() && i < server.slots.size(); i++) {
            client.getSlot(i).set(server.getSlot(i).getItem().copy());
        }
        client.setCarried(server.getCarried().copy());
    }
}
