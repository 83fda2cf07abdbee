package com.yourname.bountycraft.network.packet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.bountycraft.GameHarness;
import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyType;
import com.yourname.bountycraft.network.PacketHandler;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

/** Job 5: accepting a quest from the board, and the cap of open bounties. */
class AcceptBountyPacketTest extends GameHarness {

    private List<Bounty> board() {
        return data(serverPlayer()).getCurrentDailyQuests();
    }

    /** Clicks the Accept button of the first quest of that type on the board (one of the four rows shown). */
    private List<String> accept(Bounty[] accepted, BountyType type) {
        List<Bounty> board = board();
        // Only the first four rows can be clicked, so a matching type further down fails instead
        // of clicking a missing row.
        for (int i = 0; i < 4; i++) {
            if (board.get(i).getType() == type) {
                accepted[0] = board.get(i);
                // Button numbers count from 1.
                return play("click Accept " + (i + 1));
            }
        }
        throw new AssertionError("no " + type + " among the first rows of " + board);
    }

    private static double flatDistance(BlockPos a, BlockPos b) {
        // Height is left out, so a hint moved up to the surface still measures its horizontal
        // distance.
        return Math.hypot(a.m_123341_() - b.m_123341_(), a.m_123343_() - b.m_123343_());
    }

    @Test
    void acceptedQuestBecomesActiveWithOriginAndHintAndLeavesTheBoard() {
        // The teleport fixes where the player stands at acceptance, which becomes the bounty's
        // origin.
        play("/tp 10 64 20", "villager", "click Bounties");
        Bounty[] accepted = new Bounty[1];
        List<String> out = accept(accepted, BountyType.KILL_MOBS);
        Bounty kill = accepted[0];
        // Counted, not just found, so a second award in the same step fails.
        assertEquals(1, out.stream().filter(l -> l.equals("[advancement] Dev has made the advancement [Bounty Hunter]")).count());

        Bounty active = data(serverPlayer()).getBounty(kill.getId());
        BlockPos origin = new BlockPos(10, 64, 20);
        assertEquals(origin, active.getAcceptOrigin());
        // A kill hint for a monster with no spawner nearby lies 128 blocks out, on the ground.
        assertEquals(128, flatDistance(origin, active.getMobSpawnHint()), 1.0);
        assertEquals(64, active.getMobSpawnHint().m_123342_());
        assertTrue(board().stream().noneMatch(b -> b.getId().equals(kill.getId())));
        assertFalse(shows(kill.getDisplayName()));
        assertEquals(1, data(Main.minecraft().f_91074_).getActiveBounties().size());
        // accepting the same quest again changes nothing
        List<Bounty> left = List.copyOf(board());
        // Sent straight to the server, bypassing the button, so the server itself must refuse an
        // id already accepted.
        PacketHandler.sendToServer(new AcceptBountyPacket(kill.getId()));
        assertEquals(1, data(serverPlayer()).getActiveBounties().size());
        assertEquals(left, board());

        out = accept(accepted, BountyType.BOSS_HUNT);
        Bounty boss = accepted[0];
        Bounty activeBoss = data(serverPlayer()).getBounty(boss.getId());
        // Boss spots lie at least 128 blocks out, while the kill hint sits at about 128.
        assertTrue(flatDistance(origin, activeBoss.getBossLocation()) >= 128, activeBoss.getBossLocation().toString());
        assertEquals(2, data(serverPlayer()).getActiveBounties().size());
        // first_accept is awarded once.
        assertTrue(out.stream().noneMatch(l -> l.startsWith("[advancement]")));
    }

    @Test
    void aKillHintFromBelowTheSurfaceClimbsToTheGround() {
        // in a cave at y 40 the hint's point lies inside the stone above it
        play("/setblock 0 40 0 air", "/setblock 0 41 0 air", "/tp 0 40 0", "villager", "click Bounties");
        Bounty[] accepted = new Bounty[1];
        accept(accepted, BountyType.KILL_MOBS);
        BlockPos hint = data(serverPlayer()).getBounty(accepted[0].getId()).getMobSpawnHint();
        // Lifted to the ground at y 64 while keeping the 128-block horizontal distance.
        assertEquals(64, hint.m_123342_());
        assertEquals(128, flatDistance(new BlockPos(0, 40, 0), hint), 1.0);
    }

    @Test
    void capOfOpenBountiesHoldsAndUnknownIdsAreDropped() {
        configure("general.maxPlayerBounties", "2");
        // Three accepts against a cap of 2, so the third must be refused.
        play("villager", "click Bounties", "click Accept", "click Accept", "click Accept");
        assertEquals(2, data(serverPlayer()).getActiveBounties().size());
        // The board drops from 6 to 4, because the refused quest stays on it.
        assertEquals(4, board().size());

        // The server holds the cap too, and ignores an id that is on no board.
        PacketHandler.sendToServer(new AcceptBountyPacket(board().get(0).getId()));
        PacketHandler.sendToServer(new AcceptBountyPacket(UUID.randomUUID()));
        assertEquals(2, data(serverPlayer()).getActiveBounties().size());
        assertEquals(4, board().size());
    }
}
