/*
 * Grants one of this mod's advancements to a server player by id, and does nothing when the
 * player, its f_8924_ reference or the advancement is missing.
 */
package com.yourname.bountycraft.util;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class AdvancementHelper {
    private static final String MODID = "bountycraft";

    public static void award(ServerPlayer player, String id) {
        if (player == null || player.f_8924_ == null) return;
        // The id is looked up in the "bountycraft" namespace, so an id of "first_kill" resolves to
        // bountycraft:first_kill.
        Advancement adv = player.f_8924_.m_129889_().m_136041_(new ResourceLocation(MODID, id));
        if (adv == null) return; // advancement not loaded; safe no-op
        if (!player.m_8960_().m_135996_(adv).m_8193_()) {
            player.m_8960_().m_135988_(adv, "impossible");
        }
    }
}
