package com.yourname.bountycraft.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.bountycraft.GameHarness;
import com.yourname.bountycraft.bounty.Bounty;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

/** Job 16: each morning (by the clock or on waking) the accepted bounties clear and a new board comes. */
class BountyRefreshSystemTest extends GameHarness {
    private static final String NOTICE = "[chat] ✦ New bounties are available! Visit a villager to accept them.";

    private List<UUID> board() {
        return data(serverPlayer()).getCurrentDailyQuests().stream().map(Bounty::getId).toList();
    }

    private void acceptOne() {
        play("villager", "click Bounties", "click Accept", "key ESCAPE", "key ESCAPE");
        assertEquals(1, data(serverPlayer()).getActiveBounties().size());
        assertEquals(1, data(Main.minecraft().f_91074_).getActiveBounties().size());
    }

    private void assertRefreshed(List<String> out, List<UUID> oldBoard) {
        // Exactly one notice, so a single morning must not renew twice.
        assertEquals(1, out.stream().filter(NOTICE::equals).count(), out.toString());
        assertTrue(data(serverPlayer()).getActiveBounties().isEmpty());
        assertTrue(data(Main.minecraft().f_91074_).getActiveBounties().isEmpty());
        assertEquals(6, board().size());
        assertNotEquals(oldBoard, board());
    }

    @Test
    void wakingAndTheMorningClockRenewTheBoardOncePerMorning() {
        acceptOne();
        List<UUID> first = board();
        // a short afternoon nap is no morning; sleeping through the night is
        assertTrue(play("/time set 6000", "tick 40").stream().noneMatch(NOTICE::equals));
        // Sleeping through the night counts as a morning and renews the board.
        List<String> out = play("sleep", "tick 200");
        assertRefreshed(out, first);

        // the clock's own morning, half a day of play later, renews it too, and only once
        assertTrue(play("tick 12000").stream().noneMatch(NOTICE::equals));
        acceptOne();
        List<UUID> second = board();
        out = play("/time set 48000", "tick 400");
        assertRefreshed(out, second);
    }

    @Test
    void aWorldWithAnEarlierClockIsRenewedToo() {
        // Runs the first world's clock ahead, so the next world's game time is behind it.
        play("tick 26000");
        // another world, opened in the same session, whose game time is behind the first one's
        Main.shutdown();
        Main.boot(gameDir.resolve("other"));
        acceptOne();
        List<UUID> first = board();
        play("tick 12000");
        // Renews at this world's own morning even though the earlier world's clock got further.
        assertRefreshed(play("/time set 24000", "tick 400"), first);
    }
}
