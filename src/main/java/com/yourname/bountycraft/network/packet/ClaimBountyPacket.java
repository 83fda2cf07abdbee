/*
 * Carries the UUID of one of the player's active bounties from client to server and pays it out
 * there. The handler runs on the main thread and loads the sender's bounty data. If that bounty
 * exists and is completed, it gives the reward, raises the claim counter and awards milestone
 * advancements. It then sends a notification, removes the bounty and sends the updated active list
 * back to the client. An unknown id or an unfinished bounty changes nothing and gets no reply.
 */
package com.yourname.bountycraft.network.packet;

import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyType;
import com.yourname.bountycraft.capability.PlayerBountyData;
import com.yourname.bountycraft.capability.PlayerBountyDataProvider;
import com.yourname.bountycraft.network.PacketHandler;
import com.yourname.bountycraft.util.AdvancementHelper;
import com.yourname.bountycraft.util.NotificationHelper;
import com.yourname.bountycraft.util.RewardHelper;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ClaimBountyPacket {
    private final UUID bountyId;

    public ClaimBountyPacket(UUID bountyId) {
        this.bountyId = bountyId;
    }

    /**
     * Reads the UUID in the same layout that toBytes writes it.
     */
    public ClaimBountyPacket(FriendlyByteBuf buf) {
        this.bountyId = buf.m_130259_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(bountyId);
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The queued work runs on the main thread, so reading and changing the capability data
        // does not race the game tick.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Without a sending player, the work does nothing.
            if (player != null) {
                player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent((PlayerBountyData data) -> {
                    Bounty bounty = data.getBounty(bountyId);
                    // Both checks are needed. A missing id gives null, and an active but
                    // unfinished bounty cannot be claimed. Because the bounty is removed below, a
                    // repeated claim for the same id finds null and pays nothing.
                    if (bounty != null && bounty.isCompleted()) {
                        // Give reward
                        RewardHelper.giveReward(player, bounty);
                        
                        // Increment claim counter
                        data.incrementClaimedCount();
                        
                        // Advancement checks
                        if (data.getTotalClaimedCount() == 1) {
                            AdvancementHelper.award(player, "first_claim");
                        }
                        // The per-player flag makes the first boss claim award this advancement
                        // only once. Setting the flag after the award makes every later boss claim
                        // skip this check.
                        if (bounty.getType() == BountyType.BOSS_HUNT && !data.hasBossClaimedAny()) {
                            AdvancementHelper.award(player, "first_boss_claim");
                            data.setBossClaimedAny();
                        }
                        // The milestone checks use equality after the counter update, so each one
                        // fires only when the total lands exactly on 1, 10 or 100.
                        if (data.getTotalClaimedCount() == 10) {
                            AdvancementHelper.award(player, "ten_claims");
                        }
                        if (data.getTotalClaimedCount() == 100) {
                            AdvancementHelper.award(player, "hundred_claims");
                        }

                        // Notify the claim via helper
                        NotificationHelper.notifyBountyClaimed(player, bounty);

                        // Remove from active bounties
                        data.removeBounty(bountyId);
                        
                        // Sync updated data to client
                        PacketHandler.sendToPlayer(new SyncBountiesPacket(data.getActiveBounties()), player);
                    }
                });
            }
        });
        // Runs right away, outside the queued work, so the packet is marked handled even when the
        // queued work later does nothing.
        context.setPacketHandled(true);
    }
}
