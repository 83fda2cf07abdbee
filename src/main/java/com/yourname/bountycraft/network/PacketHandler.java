/*
 * Sets up the mod's single network channel and gives the rest of the mod three ways to send
 * messages on it. register() builds the channel and registers every message type, each with a
 * fixed direction, a decoder, an encoder and a handler that runs on the main game thread. Each
 * type's numeric id comes from the id() counter, in the order the types are registered. The send
 * helpers all use the shared INSTANCE field, so register() must run before any message is sent.
 */
package com.yourname.bountycraft.network;

import com.yourname.bountycraft.network.packet.AcceptBountyPacket;
import com.yourname.bountycraft.network.packet.ClaimBountyPacket;
import com.yourname.bountycraft.network.packet.OpenBountySelectionPacket;
import com.yourname.bountycraft.network.packet.RefreshQuestsPacket;
import com.yourname.bountycraft.network.packet.RemoveBountyPacket;
import com.yourname.bountycraft.network.packet.RequestDailyQuestsPacket;
import com.yourname.bountycraft.network.packet.SetTrackedBountyPacket;
import com.yourname.bountycraft.network.packet.SyncBossDataPacket;
import com.yourname.bountycraft.network.packet.SyncBountiesPacket;
import com.yourname.bountycraft.network.packet.SyncDailyQuestsPacket;
import com.yourname.bountycraft.network.packet.SyncNotificationSettingsPacket;
import com.yourname.bountycraft.network.packet.SyncWeightsPacket;
import com.yourname.bountycraft.network.packet.ToggleNotificationsPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    /**
     * Stays null until register() runs; each send helper reads it directly, so calling one earlier
     * throws a NullPointerException.
     */
    private static SimpleChannel INSTANCE;
    /**
     * Running discriminator counter; the first registered message gets 0, and the thirteenth and
     * last, SyncWeightsPacket, gets 12.
     */
    private static int packetId = 0;

    /**
     * Returns the current value and then increments it, so each call hands out the next unused id.
     */
    private static int id() {
        return packetId++;
    }

    /**
     * Ids follow registration order, so both sides must register the same list in the same order.
     * Inserting or reordering an entry shifts the id of every later message. register() never
     * resets packetId, so a second call would start handing out ids at 13.
     */
    public static void register() {
        // Both version predicates accept any string, so the "1.0" protocol version never causes a
        // connection to be refused on either side.
        INSTANCE = NetworkRegistry.ChannelBuilder.named(
                new ResourceLocation("bountycraft", "messages"))
                .networkProtocolVersion(() -> "1.0")
                .clientAcceptedVersions(s -> true)
                .serverAcceptedVersions(s -> true)
                .simpleChannel();

        // Server -> Client: Sync bounty list
        INSTANCE.messageBuilder(SyncBountiesPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(SyncBountiesPacket::new)
                .encoder(SyncBountiesPacket::toBytes)
                .consumerMainThread(SyncBountiesPacket::handle)
                .add();

        // Client -> Server: Claim bounty
        INSTANCE.messageBuilder(ClaimBountyPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(ClaimBountyPacket::new)
                .encoder(ClaimBountyPacket::toBytes)
                .consumerMainThread(ClaimBountyPacket::handle)
                .add();

        // Client -> Server: Set tracked bounty
        INSTANCE.messageBuilder(SetTrackedBountyPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(SetTrackedBountyPacket::new)
                .encoder(SetTrackedBountyPacket::toBytes)
                .consumerMainThread(SetTrackedBountyPacket::handle)
                .add();

        // Client -> Server: Remove bounty
        INSTANCE.messageBuilder(RemoveBountyPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(RemoveBountyPacket::new)
                .encoder(RemoveBountyPacket::toBytes)
                .consumerMainThread(RemoveBountyPacket::handle)
                .add();

        // Client -> Server: Accept daily quest
        INSTANCE.messageBuilder(AcceptBountyPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(AcceptBountyPacket::new)
                .encoder(AcceptBountyPacket::toBytes)
                .consumerMainThread(AcceptBountyPacket::handle)
                .add();

        // Server -> Client: Open bounty selection menu
        INSTANCE.messageBuilder(OpenBountySelectionPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(OpenBountySelectionPacket::new)
                .encoder(OpenBountySelectionPacket::toBytes)
                .consumerMainThread(OpenBountySelectionPacket::handle)
                .add();

        // Client -> Server: Refresh daily quests request
        INSTANCE.messageBuilder(RefreshQuestsPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(RefreshQuestsPacket::decode)
            .encoder(RefreshQuestsPacket::encode)
            .consumerMainThread(RefreshQuestsPacket::handle)
            .add();

        // Server -> Client: Sync daily quests + refresh count
        INSTANCE.messageBuilder(SyncDailyQuestsPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
            .decoder(SyncDailyQuestsPacket::decode)
            .encoder(SyncDailyQuestsPacket::encode)
            .consumerMainThread(SyncDailyQuestsPacket::handle)
            .add();

        // Client -> Server: Request daily quests
        INSTANCE.messageBuilder(RequestDailyQuestsPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(RequestDailyQuestsPacket::decode)
            .encoder(RequestDailyQuestsPacket::encode)
            .consumerMainThread(RequestDailyQuestsPacket::handle)
            .add();

        // Client -> Server: Toggle notifications
        INSTANCE.messageBuilder(ToggleNotificationsPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(ToggleNotificationsPacket::new)
            .encoder(ToggleNotificationsPacket::toBytes)
            .consumerMainThread(ToggleNotificationsPacket::handle)
            .add();

        // Server -> Client: Sync notification settings
        INSTANCE.messageBuilder(SyncNotificationSettingsPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
            .decoder(SyncNotificationSettingsPacket::new)
            .encoder(SyncNotificationSettingsPacket::toBytes)
            .consumerMainThread(SyncNotificationSettingsPacket::handle)
            .add();

        // Server -> Client: Sync boss data
        INSTANCE.messageBuilder(SyncBossDataPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
            .decoder(SyncBossDataPacket::new)
            .encoder(SyncBossDataPacket::toBytes)
            .consumerMainThread(SyncBossDataPacket::handle)
            .add();

        // Server -> Client: Sync weights
        INSTANCE.messageBuilder(SyncWeightsPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
            .decoder(SyncWeightsPacket::decode)
            .encoder(SyncWeightsPacket::encode)
            .consumerMainThread(SyncWeightsPacket::handle)
            .add();
    }

    /**
     * Client-side call that sends the message to the server; only messages registered
     * PLAY_TO_SERVER are valid here.
     */
    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }

    /**
     * Sends the message only to the given player's connection; the supplier just returns the
     * player passed in.
     */
    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    /**
     * Sends the message to every connected player through the ALL distributor, which takes no
     * target argument.
     */
    public static <MSG> void sendToClients(MSG message) {
        INSTANCE.send(PacketDistributor.ALL.noArg(), message);
    }
}
