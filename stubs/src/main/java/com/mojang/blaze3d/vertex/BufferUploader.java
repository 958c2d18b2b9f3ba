// Stand-in of Minecraft's BufferUploader for this project's example: not the game's code.
package com.mojang.blaze3d.vertex;

public final class BufferUploader {
    private BufferUploader() {}

    public static void drawWithShader(MeshData mesh) {}
}
