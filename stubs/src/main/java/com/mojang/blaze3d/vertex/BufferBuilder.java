// Stand-in of Minecraft's BufferBuilder for this project's example: not the game's code.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** Compte les sommets reçus ; rien n'est envoyé à une carte graphique. */
public class BufferBuilder implements VertexConsumer {
    private int vertices;

    @Override
    public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        vertices++;
        return this;
    }

    @Override
    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        vertices++;
        return this;
    }

    @Override
    public VertexConsumer setColor(int argb) { return this; }

    @Override
    public VertexConsumer setColor(float r, float g, float b, float a) { return this; }

    @Override
    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }

    /** Null quand aucun sommet n'a été ajouté, comme le jeu. */
    public MeshData build() {
        return vertices == 0 ? null : new MeshData();
    }
}
