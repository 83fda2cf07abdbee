/*
 * Drives boss hunts end to end through the game harness: a hunt is accepted, the player is
 * teleported near the boss spot and the world ticks, then the boss is found by the tags in its
 * persistent data and its health, client render scale, boss bar and completion are checked. Other
 * cases cover a configured custom boss, the spawned flag after the player dies, and the boss
 * retreating when the player moves far off. The bounty returned by accept is read from the server
 * player's data, so its flags can be asserted after later play calls without fetching it again.
 */
package com.yourname.bountycraft.boss;

import static org.junit.jupiter.api.Assertions.*;

import com.yourname.bountycraft.GameHarness;
import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyType;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

/** Job 8: the boss of a boss hunt spawns near its spot, has a bar, completes the hunt when killed. */
class BossHuntTest extends GameHarness {

    /** Accepts the Stray Boss hunt and walks to its spot; returns the bounty. */
    private Bounty huntStrayAndGoThere() {
        Bounty hunt = accept(BountyType.BOSS_HUNT, "Stray");
        BlockPos spot = hunt.getBossLocation();
        assertTrue(Math.hypot(spot.m_123341_(), spot.m_123343_()) >= 127, "boss spot moved 128 blocks out: " + spot);
        // Twenty ticks before moving must leave no boss, so the spawn waits on the player being
        // near the spot.
        play("tick 20");
        assertNull(boss(hunt), "no boss while far away");
        // The player lands ten blocks off the spot along the first /tp axis at height 64, and the
        // boss must appear within the next twenty ticks.
        play("/tp " + (spot.m_123341_() + 10) + " 64 " + spot.m_123343_(), "tick 20");
        return hunt;
    }

    /**
     * Matches a living entity whose BountyCraftBoss flag is set and whose BountyId string equals
     * the hunt's id; null means no such boss exists in the server player's level.
     */
    static LivingEntity boss(Bounty hunt) {
        for (Entity e : Main.minecraft().serverPlayer().m_9236_().getAllEntities()) {
            if (e instanceof LivingEntity le && e.getPersistentData().m_128471_("BountyCraftBoss")
                    && hunt.getId().equals(e.getPersistentData().m_128342_("BountyId"))) return le;
        }
        return null;
    }

    private static List<ServerBossEvent> bars() {
        return ServerBossEvent.eventsOf(Main.minecraft().f_91074_.m_20148_());
    }

    @Test
    void theBossSpawnsScaledWithABarAndKillingItCompletesTheHunt() {
        Bounty hunt = huntStrayAndGoThere();
        LivingEntity boss = boss(hunt);
        assertNotNull(boss, "boss spawned near its spot");
        assertEquals("Stray Boss", boss.m_5446_().getString());
        assertEquals(40.0f, boss.m_21233_()); // 20 x healthMultiplier 2.0
        assertEquals(40.0f, boss.m_21223_());
        assertEquals(serverPlayer().m_20148_(), boss.getPersistentData().m_128342_("TargetPlayer"));
        // Reads the client player's copy, so a true flag shows the spawn reached the client.
        assertTrue(data(Main.minecraft().f_91074_).getBounty(hunt.getId()).isBossSpawned(), "synced to the client");

        // the client renders it at the boss scale, the bar shows its name and health
        List<String> screen = play("screen");
        assertTrue(screen.contains("[screen] entity " + boss.m_19879_() + " minecraft:stray scale 2.0"), screen::toString);
        assertTrue(screen.stream().anyMatch(l -> l.startsWith("[screen] text \"Stray Boss\"")), screen::toString);
        assertEquals(1, bars().size());
        assertEquals(1.0f, bars().get(0).getProgress());
        play("attack " + boss.m_19879_() + " 10", "tick 20");
        // Ten damage on a 40-health boss leaves 30, and 30 / 40 gives the expected 0.75.
        assertEquals(0.75f, bars().get(0).getProgress(), 1e-6);

        // An attack with no amount must finish the boss, since the completion line has to appear
        // in this call's own output.
        List<String> out = play("attack " + boss.m_19879_());
        assertTrue(out.contains("[chat] \u2713 Bounty Complete: " + hunt.getDisplayName()), out::toString);
        assertTrue(data(Main.minecraft().f_91074_).getBounty(hunt.getId()).isCompleted());
        play("tick 20");
        assertTrue(bars().isEmpty(), "bar removed");
        assertNull(boss(hunt), "no new boss for a finished hunt");
    }

    @Test
    void aSlimeBossKeepsItsScaledDamageAfterItsResize() {
        configure("customContent.customBounties", "[\"boss|minecraft:slime|1|HARD\"]");
        Bounty hunt = accept(BountyType.BOSS_HUNT, "Slime");
        BlockPos spot = hunt.getBossLocation();
        play("/tp " + (spot.m_123341_() + 10) + " 64 " + spot.m_123343_(), "tick 20");
        // size 8 gives attack damage 8, times damageMultiplier 1.5
        assertEquals(12.0, boss(hunt).m_21051_(Attributes.f_22281_).m_22115_());
    }

    @Test
    void thePlayersDeathResetsTheSpawnedFlag() {
        Bounty hunt = huntStrayAndGoThere();
        assertTrue(hunt.isBossSpawned());
        List<String> out = play("/kill");
        assertTrue(out.contains("[chat] The boss has respawned! Find it again."), out::toString);
        // A death clears the flag on the server's instance held in hunt.
        assertFalse(hunt.isBossSpawned());
        assertFalse(data(Main.minecraft().f_91074_).getBounty(hunt.getId()).isBossSpawned(), "synced to the client");
    }

    @Test
    void aBossFarFromThePlayerRetreatsAndAnotherBountysBossGivesNoCredit() {
        Bounty hunt = huntStrayAndGoThere();
        LivingEntity boss = boss(hunt);
        // a stray that is not this hunt's boss gives no credit
        play("attack " + summon("stray", "~2", "64", "~"));
        assertFalse(hunt.isCompleted());

        BlockPos spot = hunt.getBossLocation();
        List<String> out = play("/tp " + (spot.m_123341_() + 200) + " 64 " + spot.m_123343_(), "tick 20");
        assertTrue(out.contains("[chat] \u00a7eBoss has retreated! Return to the area to re-engage."), out::toString);
        assertTrue(boss.m_213877_(), "boss removed");
        // Removal is checked at once, but the cleared flag and the empty bar list are only
        // expected after another twenty ticks.
        play("tick 20");
        assertFalse(hunt.isBossSpawned());
        assertTrue(bars().isEmpty());

        play("/tp " + spot.m_123341_() + " 64 " + spot.m_123343_(), "tick 20");
        assertNotNull(boss(hunt), "spawned again on return");
        assertTrue(hunt.isBossSpawned());
    }
}
