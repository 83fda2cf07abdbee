// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

import java.util.function.Function;

/** A block kind: its id, whether it is air, its fluid, and the block entity it carries if any. */
public class Block {
    private final ResourceLocation id;
    private final boolean air;
    private final FluidState fluid;
    private final Function<BlockPos, BlockEntity> blockEntity;
    private final BlockState defaultState;

    public Block(ResourceLocation id, boolean air, FluidState fluid, Function<BlockPos, BlockEntity> blockEntity) {
        this.id = id;
        this.air = air;
        this.fluid = fluid;
        this.blockEntity = blockEntity;
        this.defaultState = new BlockState(this);
    }

    public ResourceLocation getId() {
        return id;
    }

    public boolean isAir() {
        return air;
    }

    public FluidState getFluid() {
        return fluid;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    /** A new block entity for this block at pos, or null when the block has none. */
    public BlockEntity newBlockEntity(BlockPos pos) {
        return blockEntity == null ? null : blockEntity.apply(pos);
    }

    @Override
    public String toString() {
        return "Block{" + id + "}";
    }
}
