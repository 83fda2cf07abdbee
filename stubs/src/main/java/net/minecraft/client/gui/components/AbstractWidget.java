// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/** A rectangular widget with a message; clickable with the left button while active and visible. */
public abstract class AbstractWidget implements Renderable, GuiEventListener {
    public boolean f_93624_ = true;
    public boolean active = true;
    protected int width;
    protected int height;
    protected boolean isHovered;
    private int x;
    private int y;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public void m_253211_(int y) { this.y = y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public Component getMessage() { return message; }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        isHovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        renderWidget(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Unlike Minecraft, no click sound is played before onClick.
        if (button == 0 && m_5953_(mouseX, mouseY)) {
            onClick(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public void onClick(double mouseX, double mouseY) {}

    /** Whether the point is on this widget while it is active and visible. */
    public boolean m_5953_(double mouseX, double mouseY) {
        return active && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return m_5953_(mouseX, mouseY);
    }
}
