// Stand-in of Minecraft's VertexConsumer for this project's example: not the game's code.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    VertexConsumer addVertex(Matrix4f pose, float x, float y, float z);

    VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);

    VertexConsumer setColor(int argb);

    VertexConsumer setColor(float r, float g, float b, float a);

    VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z);
}
