// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.material.FluidState;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The blocks the flat world and the /setblock command use. */
public class Blocks {
    private static final Map<ResourceLocation, Block> BY_ID = new LinkedHashMap<>();

    public static final Block AIR = register(new Block(new ResourceLocation("minecraft", "air"), true, FluidState.EMPTY, null));
    public static final Block STONE = register(new Block(new ResourceLocation("minecraft", "stone"), false, FluidState.EMPTY, null));
    public static final Block WATER = register(new Block(new ResourceLocation("minecraft", "water"), false, new FluidState("minecraft:water"), null));
    /** chest */
    public static final Block f_50087_ = register(new Block(new ResourceLocation("minecraft", "chest"), false, FluidState.EMPTY, ChestBlockEntity::new));
    /** spawner */
    public static final Block f_50085_ = register(new Block(new ResourceLocation("minecraft", "spawner"), false, FluidState.EMPTY, SpawnerBlockEntity::new));

    /**
     * Blocks go into this class's own map, not the block registry as in Minecraft, so lookup by id
     * goes through byId.
     */
    private static Block register(Block block) {
        BY_ID.put(block.getId(), block);
        return block;
    }

    /** The block with this id, or null. */
    public static Block byId(ResourceLocation id) {
        return BY_ID.get(id);
    }

    public static Collection<Block> all() {
        return Collections.unmodifiableCollection(BY_ID.values());
    }
}
