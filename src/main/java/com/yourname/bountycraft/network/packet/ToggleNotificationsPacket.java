package com.yourname.bountycraft.network.packet;

import com.yourname.bountycraft.capability.PlayerBountyDataProvider;
import com.yourname.bountycraft.network.PacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to server: turns the sender's bounty chat and sounds on or off.
 */
public class ToggleNotificationsPacket {
    private final boolean enabled;

    public ToggleNotificationsPacket(boolean enabled) {
        this.enabled = enabled;
    }

    public ToggleNotificationsPacket(FriendlyByteBuf buf) {
        // Must read exactly what toBytes writes: one boolean.
        this.enabled = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(enabled);
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // With no sending player there is no data to change and nothing is echoed.
            if (player == null) return;

            player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
                // Kept on the player's data, so it is saved with the player; NotificationHelper
                // reads it before each message.
                data.setNotificationsEnabled(enabled);
                // Echoed so the client's copy shows the value the server stored. If the capability
                // is missing, nothing is stored or sent back.
                PacketHandler.sendToPlayer(new SyncNotificationSettingsPacket(enabled), player);
            });
        });
        context.setPacketHandled(true);
    }
}
