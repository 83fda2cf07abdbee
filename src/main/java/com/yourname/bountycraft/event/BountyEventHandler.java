/*
 * Tracks bounty progress on the server from Forge events and pushes the player's full bounty list
 * to the client after changes. Damage from a ServerPlayer leaves that player's UUID and a time
 * value in the victim's persistent data. On death, onEntityDeath credits the source's m_7639_()
 * player, or failing that the recorded player, then advances KILL_MOBS, BOSS_HUNT and
 * CLEAR_STRUCTURE bounties. The player's own death clears spawned bosses, and clone and respawn
 * events carry the capability data to the new player entity and resend it.
 */
package com.yourname.bountycraft.event;

import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyType;
import com.yourname.bountycraft.capability.PlayerBountyDataProvider;
import com.yourname.bountycraft.network.PacketHandler;
import com.yourname.bountycraft.network.packet.SyncBountiesPacket;
import com.yourname.bountycraft.util.NotificationHelper;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BountyEventHandler {

    // Handles LivingDeathEvent – credits the killing player with bounty progress
    @SubscribeEvent
    public static void onEntityDeath(LivingDeathEvent event) {
    LivingEntity killed = event.getEntity();
    ServerPlayer playerTmp = null;

    // 1. Direct attacker
    if (event.getSource().m_7639_() instanceof ServerPlayer sp) {
        playerTmp = sp;
    }

    // 2. Indirect death (projectiles, area effects, etc.)
    if (playerTmp == null && killed.getPersistentData().m_128403_("BountyLastHitPlayer")) {
        // Only reached when no direct player was found, so a direct player source always takes
        // priority over the recorded last hitter.
        UUID lastId = killed.getPersistentData().m_128342_("BountyLastHitPlayer");

        // Expire the mark after 30 seconds (600 ticks) to avoid stale credit
        long lastTime = killed.getPersistentData().m_128454_("BountyLastHitTime");
        // Example: a hit stored at 1000 credits a death read at 1600 (difference 600) but not one
        // at 1601. The ServerLevel pattern is what gives access to m_7654_() for the lookup by
        // UUID.
        if (killed.m_9236_().m_46467_() - lastTime <= 600 && killed.m_9236_() instanceof ServerLevel sl) {
            // The recorded player may no longer be found; a null result leaves the death
            // uncredited.
            ServerPlayer candidate = sl.m_7654_().m_6846_().m_11259_(lastId);
            if (candidate != null) playerTmp = candidate;
        }
    }

    // Lambdas may only capture effectively final locals, and playerTmp is reassigned above, so the
    // resolved player is copied here.
    final ServerPlayer killer = playerTmp;

        if (killer == null) return;

        killer.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(bountyData -> {
            // Each active bounty is tested against all three types independently, so one death may
            // advance several bounties.
            for (Bounty bounty : bountyData.getActiveBounties()) {
                if (bounty.isCompleted()) continue;
                
                boolean progressMade = false;
                
                // Standard KILL_MOBS bounty check
                if (bounty.getType() == BountyType.KILL_MOBS && killed.m_6095_() == bounty.getTargetEntity()) {
                    int oldProgress = bounty.getCurrentProgress();
                    bounty.incrementProgress();
                    progressMade = true;
                    
                    // The completion message needs both conditions: the bounty now reports
                    // completed, and progress before this kill was below the target, e.g. 9 of 10
                    // moving to 10. Every other outcome sends a progress message.
                    if (bounty.isCompleted() && oldProgress < bounty.getTargetCount()) {
                        NotificationHelper.notifyBountyComplete(killer, bounty);
                    } else {
                        NotificationHelper.notifyBountyProgress(killer, bounty.getDisplayName(), bounty.getCurrentProgress(), bounty.getTargetCount());
                    }
                }

                // Handles the boss death for a BOSS_HUNT bounty.
                if (bounty.getType() == BountyType.BOSS_HUNT) {
                    // The boss is recognised only by tags on the killed entity: a true
                    // BountyCraftBoss flag and a BountyId UUID equal to this bounty's id. The
                    // m_128403_ check runs before the UUID is read.
                    if (killed.getPersistentData().m_128471_("BountyCraftBoss") &&
                        killed.getPersistentData().m_128403_("BountyId") &&
                        killed.getPersistentData().m_128342_("BountyId").equals(bounty.getId())) {

                        bounty.complete();
                        bounty.setBossSpawned(false);
                        NotificationHelper.notifyBountyComplete(killer, bounty);
                        progressMade = true;
                    }
                }
                
                // STRUCTURE CLEARING CHECK for killing entities in generated structures
                if (bounty.getType() == BountyType.CLEAR_STRUCTURE) {
                    String structureType = bounty.getStructureType();
                    if (structureType != null) {
                        // Ocean Monument: a single kill of the target mob completes the bounty
                        if (structureType.equals("Ocean Monument") && killed.m_6095_() == EntityType.f_20563_) {
                            // Incremental progress + final completion
                            bounty.incrementProgress();
                            // complete() follows the increment, so one matching kill finishes the
                            // bounty whatever its target count.
                            bounty.complete();
                            NotificationHelper.notifyBountyComplete(killer, bounty);
                            progressMade = true;
                        }
                        // Pillager Outpost bounty: kill count behavior
                        else if (structureType.equals("Pillager Outpost") && killed.m_6095_() == EntityType.f_20513_) {
                            int oldProgress = bounty.getCurrentProgress();
                            bounty.incrementProgress();
                            progressMade = true;

                            if (bounty.isCompleted()) {
                                NotificationHelper.notifyBountyComplete(killer, bounty);
                            } else if (bounty.getCurrentProgress() != oldProgress) {
                                // Sent only when the counter actually moved, so a kill that leaves
                                // progress unchanged sends no progress message.
                                NotificationHelper.notifyBountyProgress(killer, "Pillagers", bounty.getCurrentProgress(), bounty.getTargetCount());
                            }
                        }
                    }
                }
                
                // Sync data with client if progress was made
                if (progressMade) {
                    // This sits inside the loop, so a death that advances several bounties sends
                    // one full-list packet per advanced bounty.
                    PacketHandler.sendToPlayer(new SyncBountiesPacket(bountyData.getActiveBounties()), killer);
                }
            }
        });
    }

    // Handles the player's own death – resets active boss hunts
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        // This is also a LivingDeathEvent listener, so when a ServerPlayer dies, both this method
        // and onEntityDeath receive the same event.
        if (event.getEntity() instanceof ServerPlayer player) {
            // The sync after the loop runs even when no boss hunt was reset.
            player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(bountyData -> {
                for (Bounty bounty : bountyData.getActiveBounties()) {
                    if (bounty.getType() == BountyType.BOSS_HUNT && !bounty.isCompleted()) {
                        // If the player dies while a boss is active, the boss respawns.
                        bounty.setBossSpawned(false);
                        // One message is sent for each unfinished BOSS_HUNT bounty, so two such
                        // bounties produce two messages.
                        player.m_213846_(Component.m_237113_("The boss has respawned! Find it again.").m_130940_(ChatFormatting.RED));
                    }
                }
                // Sync data after potential reset
                PacketHandler.sendToPlayer(new SyncBountiesPacket(bountyData.getActiveBounties()), player);
            });
        }
    }

    // Handles PlayerEvent.Clone – copies bounty data on death/respawn
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (event.getOriginal() instanceof ServerPlayer oldPlayer && event.getEntity() instanceof ServerPlayer newPlayer) {
            // The old entity's capabilities are revived so they can be read here, and are
            // invalidated again once the copy is finished.
            oldPlayer.reviveCaps();
            oldPlayer.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(oldData -> {
                newPlayer.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(newData -> {
                    // Both packets below read newData, so they send the copied list. The queued
                    // one reads newData when it runs, not now.
                    newData.copyFrom(oldData);
                    // Sync immediately
                    PacketHandler.sendToPlayer(new SyncBountiesPacket(newData.getActiveBounties()), newPlayer);
                    // Sync again once the server runs its queued tasks
                    newPlayer.f_8924_.execute(() ->
                    PacketHandler.sendToPlayer(new SyncBountiesPacket(newData.getActiveBounties()), newPlayer));
                });
            });
            oldPlayer.invalidateCaps();
        }
    }

// Handles PlayerEvent.PlayerRespawnEvent – sends bounty data to client after respawn
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
    // The client is sent the list the respawned player's capability holds at this point.
    if (event.getEntity() instanceof ServerPlayer player) {
        player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
            PacketHandler.sendToPlayer(new SyncBountiesPacket(data.getActiveBounties()), player);
        });
    }
    }

    // Keep 'last hit' breadcrumbs so we can credit the killer for DoT/ranged/thorns deaths
@SubscribeEvent
public static void onLivingDamage(LivingDamageEvent event) {
    // Every hit from a ServerPlayer overwrites both tags. The last player to deal damage is the
    // one credited for an indirect kill, and the time is refreshed on each hit.
    if (event.getSource().m_7639_() instanceof ServerPlayer sp) {
        LivingEntity target = event.getEntity();
        target.getPersistentData().m_128362_("BountyLastHitPlayer", sp.m_20148_());
        // The stored time comes from the attacker's level, and onEntityDeath compares it against
        // the victim's level.
        target.getPersistentData().m_128356_("BountyLastHitTime", sp.m_9236_().m_46467_());
    }
}
}
