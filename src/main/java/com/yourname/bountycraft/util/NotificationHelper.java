/*
 * Sends player-facing text and sounds for bounty events: completion, claim, dismissal, a nearby
 * boss, new bounties, tracking changes, a full inventory and progress. Every public method reads
 * the player's bounty capability and returns with no output when it is absent or notifications are
 * off, so that one per-player setting silences all of them, sounds included. Messages are built
 * from literal Components coloured with ChatFormatting, and reward text comes from formatReward.
 */
package com.yourname.bountycraft.util;

import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyReward;
import com.yourname.bountycraft.capability.PlayerBountyDataProvider;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

public class NotificationHelper {

    /**
     * Sends up to three lines: a header with the bounty name, a reward line only when formatReward
     * returns text, and a fixed hint line. It then plays f_12275_ at the player's block position.
     */
    public static void notifyBountyComplete(ServerPlayer player, Bounty bounty) {
        player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
            if (!data.isNotificationsEnabled()) return;

            String name = bounty.getDisplayName();
            BountyReward reward = bounty.getReward();
            String rewardText = formatReward(reward);

            player.m_213846_(
                    Component.m_237113_("\u2713 Bounty Complete: ")
                            .m_130940_(ChatFormatting.GREEN)
                            .m_7220_(Component.m_237113_(name).m_130940_(ChatFormatting.YELLOW))
            );

            // Skipped when the reward is null, or has no emeralds and no items, because
            // formatReward then returns an empty string.
            if (!rewardText.isEmpty()) {
                player.m_213846_(
                        Component.m_237113_("  Reward: ")
                                .m_130940_(ChatFormatting.GOLD)
                                .m_7220_(Component.m_237113_(rewardText).m_130940_(ChatFormatting.AQUA))
                );
            }

            player.m_213846_(Component.m_237113_("Press J to open the tracker and Claim").m_130940_(ChatFormatting.GRAY));

            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1.2F);
        });
    }

    /**
     * Unlike notifyBountyComplete, there is no empty check here, so a null or empty reward still
     * prints the header with nothing after it.
     */
    public static void notifyBountyClaimed(ServerPlayer player, Bounty bounty) {
        player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
            if (!data.isNotificationsEnabled()) return;

            String rewardText = formatReward(bounty.getReward());

            player.m_213846_(
                    Component.m_237113_("\u2713 Reward Claimed: ")
                            .m_130940_(ChatFormatting.GOLD)
                            .m_7220_(Component.m_237113_(rewardText).m_130940_(ChatFormatting.GREEN))
            );

            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11871_, SoundSource.PLAYERS, 0.7F, 1.0F);
        });
    }

    public static void notifyBountyRemoved(ServerPlayer player) {
        player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
            if (!data.isNotificationsEnabled()) return;

            player.m_213846_(Component.m_237113_("\u2717 Bounty dismissed").m_130940_(ChatFormatting.GRAY));
        });
    }

    public static void notifyBossNearby(ServerPlayer player) {
        player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
            if (!data.isNotificationsEnabled()) return;

            // m_130944_ applies both red and bold to the one line. The sound that follows uses
            // SoundSource.HOSTILE, where the other notices use PLAYERS.
            player.m_213846_(
                    Component.m_237113_("\u26a0 A powerful boss is nearby!")
                            .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD)
            );

            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12563_, SoundSource.HOSTILE, 0.3F, 1.5F);
        });
    }

    /**
     * Text only, with no sound; refreshBounties calls it after each refresh, so it shows only to
     * players with notifications on.
     */
    public static void notifyNewBountiesAvailable(ServerPlayer player) {
        player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
            if (!data.isNotificationsEnabled()) return;

            player.m_213846_(
                    Component.m_237113_("\u2726 New bounties are available!")
                            .m_130940_(ChatFormatting.AQUA)
                            .m_7220_(Component.m_237113_(" Visit a villager to accept them.")
                            .m_130940_(ChatFormatting.GRAY))
            );
        });
    }

    /**
     * The tracking, tracking-cleared and progress notices go through m_5661_ with true, while the
     * other notices use m_213846_.
     */
    public static void notifyBountyTracking(ServerPlayer player, String bountyName) {
        player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
            if (!data.isNotificationsEnabled()) return;

            player.m_5661_(
                    Component.m_237113_("\u2299 Now tracking: ")
                            .m_130940_(ChatFormatting.YELLOW)
                            .m_7220_(Component.m_237113_(bountyName).m_130940_(ChatFormatting.WHITE)),
                    true
            );
        });
    }

    public static void notifyTrackingCleared(ServerPlayer player) {
        player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
            if (!data.isNotificationsEnabled()) return;

            player.m_5661_(Component.m_237113_("Tracking cleared").m_130940_(ChatFormatting.GRAY), true);
        });
    }

    public static void notifyInventoryFull(ServerPlayer player) {
        player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
            if (!data.isNotificationsEnabled()) return;

            player.m_213846_(
                    Component.m_237113_("\u26a0 Inventory full! Items dropped on ground.")
                            .m_130940_(ChatFormatting.YELLOW)
            );
        });
    }

    /**
     * Example: bountyName "Zombies", current 3 and total 10 give "Zombies: " in gray followed by
     * "3/10" in green. The numbers are shown as given, with no clamping or check that current is
     * at most total.
     */
    public static void notifyBountyProgress(ServerPlayer player, String bountyName, int current, int total) {
        player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
            if (!data.isNotificationsEnabled()) return;

            player.m_5661_(
                    Component.m_237113_(bountyName + ": ")
                            .m_130940_(ChatFormatting.GRAY)
                            .m_7220_(Component.m_237113_(current + "/" + total).m_130940_(ChatFormatting.GREEN)),
                    true
            );
        });
    }

    /**
     * Builds a comma-separated summary with emeralds first, then each item as its count and name.
     * Example: 1 emerald plus a stack of 2 items named Bread gives "1 Emerald, 2 Bread". With 0
     * emeralds the same stack gives "2 Bread", because the separator is only added once some text
     * exists.
     */
    private static String formatReward(BountyReward reward) {
        if (reward == null) return "";
        StringBuilder sb = new StringBuilder();

        int emeralds = reward.getEmeralds();
        // Zero or negative counts are left out, and a count of exactly 1 uses the singular word.
        if (emeralds > 0) {
            sb.append(emeralds).append(emeralds == 1 ? " Emerald" : " Emeralds");
        }

        for (ItemStack st : reward.getItems()) {
            // The display name comes from the stack's item through getString, so each item entry
            // shows the stack count followed by that name.
            String name = st.m_41720_().m_41466_().getString();
            if (sb.length() > 0) sb.append(", ");
            sb.append(st.m_41613_()).append(" ").append(name);
        }
        return sb.toString();
    }
}
