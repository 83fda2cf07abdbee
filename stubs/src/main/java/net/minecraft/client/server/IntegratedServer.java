// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.client.server;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

/** The server the client runs in its own process. */
public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(Path gameDir) {
        super(gameDir);
    }
}
