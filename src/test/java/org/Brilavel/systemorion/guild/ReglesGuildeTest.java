/*
 * Checks two rules without a running game: which positions a guild's territory contains, and that
 * each network payload survives encoding and decoding. The territory is a square of the rank
 * radius around the stone, edges included; it ignores height and counts only in the stone's
 * dimension. aller is the shared round-trip helper for the payload checks.
 */
package org.Brilavel.systemorion.guild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import io.netty.buffer.Unpooled;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

import org.Brilavel.systemorion.network.*;

class ReglesGuildeTest {
    @Test
    void leTerritoireCouvreLeCarreDuRayonInclus() {
        // The guild is built with no renown, so it is rank 0 with radius 15, and x and z from 85
        // to 115 are inside.
        Guild g = new Guild(UUID.randomUUID(), "Lions", UUID.randomUUID(), "Alice", Level.OVERWORLD, new BlockPos(100, 64, 100));
        // The y values 0 and 99 show that height plays no part.
        BlockPos[] dedans = {new BlockPos(115, 0, 100), new BlockPos(85, 99, 115), new BlockPos(115, 64, 85)};
        // Each of these points is one block past an edge: x 116, z 84, or the corner 84,84.
        BlockPos[] dehors = {new BlockPos(116, 64, 100), new BlockPos(100, 64, 84), new BlockPos(84, 64, 84)};
        for (BlockPos p : dedans) assertTrue(g.contains(Level.OVERWORLD, p), p.toString());
        for (BlockPos p : dehors) assertFalse(g.contains(Level.OVERWORLD, p), p.toString());
        // The same coordinates in the Nether are outside.
        assertFalse(g.contains(Level.NETHER, new BlockPos(100, 64, 100)));
        g.renown = 1000; // rang D : rayon 25
        // With radius 25, the corner 125,75 lies exactly on the edge, and 126 is one block past
        // it.
        assertTrue(g.contains(Level.OVERWORLD, new BlockPos(125, 64, 75)));
        assertFalse(g.contains(Level.OVERWORLD, new BlockPos(126, 64, 100)));
    }

    @Test
    void chaquePaquetTraverseSonCodecSansPerte() {
        BlockPos pos = new BlockPos(-5, 70, 12);
        // The payload is filled with varied values, including negative numbers, lists and nested
        // records, so a field the codec drops or swaps shows up as an inequality.
        OpenGuildStonePayload pierre = new OpenGuildStonePayload(pos, true, "Lions", "Alice", true, false, true, false,
                2, 3500, 7000, 40, 2, -1, 3, "kill_zombie", 7, true, 4, List.of("a", "b"), List.of("b"),
                List.of(new OpenGuildStonePayload.MemberInfo(UUID.randomUUID(), "Bob", true, false, true)),
                List.of("Tigres"), List.of(new OpenGuildStonePayload.BoardEntry("Lions", 14, 2, 3500, 2, true)));
        aller(OpenGuildStonePayload.STREAM_CODEC, pierre);
        // The empty payload is checked too, since its strings and lists may be empty.
        aller(OpenGuildStonePayload.STREAM_CODEC, OpenGuildStonePayload.empty(pos, true));
        // A translatable title and a styled literal check that components keep their key and style
        // through the codec.
        aller(NotifyPayload.STREAM_CODEC, new NotifyPayload(3, Component.translatable("notif.systemorion.intruder"),
                Component.literal("Bob").withStyle(ChatFormatting.RED)));
        aller(FoundGuildPayload.STREAM_CODEC, new FoundGuildPayload(pos, "Les Lions d'Orion"));
        aller(SetGuildColorPayload.STREAM_CODEC, new SetGuildColorPayload(pos, 14));
        aller(MemberActionPayload.STREAM_CODEC, new MemberActionPayload(pos, 1, UUID.randomUUID().toString()));
        aller(QuestActionPayload.STREAM_CODEC, new QuestActionPayload(pos, 0, "deliver_wheat"));
        aller(StoneRequestPayload.STREAM_CODEC, new StoneRequestPayload(pos, StoneRequestPayload.CHEST));
    }

    /**
     * Encodes and then decodes with the same codec, and requires an equal value with no bytes left
     * over, which catches a decoder that reads less than was written.
     */
    private static <T> void aller(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, T p) {
        // The buffer is given registry access because codecs on RegistryFriendlyByteBuf can need
        // registries, for example for components.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(),
                RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY));
        codec.encode(buf, p);
        assertEquals(p, codec.decode(buf));
        assertEquals(0, buf.readableBytes(), p.toString());
    }
}
