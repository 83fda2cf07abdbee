// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package com.mojang.blaze3d.platform;

/** The game window, measured in GUI pixels (the image is drawn at GUI scale 2). */
public class Window {
    private final int guiWidth;
    private final int guiHeight;

    public Window(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public int m_85445_() { return guiWidth; }

    public int getGuiScaledHeight() { return guiHeight; }
}
