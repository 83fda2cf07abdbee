package com.yourname.bountycraft.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.yourname.bountycraft.GameHarness;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 18: milestones earn the mod's advancements (titles from its advancement files), each once. */
class AdvancementHelperTest extends GameHarness {

    private static long count(List<String> out, String title) {
        return out.stream().filter(("[advancement] Dev has made the advancement [" + title + "]")::equals).count();
    }

    @Test
    void eachMilestoneIsAwardedOnceEvenAcrossARestart() {
        // The 64 emeralds pay for the paid refreshes. Two accepts must still earn Bounty Hunter
        // only once.
        List<String> out = new ArrayList<>(play("/give minecraft:emerald 64", "villager", "click Bounties",
                "click Accept", "click Accept"));
        // one free refresh, then nine paid ones: the first paid earns "Fresh Leads", the tenth "Picky Hunter"
        for (int i = 1; i <= 11; i++) {
            List<String> refresh = play("click Refresh");
            // Checked inside the loop, so the award must land on exactly the tenth refresh.
            if (i == 10) assertEquals(1, count(refresh, "Picky Hunter"), refresh.toString());
            out.addAll(refresh);
        }
        assertEquals(1, count(out, "Bounty Hunter"));
        assertEquals(1, count(out, "Fresh Leads"));
        assertEquals(1, count(out, "Picky Hunter"));
        assertEquals(0, count(out, "Paid in Full"));

        // Earned advancements persist across the restart, so repeating the steps awards nothing.
        restart();
        out = play("villager", "click Bounties", "click Accept", "click Refresh");
        assertEquals(0, out.stream().filter(l -> l.startsWith("[advancement]")).count(), out.toString());
    }
}
