// Stand-in of Minecraft's MultiBufferSource for this project's example: not the game's code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        @Override
        public VertexConsumer getBuffer(RenderType type) { return new BufferBuilder(); }

        public void endBatch() {}

        public void endBatch(RenderType type) {}
    }
}
