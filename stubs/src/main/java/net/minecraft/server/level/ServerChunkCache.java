// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkSource;

/** A server level's chunk source with its generator. */
public class ServerChunkCache extends ChunkSource {
    private final ChunkGenerator generator;

    public ServerChunkCache(ServerLevel level, ChunkGenerator generator) {
        super(level);
        this.generator = generator;
    }

    public ChunkGenerator m_8481_() {
        return generator;
    }
}
