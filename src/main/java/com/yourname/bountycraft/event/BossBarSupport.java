package com.yourname.bountycraft.event;

import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyType;
import com.yourname.bountycraft.capability.PlayerBountyDataProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.common.Mod;

/**
 * Maintains and updates boss bars for active boss-hunt bounties.
 * <p>
 * A player sees a bounty boss health bar if the boss is found within 128
 * blocks of the bounty's boss location. Bars are removed when the boss is
 * not found, the quest completes, or the bar has no players left.
 */
@Mod.EventBusSubscriber(modid = "bountycraft")
class BossBarSupport {
    /**
     * Active server boss events keyed by bounty id.
     */
    private static final Map<UUID, ServerBossEvent> BARS = new HashMap<>();

    /**
     * Refreshes (or creates) boss bars for a given player based on their
     * active boss-hunt bounties. Removes stale bars when the boss is missing
     * or the quest is no longer active.
     *
     * @param player server player whose bounties are scanned
     */
    static void maintainBossBars(ServerPlayer player) {
        player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
            for (Bounty b : data.getActiveBounties()) {
                // Non-boss or completed bounties drop any bar left over from earlier ticks.
                if (b.getType() != BountyType.BOSS_HUNT || b.isCompleted()) {
                    removeBar(b.getId());
                    continue;
                }
                // Search box reaches 128 blocks out in every axis around the stored boss position,
                // e.g. 256 blocks across.
                AABB box = AABB.m_82333_(Vec3.m_82512_(b.getBossLocation())).m_82400_(128.0);
                // A match needs both the boss flag and a BountyId equal to this bounty, so other
                // bounties' bosses nearby are ignored.
                List<LivingEntity> list = player.m_284548_().m_6443_(LivingEntity.class, box, e ->
                        e.getPersistentData().m_128471_("BountyCraftBoss") &&
                                b.getId().equals(e.getPersistentData().m_128342_("BountyId")));
                // If several entities match, only the first returned drives the bar.
                LivingEntity boss = list.isEmpty() ? null : list.get(0);
                if (boss == null) {
                    removeBar(b.getId());
                    continue;
                }
                ServerBossEvent bar = BARS.get(b.getId());
                if (bar == null) {
                    // Bars are created lazily on first sighting and shared per bounty id across
                    // players.
                    bar = new ServerBossEvent(boss.m_5446_(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.NOTCHED_10);
                    bar.m_7003_(false);
                    BARS.put(b.getId(), bar);
                }
                // Health over max health, clamped to 0..1 so overheal or negative health cannot
                // push the bar out of range.
                float pct = boss.m_21223_() / boss.m_21233_();
                bar.m_142711_(Math.max(0.0f, Math.min(1.0f, pct)));
                bar.m_6456_(boss.m_5446_());
                // The membership check keeps a player from being added twice on repeated
                // refreshes.
                if (!bar.m_8324_().contains(player)) bar.m_6543_(player);
            }
        });
        // Bars with no viewers are dropped from the map; they are not explicitly cleared here.
        BARS.entrySet().removeIf(e -> e.getValue().m_8324_().isEmpty());
    }

    /**
     * Removes and deletes the boss bar for the given bounty id.
     *
     * @param id bounty id to remove
     */
    static void removeBar(UUID id) {
        // Removing an id with no bar is a no-op.
        ServerBossEvent bar = BARS.remove(id);
        if (bar != null) {
            // Clears the bar's viewers.
            bar.m_7706_();
        }
    }
}
