// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

/** A block in the world (blocks here have no properties, so one state per block). */
public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_60795_() {
        return block.isAir();
    }

    public FluidState m_60819_() {
        return block.getFluid();
    }

    @Deprecated
    public boolean m_278721_() {
        return !block.getFluid().m_76178_();
    }

    @Override
    public String toString() {
        return "Block{" + block.getId() + "}";
    }
}
