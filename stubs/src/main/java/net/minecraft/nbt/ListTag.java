// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of tags that all have one type (the type of its first element). */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list;
    private byte type;

    public ListTag() { this(new ArrayList<>(), (byte) TAG_END); }

    ListTag(List<Tag> list, byte type) {
        this.list = list;
        this.type = type;
    }

    @Override public byte getId() { return TAG_LIST; }

    /** The element type (TAG_END while empty). */
    public int getElementType() { return type; }

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }

    @Override public Tag set(int i, Tag tag) {
        Tag old = list.get(i);
        // Replacing the only element may change the list's type in this stub; the game's ListTag
        // throws for a tag of any other type.
        if (!accepts(tag, list.size() == 1)) throw mismatch(tag);
        list.set(i, tag);
        return old;
    }

    @Override public void add(int i, Tag tag) {
        // An empty list read with a type, such as one built by NbtIo, takes a tag of any type
        // here; the game's ListTag refuses one that differs from that type.
        if (!accepts(tag, list.isEmpty())) throw mismatch(tag);
        list.add(i, tag);
    }

    @Override public Tag remove(int i) {
        Tag old = list.remove(i);
        if (list.isEmpty()) type = TAG_END;
        return old;
    }

    private boolean accepts(Tag tag, boolean replacingAll) {
        if (tag.getId() == TAG_END) return false;
        if (type == TAG_END || replacingAll) {
            type = tag.getId();
            return true;
        }
        return type == tag.getId();
    }

    private UnsupportedOperationException mismatch(Tag tag) {
        return new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
    }

    /** The compound at i, or an empty one when there is none or the list holds another type. */
    public CompoundTag m_128728_(int i) {
        if (i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c) return c;
        return new CompoundTag();
    }

    @Override public ListTag copy() {
        List<Tag> copied = new ArrayList<>(list.size());
        for (Tag t : list) copied.add(t.copy());
        return new ListTag(copied, type);
    }

    @Override public void write(DataOutput out) throws IOException {
        byte elementType = list.isEmpty() ? TAG_END : list.get(0).getId();
        out.writeByte(elementType);
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }

    @Override public String getAsString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) sb.append(i == 0 ? "" : ",").append(list.get(i).getAsString());
        return sb.append(']').toString();
    }

    @Override public boolean equals(Object o) { return o instanceof ListTag l && l.list.equals(list); }
    @Override public int hashCode() { return list.hashCode(); }
    @Override public String toString() { return getAsString(); }
}
