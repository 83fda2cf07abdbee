/*
 * Checks reward generation by calling the generator directly for a run of fixed seeds at one
 * position, after configure has edited the config file and restarted the game. Each test zeroes
 * the weights of the quest types it does not cover, so all generated bounties are of one type,
 * then recomputes the expected emeralds, item stacks and counts from tier or config values and
 * compares them, with show giving the failing bounty as the message. Because configure rewrites
 * the same file, settings from an earlier call in a test stay in force for the later call.
 */
package com.yourname.bountycraft.bounty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.bountycraft.GameHarness;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** Reward generation: difficulty tiers, passive and boss adjustments, the multiplier, custom entries, overrides. */
class BountyGeneratorTest extends GameHarness {
    /**
     * Standing at x 0 and z 0, so boss spots can be measured from the world origin.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    /**
     * Seeds 0 to n - 1 make each call return the same bounties from one run to the next, all from
     * the vanilla source category.
     */
    private static List<Bounty> generate(int n) {
        List<Bounty> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            out.add(BountyGenerator.generateRandomBounty(RandomSource.m_216335_(i), POS, null, BountyGenerator.SourceCategory.VANILLA));
        }
        return out;
    }

    private static ItemStack first(Bounty b, Item item) {
        return b.getReward().getItems().stream().filter(s -> s.m_41720_() == item).findFirst().orElse(null);
    }

    /**
     * The reward's final stack, where passive extras and override items are expected; an empty
     * item list throws.
     */
    private static ItemStack last(Bounty b) {
        List<ItemStack> items = b.getReward().getItems();
        return items.get(items.size() - 1);
    }

    private static String show(Bounty b) {
        return b.getDisplayName() + " " + b.getDifficulty() + " " + b.getReward().getEmeralds() + " emeralds " + b.getReward().getItems().stream()
                .map(s -> s.m_41613_() + " " + BuiltInRegistries.ITEM.getKey(s.m_41720_())).toList();
    }

    private static void checkKillRewards(double mult) {
        for (Bounty b : generate(300)) {
            String what = show(b);
            int n = b.getTargetCount();
            EntityType<?> t = b.getTargetEntity();
            MobDifficulty d = b.getDifficulty();
            assertEquals(BountyType.KILL_MOBS, b.getType(), what);
            assertTrue(t != EntityType.f_20568_, "evokers are never bounties: " + what);
            // The target must be in its tier's list, with one exception: a VERY_HARD bounty may
            // also take a HARD tier target.
            assertTrue(Arrays.asList(d.getEntityTypes()).contains(t)
                    || d == MobDifficulty.VERY_HARD && Arrays.asList(MobDifficulty.HARD.getEntityTypes()).contains(t), what);
            // Rows are indexed by tier ordinal as listed in the switches below, so MEDIUM, ordinal
            // 2, needs between 3 and 10 kills.
            int[][] counts = {{1, 5}, {2, 8}, {3, 10}, {4, 12}, {5, 15}};
            assertTrue(n >= counts[d.ordinal()][0] && n <= counts[d.ordinal()][1], what);
            boolean passive = t == EntityType.f_20510_ || t == EntityType.f_20557_ || t == EntityType.f_20520_ || t == EntityType.f_20555_;
            // For example HARD with 7 kills gives min(6, 1 + max(1, 2)) = 3, and VERY_HARD with 12
            // gives min(12, 2 + 6) = 8.
            int emeralds = switch (d) {
                case VERY_EASY, EASY -> 0;
                case MEDIUM -> Math.min(2, n / 6);
                case HARD -> Math.min(6, 1 + Math.max(1, n / 3));
                case VERY_HARD -> Math.min(12, 2 + Math.max(1, n / 2));
            };
            // Passive targets get no emeralds whatever the multiplier; others round the scaled
            // count, so 3 at 2.0 expects 6.
            assertEquals(passive ? 0 : (int) Math.round(emeralds * mult), b.getReward().getEmeralds(), what);
            Item main = d.ordinal() >= MobDifficulty.HARD.ordinal() ? Items.f_42417_ : Items.f_42416_;
            // For example EASY with 8 kills gives max(2, round(2.67)) = 3, and VERY_HARD with 10
            // gives max(3, round(2.5)) = 3, since Math.round takes a half upwards.
            int size = switch (d) {
                case VERY_EASY, EASY -> Math.max(2, Math.round(n / 3f));
                case MEDIUM -> Math.max(2, Math.round(n / 4f));
                case HARD -> Math.max(2, Math.round(n / 5f));
                case VERY_HARD -> Math.max(3, Math.round(n / 4f));
            };
            // The first stack is always the tier's main item, its size scaled and rounded the same
            // way as the emeralds.
            assertEquals(b.getReward().getItems().get(0).m_41720_(), main, what);
            assertEquals((int) Math.round(size * mult), b.getReward().getItems().get(0).m_41613_(), what);
            if (d == MobDifficulty.VERY_HARD) assertTrue(first(b, Items.f_42690_) != null, what);
            // passive targets get one fallback stack sized by the kills, not scaled
            if (t == EntityType.f_20557_) assertEquals(Items.f_42454_ + " " + Math.max(1, n / 3), last(b).m_41720_() + " " + last(b).m_41613_(), what);
            if (t == EntityType.f_20520_) assertEquals(Items.f_41870_ + " " + Math.max(1, n / 3), last(b).m_41720_() + " " + last(b).m_41613_(), what);
            if (t == EntityType.f_20555_) assertEquals(Items.f_42402_ + " " + Math.max(1, n / 2), last(b).m_41720_() + " " + last(b).m_41613_(), what);
            if (t == EntityType.f_20510_) assertEquals(Items.f_42417_ + " " + Math.max(1, n / 5), last(b).m_41720_() + " " + last(b).m_41613_(), what);
        }
    }

    @Test
    void killRewardsFollowTheTierThePassiveRuleAndTheGlobalMultiplier() {
        // Zero weights leave kill quests as the only type; the second configure keeps them, as it
        // edits the same file.
        configure("weights.questTypes.bossHunt", "0", "weights.questTypes.clearStructure", "0");
        checkKillRewards(1.0);
        configure("rewards.rewardGlobalMultiplier", "2.0");
        checkKillRewards(2.0);
    }

    @Test
    void bossRewardsAreHalvedThenAdjustedPerBossType() {
        // Equal minimum and maximum fix the boss emerald base at 10 before halving.
        configure("weights.questTypes.killMobs", "0", "weights.questTypes.clearStructure", "0",
                "rewards.bossEmeraldsMin", "10", "rewards.bossEmeraldsMax", "10");
        for (Bounty b : generate(300)) {
            String what = show(b);
            EntityType<?> t = b.getTargetEntity();
            MobDifficulty d = b.getDifficulty();
            assertEquals(BountyType.BOSS_HUNT, b.getType(), what);
            assertEquals(1, b.getTargetCount(), what);
            assertTrue(d.ordinal() >= MobDifficulty.MEDIUM.ordinal(), what);
            // Boss spots must lie between 99 and 201 blocks from POS on the ground plane.
            double dist = Math.hypot(b.getBossLocation().m_123341_(), b.getBossLocation().m_123343_());
            assertTrue(dist >= 99 && dist <= 201, what + " at " + dist);
            boolean passive = t == EntityType.f_20510_ || t == EntityType.f_20557_ || t == EntityType.f_20520_ || t == EntityType.f_20555_;
            // 10 halved is 5, then: passive x0.3, slime x0.7, enderman +2 on VERY_HARD or x0.9 below it
            int emeralds = passive ? 1 : t == EntityType.f_20526_ ? 3 : t == EntityType.f_20566_ ? (d == MobDifficulty.VERY_HARD ? 7 : 4) : 5;
            assertEquals(emeralds, b.getReward().getEmeralds(), what);
            ItemStack diamond = first(b, Items.f_42415_), gold = first(b, Items.f_42417_), iron = first(b, Items.f_42416_);
            // Exactly one of the three metal stacks is present, its kind and count bounded by the
            // tier.
            assertEquals(1, (diamond != null ? 1 : 0) + (gold != null ? 1 : 0) + (iron != null ? 1 : 0), what);
            if (diamond != null) assertTrue(d == MobDifficulty.VERY_HARD && diamond.m_41613_() >= 2 && diamond.m_41613_() <= 3, what);
            if (gold != null) assertTrue(d != MobDifficulty.MEDIUM && gold.m_41613_() >= 4 && gold.m_41613_() <= 6, what);
            if (iron != null) assertTrue(iron.m_41613_() >= 5 && iron.m_41613_() <= 7, what);
            Item extra = t == EntityType.f_20557_ ? Items.f_42454_ : t == EntityType.f_20520_ ? Items.f_41870_
                    : t == EntityType.f_20510_ ? Items.f_42587_ : t == EntityType.f_20555_ ? Items.f_42402_ : null;
            if (extra != null) assertEquals(extra, last(b).m_41720_(), what);
            // Written as an equality with true: that item may appear only when the target is the
            // one entity type named here.
            assertEquals(t == EntityType.f_20551_ || first(b, Items.f_42585_) == null, true, what);
        }
    }

    @Test
    void customRewardEntriesReadIdCountRangeWeightAndNbt() {
        configure("weights.questTypes.bossHunt", "0", "weights.questTypes.clearStructure", "0",
                "customRewards.customRewardsOnly", "true", "customRewards.rolls", "5",
                "customRewards.global", "[\"minecraft:diamond@2-4#50{Bounty:1b}\", \"minecraft:gold_ingot@5-2\", \"stick@1#1000\","
                        + " \"minecraft:bread{Note:\\\"a#9\\\"}\"]");
        int diamonds = 0, all = 0;
        for (Bounty b : generate(100)) {
            String what = show(b);
            if (MobDifficulty.getDifficulty(b.getTargetEntity()) == MobDifficulty.VERY_EASY) continue; // passive extras
            assertEquals(0, b.getReward().getEmeralds(), what);
            // Each counted bounty holds exactly as many stacks as the five rolls, and no emeralds
            // since only custom rewards are given.
            assertEquals(5, b.getReward().getItems().size(), what);
            for (ItemStack s : b.getReward().getItems()) {
                all++;
                int c = s.m_41613_();
                if (s.m_41720_() == Items.f_42415_) {
                    diamonds++;
                    assertTrue(c >= 2 && c <= 4 && s.getTag().toString().contains("Bounty:1b"), what + " " + s.getTag());
                } else if (s.m_41720_() == Items.f_42417_) {
                    assertEquals(5, c, what); // a reversed range is its minimum
                } else {
                    // no namespace, no entry: only the bread is left, its '#' inside the NBT
                    assertEquals("minecraft:bread", BuiltInRegistries.ITEM.getKey(s.m_41720_()).toString(), what);
                    assertTrue(c == 1 && s.getTag().toString().contains("a#9"), what + " " + s.getTag());
                }
            }
        }
        // Diamonds weigh 50 against the entries without a '#', so they must make up over 85% of
        // all counted rolls.
        assertTrue(diamonds > all * 0.85, diamonds + " of " + all + " rolls were diamonds");
    }

    @Test
    void entityOverridesReplaceEmeraldsAndAddItems() {
        // The husk entry has no key=value pair and the spider entry no namespace; the checks below
        // expect neither to take effect.
        configure("weights.questTypes.bossHunt", "0", "weights.questTypes.clearStructure", "0",
                "customContent.rewardOverrides.entities", "[\"minecraft:zombie|emeralds=3;item=minecraft:bread@2-4\","
                        + " \"minecraft:skeleton|item=minecraft:apple@6\", \"minecraft:husk|nonsense\", \"spider|emeralds=40\"]");
        boolean zombie = false, skeleton = false;
        for (Bounty b : generate(300)) {
            String what = show(b);
            EntityType<?> t = b.getTargetEntity();
            String lastId = BuiltInRegistries.ITEM.getKey(last(b).m_41720_()).toString();
            // For the type behind the zombie flag, the override sets emeralds to exactly 3 and
            // adds bread as the last stack, 2 to 4 of it.
            if (t == EntityType.f_20501_) {
                zombie = true;
                assertEquals(3, b.getReward().getEmeralds(), what);
                assertTrue(lastId.equals("minecraft:bread") && last(b).m_41613_() >= 2 && last(b).m_41613_() <= 4, what);
            } else if (t == EntityType.f_20524_) {
                skeleton = true;
                assertTrue(lastId.equals("minecraft:apple") && last(b).m_41613_() == 6, what);
            } else {
                assertTrue(!lastId.equals("minecraft:bread") && !lastId.equals("minecraft:apple"), what);
                // 12 is the highest emerald count the kill formula yields, so the 40 from the
                // spider entry must not appear.
                assertTrue(b.getReward().getEmeralds() <= 12, what);
            }
        }
        // Both flags must be set, so the 300 seeds reach each overridden type at least once.
        assertTrue(zombie && skeleton);
    }
}
