// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) { this.data = data; }

    public static FloatTag valueOf(float data) { return new FloatTag(data); }

    @Override public byte getId() { return TAG_FLOAT; }
    @Override public FloatTag copy() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeFloat(data); }
    @Override public Number getAsNumber() { return data; }
    @Override public String getAsString() { return data + "f"; }
}
