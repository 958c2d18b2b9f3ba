// Stand-in of Minecraft's ServerData for this project's example: not the game's code.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String ip;
}
