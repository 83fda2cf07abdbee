/*
 * Sends the player's full active bounty list from server to client as a count followed by NBT
 * compounds. On the client the local list is cleared and refilled, so each packet replaces the
 * client's copy rather than adding to it. An open BountySelectionScreen is then told to update its
 * bounty count.
 */
package com.yourname.bountycraft.network.packet;

import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.capability.PlayerBountyDataProvider;
import com.yourname.bountycraft.client.gui.BountySelectionScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet to synchronize bounties from server to client.
 */
public class SyncBountiesPacket {

    private final List<Bounty> bounties;

    public SyncBountiesPacket(List<Bounty> bounties) {
        this.bounties = bounties;
    }

    public SyncBountiesPacket(FriendlyByteBuf buf) {
        this.bounties = new ArrayList<>();
        int size = buf.readInt();
        for (int i = 0; i < size; i++) {
            CompoundTag tag = buf.m_130260_();
            // A null tag is skipped, so the decoded list can be shorter than the size that was
            // sent.
            if (tag != null) {
                this.bounties.add(Bounty.deserializeNBT(tag));
            }
        }
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(bounties.size());
        for (Bounty bounty : bounties) {
            buf.m_130079_(bounty.serializeNBT());
        }
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // If there is no local player yet, the packet is dropped and no data or screen is
            // updated.
            if (mc.f_91074_ != null) {
                mc.f_91074_.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
                    // The list is cleared first so bounties removed on the server also disappear
                    // on the client.
                    data.getActiveBounties().clear();
                    for (Bounty bounty : bounties) {
                        data.addBounty(bounty);
                    }
                    // Refresh GUI if open
                    Screen screen = mc.f_91080_;
                    if (screen instanceof BountySelectionScreen bountyScreen) {
                        bountyScreen.refreshBountyCount();
                    }
                });
            }
        });
        context.setPacketHandled(true);
    }
}
