// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game's (FORGE) bus; the mod's own bus is FMLJavaModLoadingContext's. */
    public static final IEventBus EVENT_BUS = new EventBus("FORGE");
}
