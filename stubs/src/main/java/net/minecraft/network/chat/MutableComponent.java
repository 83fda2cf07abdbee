// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A component that can be styled and appended to. */
public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    private final String literal;      // null for a translatable text
    private final String key;          // null for a literal text
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    static MutableComponent literal(String text) { return new MutableComponent(Objects.requireNonNull(text), null, null); }

    static MutableComponent translatable(String key, Object[] args) {
        return new MutableComponent(null, Objects.requireNonNull(key), args == null ? new Object[0] : args.clone());
    }

    @Override public String getContentText() {
        return literal != null ? literal : format(Language.getInstance().getOrDefault(key));
    }

    /** Fills %s / %n$s from the arguments; a format that does not fit the arguments stays as it is. */
    private String format(String pattern) {
        StringBuilder out = new StringBuilder();
        Matcher m = FORMAT.matcher(pattern);
        int next = 0, last = 0;
        while (m.find()) {
            out.append(pattern, last, m.start());
            last = m.end();
            String conv = m.group(2);
            if ("%".equals(conv) && m.group(1) == null) {
                out.append('%');
                continue;
            }
            if (!"s".equals(conv)) return pattern;
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index < 0 || index >= args.length) return pattern;
            Object a = args[index];
            out.append(a instanceof Component c ? c.getString() : String.valueOf(a));
        }
        out.append(pattern.substring(last));
        return out.toString();
    }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(getContentText());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override public Style getStyle() { return style; }

    /**
     * Returns a read-only view, while the game's MutableComponent hands back its own sibling list,
     * which callers can change.
     */
    @Override public List<Component> getSiblings() { return Collections.unmodifiableList(siblings); }

    /**
     * Private in this stub; the game's MutableComponent exposes setStyle publicly.
     */
    private MutableComponent setStyle(Style style) {
        this.style = Objects.requireNonNull(style);
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(Objects.requireNonNull(sibling));
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) { return setStyle(style.applyFormat(format)); }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        Style s = style;
        for (ChatFormatting f : formats) s = s.applyFormat(f);
        return setStyle(s);
    }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(literal, c.literal) && Objects.equals(key, c.key)
                && Arrays.equals(args, c.args) && style.equals(c.style) && siblings.equals(c.siblings);
    }
    @Override public int hashCode() { return Objects.hash(literal, key, Arrays.hashCode(args), style, siblings); }
    @Override public String toString() { return getString(); }
}
