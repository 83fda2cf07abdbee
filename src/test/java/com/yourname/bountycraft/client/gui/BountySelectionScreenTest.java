/*
 * Drives the client from the villager's merchant screen into the bounty board. It checks that the
 * board shows the server's daily quests in order, four rows at a time, with a counts line, and
 * that Back returns to where it came from. Other tests open the board through
 * OpenBountySelectionPacket and scroll it with the wheel.
 */
package com.yourname.bountycraft.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.bountycraft.GameHarness;
import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.network.PacketHandler;
import com.yourname.bountycraft.network.packet.OpenBountySelectionPacket;

import io.netty.buffer.Unpooled;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.main.Main;
import net.minecraft.network.FriendlyByteBuf;
import org.junit.jupiter.api.Test;

/** Job 4: the villager's Bounties button and OpenBountySelectionPacket open the board the server sent. */
class BountySelectionScreenTest extends GameHarness {

    private List<String> boardNames() {
        return data(serverPlayer()).getCurrentDailyQuests().stream().map(Bounty::getDisplayName).toList();
    }

    @Test
    void villagerBountiesButtonOpensTheBoardAndBackReturns() {
        List<String> names = boardNames();
        play("villager");
        // The merchant screen is kept so Back can be checked to restore that same instance.
        MerchantScreen merchant = assertInstanceOf(MerchantScreen.class, Main.minecraft().f_91080_);
        assertTrue(screenTexts().contains("Bounties"));

        play("click Bounties");
        assertInstanceOf(BountySelectionScreen.class, Main.minecraft().f_91080_);
        List<String> shown = screenTexts();
        assertTrue(shown.contains("Bounty Board"), shown.toString());
        // Four rows fit: the first four quests of the server's board, in its order.
        for (int i = 0; i < 4; i++) assertTrue(shows(names.get(i)), names.get(i) + " in " + shown);
        // The fifth quest falls outside the four visible rows.
        assertFalse(shows(names.get(4)), shown.toString());
        // Nothing has been accepted or refreshed yet, so both counts read 0.
        assertTrue(shown.contains("Bounties: 0  Refreshes today: 0"), shown.toString());

        play("click Back");
        assertEquals(merchant, Main.minecraft().f_91080_);
    }

    @Test
    void openBountySelectionPacketOpensTheBoard() {
        // The board is opened by packet with no merchant screen behind it, so Back later leaves no
        // screen open.
        PacketHandler.sendToPlayer(new OpenBountySelectionPacket(new FriendlyByteBuf(Unpooled.buffer())), serverPlayer());
        assertInstanceOf(BountySelectionScreen.class, Main.minecraft().f_91080_);
        // The quest names are only checked after a tick, once the board's data has arrived.
        play("tick");
        assertTrue(shows(boardNames().get(0)), screenTexts().toString());

        play("click Back");
        assertNull(Main.minecraft().f_91080_);
    }

    @Test
    void wheelScrollsTheBoardOneRowAtATimeWithinItsEnds() {
        List<String> names = boardNames();
        play("villager", "click Bounties", "scroll 1");
        assertTrue(shows(names.get(0)), "scrolling up at the top stays put");

        // One notch down shifts the view by exactly one row: quests 2 to 5 are shown.
        play("scroll -1");
        assertFalse(shows(names.get(0)));
        assertTrue(shows(names.get(4)), screenTexts().toString());

        // Two more notches would reach offset 3, but with six quests and four rows the offset
        // stops at 2, which shows quests 3 to 6.
        play("scroll -1", "scroll -1");
        // The last row is at the bottom: six quests, four rows, so two rows at most.
        assertTrue(shows(names.get(5)) && shows(names.get(2)) && !shows(names.get(1)), screenTexts().toString());
        // The Accept buttons were rebuilt for the rows shown.
        assertEquals(4, screenTexts().stream().filter("Accept"::equals).count());
    }
}
