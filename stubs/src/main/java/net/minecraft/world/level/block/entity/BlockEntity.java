// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

/** Extra data a block carries at one position. */
public class BlockEntity {
    private final BlockPos pos;

    public BlockEntity(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos m_58899_() {
        return pos;
    }
}
