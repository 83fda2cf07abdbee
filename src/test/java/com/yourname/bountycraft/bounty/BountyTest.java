/*
 * Builds bounties directly, with no server, and checks the strings the Bounty class derives from
 * its type, target, count and structure. getDisplayName gives the long form, getName the short
 * form, and getObjective the boss goal. Kill names go through a pluralizer that changes only the
 * last word of the mob name, keeps irregular forms and adds "es" after sibilant endings.
 */
package com.yourname.bountycraft.bounty;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import org.junit.jupiter.api.Test;

/** The names the board, tracker and HUD show, and the pluralizer behind them. */
class BountyTest {

    /**
     * The structure is set after construction because the constructor takes none; a null structure
     * is what leads to the placeholder names checked below.
     */
    private static Bounty bounty(BountyType type, EntityType<?> target, int count, String structure) {
        Bounty b = new Bounty(UUID.randomUUID(), type, target, count, new BountyReward());
        b.setStructureType(structure);
        return b;
    }

    /**
     * Fixes the type to KILL_MOBS with no structure, so only the target and the count shape the
     * name.
     */
    private static String hunt(EntityType<?> target, int count) {
        return bounty(BountyType.KILL_MOBS, target, count, null).getDisplayName();
    }

    @Test
    void killNamesPluralizeTheLastWordOfTheMobName() {
        // A count of 1 keeps the singular, while a count of 3 switches to the plural.
        assertEquals("Hunt 1 Zombie", hunt(EntityType.f_20501_, 1));
        assertEquals("Hunt 3 Zombies", hunt(EntityType.f_20501_, 3));
        // several words: only the last one changes
        assertEquals("Hunt 4 Cave Spiders", hunt(EntityType.f_20554_, 4));
        assertEquals("Hunt 2 Wither Skeletons", hunt(EntityType.f_20497_, 2));
        // irregular forms keep the capital letter
        assertEquals("Hunt 5 Wolves", hunt(EntityType.f_20499_, 5));
        assertEquals("Hunt 2 Endermen", hunt(EntityType.f_20566_, 2));
        assertEquals("Hunt 6 Sheep", hunt(EntityType.f_20520_, 6));
        assertEquals("Hunt 3 Drowned", hunt(EntityType.f_20562_, 3));
        // sibilant endings take "es"
        assertEquals("Hunt 2 Witches", hunt(EntityType.f_20495_, 2));
        // short names drop the count
        assertEquals("Hunt Husks", bounty(BountyType.KILL_MOBS, EntityType.f_20458_, 7, null).getName());
        // With a count of 1 the short name keeps the singular too, so it reads "Hunt Chicken" and
        // not "Hunt Chickens".
        assertEquals("Hunt Chicken", bounty(BountyType.KILL_MOBS, EntityType.f_20555_, 1, null).getName());
    }

    @Test
    void bossAndStructureNamesUseTheTargetOrAPlaceholder() {
        // One boss bounty yields three strings: the display name and the objective both read
        // "Defeat the ... Boss", and the short name is prefixed "Boss Hunt:".
        Bounty boss = bounty(BountyType.BOSS_HUNT, EntityType.f_20551_, 1, null);
        assertEquals("Defeat the Blaze Boss", boss.getDisplayName());
        assertEquals("Boss Hunt: Blaze", boss.getName());
        assertEquals("Defeat the Blaze Boss", boss.getObjective());

        // Structure bounties are named after the structure type, whatever the target mob is; with
        // no structure, clearing falls back to "the Structure" and exploring to "the Unknown
        // Structure".
        assertEquals("Clear the Pillager Outpost", bounty(BountyType.CLEAR_STRUCTURE, EntityType.f_20513_, 5, "Pillager Outpost").getDisplayName());
        assertEquals("Clear Ocean Monument", bounty(BountyType.CLEAR_STRUCTURE, EntityType.f_20455_, 1, "Ocean Monument").getName());
        assertEquals("Clear the Structure", bounty(BountyType.CLEAR_STRUCTURE, EntityType.f_20513_, 1, null).getDisplayName());
        assertEquals("Explore the Desert Temple", bounty(BountyType.EXPLORE_STRUCTURE, EntityType.f_20532_, 1, "Desert Temple").getDisplayName());
        assertEquals("Explore the Unknown Structure", bounty(BountyType.EXPLORE_STRUCTURE, EntityType.f_20532_, 1, null).getDisplayName());
        assertEquals("Explore Structure", bounty(BountyType.EXPLORE_STRUCTURE, EntityType.f_20532_, 1, null).getName());
    }
}
