// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.client.gui.components.events;

/** Mouse and key input a screen or widget may take; each returns whether it was handled. */
public interface GuiEventListener {
    default boolean m_6375_(double mouseX, double mouseY, int button) { return false; }

    default boolean m_6348_(double mouseX, double mouseY, int button) { return false; }

    default boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }

    default boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }

    /** Host: a key press (GLFW key code) while this has focus. */
    default boolean keyPressed(int keyCode) { return false; }

    default boolean isMouseOver(double mouseX, double mouseY) { return false; }
}
