// Stand-in of Minecraft's MeshData for this project's example: not the game's code.
package com.mojang.blaze3d.vertex;

public class MeshData {
}
