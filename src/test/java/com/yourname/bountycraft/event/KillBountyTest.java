package com.yourname.bountycraft.event;

import static org.junit.jupiter.api.Assertions.*;

import com.yourname.bountycraft.GameHarness;
import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyType;
import java.util.List;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

/** Job 7: kill bounties advance by kills and a recent hit, and complete at their target. */
class KillBountyTest extends GameHarness {

    private Bounty acceptZombieHunt() {
        return accept(BountyType.KILL_MOBS, "Zombie");
    }

    /**
     * Reads the client's copy, so each check also proves the change was synced to the client.
     */
    private Bounty onClient(Bounty b) {
        return data(Main.minecraft().f_91074_).getBounty(b.getId());
    }

    @Test
    void directKillsAdvanceTheBountyAndTheLastOneCompletesIt() {
        Bounty hunt = acceptZombieHunt();
        int target = hunt.getTargetCount();
        // Stops one kill short of the target, so the completing kill can be checked on its own.
        for (int i = 1; i < target; i++) {
            List<String> out = play("attack " + summon("zombie", "2", "64", "0"));
            assertTrue(out.contains("[actionbar] " + hunt.getDisplayName() + ": " + i + "/" + target), out::toString);
        }
        assertEquals(target - 1, onClient(hunt).getCurrentProgress());
        assertFalse(onClient(hunt).isCompleted());

        List<String> out = play("attack " + summon("zombie", "2", "64", "0"));
        assertTrue(out.contains("[chat] \u2713 Bounty Complete: " + hunt.getDisplayName()), out::toString);
        assertTrue(onClient(hunt).isCompleted());
        assertEquals(target, onClient(hunt).getCurrentProgress());

        // another kill neither advances the finished bounty nor notifies again
        out = play("attack " + summon("zombie", "2", "64", "0"));
        assertEquals(target, hunt.getCurrentProgress());
        assertTrue(out.stream().noneMatch(l -> l.contains(hunt.getDisplayName())), out::toString);
    }

    @Test
    void aDeathWithin600TicksOfTheLastHitCreditsThePlayerAnOlderHitDoesNot() {
        Bounty hunt = acceptZombieHunt();
        // other mobs give nothing
        play("attack " + summon("cow", "2", "64", "0"));
        assertEquals(0, hunt.getCurrentProgress());

        // hit at night, let 601 ticks pass, then the sun burns it to death: no credit
        play("/time set night");
        int old = summon("zombie", "3", "64", "0");
        // The hit leaves the zombie alive, so the sun, not the player, deals the killing damage.
        // The 601 ticks put that hit just outside the 600-tick window.
        play("attack " + old + " 19", "tick 601", "/time set day", "tick 60");
        // An id missing from the entity list means the zombie is dead.
        assertTrue(play("entities").stream().noneMatch(l -> l.startsWith("[command] " + old + " ")), "burnt to death");
        assertEquals(0, hunt.getCurrentProgress());

        // a hit shortly before it burns to death counts as the player's kill
        int recent = summon("zombie", "3", "64", "0");
        play("attack " + recent + " 19", "tick 60");
        assertTrue(play("entities").stream().noneMatch(l -> l.startsWith("[command] " + recent + " ")), "burnt to death");
        assertEquals(1, hunt.getCurrentProgress());
        assertEquals(1, onClient(hunt).getCurrentProgress());
    }
}
