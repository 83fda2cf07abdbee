// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ByteTag extends NumericTag {
    private final byte data;

    private ByteTag(byte data) { this.data = data; }

    /**
     * This makes a new tag on each call, while the game caches all 256 values.
     */
    public static ByteTag valueOf(byte data) { return new ByteTag(data); }

    @Override public byte getId() { return TAG_BYTE; }
    @Override public ByteTag copy() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeByte(data); }
    @Override public Number getAsNumber() { return data; }
    @Override public String getAsString() { return data + "b"; }
}
