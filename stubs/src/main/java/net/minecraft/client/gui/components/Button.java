// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A button: a grey box with its centred label; a click runs its OnPress. */
public class Button extends AbstractWidget {
    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress.onPress(this);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = getX(), y = getY();
        // Flat fills stand in for the button texture that Minecraft draws.
        graphics.m_280509_(x, y, x + width, y + height, isHovered && active ? 0xFFFFFFFF : 0xFF000000);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, !active ? 0xFF3C3C3C : isHovered ? 0xFF7E88BF : 0xFF6F6F6F);
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null) return;
        String label = getMessage().getString();
        int textWidth = mc.f_91062_.m_92895_(label);
        // The label is simply centred and may run past the edges, where Minecraft scrolls a label
        // that is wider than the button.
        graphics.m_280614_(mc.f_91062_, getMessage(), x + (width - textWidth) / 2, y + (height - 8) / 2,
                active ? 0xFFFFFF : 0xA0A0A0, true);
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() {
            return new Button(x, y, width, height, message, onPress);
        }
    }
}
