// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod bus after common setup, on the client. */
public class FMLClientSetupEvent extends Event {
}
