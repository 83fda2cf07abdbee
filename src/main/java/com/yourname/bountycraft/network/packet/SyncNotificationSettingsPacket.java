package com.yourname.bountycraft.network.packet;

import com.yourname.bountycraft.capability.PlayerBountyDataProvider;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: the player's saved notification setting, which the tracker's bell shows.
 */
public class SyncNotificationSettingsPacket {
    private final boolean enabled;

    public SyncNotificationSettingsPacket(boolean enabled) {
        this.enabled = enabled;
    }

    public SyncNotificationSettingsPacket(FriendlyByteBuf buf) {
        // Reads the single boolean that toBytes writes; the two must stay in step.
        this.enabled = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(enabled);
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // With no local player yet the setting is dropped; the next login sync sends it again.
            if (mc.f_91074_ != null) {
                // Only the client's copy changes and nothing is sent back. A player without the
                // capability drops the value too.
                mc.f_91074_.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> data.setNotificationsEnabled(enabled));
            }
        });
        context.setPacketHandled(true);
    }
}
