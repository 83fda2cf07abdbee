// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.Event;

/** Posted while the in-game HUD is drawn. */
public abstract class RenderGuiOverlayEvent extends Event {
    private final GuiGraphics guiGraphics;

    protected RenderGuiOverlayEvent(GuiGraphics guiGraphics) {
        this.guiGraphics = guiGraphics;
    }

    public GuiGraphics getGuiGraphics() {
        return guiGraphics;
    }

    /** After the HUD's own drawing. */
    public static class Post extends RenderGuiOverlayEvent {
        /**
         * Forge's event also carries window, partial tick and overlay.
         */
        public Post(GuiGraphics guiGraphics) {
            super(guiGraphics);
        }
    }
}
