// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod bus while loading so mods declare their capability types. */
public class RegisterCapabilitiesEvent extends Event {
    public <T> void register(Class<T> type) {
        CapabilityManager.get(type.getName()).registered = true;
    }
}
