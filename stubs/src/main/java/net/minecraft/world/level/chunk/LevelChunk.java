// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** A 16x16 column of the world: the blocks placed in it, its block entities and structure starts. */
public class LevelChunk {
    private final int x;
    private final int z;
    private final Map<Long, BlockState> placed = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<Structure, BlockPos> structureStarts = new LinkedHashMap<>();

    public LevelChunk(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    /** The block placed at pos, or null when the generated one stands there. */
    public BlockState getPlaced(BlockPos pos) {
        return placed.isEmpty() ? null : placed.get(pos.m_121878_());
    }

    public void setPlaced(BlockPos pos, BlockState state) {
        placed.put(pos.m_121878_(), state);
    }

    public Map<BlockPos, BlockEntity> m_62954_() {
        return blockEntities;
    }

    public Map<Structure, BlockPos> getStructureStarts() {
        return structureStarts;
    }

    /** The chunk coordinate packed as one long (x low, z high). */
    public static long key(int x, int z) {
        return (x & 0xFFFFFFFFL) | ((z & 0xFFFFFFFFL) << 32);
    }
}
