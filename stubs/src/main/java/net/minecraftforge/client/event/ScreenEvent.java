// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

/** Events about a screen. */
public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    /** Posted when a screen is (re)initialised; listeners may add widgets to it. */
    public abstract static class Init extends ScreenEvent {
        private final Consumer<GuiEventListener> add;

        /**
         * Forge's Init can also remove widgets; this one only adds.
         */
        protected Init(Screen screen, Consumer<GuiEventListener> add) {
            super(screen);
            this.add = add;
        }

        public void addListener(GuiEventListener listener) {
            add.accept(listener);
        }

        /** After the screen's own init. */
        public static class Post extends Init {
            public Post(Screen screen, Consumer<GuiEventListener> add) {
                super(screen, add);
            }
        }
    }
}
