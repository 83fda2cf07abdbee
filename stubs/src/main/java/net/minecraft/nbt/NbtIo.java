// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The binary NBT form: a root compound as type byte 10, an empty name (modified UTF-8) and its payload;
 * compounds list (type, name, payload) entries ended by a 0 byte; lists give element type and count.
 */
public final class NbtIo {
    private static final int MAX_DEPTH = 512;

    private NbtIo() {}

    public static void write(CompoundTag tag, Path file) throws IOException {
        Path parent = file.toAbsolutePath().getParent();
        // Creates missing parent folders first, which the game's NbtIo does not do.
        if (parent != null) Files.createDirectories(parent);
        try (OutputStream os = Files.newOutputStream(file);
             DataOutputStream out = new DataOutputStream(new BufferedOutputStream(os))) {
            write(tag, out);
        }
    }

    /** The compound in the file, or null when the file does not exist. */
    public static CompoundTag read(Path file) throws IOException {
        if (!Files.exists(file)) return null;
        try (InputStream is = Files.newInputStream(file);
             DataInputStream in = new DataInputStream(new BufferedInputStream(is))) {
            return read(in);
        }
    }

    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        tag.write(out);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (CompoundTag) readPayload(type, in, 0);
    }

    private static Tag readPayload(byte type, DataInput in, int depth) throws IOException {
        if (depth > MAX_DEPTH) throw new IOException("Tried to read NBT tag with too high complexity, depth > " + MAX_DEPTH);
        switch (type) {
            case Tag.TAG_END: return EndTag.INSTANCE;
            case Tag.TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT: return ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT: return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
            case Tag.TAG_INT_ARRAY: {
                int n = in.readInt();
                if (n < 0) throw new IOException("Negative array length");
                int[] data = new int[n];
                for (int i = 0; i < n; i++) data[i] = in.readInt();
                return new IntArrayTag(data);
            }
            case Tag.TAG_LIST: {
                byte elementType = in.readByte();
                int n = in.readInt();
                if (elementType == Tag.TAG_END && n > 0) throw new IOException("Missing type on ListTag");
                if (n < 0) throw new IOException("Negative list length");
                List<Tag> list = new ArrayList<>(Math.min(n, 1024));
                for (int i = 0; i < n; i++) list.add(readPayload(elementType, in, depth + 1));
                return new ListTag(list, elementType);
            }
            case Tag.TAG_COMPOUND: {
                Map<String, Tag> map = new LinkedHashMap<>();
                byte t;
                while ((t = in.readByte()) != Tag.TAG_END) {
                    String name = in.readUTF();
                    map.put(name, readPayload(t, in, depth + 1));
                }
                return new CompoundTag(map);
            }
            // Byte arrays and long arrays end up here and fail in this stub, though the game's
            // NbtIo reads both.
            default:
                throw new IOException("Unsupported NBT tag type " + type);
        }
    }
}
