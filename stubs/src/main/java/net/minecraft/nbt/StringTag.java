// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class StringTag implements Tag {
    private final String data;

    private StringTag(String data) { this.data = data; }

    public static StringTag valueOf(String data) {
        if (data == null) throw new NullPointerException("Null string not allowed");
        return new StringTag(data);
    }

    @Override public byte getId() { return TAG_STRING; }
    @Override public StringTag copy() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(data); }

    /** The string itself (not quoted). */
    public String getValue() { return data; }

    @Override public String getAsString() { return quoteAndEscape(data); }

    /** Quotes with " (or ' when the text holds " but no '), escaping the quote and backslashes. */
    public static String quoteAndEscape(String s) {
        // The real one picks the quote opposite the first quote char it finds, so a"b'c comes out
        // differently there.
        char quote = s.indexOf('"') >= 0 && s.indexOf('\'') < 0 ? '\'' : '"';
        StringBuilder sb = new StringBuilder().append(quote);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == quote) sb.append('\\');
            sb.append(c);
        }
        return sb.append(quote).toString();
    }

    @Override public boolean equals(Object o) { return o instanceof StringTag t && t.data.equals(data); }
    @Override public int hashCode() { return data.hashCode(); }
    @Override public String toString() { return getAsString(); }
}
