// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

/** A level's chunks as seen by callers: the loaded ones. */
public class ChunkSource {
    protected final Level level;

    public ChunkSource(Level level) {
        this.level = level;
    }

    /** The chunk at chunk coordinates (x, z) when it is loaded, else null. */
    public LevelChunk m_7131_(int x, int z) {
        return level.isChunkLoaded(x, z) ? level.getChunk(x, z) : null;
    }
}
