/*
 * Carries an optional bounty id from client to server to choose the tracked bounty, or to clear
 * tracking when the id is null. The server updates the player's bounty data, sends a notification
 * and resends the active bounties with a SyncBountiesPacket.
 */
package com.yourname.bountycraft.network.packet;

import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.capability.PlayerBountyDataProvider;
import com.yourname.bountycraft.network.PacketHandler;
import com.yourname.bountycraft.util.NotificationHelper;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet to set which bounty is being tracked.
 */
public class SetTrackedBountyPacket {

    private final UUID bountyId;

    public SetTrackedBountyPacket(UUID bountyId) {
        this.bountyId = bountyId;
    }

    public SetTrackedBountyPacket(FriendlyByteBuf buf) {
        // A leading boolean marks whether a UUID follows, which lets a null id cross the wire to
        // mean "clear tracking".
        boolean hasId = buf.readBoolean();
        this.bountyId = hasId ? buf.m_130259_() : null;
    }

    public void toBytes(FriendlyByteBuf buf) {
        // Writes must match the read order in the buffer constructor: the flag first, then the id
        // only when it is present.
        buf.writeBoolean(bountyId != null);
        if (bountyId != null) {
            buf.m_130077_(bountyId);
        }
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
                if (bountyId == null) {
                    data.clearTrackedBounty();
                    NotificationHelper.notifyTrackingCleared(player);
                    PacketHandler.sendToPlayer(new SyncBountiesPacket(data.getActiveBounties()), player);
                } else {
                    Bounty bounty = data.getBounty(bountyId);
                    // An id the player does not hold is silently ignored: tracking stays as it
                    // was, and no notification or sync is sent.
                    if (bounty != null) {
                        data.setTrackedBounty(bountyId);
                        NotificationHelper.notifyBountyTracking(player, bounty.getDisplayName());
                        PacketHandler.sendToPlayer(new SyncBountiesPacket(data.getActiveBounties()), player);
                    }
                }
            });
        });
        context.setPacketHandled(true);
    }
}
