/*
 * Sets every custom-content option at once, reads the server player's daily board, and checks that
 * each option leaves its mark. A custom kill line keeps its own reward, and a pool vindicator gets
 * its override reward plus the global custom item. The structure pool loses its blacklisted entry,
 * blacklisted mobs and bosses at weight 0 are left out, and kills are capped at two. It then opens
 * the villager's board screen to see the custom bounty reach the client.
 */
package com.yourname.bountycraft.bounty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.bountycraft.GameHarness;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import org.junit.jupiter.api.Test;

/** Job 19: the admin's custom content in bountycraft-common.toml shapes the day's board. */
class CustomContentTest extends GameHarness {

    /**
     * Identifies a bounty by its target's registry key, because display names alone would not tell
     * a pool mob from a custom line.
     */
    private static String id(Bounty b) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(b.getTargetEntity()).toString();
    }

    /**
     * Renders each reward stack as its count followed by its item key, the same form as the
     * expected "2 minecraft:golden_apple".
     */
    private static List<String> items(Bounty b) {
        return b.getReward().getItems().stream()
                .map(s -> s.m_41613_() + " " + BuiltInRegistries.ITEM.getKey(s.m_41720_())).toList();
    }

    @Test
    void customLinesPoolsBlacklistsCapsAndRewardsShapeTheBoard() {
        // Custom lines read kind|target|count|difficulty, with an optional reward part whose
        // entries are split by ";" and whose item counts follow "@". Every difficulty pool holds
        // the vindicator, so any rolled kill can draw it. The easy pool also lists the creeper,
        // which the blacklist must still keep off the board.
        configure(
                "customContent.disableVanillaBounties", "true",
                "customContent.customBounties", "[\"kill|minecraft:hoglin|7|HARD|emeralds=4;item=minecraft:golden_apple@2\","
                        + " \"kill|minecraft:creeper|3|EASY\", \"structure|Dark Keep|1|HARD\"]",
                "customContent.mobPools.easy", "[\"minecraft:vindicator\", \"minecraft:creeper\"]",
                "customContent.mobPools.veryEasy", "[\"minecraft:vindicator\"]",
                "customContent.mobPools.medium", "[\"minecraft:vindicator\"]",
                "customContent.mobPools.hard", "[\"minecraft:vindicator\"]",
                "customContent.mobPools.veryHard", "[\"minecraft:vindicator\"]",
                "customContent.structurePool", "[\"Sky Tower\", \"Dark Keep\"]",
                "customContent.blacklist.mobs", "[\"minecraft:creeper\"]",
                "customContent.blacklist.structures", "[\"Dark Keep\"]",
                "customContent.rewardOverrides.entities", "[\"minecraft:vindicator|emeralds=9;item=minecraft:bread@3\"]",
                "customRewards.global", "[\"minecraft:nether_star@1\"]",
                "weights.questTypes.bossHunt", "0",
                "weights.questCaps.killMobs", "2");
        List<Bounty> board = data(serverPlayer()).getCurrentDailyQuests();
        List<String> names = board.stream().map(Bounty::getDisplayName).toList();

        // the custom line, with its own reward
        Bounty hoglin = board.stream().filter(b -> id(b).equals("minecraft:hoglin")).findFirst().orElseThrow();
        // The count of 7 and HARD come straight from the custom line, not from a roll.
        assertEquals("Hunt 7 Hoglins", hoglin.getDisplayName());
        assertEquals(MobDifficulty.HARD, hoglin.getDifficulty());
        assertEquals(4, hoglin.getReward().getEmeralds());
        assertEquals(List.of("2 minecraft:golden_apple"), items(hoglin));
        // the mob pool's vindicator, paid by its override on top of its rolled reward and the custom roll
        Bounty vindicator = board.stream().filter(b -> id(b).equals("minecraft:vindicator")).findFirst().orElseThrow();
        // Exactly 9 emeralds, which is the override's figure.
        assertEquals(9, vindicator.getReward().getEmeralds());
        assertTrue(items(vindicator).contains("3 minecraft:bread"), items(vindicator).toString());
        assertTrue(items(vindicator).contains("1 minecraft:nether_star"), items(vindicator).toString());
        // the custom structure pool, less the blacklisted one
        assertTrue(names.contains("Explore the Sky Tower"), names.toString());
        // nothing vanilla, nothing blacklisted, no boss (weight 0), at most two kills (cap)
        assertEquals(3, board.size(), names.toString());
        assertTrue(board.stream().noneMatch(b -> b.getType() == BountyType.BOSS_HUNT || id(b).equals("minecraft:creeper")
                || "Dark Keep".equals(b.getStructureType())), names.toString());

        // the board reaches the villager's screen
        List<String> screen = play("villager", "click Bounties", "screen");
        // The "screen" command dumps drawn texts as lines starting "[screen] text", so the custom
        // bounty's name is matched inside such a line.
        assertTrue(screen.stream().anyMatch(l -> l.startsWith("[screen] text \"Hunt 7 Hoglins\"")), screen.toString());
    }
}
