// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class DoubleTag extends NumericTag {
    private final double data;

    private DoubleTag(double data) { this.data = data; }

    public static DoubleTag valueOf(double data) { return new DoubleTag(data); }

    @Override public byte getId() { return TAG_DOUBLE; }
    @Override public DoubleTag copy() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeDouble(data); }
    @Override public Number getAsNumber() { return data; }
    @Override public String getAsString() { return data + "d"; }
}
