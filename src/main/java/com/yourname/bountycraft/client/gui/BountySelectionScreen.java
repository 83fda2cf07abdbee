package com.yourname.bountycraft.client.gui;

import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyReward;
import com.yourname.bountycraft.bounty.BountyType;
import com.yourname.bountycraft.capability.PlayerBountyDataProvider;
import com.yourname.bountycraft.network.PacketHandler;
import com.yourname.bountycraft.network.packet.AcceptBountyPacket;
import com.yourname.bountycraft.network.packet.RefreshQuestsPacket;
import com.yourname.bountycraft.network.packet.RequestDailyQuestsPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * The villager's bounty board: the day's offered quests, each with an Accept button. It is drawn
 * the way BountyTrackerScreen is, with fills and text and no texture.
 */
public class BountySelectionScreen extends Screen {
    private static final int GUI_WIDTH = 220;
    private static final int GUI_HEIGHT = 208;
    private static final int ROW_HEIGHT = 34;
    private static final int ROW_GAP = 4;

    private final Screen parent;
    private List<Bounty> availableBounties = new ArrayList<>();
    private int refreshCount = 0;
    private int heldBounties = 0;
    /**
     * Stays true until refreshBountyCount finds the player's data, so with no data the client lets
     * every Accept click through.
     */
    private boolean canAccept = true;
    /**
     * Kept per instance, so rebuilds of this screen ask only once, while each newly opened board
     * asks again.
     */
    private boolean questsRequested = false;
    private int firstRow = 0;
    private int leftPos;
    private int topPos;
    private int listTop;
    private int listBottom;

    public BountySelectionScreen(Screen parent) {
        super(Component.m_237115_("gui.bountycraft.bounty_selection.title"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The same centred panel and list band as the tracker: 36px below the top to 26px above
        // the bottom.
        leftPos = (this.f_96543_ - GUI_WIDTH) / 2;
        topPos = (this.f_96544_ - GUI_HEIGHT) / 2;
        // These must be set before the clamp below reads them through visibleRows. With three
        // quests and four rows the upper bound is -1, and max brings firstRow back to 0.
        listTop = topPos + 36;
        listBottom = topPos + GUI_HEIGHT - 26;
        // The list can shrink after an accept or a refresh, so the first shown row is clamped.
        firstRow = Math.max(0, Math.min(firstRow, availableBounties.size() - visibleRows()));
        refreshBountyCount();

        this.m_169413_();
        // Only whole rows are shown; the wheel moves the list a row at a time.
        for (int i = firstRow; i < Math.min(availableBounties.size(), firstRow + visibleRows()); i++) {
            Bounty bounty = availableBounties.get(i);
            // The button starts 154px into the panel and is 54 wide, leaving a 12px margin.
            // maxTextWidth in the render pass is measured against this same 66.
            this.m_142416_(Button.m_253074_(Component.m_237115_("gui.bountycraft.bounty_selection.accept"),
                    btn -> onAcceptBounty(bounty))
                    .m_252987_(leftPos + GUI_WIDTH - 66, rowY(i) + 4, 54, 18)
                    .m_253136_());
        }

        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.bountycraft.bounty_selection.refresh"),
                btn -> PacketHandler.sendToServer(new RefreshQuestsPacket()))
                .m_252987_(leftPos + GUI_WIDTH - 116, topPos + 6, 54, 18)
                .m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.bountycraft.bounty_selection.back"), btn -> this.m_7379_())
                .m_252987_(leftPos + GUI_WIDTH - 60, topPos + 6, 50, 18)
                .m_253136_());

        // The day's quests are asked for once, after the widgets are built: the answer rebuilds
        // this screen through updateAvailableBounties, and may arrive before init returns.
        if (!questsRequested) {
            questsRequested = true;
            PacketHandler.sendToServer(new RequestDailyQuestsPacket());
        }
    }

    public void updateAvailableBounties(List<Bounty> bounties, int refreshCount) {
        // Copied, so later changes to the caller's list don't reach the screen.
        this.availableBounties = new ArrayList<>(bounties);
        this.refreshCount = refreshCount;
        // With f_96541_ null only the fields change, and the next build lays out the new list.
        if (this.f_96541_ != null) {
            this.m_6575_(this.f_96541_, this.f_96543_, this.f_96544_); // Refresh the GUI
        }
    }

    /**
     * Reads the held bounty count and whether another may be taken from the local player's data.
     */
    public void refreshBountyCount() {
        // Without a local player or its data, the previous counts are kept.
        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            f_96541_.f_91074_.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
                heldBounties = data.getActiveBounties().size();
                canAccept = data.canAcceptBounty();
            });
        }
    }

    private void onAcceptBounty(Bounty bounty) {
        // The server checks the cap too; at the cap the click sends nothing.
        if (canAccept) {
            PacketHandler.sendToServer(new AcceptBountyPacket(bounty.getId()));
        }
    }

    /**
     * With the 208px panel the band is 146px: (146 - 4) / 34 gives 4 whole rows, with 6px left
     * over.
     */
    private int visibleRows() {
        return (listBottom - listTop - ROW_GAP) / ROW_HEIGHT;
    }

    private int rowY(int index) {
        // The top shown row sits 4px under listTop and each next one 34px lower. With listTop at
        // 36, the rows start at 40, 74, 108 and 142.
        return listTop + ROW_GAP + (index - firstRow) * ROW_HEIGHT;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        // Panel background with border
        graphics.m_280509_(leftPos, topPos, leftPos + GUI_WIDTH, topPos + GUI_HEIGHT, 0xAA000000);
        graphics.m_280509_(leftPos + 2, topPos + 2, leftPos + GUI_WIDTH - 2, topPos + GUI_HEIGHT - 2, 0xFF141A24);
        graphics.m_280509_(leftPos + 3, topPos + 3, leftPos + GUI_WIDTH - 3, topPos + GUI_HEIGHT - 3, 0x66141A24);
        // Header title
        graphics.m_280614_(this.f_96547_, this.f_96539_, leftPos + 10, topPos + 10, 0xFFFFFF, false);

        if (availableBounties.isEmpty()) {
            graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.bountycraft.bounty_selection.no_quests"), leftPos + 10, topPos + 40, 0xAAAAAA, false);
        } else {
            // Text stops 8px short of the Accept buttons.
            int maxTextWidth = GUI_WIDTH - 66 - 10 - 8;
            // Glass panel behind list
            graphics.m_280509_(leftPos + 6, listTop, leftPos + GUI_WIDTH - 6, listBottom, 0x44000000);
            graphics.m_280509_(leftPos + 6, listTop, leftPos + GUI_WIDTH - 6, listTop + 1, 0xFFFFFFFF);
            graphics.m_280509_(leftPos + 6, listBottom - 1, leftPos + GUI_WIDTH - 6, listBottom, 0xFFFFFFFF);
            graphics.m_280509_(leftPos + 6, listTop, leftPos + 7, listBottom, 0xFFFFFFFF);
            graphics.m_280509_(leftPos + GUI_WIDTH - 7, listTop, leftPos + GUI_WIDTH - 6, listBottom, 0xFFFFFFFF);
            for (int i = firstRow; i < Math.min(availableBounties.size(), firstRow + visibleRows()); i++) {
                Bounty bounty = availableBounties.get(i);
                int yPos = rowY(i);
                // Boss hunts are purple, as in the tracker; the rest take their difficulty colour.
                int color = bounty.getType() == BountyType.BOSS_HUNT ? 0xFFAA00FF : BountyTrackerScreen.difficultyColor(bounty.getDifficulty());
                // Row background, left accent bar, then name, progress and reward lines
                graphics.m_280509_(leftPos + 9, yPos, leftPos + GUI_WIDTH - 9, yPos + ROW_HEIGHT - ROW_GAP - 2, 0x22000000);
                graphics.m_280509_(leftPos + 7, yPos, leftPos + 9, yPos + 29, color);
                graphics.m_280056_(this.f_96547_, BountyTrackerScreen.trimToWidth(this.f_96547_, bounty.getDisplayName(), maxTextWidth), leftPos + 10, yPos, color, false);
                graphics.m_280056_(this.f_96547_, String.format("%d/%d", bounty.getCurrentProgress(), bounty.getTargetCount()), leftPos + 10, yPos + 10, 0xCCCCCC, false);
                graphics.m_280056_(this.f_96547_, BountyTrackerScreen.trimToWidth(this.f_96547_, formatReward(bounty.getReward()), maxTextWidth), leftPos + 10, yPos + 20, 0xFFFFAA, false);
            }
        }

        // Held bounties and today's refreshes, under the list
        String status = Component.m_237115_("gui.bountycraft.bounty_selection.held").getString() + ": " + heldBounties
                + "  " + Component.m_237115_("gui.bountycraft.bounty_selection.refreshes").getString() + ": " + refreshCount;
        graphics.m_280056_(this.f_96547_, status, leftPos + 10, listBottom + 8, 0xCCCCCC, false);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Builds text such as "5 Emeralds, 2 Bread", or "No Reward" when there is nothing.
     */
    private String formatReward(BountyReward reward) {
        List<String> tokens = new ArrayList<>();
        int emeralds = reward.getEmeralds();
        // A count of zero or below adds no emerald token, and exactly one takes the singular.
        if (emeralds > 0) {
            tokens.add(emeralds + " " + (emeralds == 1 ? "Emerald" : "Emeralds"));
        }
        for (ItemStack st : reward.getItems()) {
            tokens.add(st.m_41613_() + " " + st.m_41720_().m_41466_().getString());
        }
        return tokens.isEmpty() ? "No Reward" : String.join(", ", tokens);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // One row per wheel notch, up for a positive delta; the buttons are rebuilt to match.
        int next = (int) Math.max(0, Math.min(availableBounties.size() - visibleRows(), firstRow - Math.signum(delta)));
        // A zero delta, or a move past either end, leaves next equal to firstRow, and the event
        // goes on to the default handling.
        if (next != firstRow && this.f_96541_ != null) {
            firstRow = next;
            this.m_6575_(this.f_96541_, this.f_96543_, this.f_96544_);
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public void m_7379_() {
        // Back and Escape both return to the screen the board was opened over.
        if (this.f_96541_ != null) {
            // parent is null when the board was opened over no screen.
            this.f_96541_.m_91152_(parent);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
