// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Named tags. Getters of a missing key (or a key holding another type) answer the type's empty value:
 * 0, false, "", an empty compound or list.
 */
public class CompoundTag implements Tag {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");

    private final Map<String, Tag> tags;

    /**
     * In this stub the map keeps insertion order, so write, copy and getAsString list keys in the
     * order they were put. Minecraft's compound uses a hash map, which has no set order.
     */
    public CompoundTag() { this(new LinkedHashMap<>()); }

    CompoundTag(Map<String, Tag> tags) { this.tags = tags; }

    @Override public byte getId() { return TAG_COMPOUND; }

    public int size() { return tags.size(); }
    public boolean isEmpty() { return tags.isEmpty(); }

    /** The tag under the key, or null. */
    public Tag get(String key) { return tags.get(key); }

    /** The type id under the key, 0 when absent. */
    public byte getTagType(String key) {
        Tag t = tags.get(key);
        return t == null ? TAG_END : t.getId();
    }

    public Tag m_128365_(String key, Tag value) {
        if (value == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return tags.put(key, value);
    }

    public void putByte(String key, byte value) { tags.put(key, ByteTag.valueOf(value)); }
    public void putShort(String key, short value) { tags.put(key, ShortTag.valueOf(value)); }
    public void m_128405_(String key, int value) { tags.put(key, IntTag.valueOf(value)); }
    public void m_128356_(String key, long value) { tags.put(key, LongTag.valueOf(value)); }
    public void m_128350_(String key, float value) { tags.put(key, FloatTag.valueOf(value)); }
    public void m_128359_(String key, String value) { tags.put(key, StringTag.valueOf(value)); }
    public void m_128379_(String key, boolean value) { putByte(key, (byte) (value ? 1 : 0)); }

    /** Stored as an int array of four ints, most significant first. */
    public void m_128362_(String key, UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof IntArrayTag a && a.getAsIntArray().length == 4;
    }

    public UUID m_128342_(String key) {
        if (!(tags.get(key) instanceof IntArrayTag a) || a.getAsIntArray().length != 4) {
            throw new IllegalArgumentException("Expected UUID-Array to be of length 4");
        }
        int[] v = a.getAsIntArray();
        return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }

    public boolean m_128441_(String key) { return tags.containsKey(key); }

    /** Whether the key holds the type (TAG_ANY_NUMERIC: any number). */
    public boolean contains(String key, int type) {
        int id = getTagType(key);
        if (id == type) return true;
        return type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE;
    }

    private NumericTag numeric(String key) { return tags.get(key) instanceof NumericTag n ? n : null; }

    public byte getByte(String key) { NumericTag n = numeric(key); return n == null ? 0 : n.getAsByte(); }
    public int m_128451_(String key) { NumericTag n = numeric(key); return n == null ? 0 : n.getAsInt(); }
    public long m_128454_(String key) { NumericTag n = numeric(key); return n == null ? 0 : n.getAsLong(); }
    public float m_128457_(String key) { NumericTag n = numeric(key); return n == null ? 0 : n.getAsFloat(); }
    public boolean m_128471_(String key) { return getByte(key) != 0; }

    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.getValue() : ""; }

    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** The list under the key if its elements have the type (an empty list counts), else an empty list. */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type)) return l;
        return new ListTag();
    }

    public void m_128473_(String key) { tags.remove(key); }

    @Override public CompoundTag copy() {
        Map<String, Tag> copied = new LinkedHashMap<>();
        tags.forEach((k, v) -> copied.put(k, v.copy()));
        return new CompoundTag(copied);
    }

    @Override public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    @Override public String getAsString() {
        StringBuilder sb = new StringBuilder("{");
        // This stub writes keys in map order, unlike Minecraft's string form, which sorts the keys
        // before printing them.
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            String k = e.getKey();
            sb.append(SIMPLE_KEY.matcher(k).matches() ? k : StringTag.quoteAndEscape(k)).append(':').append(e.getValue().getAsString());
        }
        return sb.append('}').toString();
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() { return getAsString(); }
}
