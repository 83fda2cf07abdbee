// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.level.levelgen;

/** Heightmaps: per column, the y just above the top block of a kind. */
public class Heightmap {
    /**
     * Only WORLD_SURFACE here; Forge's enum has more types.
     */
    public enum Types {
        /** The top non-air block. */
        WORLD_SURFACE
    }
}
