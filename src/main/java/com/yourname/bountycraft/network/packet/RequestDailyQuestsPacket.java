/*
 * Answers a client's request for its daily quest list. On the server thread it resets the day's
 * refresh counter if needed and takes the stored quest list, regenerating it from the stored
 * refresh nonce when empty. Quests that clash with active bounties are then dropped. The filtered
 * list is saved back to the player's data and sent with the day's refresh count in a
 * SyncDailyQuestsPacket. Unlike RefreshQuestsPacket, nothing is charged and the refresh count is
 * not incremented here.
 */
package com.yourname.bountycraft.network.packet;

import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyType;
import com.yourname.bountycraft.bounty.DailyQuestPool;
import com.yourname.bountycraft.capability.PlayerBountyDataProvider;
import com.yourname.bountycraft.network.PacketHandler;
import com.yourname.bountycraft.util.BountyRefreshSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Packet sent by client to request the latest daily quests from server.
 */
public class RequestDailyQuestsPacket {

    public RequestDailyQuestsPacket() {}

    /**
     * There is no payload; decode simply builds a new instance.
     */
    public static void encode(RequestDailyQuestsPacket msg, FriendlyByteBuf buf) {}

    public static RequestDailyQuestsPacket decode(FriendlyByteBuf buf) {
        return new RequestDailyQuestsPacket();
    }

    public static void handle(RequestDailyQuestsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
                // Reset the daily refresh count based on world day so UI shows correct refresh info
                long actualDay = player.m_9236_().m_46468_() / BountyRefreshSystem.TICKS_PER_DAY;
                // This runs before the count is sent below, so the client is not shown the
                // previous day's refresh count.
                data.checkAndResetRefreshCount(actualDay);

                // The list is copied so the removals below act on a new list and not on the list
                // the data object returned.
                List<Bounty> dailyQuests = new ArrayList<>(data.getCurrentDailyQuests());
                if (dailyQuests.isEmpty()) {
                    // An empty stored list is regenerated from the last refresh nonce as the seed
                    // key. If that is 0, a new nonce is taken so the seed is not always 0.
                    long seedKey = data.getRefreshNonce();
                    if (seedKey == 0) {
                        seedKey = data.incrementAndGetRefreshNonce();
                    }
                    long worldSeed = ((ServerLevel) player.m_9236_()).m_7328_();
                    dailyQuests = DailyQuestPool.generateDailyQuests(player.m_20148_(), seedKey, player.m_20183_(), worldSeed, 0);
                    // The regenerated list is stored right away, then filtered and stored again
                    // below.
                    data.setCurrentDailyQuests(dailyQuests);
                }
                // Filter out quests that duplicate currently active bounties
                Set<UUID> activeIds = data.getActiveBounties().stream()
                        .map(Bounty::getId)
                        .collect(Collectors.toSet());
                Set<String> activeKeys = data.getActiveBounties().stream()
                        .map(Bounty::getObjectiveKey)
                        .collect(Collectors.toSet());
                Set<String> activeBossTargets = data.getActiveBounties().stream()
                        .filter(b -> b.getType() == BountyType.BOSS_HUNT && b.getTargetEntity() != null)
                        .map(b -> ForgeRegistries.ENTITY_TYPES.getKey(b.getTargetEntity()))
                        .filter(Objects::nonNull)
                        .map(ResourceLocation::toString)
                        .collect(Collectors.toSet());
                // The clash rules match RefreshQuestsPacket: a matching id, a matching objective
                // key, or a boss hunt on an entity type that an active boss hunt already targets.
                dailyQuests.removeIf(b -> activeIds.contains(b.getId())
                        || activeKeys.contains(b.getObjectiveKey())
                        || (b.getType() == BountyType.BOSS_HUNT
                        && b.getTargetEntity() != null
                        && (ForgeRegistries.ENTITY_TYPES.getKey(b.getTargetEntity()) != null
                        && activeBossTargets.contains(ForgeRegistries.ENTITY_TYPES.getKey(b.getTargetEntity()).toString()))));
                // Saving the filtered list means the stored daily list no longer holds quests that
                // clash with active bounties.
                data.setCurrentDailyQuests(dailyQuests);

                // Sync to client
                PacketHandler.sendToPlayer(new SyncDailyQuestsPacket(dailyQuests, data.getDailyRefreshCount()), player);

            });
        });
        // This is set when the work is queued, before it runs.
        ctx.get().setPacketHandled(true);
    }
}
