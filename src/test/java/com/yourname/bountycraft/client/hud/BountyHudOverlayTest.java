package com.yourname.bountycraft.client.hud;

import static org.junit.jupiter.api.Assertions.*;

import com.yourname.bountycraft.GameHarness;
import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyType;
import com.yourname.bountycraft.network.PacketHandler;
import com.yourname.bountycraft.network.packet.SetTrackedBountyPacket;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Job 14: the HUD shows the tracked bounty's objective, distance and height arrow. */
class BountyHudOverlayTest extends GameHarness {

    /**
     * Accepts by name and tracks through the packet, without opening the tracker screen.
     */
    private Bounty track(BountyType type, String name) {
        Bounty b = accept(type, name);
        PacketHandler.sendToServer(new SetTrackedBountyPacket(b.getId()));
        return b;
    }

    /** The HUD texts of the last frame, as "text@y". */
    private List<String> hud() {
        // Turns `[screen] text "X" at x,y` into "X@y" and drops x, e.g. "10m" at 40,42 becomes
        // "10m@42".
        return play("tick", "screen").stream().filter(l -> l.startsWith("[screen] text "))
                .map(l -> l.replaceAll("^\\[screen\\] text \"(.*)\" at -?\\d+,(-?\\d+)$", "$1@$2")).toList();
    }

    @Test
    void theTrackedKillBountyShowsObjectiveDistanceAndHeightArrow() {
        // With no tracked bounty, the HUD draws nothing.
        assertEquals(List.of(), hud());
        track(BountyType.KILL_MOBS, "Zombie");
        // The zombie stands at x 10 on a three-block stone column, above the player, so the arrow
        // is "^" and the distance 10m.
        play("/setblock 10 64 0 stone", "/setblock 10 65 0 stone", "/setblock 10 66 0 stone");
        summon("zombie", "10", "67", "0");
        assertEquals(List.of("Hunt 5 Zombies (0/5)@12", "10m@42", "^@42"), hud());
    }

    @Test
    void aHoglinHuntInTheNetherPointsAtTheNearestBastion() {
        configure("customContent.customBounties", "[\"kill|minecraft:hoglin|3|EASY\"]");
        track(BountyType.KILL_MOBS, "Hoglin");
        // A bastion placed 100 blocks away gives "100m"; the bastion is treated as level with the
        // player, so the arrow is "-".
        play("/tp 0 64 0 the_nether", "/place structure minecraft:bastion_remnant 100 64 0");
        // the integrated server answers the lookup on its next tick
        assertEquals(List.of("Hunt 3 Hoglins (0/3)@12", "100m@42", "-@42"), hud());
    }

    @Test
    void noTargetsAndOtherBranches() {
        // a skeleton hunt with no skeleton and no spawner near: "No targets"; a spawner gives a distance
        track(BountyType.KILL_MOBS, "Skeleton");
        assertEquals(List.of("Hunt 8 Skeletons (0/8)@12", "No targets@42", "-@42"), hud());
        // The spawner is at 6 and 8 along the two horizontal axes: sqrt(36 + 64) = 10, hence
        // "10m".
        play("/setblock 6 64 8 spawner");
        assertEquals(List.of("Hunt 8 Skeletons (0/8)@12", "10m@42", "-@42"), hud());

        // an unlocated structure: "No targets"
        track(BountyType.EXPLORE_STRUCTURE, "Jungle Temple");
        assertEquals(List.of("Explore the Jungle Temple (0/1)@12", "No targets@42", "-@42"), hud());

        // a boss hunt below the player: arrow down; once the boss is up the objective gives way to its bar
        Bounty boss = track(BountyType.BOSS_HUNT, "Stray");
        int x = boss.getBossLocation().m_123341_(), z = boss.getBossLocation().m_123343_();
        // The player stands on stone at y 67, above the boss location, so the arrow points down.
        play("/setblock 0 64 0 stone", "/setblock 0 65 0 stone", "/setblock 0 66 0 stone", "/tp 0 67 0");
        List<String> hud = hud();
        assertEquals("Defeat the Stray Boss (0/1)@12", hud.get(0));
        assertEquals("v@42", hud.get(2));
        // Next to the boss for 20 ticks: the boss bar takes the top line at y 3, and the distance
        // line moves from 42 to 50.
        play("/tp " + (x + 10) + " 64 " + z, "tick 20");
        hud = hud();
        assertEquals("Stray Boss@3", hud.get(0)); // the boss bar's name
        assertTrue(hud.get(1).matches("\\d+m@50"), hud::toString); // distance to the live boss
        assertEquals("-@50", hud.get(2));
    }
}
