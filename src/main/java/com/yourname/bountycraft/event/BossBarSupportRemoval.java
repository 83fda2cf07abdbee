package com.yourname.bountycraft.event;

import java.util.UUID;

// Public entry point for removing a boss bar by bounty id
public class BossBarSupportRemoval {
    /**
     * Exposes the package-private removal to code outside this package.
     */
    public static void removeBossBar(UUID id) {
        BossBarSupport.removeBar(id);
    }
}
