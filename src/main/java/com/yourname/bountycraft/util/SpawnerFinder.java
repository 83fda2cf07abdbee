/*
 * Scans a square of chunks around an origin for spawner block entities and returns the one closest
 * to the origin, or null if there is none. Chunks the chunk source returns as null are skipped.
 */
package com.yourname.bountycraft.util;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

public class SpawnerFinder {
    
    public static BlockPos findNearestSpawner(ServerLevel level, BlockPos origin, int radiusChunks) {
        BlockPos nearest = null;
        double nearestDist = Double.MAX_VALUE;
        
        // Shifting right by 4 floor-divides by 16, so block 31 maps to chunk 1 and block -1 to
        // chunk -1, keeping negative coordinates in the right chunk.
        int originChunkX = origin.m_123341_() >> 4;
        int originChunkZ = origin.m_123343_() >> 4;
        
        // The square is 2*radiusChunks+1 chunks per side, so a radius of 2 checks 25 chunks. A
        // negative radius runs no iterations and returns null.
        for (int dx = -radiusChunks; dx <= radiusChunks; dx++) {
            for (int dz = -radiusChunks; dz <= radiusChunks; dz++) {
                int chunkX = originChunkX + dx;
                int chunkZ = originChunkZ + dz;
                
                // Only chunks that are already loaded
                LevelChunk chunk = level.m_7726_().m_7131_(chunkX, chunkZ);
                if (chunk != null) {
                    // Check all block entities in this chunk
                    for (BlockEntity blockEntity : chunk.m_62954_().values()) {
                        if (blockEntity instanceof SpawnerBlockEntity) {
                            BlockPos pos = blockEntity.m_58899_();
                            double dist = pos.m_123331_(origin);
                            
                            // The strict comparison keeps the first spawner found when two lie at
                            // the same distance.
                            if (dist < nearestDist) {
                                nearestDist = dist;
                                nearest = pos;
                            }
                        }
                    }
                }
            }
        }
        
        return nearest;
    }
}
