// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;

import java.util.Map;

/** The flat world's generator; it finds the structure starts placed in a level. */
public class ChunkGenerator {
    /**
     * The nearest start of one of the structures within radius chunks (Chebyshev distance in chunks)
     * of pos: the nearest chunk ring first, then the nearest block. Null when there is none.
     */
    public Pair<BlockPos, Holder<Structure>> m_223037_(ServerLevel level, HolderSet<Structure> structures, BlockPos pos, int radius, boolean skipKnownStructures) {
        // skipKnownStructures is ignored; in Minecraft it passes over starts already referenced.
        int cx = pos.m_123341_() >> 4;
        int cz = pos.m_123343_() >> 4;
        Pair<BlockPos, Holder<Structure>> best = null;
        int bestRing = Integer.MAX_VALUE;
        double bestDist = Double.MAX_VALUE;
        for (LevelChunk chunk : level.getChunks()) {
            if (chunk.getStructureStarts().isEmpty()) continue;
            int ring = Math.max(Math.abs(chunk.getX() - cx), Math.abs(chunk.getZ() - cz));
            if (ring > radius) continue;
            for (Map.Entry<Structure, BlockPos> start : chunk.getStructureStarts().entrySet()) {
                for (Holder<Structure> holder : structures) {
                    if (holder.value() != start.getKey()) continue;
                    double dist = start.getValue().m_123331_(pos);
                    if (ring < bestRing || (ring == bestRing && dist < bestDist)) {
                        bestRing = ring;
                        bestDist = dist;
                        best = Pair.of(start.getValue(), holder);
                    }
                }
            }
        }
        return best;
    }
}
