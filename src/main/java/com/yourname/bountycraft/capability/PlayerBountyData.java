/*
 * Holds one player's accepted bounties, offered daily quests, refresh counters and claim totals.
 * addBounty enforces the open-bounty cap and unique ids, and setTrackedBounty leaves at most one
 * accepted bounty flagged as tracked. serializeNBT and deserializeNBT round-trip every field
 * except the daily quest list, with defaults for some absent keys, and copyFrom moves the same
 * fields onto the new instance after a death.
 */
package com.yourname.bountycraft.capability;

import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.config.BountyCraftConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/**
 * Per-player bounty state that is saved to NBT and copied across death. Only bounties that are not
 * completed count toward the cap of BountyCraftConfig.MAX_PLAYER_BOUNTIES.
 */
public class PlayerBountyData {
    /**
     * getActiveBounties hands out this list itself, so changes made through it appear here
     * directly.
     */
    private List<Bounty> activeBounties;
    /**
     * Not written by serializeNBT, not changed by deserializeNBT and not copied by copyFrom.
     */
    private List<Bounty> currentDailyQuests;
    /**
     * Saved under the NBT key lastRefreshDay.
     */
    private long refreshNonce;
    private long lastRefreshGameTime;
    private int dailyRefreshCount;
    private long lastRefreshCountResetDay;
    private boolean notificationsEnabled = true;

    private int totalClaimedCount = 0;
    private boolean bossClaimedAny = false;

    public int getTotalClaimedCount() {
        return totalClaimedCount;
    }
    public void incrementClaimedCount() {
        this.totalClaimedCount++;
    }
    public boolean hasBossClaimedAny() {
        return bossClaimedAny;
    }
    public void setBossClaimedAny() {
        this.bossClaimedAny = true;
    }

    public PlayerBountyData() {
        this.activeBounties = new ArrayList<>();
        this.currentDailyQuests = new ArrayList<>();
        this.refreshNonce = 0;
        this.lastRefreshGameTime = 0L;
        this.dailyRefreshCount = 0;
        this.lastRefreshCountResetDay = 0;
        this.totalClaimedCount = 0;
        this.bossClaimedAny = false;
    }

    public List<Bounty> getActiveBounties() {
        return activeBounties;
    }

    public List<Bounty> getCurrentDailyQuests() {
        return currentDailyQuests;
    }

    /**
     * Clears before copying, so null leaves the list empty, and passing the list from
     * getCurrentDailyQuests also ends with it empty because it is cleared before addAll reads it.
     */
    public void setCurrentDailyQuests(List<Bounty> quests) {
        currentDailyQuests.clear();
        if (quests != null) {
            currentDailyQuests.addAll(quests);
        }
    }

    public boolean canAcceptBounty() {
        long activeCount = activeBounties.stream()
                .filter(b -> !b.isCompleted())
                .count();
        // With the default cap of 4, three open bounties plus any number of completed ones still
        // allow one more.
        return activeCount < BountyCraftConfig.MAX_PLAYER_BOUNTIES.get();
    }

    /**
     * Returns without any signal when the cap is reached or a bounty with the same id is already
     * held, and the cap test runs first; callers that need the outcome must check canAcceptBounty
     * or getBounty themselves.
     */
    public void addBounty(Bounty bounty) {
        if (!canAcceptBounty()) {
            return;
        }
        for (Bounty b : activeBounties) {
            if (b.getId().equals(bounty.getId())) {
                return;
            }
        }
        activeBounties.add(bounty);
    }

    /**
     * Removes every entry with that id and does nothing when none matches.
     */
    public void removeBounty(UUID bountyId) {
        activeBounties.removeIf(bounty -> bounty.getId().equals(bountyId));
    }

    /**
     * Returns the first match in list order, or null when the id is not held.
     */
    public Bounty getBounty(UUID bountyId) {
        return activeBounties.stream()
                .filter(bounty -> bounty.getId().equals(bountyId))
                .findFirst()
                .orElse(null);
    }

    /**
     * Returns the first tracked bounty in list order, or null when none is tracked.
     */
    public Bounty getTrackedBounty() {
        return activeBounties.stream().filter(Bounty::isTracked).findFirst().orElse(null);
    }

    public void clearTrackedBounty() {
        for (Bounty b : activeBounties) {
            b.setTracked(false);
        }
    }

    /**
     * Clears every flag before setting one, so at most one bounty is tracked afterwards; an id
     * that is not held leaves none tracked.
     */
    public void setTrackedBounty(UUID bountyId) {
        for (Bounty b : activeBounties) b.setTracked(false);
        Bounty b = getBounty(bountyId);
        if (b != null) b.setTracked(true);
    }

    public long getRefreshNonce() {
        return refreshNonce;
    }

    public void setRefreshNonce(long refreshNonce) {
        this.refreshNonce = refreshNonce;
    }

    /**
     * Pre-increments, so from 0 the first call returns 1.
     */
    public long incrementAndGetRefreshNonce() {
        this.refreshNonce += 1;
        return this.refreshNonce;
    }

    public long getLastRefreshGameTime() {
        return lastRefreshGameTime;
    }

    public void setLastRefreshGameTime(long lastRefreshGameTime) {
        this.lastRefreshGameTime = lastRefreshGameTime;
    }

    public int getDailyRefreshCount() {
        return dailyRefreshCount;
    }

    public void incrementRefreshCount() {
        this.dailyRefreshCount++;
    }

    public void resetRefreshCount(long currentDay) {
        this.dailyRefreshCount = 0;
        this.lastRefreshCountResetDay = currentDay;
    }

    /**
     * Resets only when the day moves forward: with a last reset day of 5, day 6 zeroes the count
     * and stores 6, while day 5 or an earlier day leaves both alone.
     */
    public void checkAndResetRefreshCount(long currentDay) {
        if (currentDay > lastRefreshCountResetDay) {
            resetRefreshCount(currentDay);
        }
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public void setNotificationsEnabled(boolean enabled) {
        this.notificationsEnabled = enabled;
    }

    /**
     * Each bounty is written through its own serializeNBT in list order, and deserializeNBT
     * rebuilds them in that same order.
     */
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();

        ListTag bountiesList = new ListTag();
        for (Bounty bounty : activeBounties) {
            bountiesList.add(bounty.serializeNBT());
        }
        tag.m_128365_("bounties", bountiesList);

        tag.m_128356_("lastRefreshDay", refreshNonce);
        tag.m_128356_("lastRefreshGameTime", lastRefreshGameTime);
        tag.m_128405_("dailyRefreshCount", dailyRefreshCount);
        tag.m_128356_("lastRefreshCountResetDay", lastRefreshCountResetDay);
        tag.m_128379_("notificationsEnabled", notificationsEnabled);

        tag.m_128405_("totalClaimedCount", totalClaimedCount);
        tag.m_128379_("bossClaimedAny", bossClaimedAny);

        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        activeBounties.clear();

        // 10 = compound tag type
        ListTag bountiesList = tag.m_128437_("bounties", 10);
        for (int i = 0; i < bountiesList.size(); i++) {
            CompoundTag bountyTag = bountiesList.m_128728_(i);
            activeBounties.add(Bounty.deserializeNBT(bountyTag));
        }

        // The unguarded long and int reads yield 0 for a missing key, while the guarded reads give
        // lastRefreshGameTime 0, notificationsEnabled true, totalClaimedCount 0 and bossClaimedAny
        // false.
        this.refreshNonce = tag.m_128454_("lastRefreshDay");
        this.lastRefreshGameTime = tag.m_128441_("lastRefreshGameTime") ? tag.m_128454_("lastRefreshGameTime") : 0L;
        this.dailyRefreshCount = tag.m_128451_("dailyRefreshCount");
        this.lastRefreshCountResetDay = tag.m_128454_("lastRefreshCountResetDay");
        this.notificationsEnabled = tag.m_128441_("notificationsEnabled") ? tag.m_128471_("notificationsEnabled") : true;

        this.totalClaimedCount = tag.m_128441_("totalClaimedCount") ? tag.m_128451_("totalClaimedCount") : 0;
        this.bossClaimedAny = tag.m_128441_("bossClaimedAny") && tag.m_128471_("bossClaimedAny");
    }

    /**
     * Takes a new list holding the same Bounty objects as the source, so the two instances share
     * bounty objects but not the list; currentDailyQuests keeps whatever this instance already
     * had.
     */
    public void copyFrom(PlayerBountyData source) {
        this.activeBounties = new ArrayList<>(source.activeBounties);
        this.refreshNonce = source.refreshNonce;
        this.lastRefreshGameTime = source.lastRefreshGameTime;
        this.dailyRefreshCount = source.dailyRefreshCount;
        this.lastRefreshCountResetDay = source.lastRefreshCountResetDay;
        this.notificationsEnabled = source.notificationsEnabled;
        this.totalClaimedCount = source.totalClaimedCount;
        this.bossClaimedAny = source.bossClaimedAny;
    }
}
