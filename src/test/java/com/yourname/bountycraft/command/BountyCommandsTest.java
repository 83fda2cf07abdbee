/*
 * Drives the admin /bountycraft command through the harness's play() and checks the exact lines it
 * prints back. One test edits two config values and compares the whole weights report line by
 * line. The other flips the modded mob and structure toggles and reads them back through status
 * and weights. Each toggle lasts for the later calls in the same test, so the order of the steps
 * matters.
 */
package com.yourname.bountycraft.command;

import static org.junit.jupiter.api.Assertions.*;

import com.yourname.bountycraft.GameHarness;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Job 15: the admin commands. */
class BountyCommandsTest extends GameHarness {

    @Test
    void weightsShowsTheConfigAndTheRuntimeToggles() {
        // configure takes key and value pairs in turn. The structures value is a TOML array
        // holding one "name|weight" entry, which comes back word for word in the Structure Weights
        // line, while bossHunt 40 shows up as Boss:40.
        configure("weights.questTypes.bossHunt", "40", "weights.structures", "[\"Pillager Outpost|3\"]");
        List<String> out = play("/bountycraft weights");
        // The whole output is compared in order, so adding, dropping or reordering a report line
        // breaks this test.
        assertEquals(List.of(
                "[command] QuestType Weights - Kill:60 Boss:40 Structure:15",
                "[command] Source Weights - Vanilla:5 Modded:3 Custom:2",
                "[command] Custom Bounties - includeAll:true maxPerDay:6",
                "[command] Structure Weights: Pillager Outpost|3",
                "[command] Caps - Kill:-1 Boss:-1 Structure:-1",
                "[command] Client Sync Enabled: true",
                "[command] Kill Quest Ranges: VE=1-5 E=2-8 M=3-10 H=4-12 VH=5-15",
                "[command] Boss Scaling - Size:2.0 HealthMult:2.0 DamageMult:1.5",
                "[command] Runtime Toggles - Modded Mobs:true Modded Structures:true"), out);
    }

    @Test
    void moddedTogglesEachCategoryAndStatusReportsThem() {
        assertEquals(List.of("[command] Modded mobs: true, structures: true"), play("/bountycraft status"));
        assertEquals(List.of("[command] Modded mobs inclusion set to false"), play("/bountycraft modded mobs off"));
        assertEquals(List.of("[command] Modded mobs: false, structures: true"), play("/bountycraft status"));
        // The category is matched regardless of case, and a value that is neither "on" nor "true"
        // ("nope" here) is taken as false, as the reply shows.
        assertEquals(List.of("[command] Modded structures inclusion set to false"), play("/bountycraft modded STRUCTURES nope"));
        assertEquals(List.of("[command] Modded structures inclusion set to true"), play("/bountycraft modded structures true"));
        assertTrue(play("/bountycraft weights").contains("[command] Runtime Toggles - Modded Mobs:false Modded Structures:true"));

        // an unknown category fails and changes nothing
        assertEquals(List.of("[error] Unknown category: items"), play("/bountycraft modded items on"));
        // Status still reads false for mobs, which proves the failed call left both toggles
        // untouched.
        assertEquals(List.of("[command] Modded mobs: false, structures: true"), play("/bountycraft status"));

        // a player who is no operator may not use it
        serverPlayer().setPermissionLevel(0);
        // At permission level 0 the command is not recognised at all, so only the prefix of the
        // first output line is checked.
        assertTrue(play("/bountycraft modded mobs on").get(0).startsWith("[error] Unknown or incomplete command"));
        assertEquals(List.of("[command] Modded mobs: false, structures: true"), play("/bountycraft status"));
    }
}
