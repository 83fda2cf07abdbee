/*
 * Completes a one-cow kill bounty whose reward line asks for 3 emeralds and 2 iron ingots, then
 * claims it from the tracker. The tests check the inventory, the chat line, the first-claim
 * advancement, and that the bounty is removed on both server and client. They also check that the
 * reward drops on the ground when the inventory is full.
 */
package com.yourname.bountycraft.network.packet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.bountycraft.GameHarness;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 12: claiming a completed bounty's reward from the tracker. */
class ClaimBountyPacketTest extends GameHarness {

    /**
     * Runs before each test. The custom line puts the cow bounty first on every board, and 20 free
     * refreshes let the second round get a new board without paying.
     */
    @BeforeEach
    void oneCowBountyFirstOnEveryBoard() {
        configure("customContent.customBounties", "[\"kill|minecraft:cow|1|VERY_EASY|emeralds=3;item=minecraft:iron_ingot@2\"]",
                "general.dailyFreeRefreshes", "20");
    }

    /** Accepts the board's cow bounty, kills a cow, and opens the tracker on the completed bounty. */
    private void completeCowBounty() {
        // Accept takes the first row, which is the cow bounty. Back and ESCAPE leave the board so
        // that key J can later open the tracker.
        play("villager", "click Bounties", "click Accept", "click Back", "key ESCAPE");
        // The summon output contains "(id N)", and the regex pulls out N so that attack can target
        // that cow.
        Matcher id = Pattern.compile("\\(id (\\d+)\\)").matcher(String.join("\n", play("/summon minecraft:cow 2 64 0")));
        assertTrue(id.find());
        play("attack " + id.group(1), "key J");
        assertTrue(data(serverPlayer()).getActiveBounties().get(0).isCompleted());
    }

    /**
     * Walks every slot of the player's m_150109_ and adds up the m_41613_ of each stack whose
     * m_41720_ is the given item.
     */
    private int count(Item item) {
        int n = 0;
        for (int i = 0; i < serverPlayer().m_150109_().m_6643_(); i++) {
            ItemStack stack = serverPlayer().m_150109_().m_8020_(i);
            if (stack.m_41720_() == item) n += stack.m_41613_();
        }
        return n;
    }

    @Test
    void claimGivesTheRewardAwardsFirstClaimAndRemovesTheBounty() {
        completeCowBounty();
        List<String> out = play("click Claim");
        assertEquals(3, count(Items.f_42616_));
        assertEquals(2, count(Items.f_42416_));
        assertTrue(out.contains("[chat] ✓ Reward Claimed: 3 Emeralds, 2 Iron Ingot"), out.toString());
        assertTrue(out.contains("[advancement] Dev has made the advancement [Paid in Full]"), out.toString());
        assertTrue(data(serverPlayer()).getActiveBounties().isEmpty());
        assertTrue(data(net.minecraft.client.main.Main.minecraft().f_91074_).getActiveBounties().isEmpty());

        // A second claim pays again but does not award first_claim again.
        play("villager", "click Bounties", "click Refresh", "click Back", "key ESCAPE");
        completeCowBounty();
        out = play("click Claim");
        // The second claim adds another 3 to the first 3, making 6.
        assertEquals(6, count(Items.f_42616_));
        assertTrue(out.stream().noneMatch(l -> l.startsWith("[advancement]")), "first_claim only once: " + out);
    }

    @Test
    void rewardIsDroppedWhenTheInventoryIsFull() {
        completeCowBounty();
        // 2304 is 36 stacks of 64, which fills the inventory before the claim so the reward has
        // nowhere to go.
        List<String> out = play("key ESCAPE", "/give minecraft:diamond 2304", "key J", "click Claim");
        assertTrue(out.contains("[chat] ⚠ Inventory full! Items dropped on ground."), out.toString());
        // Collects the stack of every item entity in the level, so the two reward parts can be
        // found on the ground.
        List<ItemStack> dropped = serverPlayer().m_9236_().getAllEntities().stream()
                .filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem()).toList();
        assertTrue(dropped.stream().anyMatch(s -> s.m_41720_() == Items.f_42616_ && s.m_41613_() == 3), dropped.toString());
        assertTrue(dropped.stream().anyMatch(s -> s.m_41720_() == Items.f_42416_ && s.m_41613_() == 2), dropped.toString());
    }
}
