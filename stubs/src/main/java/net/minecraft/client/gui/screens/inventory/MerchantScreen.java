// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** A villager's trade screen: its 276x166 panel with the villager's name; it lists no trades here. */
public class MerchantScreen extends Screen {
    private static final int PANEL_WIDTH = 276;
    private static final int PANEL_HEIGHT = 166;

    public MerchantScreen(Component title) {
        super(title);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        int left = (f_96543_ - PANEL_WIDTH) / 2;
        int top = (f_96544_ - PANEL_HEIGHT) / 2;
        graphics.m_280509_(left, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, 0xFF555555);
        graphics.m_280509_(left + 1, top + 1, left + PANEL_WIDTH - 1, top + PANEL_HEIGHT - 1, 0xFFC6C6C6);
        // The offer list on the left, empty here.
        graphics.m_280509_(left + 4, top + 17, left + 92, top + 162, 0xFF8B8B8B);
        int titleWidth = f_96547_.width(f_96539_);
        graphics.m_280614_(f_96547_, f_96539_, left + 49 + PANEL_WIDTH / 2 - titleWidth / 2, top + 6, 0x404040, false);
        // Minecraft reads this label from the merchant.trades translation; here it is fixed
        // English text.
        graphics.m_280614_(f_96547_, Component.m_237113_("Trades"), left + 5 + 20, top + 6, 0x404040, false);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
