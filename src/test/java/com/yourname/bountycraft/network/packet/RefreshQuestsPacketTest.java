/*
 * Checks that with the cost item set to diamond and a base cost of 2, the first refresh of the day
 * is free and paid ones then cost 2 and then 4. A refresh the player cannot afford takes nothing,
 * keeps the board and does not raise the count. A second test checks that a refresh never offers
 * again a custom bounty the player has already accepted.
 */
package com.yourname.bountycraft.network.packet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.bountycraft.GameHarness;
import com.yourname.bountycraft.bounty.Bounty;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** Job 6: free refreshes, then paid ones in the configured item at a scaling cost. */
class RefreshQuestsPacketTest extends GameHarness {

    /**
     * Board identity is judged by bounty ids, because every generated bounty gets a new id.
     */
    private List<UUID> boardIds() {
        return data(serverPlayer()).getCurrentDailyQuests().stream().map(Bounty::getId).toList();
    }

    private int diamonds() {
        int n = 0;
        for (int i = 0; i < serverPlayer().m_150109_().m_6643_(); i++) {
            ItemStack stack = serverPlayer().m_150109_().m_8020_(i);
            if (stack.m_41720_() == Items.f_42415_) n += stack.m_41613_();
        }
        return n;
    }

    @Test
    void freeRefreshFirstThenPaidAtScalingCostAndRefusedWhenShort() {
        // The item id is quoted because the config value is a TOML string.
        configure("general.refreshCostItem", "\"minecraft:diamond\"", "general.refreshBaseCost", "2");
        List<UUID> first = boardIds();
        List<String> out = play("/give minecraft:diamond 5", "villager", "click Bounties", "click Refresh");
        assertTrue(out.contains("[chat] §aQuests refreshed!"), out.toString());
        // The free refresh takes nothing, so all 5 diamonds given are still there.
        assertEquals(5, diamonds());
        List<UUID> second = boardIds();
        // Not a single id is carried over, so the whole board was regenerated.
        assertTrue(Collections.disjoint(first, second), "a new board");
        assertTrue(screenTexts().contains("Bounties: 0  Refreshes today: 1"), screenTexts().toString());
        assertTrue(shows(data(serverPlayer()).getCurrentDailyQuests().get(0).getDisplayName()));

        out = play("click Refresh");
        // The first paid refresh costs the base 2: 5 − 2 = 3.
        assertTrue(out.contains("[chat] §ePaid 2 diamond to refresh quests"), out.toString());
        assertEquals(3, diamonds());
        assertNotEquals(second, boardIds());

        // The next one costs 4; with 3 it is refused and nothing is taken or counted.
        List<UUID> third = boardIds();
        out = play("click Refresh");
        // The next cost is 4 but only 3 are held, so the refresh is refused. The count stays at 2
        // (one free, one paid).
        assertTrue(out.contains("[chat] §cNeed 4 diamond to refresh!"), out.toString());
        assertEquals(3, diamonds());
        assertEquals(third, boardIds());
        assertEquals(2, data(serverPlayer()).getDailyRefreshCount());
    }

    @Test
    void refreshedBoardHasNoDuplicateOfAnActiveBounty() {
        // The custom line is put first on every board.
        configure("customContent.customBounties", "[\"kill|minecraft:cow|3|EASY\"]");
        Bounty custom = data(serverPlayer()).getCurrentDailyQuests().get(0);
        assertEquals("Hunt 3 Cows", custom.getDisplayName());
        // Accept takes the first row, the custom cow bounty, and the refresh follows while it is
        // active.
        play("villager", "click Bounties", "click Accept", "click Refresh");

        assertEquals(1, data(serverPlayer()).getActiveBounties().size());
        // Objective keys are compared rather than ids, since a refreshed board carries new ids
        // even for the same objective.
        assertTrue(data(serverPlayer()).getCurrentDailyQuests().stream()
                .noneMatch(b -> b.getObjectiveKey().equals(custom.getObjectiveKey())), "the accepted custom bounty is not offered again");
    }
}
