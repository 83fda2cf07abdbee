// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** A text style: an rgb colour, possibly unset (inherited from the parent); formats are not drawn. */
public final class Style {
    public static final Style EMPTY = new Style(null);

    private final Integer color;

    private Style(Integer color) {
        this.color = color;
    }

    /** The rgb colour, or null when unset. */
    public Integer getColor() { return color; }

    public Style applyFormat(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return EMPTY;
        return f.getColor() == null ? this : new Style(f.getColor());
    }
}
