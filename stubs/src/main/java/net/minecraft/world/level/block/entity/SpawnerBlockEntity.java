// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

/** The block entity of a spawner block. */
public class SpawnerBlockEntity extends BlockEntity {
    public SpawnerBlockEntity(BlockPos pos) {
        super(pos);
    }
}
