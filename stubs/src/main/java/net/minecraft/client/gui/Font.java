// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** The GUI font: every character is 6 GUI pixels wide, a line is 9 high; formatting codes take no room. */
public class Font {
    public static final int CHAR_WIDTH = 6;
    public static final int LINE_HEIGHT = 9;

    public int m_92895_(String text) {
        // Minecraft adds up each glyph's own width; this stub counts 6 for every character.
        return text == null ? 0 : GuiGraphics.stripFormatting(text).length() * CHAR_WIDTH;
    }

    public int width(Component text) {
        return m_92895_(text.getString());
    }
}
