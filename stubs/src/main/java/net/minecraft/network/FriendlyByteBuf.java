// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A packet buffer over a netty ByteBuf: the game's own forms (VarInt, UTF-8 strings with a VarInt
 * byte length, UUIDs as two longs, NBT in its binary form) plus the plain ByteBuf reads and writes the
 * mod uses.
 */
public class FriendlyByteBuf {
    public static final int MAX_STRING_LENGTH = 32767;

    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public int readableBytes() { return source.readableBytes(); }

    /** Releases the netty buffer underneath. */
    public boolean release() { return source.release(); }

    // --- plain ByteBuf members
    public FriendlyByteBuf writeInt(int v) { source.writeInt(v); return this; }
    public int readInt() { return source.readInt(); }
    public FriendlyByteBuf writeBoolean(boolean v) { source.writeBoolean(v); return this; }
    public boolean readBoolean() { return source.readBoolean(); }
    public FriendlyByteBuf writeFloat(float v) { source.writeFloat(v); return this; }
    public float readFloat() { return source.readFloat(); }

    // --- VarInt: 7 bits a byte, low first, high bit = more
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = source.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new IllegalStateException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    // --- strings
    public FriendlyByteBuf m_130070_(String s) {
        if (s.length() > MAX_STRING_LENGTH) {
            // Both size checks throw IllegalArgumentException here, where the game throws netty's
            // EncoderException.
            throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + MAX_STRING_LENGTH + ")");
        }
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > MAX_STRING_LENGTH * 3) {
            throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max " + MAX_STRING_LENGTH * 3 + ")");
        }
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String m_130277_() {
        int length = m_130242_();
        if (length > MAX_STRING_LENGTH * 3) {
            // These checks throw IllegalStateException in this stub, where the game throws netty's
            // DecoderException.
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + MAX_STRING_LENGTH * 3 + ")");
        }
        if (length < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        if (length > source.readableBytes()) throw new IllegalStateException("Not enough bytes for a string of " + length + " bytes");
        String s = source.toString(source.readerIndex(), length, StandardCharsets.UTF_8);
        source.readerIndex(source.readerIndex() + length);
        if (s.length() > MAX_STRING_LENGTH) {
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + MAX_STRING_LENGTH + ")");
        }
        return s;
    }

    // --- UUID as two longs
    public FriendlyByteBuf m_130077_(UUID id) {
        source.writeLong(id.getMostSignificantBits());
        source.writeLong(id.getLeastSignificantBits());
        return this;
    }

    public UUID m_130259_() { return new UUID(source.readLong(), source.readLong()); }

    // --- NBT: a null tag is a single 0 byte
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) {
            source.writeByte(0);
            return this;
        }
        try {
            NbtIo.write(tag, new ByteBufOutputStream(source));
        } catch (IOException e) {
            // The game wraps this failure in netty's EncoderException, not UncheckedIOException.
            throw new UncheckedIOException("Failed to write NBT", e);
        }
        return this;
    }

    public CompoundTag m_130260_() {
        int start = source.readerIndex();
        if (source.readByte() == 0) return null;
        source.readerIndex(start);
        try {
            // Reads with no byte quota, unlike the game's readNbt, which limits how large the tag
            // may be; a failure comes out as UncheckedIOException, not EncoderException.
            return NbtIo.read(new ByteBufInputStream(source));
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to read NBT", e);
        }
    }
}
