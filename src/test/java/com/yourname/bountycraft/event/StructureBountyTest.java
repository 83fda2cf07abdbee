/*
 * Places vanilla structures with /place, accepts explore or clear bounties, and ticks so the
 * bounty finds the structure's location. Completion is then checked by moving close, by opening
 * chests, or by kills. onClient reads the client's copy of a bounty, which shows the server's
 * change was synced.
 */
package com.yourname.bountycraft.event;

import static org.junit.jupiter.api.Assertions.*;

import com.yourname.bountycraft.GameHarness;
import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyType;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;

/** Job 10: structure bounties are located, explored, and cleared by a chest or by kills. */
class StructureBountyTest extends GameHarness {

    /**
     * Two custom "structure|name|count|difficulty" lines. The count of 5 gives the Pillagers 1/5
     * to 5/5 progress, and the monument needs a single kill.
     */
    private static final String CLEAR_LINES = "[\"structure|Pillager Outpost|5|MEDIUM\", \"structure|Ocean Monument|1|HARD\"]";

    private Bounty onClient(Bounty b) {
        return data(Main.minecraft().f_91074_).getBounty(b.getId());
    }

    @Test
    void aPlacedStructureIsLocatedAndExploringItCompletesTheBounty() {
        // The structure is placed before the bounty is accepted, so the 20 ticks after accepting
        // find it at exactly 120 64 0.
        play("/place structure minecraft:jungle_pyramid 120 64 0");
        Bounty explore = accept(BountyType.EXPLORE_STRUCTURE, "Jungle Temple");
        play("tick 20");
        assertEquals(new BlockPos(120, 64, 0), onClient(explore).getStructureLocation());

        // 120 − 84 = 36 blocks does not count as inside, but 85 (35 blocks) does, so the boundary
        // lies between those two distances.
        play("/tp 84 64 0", "tick 20"); // 36 blocks away: not inside yet
        assertFalse(explore.isCompleted());
        play("/tp 85 64 0", "tick 20");
        assertTrue(onClient(explore).isCompleted());
    }

    @Test
    void anOutpostIsClearedByAChestOpenedNearItAboveY60() {
        configure("customContent.customBounties", CLEAR_LINES);
        play("/place structure minecraft:pillager_outpost 60 64 0");
        Bounty outpost = accept(BountyType.CLEAR_STRUCTURE, "Pillager Outpost");
        play("tick 20");
        assertEquals(new BlockPos(60, 64, 0), outpost.getStructureLocation());

        // Three uses that must not count: a chest at y 60, which is not above 60; a stone block,
        // which is not a chest; and a chest at x 140, 80 blocks from the outpost.
        play("/setblock 70 60 0 chest", "use 70 60 0", "/setblock 70 64 0 stone", "use 70 64 0", "/setblock 140 64 0 chest", "use 140 64 0");
        assertFalse(outpost.isCompleted(), "low chest, a stone block and a far chest do not count");
        // A chest 10 blocks from the outpost at y 64 meets all three conditions and completes the
        // bounty.
        List<String> out = play("/setblock 70 64 0 chest", "use 70 64 0");
        assertTrue(out.contains("[chat] \u2713 Bounty Complete: " + outpost.getDisplayName()), out::toString);
        assertTrue(onClient(outpost).isCompleted());
    }

    @Test
    void killsClearTheOutpostAndTheMonument() {
        configure("customContent.customBounties", CLEAR_LINES);
        Bounty outpost = accept(BountyType.CLEAR_STRUCTURE, "Pillager Outpost");
        Bounty monument = accept(BountyType.CLEAR_STRUCTURE, "Ocean Monument");
        // Each pillager kill reports its progress on the action bar, and the fifth kill below
        // completes the outpost bounty.
        for (int i = 1; i <= 4; i++) {
            List<String> out = play("attack " + summon("pillager", "2", "64", "0"));
            assertTrue(out.contains("[actionbar] Pillagers: " + i + "/5"), out::toString);
        }
        // A plain guardian must leave the monument bounty open; only the elder guardian kill
        // further down finishes it.
        play("attack " + summon("guardian", "2", "64", "0"));
        assertFalse(monument.isCompleted(), "a guardian is not the elder guardian");
        play("attack " + summon("pillager", "2", "64", "0"));
        assertTrue(onClient(outpost).isCompleted());

        List<String> out = play("attack " + summon("elder_guardian", "2", "64", "0"));
        assertTrue(out.contains("[chat] \u2713 Bounty Complete: " + monument.getDisplayName()), out::toString);
        assertTrue(onClient(monument).isCompleted());
    }
}
