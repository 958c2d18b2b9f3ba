// Stand-in of Minecraft's NumericTag for this project's example: not the game's code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** A byte, int or long tag. */
public final class NumericTag implements Tag {
    /**
     * Byte, int and long tags share this one class and are told apart by id; the game gives each
     * its own class.
     */
    private final byte id;
    private final Number value;

    NumericTag(byte id, Number value) { this.id = id; this.value = value; }

    @Override public byte getId() { return id; }
    public int getAsInt() { return value.intValue(); }
    public long getAsLong() { return value.longValue(); }
    public byte getAsByte() { return value.byteValue(); }

    @Override public void write(DataOutput out) throws IOException {
        switch (id) {
            case TAG_BYTE -> out.writeByte(value.byteValue());
            case TAG_INT -> out.writeInt(value.intValue());
            default -> out.writeLong(value.longValue());
        }
    }

    @Override public boolean equals(Object o) { return o instanceof NumericTag n && n.id == id && n.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() {
        return value + (id == TAG_BYTE ? "b" : id == TAG_LONG ? "L" : "");
    }
}
