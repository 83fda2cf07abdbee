/*
 * Accepts bounties through the villager board and opens the tracker with J. It checks the
 * tracker's rows, tracking, scrolling and removal against the server's and the client's data, plus
 * the bell that silences action-bar and chat notices. Tracking confirms on the action bar, and
 * removing a boss bounty must despawn only that bounty's boss and clear its bar. The bell state is
 * checked on both sides and again after a restart.
 */
package com.yourname.bountycraft.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.bountycraft.GameHarness;
import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyType;
import com.yourname.bountycraft.network.PacketHandler;
import com.yourname.bountycraft.network.packet.RemoveBountyPacket;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;

/** Job 11 (tracker) and job 13 (its notification bell). */
class BountyTrackerScreenTest extends GameHarness {

    /** Accepts the first n quests of the board and opens the tracker with J. */
    private List<Bounty> acceptAndOpenTracker(int n) {
        play("villager", "click Bounties");
        for (int i = 0; i < n; i++) play("click Accept");
        // Back and then Escape leave the board and the merchant screen, so J opens the tracker
        // from the game.
        play("click Back", "key ESCAPE", "key J");
        return data(serverPlayer()).getActiveBounties();
    }

    private Bounty tracked() {
        return data(serverPlayer()).getTrackedBounty();
    }

    @Test
    void jOpensTheTrackerAndTracksOneBountyAtATime() {
        List<Bounty> active = acceptAndOpenTracker(2);
        assertInstanceOf(BountyTrackerScreen.class, Main.minecraft().f_91080_);
        // The default board starts with two boss hunts; their names wrap onto two lines.
        assertTrue(screenTexts().containsAll(List.of("Bounty Tracker", "Defeat the Pig", "Defeat the", "Stray Boss")), screenTexts().toString());

        // The first visible Track button belongs to the first active bounty.
        List<String> out = play("click Track");
        assertTrue(out.contains("[actionbar] ⊙ Now tracking: " + active.get(0).getDisplayName()), out.toString());
        assertEquals(active.get(0).getId(), tracked().getId());
        assertTrue(screenTexts().contains("Untrack"));

        // The first row's button now reads Untrack, so this click hits the second bounty's Track.
        // Tracking moves to it, and both the server's and the client's lists keep exactly one
        // tracked bounty.
        play("click Track");
        assertEquals(active.get(1).getId(), tracked().getId());
        assertEquals(1, active.stream().filter(Bounty::isTracked).count());
        assertEquals(1, data(Main.minecraft().f_91074_).getActiveBounties().stream().filter(Bounty::isTracked).count());

        out = play("click Untrack");
        assertTrue(out.contains("[actionbar] Tracking cleared"), out.toString());
        assertNull(tracked());
    }

    /** The y at which the last frame drew this text. */
    private static int drawnAt(String text) {
        // Throws if the last frame did not draw the text; when a text repeats, the first match
        // wins.
        return Main.minecraft().lastTexts().stream().filter(t -> t.text().equals(text)).findFirst().orElseThrow().y();
    }

    @Test
    void aRowIsAsTallAsTheRewardLinesItDraws() {
        // Custom lines make the accepted kills known: a hoglin row with a two-item reward and a
        // plain creeper row.
        configure("customContent.customBounties", "[\"kill|minecraft:hoglin|7|HARD|emeralds=1;item=minecraft:bow@1\", \"kill|minecraft:creeper|3|EASY\"]");
        accept(BountyType.KILL_MOBS, "Hoglin");
        accept(BountyType.KILL_MOBS, "Creeper");
        play("key J");
        // "1 Emerald, 1 Bow" fits 100 pixels but wraps at the drawn width: two reward lines
        assertEquals(drawnAt("1 Emerald") + 10, drawnAt("1 Bow"));
        // The expected gap is 40, plus 10 for each of the two reward lines, plus 4, so the creeper
        // row starts 64 pixels below the hoglin row.
        assertEquals(40 + 2 * 10 + 4, drawnAt("Hunt 3 Creepers") - drawnAt("Hunt 7 Hoglins"));
    }

    @Test
    void wheelScrollMovesTheRowsAndTheirButtons() {
        List<Bounty> active = acceptAndOpenTracker(4);
        assertFalse(shows("Hunt 5 Cows"));
        // Five notches down scroll past the first row, so its boss hunt is gone and the later kill
        // row comes into view.
        play("scroll -5");
        assertTrue(shows("Hunt 5 Cows") && !shows("Defeat the Pig"), screenTexts().toString());
        // The first visible Track button is now the third bounty's.
        play("click Track");
        assertEquals(active.get(2).getId(), tracked().getId());
    }

    @Test
    void removingABossBountyDespawnsItsBossAndRemovesItsBar() {
        Bounty boss = acceptAndOpenTracker(1).get(0);
        assertEquals(BountyType.BOSS_HUNT, boss.getType());
        BlockPos at = boss.getBossLocation();
        // Standing 10 blocks from the boss location for 40 ticks lets the boss spawn and its bar
        // appear.
        play("key ESCAPE", "/tp " + at.m_123341_() + " " + at.m_123342_() + " " + (at.m_123343_() + 10), "tick 40");
        assertTrue(serverPlayer().m_9236_().getAllEntities().stream().anyMatch(e -> e.getPersistentData().m_128471_("BountyCraftBoss")));
        assertEquals(1, ServerBossEvent.eventsOf(serverPlayer().m_20148_()).size());

        // a removal for another player's bounty leaves that bounty's boss alone
        Entity other = serverPlayer().m_9236_().m_6815_(summon("stray", "~3", "64", "~"));
        UUID otherId = UUID.randomUUID();
        other.getPersistentData().m_128379_("BountyCraftBoss", true);
        other.getPersistentData().m_128362_("BountyId", otherId);
        // A removal for that id must leave the entity in the world, which the next check expects.
        PacketHandler.sendToServer(new RemoveBountyPacket(otherId));
        assertFalse(other.m_213877_(), "another player's boss kept");

        List<String> out = play("key J", "click X");
        assertTrue(out.contains("[chat] ✗ Bounty dismissed"), out.toString());
        assertTrue(data(serverPlayer()).getActiveBounties().isEmpty());
        // Every tagged boss except the hand-tagged entity is gone.
        assertTrue(serverPlayer().m_9236_().getAllEntities().stream().noneMatch(e -> e.getPersistentData().m_128471_("BountyCraftBoss") && e != other));
        assertTrue(ServerBossEvent.eventsOf(serverPlayer().m_20148_()).isEmpty());
        assertTrue(screenTexts().contains("No active bounties"), screenTexts().toString());
    }

    @Test
    void bellSilencesAndRestoresNotificationsAndIsSavedAndSynced() {
        acceptAndOpenTracker(1);
        // The bell is the button with an empty label, hence click "". With it off, Track still
        // tracks but prints no action-bar line.
        List<String> out = play("click \"\"", "click Track");
        assertFalse(data(serverPlayer()).isNotificationsEnabled());
        assertFalse(data(Main.minecraft().f_91074_).isNotificationsEnabled());
        assertTrue(out.stream().noneMatch(l -> l.startsWith("[actionbar]")), out.toString());
        assertTrue(tracked() != null, "the action itself still happens");

        // A second bell click turns notices back on, so Untrack's message shows again.
        out = play("click \"\"", "click Untrack");
        assertTrue(data(serverPlayer()).isNotificationsEnabled());
        assertTrue(out.contains("[actionbar] Tracking cleared"), out.toString());

        // A third click silences again before the restart, so the off state must come back on both
        // the server and the client.
        play("click \"\"");
        restart();
        assertFalse(data(serverPlayer()).isNotificationsEnabled());
        assertFalse(data(Main.minecraft().f_91074_).isNotificationsEnabled());
    }
}
