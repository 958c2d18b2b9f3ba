// Stand-in of Minecraft's DefaultVertexFormat for this project's example: not the game's code.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat POSITION_COLOR = new VertexFormat();
}
