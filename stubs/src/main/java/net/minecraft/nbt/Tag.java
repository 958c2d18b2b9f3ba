// Stand-in of Minecraft's Tag for this project's example: not the game's code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** A value of a tag tree. The ids are those of the binary form NbtIo writes. */
public interface Tag {
    byte TAG_BYTE = 1, TAG_INT = 3, TAG_LONG = 4, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10,
            TAG_INT_ARRAY = 11;

    byte getId();

    /** The text of a string tag; for the others, their text form. */
    default String getAsString() { return toString(); }

    void write(DataOutput out) throws IOException;
}
