// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.Objects;

/** A text style: an rgb colour and formats, each possibly unset (inherited from the parent). */
public final class Style {
    public static final Style EMPTY = new Style(null, null, null, null, null, null);

    private final Integer color;
    private final Boolean bold, italic, underlined, strikethrough, obfuscated;

    private Style(Integer color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    /** The rgb colour, or null when unset. */
    public Integer getColor() { return color; }
    public boolean isBold() { return Boolean.TRUE.equals(bold); }
    public boolean isItalic() { return Boolean.TRUE.equals(italic); }
    public boolean isUnderlined() { return Boolean.TRUE.equals(underlined); }
    public boolean isStrikethrough() { return Boolean.TRUE.equals(strikethrough); }
    public boolean isObfuscated() { return Boolean.TRUE.equals(obfuscated); }

    public Style withColor(Integer rgb) { return new Style(rgb, bold, italic, underlined, strikethrough, obfuscated); }

    public Style applyFormat(ChatFormatting f) {
        return switch (f) {
            case BOLD -> new Style(color, true, italic, underlined, strikethrough, obfuscated);
            case ITALIC -> new Style(color, bold, true, underlined, strikethrough, obfuscated);
            case UNDERLINE -> new Style(color, bold, italic, true, strikethrough, obfuscated);
            case STRIKETHROUGH -> new Style(color, bold, italic, underlined, true, obfuscated);
            case OBFUSCATED -> new Style(color, bold, italic, underlined, strikethrough, true);
            case RESET -> EMPTY;
            default -> withColor(f.getColor());
        };
    }

    @Override public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(color, s.color) && Objects.equals(bold, s.bold)
                && Objects.equals(italic, s.italic) && Objects.equals(underlined, s.underlined)
                && Objects.equals(strikethrough, s.strikethrough) && Objects.equals(obfuscated, s.obfuscated);
    }
    @Override public int hashCode() { return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated); }
    @Override public String toString() {
        return "Style{color=" + (color == null ? "null" : String.format("#%06X", color)) + ", bold=" + bold + ", italic=" + italic
                + ", underlined=" + underlined + ", strikethrough=" + strikethrough + ", obfuscated=" + obfuscated + "}";
    }
}
