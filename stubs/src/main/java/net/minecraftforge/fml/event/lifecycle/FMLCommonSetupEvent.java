// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod bus after the mod is constructed and its configs are loaded. */
public class FMLCommonSetupEvent extends Event {
    /** Runs the work at once (the host loads on one thread); a failure fails the loading. */
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
