// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

/** Mod-bus event: mods register their key mappings so key presses reach them. */
public class RegisterKeyMappingsEvent extends Event {
    public RegisterKeyMappingsEvent() {}

    public void register(KeyMapping mapping) {
        KeyMapping.register(mapping);
    }
}
