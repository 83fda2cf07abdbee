/*
 * Calls DailyQuestPool.generateDailyQuests directly with a fixed player, position and seed,
 * varying only the day. Across many days it checks the rules every board keeps: six bounties by
 * default, at least one kill and one boss, no objective twice, and at most one passive boss. The
 * same day must give the same ids and a day 100 later different ones. The other tests change
 * settings through configure to check per-type caps and the passive-boss limit switch.
 */
package com.yourname.bountycraft.bounty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.bountycraft.GameHarness;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import org.junit.jupiter.api.Test;

/** The daily pool: baseline types, per-type caps, no repeated objective, one passive boss. */
class DailyQuestPoolTest extends GameHarness {
    /**
     * A fixed player and seed make the board depend on the day alone, which is what lets the
     * same-day comparison expect identical ids.
     */
    private static final UUID PLAYER = UUID.fromString("11111111-2222-3333-4444-555555555555");
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private static List<Bounty> board(long day) {
        return DailyQuestPool.generateDailyQuests(PLAYER, day, POS, 42L, 0);
    }

    private static long count(List<Bounty> board, BountyType type) {
        return board.stream().filter(b -> b.getType() == type).count();
    }

    private static String show(List<Bounty> board) {
        return board.stream().map(Bounty::getDisplayName).toList().toString();
    }

    /**
     * Counts boss hunts whose target is one of the four listed entity types; the rules below allow
     * at most one per board unless the limit is switched off.
     */
    private static long passiveBosses(List<Bounty> board) {
        return board.stream().filter(b -> b.getType() == BountyType.BOSS_HUNT).map(Bounty::getTargetEntity)
                .filter(t -> t == EntityType.f_20557_ || t == EntityType.f_20520_ || t == EntityType.f_20510_ || t == EntityType.f_20555_)
                .count();
    }

    @Test
    void everyBoardHasAKillAndABossNoRepeatedObjectiveAndIsTheSameForTheSameDay() {
        for (long day = 1; day <= 60; day++) {
            List<Bounty> board = board(day);
            String what = show(board);
            assertEquals(6, board.size(), what);
            assertTrue(count(board, BountyType.KILL_MOBS) > 0 && count(board, BountyType.BOSS_HUNT) > 0, what);

            Set<String> objectives = new HashSet<>();
            for (Bounty b : board) {
                // A structure bounty is keyed by its structure alone, so two bounties of different
                // types at one structure count as a repeat. Other bounties are keyed by type and
                // target, so a kill and a boss on the same mob may both appear.
                String key = b.getStructureType() != null ? "structure " + b.getStructureType()
                        : b.getType() + " " + BuiltInRegistries.ENTITY_TYPE.getKey(b.getTargetEntity());
                assertTrue(objectives.add(key), "twice: " + key + " in " + what);
            }
            assertTrue(passiveBosses(board) <= 1, what);
            // Generating the same day again must give the same ids in the same order, while day +
            // 100 must give a different list.
            assertEquals(board.stream().map(Bounty::getId).toList(), board(day).stream().map(Bounty::getId).toList());
            assertNotEquals(board.stream().map(Bounty::getId).toList(), board(day + 100).stream().map(Bounty::getId).toList());
        }
    }

    @Test
    void typeCapsHoldWithClearAndExploreCappedApart() {
        // With ten slots, kills and bosses must fill exactly to their caps of 2 and 1, while clear
        // and explore are each held to at most one, counted separately.
        configure("general.dailyQuestPoolSize", "10", "weights.questCaps.killMobs", "2",
                "weights.questCaps.bossHunt", "1", "weights.questCaps.clearStructure", "1");
        for (long day = 1; day <= 40; day++) {
            List<Bounty> board = board(day);
            String what = show(board);
            assertTrue(count(board, BountyType.KILL_MOBS) == 2 && count(board, BountyType.BOSS_HUNT) == 1
                    && count(board, BountyType.CLEAR_STRUCTURE) <= 1 && count(board, BountyType.EXPLORE_STRUCTURE) <= 1, what);
        }
    }

    @Test
    void atMostOnePassiveBossUnlessTheLimitIsOff() {
        // Four equal weights and a boss-hunt weight of 200 make boss hunts dominate, so with the
        // limit off, passive bosses should share a board on more than 10 of 30 days.
        String weights = "[\"minecraft:cow|10\", \"minecraft:pig|10\", \"minecraft:sheep|10\", \"minecraft:chicken|10\"]";
        configure("weights.mobs.boss", weights, "weights.questTypes.bossHunt", "200", "boss.limitOnePassiveBoss", "false");
        long crowded = 0;
        for (long day = 1; day <= 30; day++) crowded += passiveBosses(board(day)) > 1 ? 1 : 0;
        assertTrue(crowded > 10, "passive bosses should often meet without the limit: " + crowded);

        configure("boss.limitOnePassiveBoss", "true");
        for (long day = 1; day <= 30; day++) {
            List<Bounty> board = board(day);
            assertTrue(passiveBosses(board) <= 1, show(board));
            assertEquals(6, board.size(), show(board)); // replaced by another boss, not dropped
        }
    }
}
