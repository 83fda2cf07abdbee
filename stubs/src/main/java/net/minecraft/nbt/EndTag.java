// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.nbt;

import java.io.DataOutput;

/** The tag that ends a compound (and the element type of an empty list). */
public final class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {}

    @Override public byte getId() { return TAG_END; }
    @Override public EndTag copy() { return this; }
    @Override public void write(DataOutput out) {}
    @Override public String getAsString() { return "END"; }
    @Override public String toString() { return getAsString(); }
}
