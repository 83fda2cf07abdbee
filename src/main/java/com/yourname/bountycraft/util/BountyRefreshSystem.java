/*
 * Regenerates each player's daily bounty quests at dawn and keeps the client in step. On login,
 * quests are generated if none are stored, and the active bounties and the notification setting
 * are sent, plus the weights when the config allows. During the morning window, day time 0 to 999
 * of each 24000-tick day, a server check every 20 ticks refreshes any player whose last refresh is
 * at least 12000 ticks old. Waking from sleep into that window refreshes at once. A refresh clears
 * active bounties, records the tick, advances the per-player nonce used as the quest seed and
 * sends the new lists.
 */
package com.yourname.bountycraft.util;

import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.DailyQuestPool;
import com.yourname.bountycraft.capability.PlayerBountyData;
import com.yourname.bountycraft.capability.PlayerBountyDataProvider;
import com.yourname.bountycraft.config.BountyCraftConfig;
import com.yourname.bountycraft.network.PacketHandler;
import com.yourname.bountycraft.network.packet.SyncBountiesPacket;
import com.yourname.bountycraft.network.packet.SyncDailyQuestsPacket;
import com.yourname.bountycraft.network.packet.SyncNotificationSettingsPacket;
import com.yourname.bountycraft.network.packet.SyncWeightsPacket;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bountycraft")
public class BountyRefreshSystem {

    public static final long TICKS_PER_DAY = 24000L;
    /**
     * One value shared by all players and levels, used only to throttle onServerTick to one check
     * per 20 ticks.
     */
    private static long lastCheckTick = 0;
    /**
     * Longer than the 1000-tick morning window, so a player refreshed early in the window is not
     * refreshed again before the window ends.
     */
    private static final long MIN_REFRESH_COOLDOWN = 12000L; // half a game day

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // When the capability is absent, nothing below runs and the player gets no sync
            // packets at all.
            player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
                // Generate initial bounties
                generateInitialBounties(player, data);

                // Send full state
                PacketHandler.sendToPlayer(new SyncBountiesPacket(data.getActiveBounties()), player);
                PacketHandler.sendToPlayer(new SyncNotificationSettingsPacket(data.isNotificationsEnabled()), player);

                if (BountyCraftConfig.SYNC_WEIGHTS_TO_CLIENTS.get()) {
                    PacketHandler.sendToPlayer(SyncWeightsPacket.fromConfig(), player);
                }
            });
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        long currentTick = event.getServer().m_129783_().m_46467_();
        long dayTime = event.getServer().m_129783_().m_46468_();

        // Check at most once per second. A tick behind the last check means another world was
        // opened since, so it checks at once.
        if (currentTick >= lastCheckTick && currentTick - lastCheckTick < 20) return;
        lastCheckTick = currentTick;

        // Example: day time 48500 gives 500, inside the window; 49000 gives 1000, outside. The >=
        // 0 test rules out the negative remainder Java's % returns for a negative day time.
        long dayTimeNormalized = dayTime % TICKS_PER_DAY;
        boolean currentlyMorning = (dayTimeNormalized >= 0 && dayTimeNormalized < 1000);

        if (currentlyMorning) {
            for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
                player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
                    // Example: a player refreshed at tick 100000 is seen again at later checks in
                    // the same window with differences under 1000, below the cooldown, so each
                    // player refreshes once per morning.
                    long timeSinceLastRefresh = currentTick - data.getLastRefreshGameTime();

                    if (timeSinceLastRefresh >= MIN_REFRESH_COOLDOWN) {
                        // The day index is day time divided by 24000, so day time 48500 is day 2.
                        long actualDay = player.m_9236_().m_46468_() / TICKS_PER_DAY;
                        refreshBounties(player, data, currentTick, actualDay);
                    }
                });
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerWake(PlayerWakeUpEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            long dayTime = player.m_284548_().m_46468_() % TICKS_PER_DAY;
            // Only a wake that lands in the morning window counts as having slept; waking at any
            // other time leaves quests untouched.
            boolean actuallySlept = (dayTime >= 0 && dayTime < 1000);

            if (!actuallySlept) return;

            player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
                long currentTick = player.m_284548_().m_46467_();

                // Skips when this player's data already records a refresh at this exact game time,
                // so one tick never regenerates the quests twice.
                if (data.getLastRefreshGameTime() == currentTick) return;

                long actualDay = player.m_9236_().m_46468_() / TICKS_PER_DAY;
                refreshBounties(player, data, currentTick, actualDay);
            });
        }
    }

    /**
     * Advancing the nonce before generating gives each refresh a new seed key, so DailyQuestPool
     * returns a different set from the last one, together with the values from m_20148_, m_20183_
     * and worldSeed. The refresh count is reset for the day before the quest list and the count
     * are sent.
     */
    private static void refreshBounties(ServerPlayer player, PlayerBountyData data, long currentTick, long actualDay) {
        // Any accepted bounty is dropped here; the now-empty list is what the second
        // SyncBountiesPacket sends.
        data.getActiveBounties().clear();
        data.setLastRefreshGameTime(currentTick);

        long seedKey = data.incrementAndGetRefreshNonce();
        int refreshIteration = 0;

        data.resetRefreshCount(actualDay);

        long worldSeed = player.m_284548_().m_7328_();
        List<Bounty> daily = DailyQuestPool.generateDailyQuests(player.m_20148_(), seedKey, player.m_20183_(), worldSeed, refreshIteration);
        data.setCurrentDailyQuests(daily);

        PacketHandler.sendToPlayer(new SyncDailyQuestsPacket(daily, data.getDailyRefreshCount()), player);
        PacketHandler.sendToPlayer(new SyncBountiesPacket(data.getActiveBounties()), player);

        NotificationHelper.notifyNewBountiesAvailable(player);
    }

    /**
     * Does nothing when daily quests are already stored, so a relog with saved quests sends
     * nothing from here. Unlike refreshBounties it keeps active bounties, leaves the stored
     * refresh time alone and calls checkAndResetRefreshCount instead of resetRefreshCount.
     */
    public static void generateInitialBounties(ServerPlayer player, PlayerBountyData data) {
        if (data.getCurrentDailyQuests().isEmpty()) {
            long actualDay = player.m_9236_().m_46468_() / TICKS_PER_DAY;
            data.checkAndResetRefreshCount(actualDay);

            long worldSeed = player.m_284548_().m_7328_();
            // Reuses the last refresh nonce as the seed so a relog regenerates the same quests; a
            // new nonce is taken when none has been recorded yet.
            long seedKey = data.getRefreshNonce();
            if (seedKey == 0L) seedKey = data.incrementAndGetRefreshNonce();

            List<Bounty> daily = DailyQuestPool.generateDailyQuests(player.m_20148_(), seedKey, player.m_20183_(), worldSeed, 0);
            data.setCurrentDailyQuests(daily);

            PacketHandler.sendToPlayer(new SyncDailyQuestsPacket(daily, data.getDailyRefreshCount()), player);
        }
    }
}
