// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import org.lwjgl.glfw.GLFW;

/** A screen: title, size, its widgets (children and renderables) and mouse/key dispatch to them. */
public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    private GuiEventListener focused;
    private boolean dragging;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component getTitle() {
        return f_96539_;
    }

    /** Sizes the screen, rebuilds its widgets with init(), then posts ScreenEvent.Init.Post. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        m_7856_();
        // Only Init.Post is posted; Forge also posts a cancellable ScreenEvent.Init.Pre before
        // clearing and rebuilding the widgets.
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, this::addEventWidget));
    }

    protected void m_7856_() {}

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected void m_169413_() {
        renderables.clear();
        children.clear();
        focused = null;
        dragging = false;
    }

    private void addEventWidget(GuiEventListener listener) {
        if (listener instanceof Renderable renderable) renderables.add(renderable);
        children.add(listener);
    }

    /** The widgets taking input, in the order they were added. */
    public List<GuiEventListener> children() {
        return Collections.unmodifiableList(children);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : new ArrayList<>(renderables)) {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** Darkens the world behind the screen. */
    public void m_280273_(GuiGraphics graphics) {
        // One flat colour, where Minecraft fills a gradient from this colour to 0xD0101010 while a
        // world is loaded and draws a dirt background otherwise.
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    public boolean m_7043_() {
        return true;
    }

    public void m_7379_() {
        if (f_96541_ != null) f_96541_.m_91152_(null);
    }

    /** Host: Escape closes the screen; other keys go to the focused widget. */
    @Override
    public boolean keyPressed(int keyCode) {
        // Escape closes any screen here, where Minecraft closes only if shouldCloseOnEsc() is
        // true; the scan code and modifiers that Minecraft passes are not taken.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            m_7379_();
            return true;
        }
        return focused != null && focused.keyPressed(keyCode);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : new ArrayList<>(children)) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                focused = child;
                if (button == 0) dragging = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        dragging = false;
        for (GuiEventListener child : new ArrayList<>(children)) {
            if (child.isMouseOver(mouseX, mouseY) && child.m_6348_(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return focused != null && dragging && button == 0 && focused.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        for (GuiEventListener child : new ArrayList<>(children)) {
            if (child.isMouseOver(mouseX, mouseY) && child.m_6050_(mouseX, mouseY, delta)) return true;
        }
        return false;
    }
}
