// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.nbt;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Reads SNBT: {@code {key:value,...}}, lists {@code [a,b]} of one type, int arrays {@code [I;1,2]},
 * quoted strings, and bare tokens typed by suffix (1b, 2s, 3, 4L, 5.0f, 6.0d, 7.0, true/false as
 * bytes; anything else a string).
 */
public class TagParser {
    private static final Pattern DOUBLE_NS = Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?d", Pattern.CASE_INSENSITIVE);
    private static final Pattern FLOAT = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?f", Pattern.CASE_INSENSITIVE);
    private static final Pattern BYTE = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)b", Pattern.CASE_INSENSITIVE);
    private static final Pattern LONG = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)l", Pattern.CASE_INSENSITIVE);
    private static final Pattern SHORT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)s", Pattern.CASE_INSENSITIVE);
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");
    private static final int MAX_DEPTH = 512;

    private final StringReader reader;

    public TagParser(StringReader reader) { this.reader = reader; }

    /** Parses a whole compound; trailing text is an error. */
    public static CompoundTag m_129359_(String text) throws CommandSyntaxException {
        TagParser parser = new TagParser(new StringReader(text));
        CompoundTag tag = parser.readStruct(0);
        parser.skipWhitespace();
        if (parser.reader.canRead()) throw parser.reader.error("Unexpected trailing data");
        return tag;
    }

    private void skipWhitespace() {
        while (reader.canRead() && Character.isWhitespace(reader.peek())) reader.skip();
    }

    private void expect(char c) throws CommandSyntaxException {
        skipWhitespace();
        if (!reader.canRead() || reader.peek() != c) throw reader.error("Expected '" + c + "'");
        reader.skip();
    }

    private boolean hasElementSeparator() {
        skipWhitespace();
        if (reader.canRead() && reader.peek() == ',') {
            reader.skip();
            skipWhitespace();
            return true;
        }
        return false;
    }

    private CompoundTag readStruct(int depth) throws CommandSyntaxException {
        if (depth > MAX_DEPTH) throw reader.error("Tag nested too deeply");
        expect('{');
        CompoundTag tag = new CompoundTag();
        skipWhitespace();
        while (reader.canRead() && reader.peek() != '}') {
            int start = reader.getCursor();
            String key = readKey();
            if (key.isEmpty()) {
                reader.setCursor(start);
                throw reader.error("Expected key");
            }
            expect(':');
            tag.m_128365_(key, readValue(depth + 1));
            if (!hasElementSeparator()) break;
            if (!reader.canRead()) throw reader.error("Expected key");
        }
        expect('}');
        return tag;
    }

    private String readKey() throws CommandSyntaxException {
        skipWhitespace();
        if (!reader.canRead()) throw reader.error("Expected key");
        return reader.readString();
    }

    private Tag readValue(int depth) throws CommandSyntaxException {
        skipWhitespace();
        if (!reader.canRead()) throw reader.error("Expected value");
        char c = reader.peek();
        if (c == '{') return readStruct(depth);
        if (c == '[') return readList(depth);
        return readTypedValue();
    }

    private Tag readTypedValue() throws CommandSyntaxException {
        skipWhitespace();
        int start = reader.getCursor();
        char c = reader.peek();
        if (c == '"' || c == '\'') return StringTag.valueOf(reader.readQuotedString());
        String s = reader.readUnquotedString();
        if (s.isEmpty()) {
            reader.setCursor(start);
            throw reader.error("Expected value");
        }
        return type(s);
    }

    private static Tag type(String s) {
        try {
            if (FLOAT.matcher(s).matches()) return FloatTag.valueOf(Float.parseFloat(s.substring(0, s.length() - 1)));
            if (BYTE.matcher(s).matches()) return ByteTag.valueOf(Byte.parseByte(s.substring(0, s.length() - 1)));
            if (LONG.matcher(s).matches()) return LongTag.valueOf(Long.parseLong(s.substring(0, s.length() - 1)));
            if (SHORT.matcher(s).matches()) return ShortTag.valueOf(Short.parseShort(s.substring(0, s.length() - 1)));
            if (INT.matcher(s).matches()) return IntTag.valueOf(Integer.parseInt(s));
            if (DOUBLE.matcher(s).matches()) return DoubleTag.valueOf(Double.parseDouble(s.substring(0, s.length() - 1)));
            if (DOUBLE_NS.matcher(s).matches()) return DoubleTag.valueOf(Double.parseDouble(s));
            if ("true".equalsIgnoreCase(s)) return ByteTag.valueOf((byte) 1);
            if ("false".equalsIgnoreCase(s)) return ByteTag.valueOf((byte) 0);
        } catch (NumberFormatException ignored) {
            // out of range for its type: kept as a string
        }
        return StringTag.valueOf(s);
    }

    private Tag readList(int depth) throws CommandSyntaxException {
        if (depth > MAX_DEPTH) throw reader.error("Tag nested too deeply");
        // Only a double quote after '[' stops the array check here; the game also treats a single
        // quote there as the start of a list element, so text like [';'] parses as a list of one
        // string in the game but fails here as an invalid array type.
        if (reader.getString().length() > reader.getCursor() + 2
                && reader.getString().charAt(reader.getCursor() + 2) == ';'
                && reader.getString().charAt(reader.getCursor() + 1) != '"') {
            return readArray();
        }
        expect('[');
        ListTag list = new ListTag();
        skipWhitespace();
        if (!reader.canRead()) throw reader.error("Expected value");
        while (reader.peek() != ']') {
            int start = reader.getCursor();
            Tag value = readValue(depth + 1);
            if (!list.isEmpty() && list.getElementType() != value.getId()) {
                reader.setCursor(start);
                throw reader.error("Can't insert " + name(value.getId()) + " into list of " + name(list.getElementType()));
            }
            list.add(value);
            if (!hasElementSeparator()) break;
            if (!reader.canRead()) throw reader.error("Expected value");
        }
        expect(']');
        return list;
    }

    private Tag readArray() throws CommandSyntaxException {
        expect('[');
        int typeAt = reader.getCursor();
        char type = reader.read();
        reader.skip(); // ';'
        // Only int arrays are read; the game's parser also reads [B;...] byte arrays and [L;...]
        // long arrays, which fail here as an invalid array type.
        if (type != 'I') {
            reader.setCursor(typeAt);
            throw reader.error("Invalid array type '" + type + "'");
        }
        skipWhitespace();
        List<Integer> values = new ArrayList<>();
        if (!reader.canRead()) throw reader.error("Expected value");
        while (reader.peek() != ']') {
            int start = reader.getCursor();
            Tag value = readValue(MAX_DEPTH);
            if (!(value instanceof IntTag i)) {
                reader.setCursor(start);
                throw reader.error("Can't insert " + name(value.getId()) + " into int array");
            }
            values.add(i.getAsInt());
            if (!hasElementSeparator()) break;
            if (!reader.canRead()) throw reader.error("Expected value");
        }
        expect(']');
        return new IntArrayTag(values.stream().mapToInt(Integer::intValue).toArray());
    }

    private static String name(int id) {
        return switch (id) {
            case Tag.TAG_BYTE -> "TAG_Byte";
            case Tag.TAG_SHORT -> "TAG_Short";
            case Tag.TAG_INT -> "TAG_Int";
            case Tag.TAG_LONG -> "TAG_Long";
            case Tag.TAG_FLOAT -> "TAG_Float";
            case Tag.TAG_DOUBLE -> "TAG_Double";
            case Tag.TAG_STRING -> "TAG_String";
            case Tag.TAG_LIST -> "TAG_List";
            case Tag.TAG_COMPOUND -> "TAG_Compound";
            case Tag.TAG_INT_ARRAY -> "TAG_Int_Array";
            default -> "UNKNOWN";
        };
    }
}
