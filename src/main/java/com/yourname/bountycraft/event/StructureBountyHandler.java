/*
 * Completes CLEAR_STRUCTURE bounties on the server in two ways: when a player right-clicks a
 * Blocks.f_50087_ block, or through checkStructureClearByMobKill when a matching mob dies near the
 * bounty's stored structure location. Both paths read the player's bounty capability. They require
 * a non-null location and an m_123331_ result below 50*50 = 2500. After each completion they
 * notify the player and send the full bounty list. Structure kinds are distinguished by exact
 * strings, "Pillager Outpost" and "Ocean Monument".
 */
package com.yourname.bountycraft.event;

import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyType;
import com.yourname.bountycraft.capability.PlayerBountyDataProvider;
import com.yourname.bountycraft.network.PacketHandler;
import com.yourname.bountycraft.network.packet.SyncBountiesPacket;
import com.yourname.bountycraft.util.NotificationHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bountycraft")
public class StructureBountyHandler {

    @SubscribeEvent
    public static void onChestOpen(PlayerInteractEvent.RightClickBlock event) {
        // Non-server players return at once, so nothing here runs for client-side interaction
        // events.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        
        BlockPos pos = event.getPos();
        if (player.m_9236_().m_8055_(pos).m_60734_() == Blocks.f_50087_) {
            
            player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
                for (Bounty bounty : data.getActiveBounties()) {
                    if (bounty.getType() == BountyType.CLEAR_STRUCTURE && !bounty.isCompleted() && bounty.getStructureLocation() != null) {
                        // Example: a distance result of 2499 passes, while 2500 does not.
                        if (pos.m_123331_(bounty.getStructureLocation()) < 50 * 50) {
                            // Pillager Outpost also needs the clicked position's m_123342_() above
                            // 60, so exactly 60 does not complete it. Any structure string other
                            // than the two handled here completes nothing on a click.
                            if (bounty.getStructureType().equals("Pillager Outpost") && pos.m_123342_() > 60) {
                                bounty.complete();
                                NotificationHelper.notifyBountyComplete(player, bounty);
                                PacketHandler.sendToPlayer(new SyncBountiesPacket(data.getActiveBounties()), player);
                            } else if (bounty.getStructureType().equals("Ocean Monument")) { 
                                bounty.complete();
                                NotificationHelper.notifyBountyComplete(player, bounty);
                                PacketHandler.sendToPlayer(new SyncBountiesPacket(data.getActiveBounties()), player);
                            }
                        }
                    }
                }
            });
        }
    }

    // Completes a nearby structure bounty when one of its boss mobs is killed.
    public static void checkStructureClearByMobKill(ServerPlayer player, EntityType<?> killedType, BlockPos killPos) {
        // Here the structure type is tested only through isStructureBossMob, so unknown structure
        // strings never complete the bounty.
        player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
            for (Bounty bounty : data.getActiveBounties()) {
                if (bounty.getType() == BountyType.CLEAR_STRUCTURE && !bounty.isCompleted() && bounty.getStructureLocation() != null) {
                    if (killPos.m_123331_(bounty.getStructureLocation()) < 50*50) {
                        boolean cleared = isStructureBossMob(bounty.getStructureType(), killedType);
                        if (cleared) {
                            bounty.complete();
                            NotificationHelper.notifyBountyComplete(player, bounty);
                            PacketHandler.sendToPlayer(new SyncBountiesPacket(data.getActiveBounties()), player);
                        }
                    }
                }
            }
        });
    }
    
    /**
     * Matching is exact and case-sensitive. Pillager Outpost accepts either of two entity types
     * and Ocean Monument accepts one. Any other string returns false.
     */
    private static boolean isStructureBossMob(String structureType, EntityType<?> mobType) {
        if (structureType.equals("Pillager Outpost")) {
            return mobType == EntityType.f_20513_ || mobType == EntityType.f_20518_;
        } else if (structureType.equals("Ocean Monument")) {
            return mobType == EntityType.f_20563_;
        }
        return false;
    }
}
