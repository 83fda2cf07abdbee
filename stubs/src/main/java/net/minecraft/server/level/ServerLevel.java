// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;

/** A dimension on the server. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final long seed;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension, false);
        this.server = server;
        this.seed = seed;
        this.chunkSource = new ServerChunkCache(this, new ChunkGenerator());
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    @Override
    public RegistryAccess m_9598_() {
        return server.registryAccess();
    }

    public long m_7328_() {
        return seed;
    }

    @Override
    public String toString() {
        // Prints the dimension id, unlike the game's ServerLevel, which prints the world's save
        // name here.
        return "ServerLevel[" + m_46472_().m_135782_() + "]";
    }
}
