/*
 * Spawns bounty bosses by accepting a boss hunt and moving the player to its spot, then advances
 * ticks to check each boss's per-tick rules. A boss is found by its "BountyCraftBoss" flag
 * together with a matching "BountyId" in its persistent data. Tests for mobs outside the default
 * pool first configure CUSTOM_BOSSES, so that the board offers those hunts before accept is
 * called.
 */
package com.yourname.bountycraft.event;

import static org.junit.jupiter.api.Assertions.*;

import com.yourname.bountycraft.GameHarness;
import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyType;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import org.junit.jupiter.api.Test;

/** Job 9: the per-tick rules of bounty bosses. */
class BossBehaviourTest extends GameHarness {

    /**
     * Each entry follows the custom-bounty form "boss|<entity id>|1|HARD". The four mobs give the
     * witch, enderman, creeper and zombie tests something to accept.
     */
    private static final String CUSTOM_BOSSES = "[\"boss|minecraft:witch|1|HARD\", \"boss|minecraft:enderman|1|HARD\","
            + " \"boss|minecraft:creeper|1|HARD\", \"boss|minecraft:zombie|1|HARD\"]";

    /** Accepts the hunt, goes to its spot and lets the boss spawn; returns the boss. */
    private LivingEntity spawnBoss(String name) {
        Bounty hunt = accept(BountyType.BOSS_HUNT, name);
        BlockPos spot = hunt.getBossLocation();
        // The height is fixed at 64. The 20 ticks after the teleport give the boss time to spawn
        // once the player is there.
        play("/tp " + spot.m_123341_() + " 64 " + spot.m_123343_(), "tick 20");
        for (Entity e : serverPlayer().m_9236_().getAllEntities()) {
            // Both the flag and the bounty id must match, so an ordinary mob or a boss from some
            // other bounty is never returned.
            if (e instanceof LivingEntity le && e.getPersistentData().m_128471_("BountyCraftBoss") && hunt.getId().equals(e.getPersistentData().m_128342_("BountyId"))) return le;
        }
        throw new AssertionError("no " + name + " boss spawned");
    }

    /**
     * Floors each coordinate to an int, giving a block position string that /setblock and /tp
     * accept.
     */
    private static String at(Entity e) {
        return (int) Math.floor(e.m_20185_()) + " " + (int) Math.floor(e.m_20186_()) + " " + (int) Math.floor(e.m_20189_());
    }

    @Test
    void aPassiveBossHuntsThePlayerAndHurtsOnContact() {
        LivingEntity pig = spawnBoss("Pig");
        assertTrue(pig.getPersistentData().m_128471_("BossPassiveHostile"));
        assertEquals(20.0f, serverPlayer().m_21223_());
        play("tick 60");
        assertTrue(pig.m_20270_(serverPlayer()) < 2.6f, "walked up to the player");
        float lost = 20.0f - serverPlayer().m_21223_();
        // Every contact hit takes 9 (6 × 1.5), so the total loss must be a positive multiple of 9.
        // For example, two hits lose 18 and leave 2.
        assertTrue(lost > 0 && lost % 9.0f == 0, "hit for 6 x damageMultiplier 1.5: lost " + lost);
    }

    @Test
    void aBurningBossIsPutOutByDay() {
        configure("boss.undeadSunImmunity", "false");
        LivingEntity stray = spawnBoss("Stray");
        // leave it alone in the sun past the end of its fire resistance
        play("/tp 0 64 0 the_nether", "tick 6100");
        assertTrue(Main.server().m_129783_().m_46461_(), "still day");
        assertTrue(stray.m_6084_());
        assertEquals(40.0f, stray.m_21223_());
    }

    /** Ticks until the witch throws a potion not seen before and returns what it holds. */
    private Potion nextPotion(java.util.Set<Integer> seen) {
        // Polls for up to 100 ticks. The seen set of entity ids keeps a potion that is still in
        // flight from being returned a second time.
        for (int t = 0; t < 100; t++) {
            play("tick");
            for (Entity e : serverPlayer().m_9236_().getAllEntities()) {
                if (e instanceof ThrownPotion thrown && seen.add(e.m_19879_())) return PotionUtils.getPotion(thrown.getItem());
            }
        }
        throw new AssertionError("no potion thrown");
    }

    @Test
    void theWitchBossThrowsSlownessFromAfarAndHarmingUpClose() {
        configure("customContent.customBounties", CUSTOM_BOSSES);
        BlockPos spot = accept(BountyType.BOSS_HUNT, "Witch").getBossLocation();
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        // the boss spawns at its spot, 12 blocks from the player, and throws at once
        play("/tp " + (spot.m_123341_() + 12) + " 64 " + spot.m_123343_());
        assertEquals(Potions.f_43615_, nextPotion(seen));
        // After 30 more ticks the next new potion must be the other kind.
        play("tick 30");
        assertEquals(Potions.f_43582_, nextPotion(seen));
    }

    @Test
    void theEndermanBossJumpsToAFarTargetAndTanksWater() {
        configure("customContent.customBounties", CUSTOM_BOSSES);
        LivingEntity ender = spawnBoss("Enderman");
        // ~40 moves the player 40 blocks along x. One tick later the enderman must be under 20
        // blocks away, which it can only manage by jumping.
        play("/tp ~40 64 ~", "tick");
        assertTrue(ender.m_20270_(serverPlayer()) < 20, "jumped toward the player: " + ender.m_20270_(serverPlayer()));

        // in water (which hurts endermen 1 a tick) it heals 0.5 a tick; left alone, it stays there
        play("/setblock " + at(ender) + " water", "/tp " + at(ender) + " the_nether", "tick 20");
        // Worked through: the first tick in water costs 1, and each of the other 19 ticks nets
        // −0.5 (hurt 1, healed 0.5), so 80 − 1 − 9.5 = 69.5, within 1e-4.
        assertEquals(80.0f - 1 - 19 * 0.5f, ender.m_21223_(), 1e-4);
    }

    @Test
    void theCreeperBossLeavesABoosterCreeperWhenItExplodes() {
        configure("customContent.customBounties", CUSTOM_BOSSES);
        LivingEntity creeper = spawnBoss("Creeper");
        // 60 ticks give the boss time to reach the player and explode; afterwards it must be
        // removed.
        play("tick 60");
        assertTrue(creeper.m_213877_(), "exploded");
        // The first Creeper still in the level is taken to be the booster. It must carry the
        // BossCreeper flag and the boss's BountyId so that its kill counts toward the same bounty.
        Creeper booster = (Creeper) serverPlayer().m_9236_().getAllEntities().stream()
                .filter(e -> e instanceof Creeper).findFirst().orElseThrow(() -> new AssertionError("no booster"));
        assertEquals(40.0f, booster.m_21233_());
        assertTrue(booster.getPersistentData().m_128471_("BossCreeper"));
        assertEquals(creeper.getPersistentData().m_128342_("BountyId"), booster.getPersistentData().m_128342_("BountyId"));
    }

    @Test
    void theZombieBossDoesNotDrown() {
        configure("customContent.customBounties", CUSTOM_BOSSES);
        LivingEntity zombie = spawnBoss("Zombie");
        // After 320 ticks inside a water block the zombie must be alive and still exactly of class
        // Zombie, not turned into some other type.
        play("/setblock " + at(zombie) + " water", "/tp 0 64 0 the_nether", "tick 320");
        assertTrue(zombie.m_6084_());
        assertEquals(Zombie.class, zombie.getClass());
    }
}
