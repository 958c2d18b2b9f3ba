// Stand-in of Minecraft's FriendlyByteBuf for this project's example: not the game's code.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.core.BlockPos;

/** A netty buffer (a view sharing the wrapped one's bytes) with the game's VarInt, string, position and UUID forms. */
public class FriendlyByteBuf extends DuplicatedByteBuf {

    /**
     * A duplicate keeps its own reader and writer indexes, so reading or writing through this
     * buffer leaves the source's unmoved, whereas the game's FriendlyByteBuf delegates to the
     * source, whose indexes do move.
     */
    public FriendlyByteBuf(ByteBuf source) { super(source); }

    /** 7 bits a byte, low bits first, high bit set when more bytes follow. */
    public static ByteBuf writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        return buf.writeByte(value);
    }

    public static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /** VarInt byte length, then UTF-8 bytes; at most maxLength characters. */
    public static void writeUtf(ByteBuf buf, CharSequence s, int maxLength) {
        // Here and in readUtf a failure throws IllegalStateException, where the game throws
        // netty's EncoderException or DecoderException.
        if (s.length() > maxLength) throw new IllegalStateException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.toString().getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    public static String readUtf(ByteBuf buf, int maxLength) {
        int n = readVarInt(buf);
        if (n < 0 || n > maxLength * 3) throw new IllegalStateException("The received encoded string buffer length is not allowed (" + n + ", max " + maxLength * 3 + ")");
        if (n > buf.readableBytes()) throw new IllegalStateException("Not enough bytes in buffer, expected " + n + ", but got " + buf.readableBytes());
        byte[] bytes = new byte[n];
        buf.readBytes(bytes);
        String s = new String(bytes, StandardCharsets.UTF_8);
        if (s.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    public FriendlyByteBuf writeVarInt(int value) { writeVarInt(this, value); return this; }
    public int readVarInt() { return readVarInt(this); }
    public FriendlyByteBuf writeUtf(String s) { return writeUtf(s, 32767); }
    public FriendlyByteBuf writeUtf(String s, int maxLength) { writeUtf(this, s, maxLength); return this; }
    public String readUtf() { return readUtf(32767); }
    public String readUtf(int maxLength) { return readUtf(this, maxLength); }
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { this.writeLong(pos.asLong()); return this; }
    public BlockPos readBlockPos() { return BlockPos.of(this.readLong()); }

    public FriendlyByteBuf writeUUID(UUID id) {
        this.writeLong(id.getMostSignificantBits());
        this.writeLong(id.getLeastSignificantBits());
        return this;
    }

    public UUID readUUID() { return new UUID(this.readLong(), this.readLong()); }

}
