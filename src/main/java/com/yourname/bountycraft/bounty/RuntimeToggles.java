/*
 * Holds three static flags read during bounty generation. They keep their defaults, with modded
 * content included and vanilla bounties enabled, until initializeFromConfig copies in the config
 * values.
 */
package com.yourname.bountycraft.bounty;

import com.yourname.bountycraft.config.BountyCraftConfig;

/**
 * Runtime toggles loaded from config.
 */
public final class RuntimeToggles {
    public static boolean includeModdedMobs = true;
    public static boolean includeModdedStructures = true;
    public static boolean disableVanillaBounties = false;

    public static void initializeFromConfig() {
        includeModdedMobs = BountyCraftConfig.INCLUDE_MODDED_MOBS.get();
        includeModdedStructures = BountyCraftConfig.INCLUDE_MODDED_STRUCTURES.get();
        disableVanillaBounties = BountyCraftConfig.DISABLE_VANILLA_BOUNTIES.get();
    }
}
