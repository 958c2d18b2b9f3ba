// Stand-in of Minecraft's ChatScreen for this project's example: not the game's code.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** L'écran de discussion, sans discussion : le HUD le laisse passer. */
public class ChatScreen extends Screen {
    public ChatScreen(String initial) {
        super(Component.translatable("chat_screen.title"));
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
