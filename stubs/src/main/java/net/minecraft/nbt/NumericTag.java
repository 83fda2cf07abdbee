// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.nbt;

/** A number tag; any number reads as any other width. */
public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    public byte getAsByte() { return getAsNumber().byteValue(); }
    /**
     * Truncates, so -1.5 gives -1. Real float and double tags floor it to -2.
     */
    public int getAsInt() { return getAsNumber().intValue(); }
    public long getAsLong() { return getAsNumber().longValue(); }
    public float getAsFloat() { return getAsNumber().floatValue(); }

    @Override public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsNumber().equals(getAsNumber());
    }
    @Override public int hashCode() { return getAsNumber().hashCode(); }
    @Override public String toString() { return getAsString(); }
}
