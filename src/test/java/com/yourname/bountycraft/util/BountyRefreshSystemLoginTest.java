/*
 * Checks that the login board is rebuilt the same after a restart, and that edited weights reach
 * the static fields of ClientWeightsData.
 */
package com.yourname.bountycraft.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.yourname.bountycraft.GameHarness;
import com.yourname.bountycraft.client.ClientWeightsData;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 3: the daily board at login, and the weights sync to ClientWeightsData. */
class BountyRefreshSystemLoginTest extends GameHarness {

    private List<String> board() {
        // Id and objective key together make a restart that produced different bounties show up as
        // a difference.
        return data(serverPlayer()).getCurrentDailyQuests().stream().map(b -> b.getId() + " " + b.getObjectiveKey()).toList();
    }

    @Test
    void loginGeneratesTheSameBoardForSamePlayerDayAndSeedAndSyncsWeights() {
        List<String> first = board();
        assertEquals(6, first.size());

        restart();
        assertEquals(first, board());

        // Setting the values to −1 first proves the values read after configure came from a fresh
        // sync. The unedited boss weight arrives as 25.
        ClientWeightsData.wKill = -1;
        ClientWeightsData.wBoss = -1;
        configure("weights.questTypes.killMobs", "7", "weights.questCaps.bossHunt", "2");
        assertEquals(7, ClientWeightsData.wKill);
        assertEquals(25, ClientWeightsData.wBoss);
        assertEquals(2, ClientWeightsData.capBoss);
    }
}
