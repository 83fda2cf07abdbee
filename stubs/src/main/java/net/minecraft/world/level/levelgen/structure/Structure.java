// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.resources.ResourceLocation;

import java.util.List;

/** A structure kind (placed with /place structure; its start is recorded in a chunk). */
public class Structure {
    /** The vanilla structure ids of 1.20.1 (path part, namespace minecraft). */
    public static final List<String> VANILLA_IDS = List.of(
            "ancient_city", "bastion_remnant", "buried_treasure", "desert_pyramid", "end_city", "fortress",
            "igloo", "jungle_pyramid", "mansion", "mineshaft", "mineshaft_mesa", "monument",
            "nether_fossil", "ocean_ruin_cold", "ocean_ruin_warm", "pillager_outpost", "ruined_portal",
            "ruined_portal_desert", "ruined_portal_jungle", "ruined_portal_mountain", "ruined_portal_nether",
            "ruined_portal_ocean", "ruined_portal_swamp", "shipwreck", "shipwreck_beached", "stronghold",
            "swamp_hut", "trail_ruins", "village_desert", "village_plains", "village_savanna",
            "village_snowy", "village_taiga");

    private final ResourceLocation id;

    /**
     * Forge's Structure is abstract and holds no id; ids come from its registry.
     */
    public Structure(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    public String toString() {
        return "Structure{" + id + "}";
    }
}
