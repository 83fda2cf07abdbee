// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An NBT value. Its binary form is {@link #write}; its text form (SNBT) is {@link #getAsString}. */
public interface Tag {
    /**
     * No 7 (byte array) or 12 (long array), unlike the real Tag.
     */
    int TAG_END = 0, TAG_BYTE = 1, TAG_SHORT = 2, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6,
            TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11, TAG_ANY_NUMERIC = 99;

    byte getId();

    Tag copy();

    /** Writes the payload (without type id or name). */
    void write(DataOutput out) throws IOException;

    /** The SNBT text of this tag. */
    String getAsString();
}
