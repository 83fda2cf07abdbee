/*
 * Shows a centred panel that lists the player's bounties as scrollable rows, each with a
 * difficulty-coloured title, progress, wrapped reward text and per-row buttons. The layout method
 * computes the panel and list bounds and rebuilds every button from the bounty list. Rendering
 * recomputes each row's height from its wrapped reward lines and caches scrollbar geometry that
 * mouse clicks and drags then read. Scrolling and thumb dragging move the existing buttons instead
 * of rebuilding them. Track, untrack, claim, remove and notification actions send packets to the
 * server and update local state, re-running the layout when button labels or rows change.
 */
package com.yourname.bountycraft.client.gui;

import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyReward;
import com.yourname.bountycraft.bounty.BountyType;
import com.yourname.bountycraft.bounty.MobDifficulty;
import com.yourname.bountycraft.capability.PlayerBountyDataProvider;
import com.yourname.bountycraft.network.PacketHandler;
import com.yourname.bountycraft.network.packet.ClaimBountyPacket;
import com.yourname.bountycraft.network.packet.RemoveBountyPacket;
import com.yourname.bountycraft.network.packet.SetTrackedBountyPacket;
import com.yourname.bountycraft.network.packet.ToggleNotificationsPacket;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class BountyTrackerScreen extends Screen {
    private static final ResourceLocation TEXTURE = new ResourceLocation("bountycraft", "textures/gui/bounty_tracker.png");
    private static final int GUI_WIDTH = 220;
    private static final int GUI_HEIGHT = 208;
    /**
     * Width of the title and reward text: from the 10px left margin to 8px short of the right
     * column, which starts 110px from the panel's right edge (the buttons start at 106).
     */
    private static final int TEXT_WIDTH = GUI_WIDTH - 110 - 10 - 8;

    /**
     * Private copy of the list given to the constructor; only onRemoveBounty shrinks it, and each
     * change is followed by a re-layout so actionButtons stays in step.
     */
    private List<Bounty> bounties;
    private int leftPos;
    private int topPos;
    /**
     * Pixels the list is scrolled down, kept within 0..getMaxScroll() by every writer.
     */
    private int contentScroll = 0;
    private final int baseRowHeight = 40;
    private final int rewardLineHeight = 10;
    private final int rowGap = 4;
    /**
     * Vertical bounds of the list viewport in screen coordinates, set in the layout method and
     * shared by drawing, hit tests and button visibility.
     */
    private int listTop;
    private int listBottom;
    private int viewportHeight;
    /**
     * Holds two buttons per bounty in list order, primary then remove, so bounty i owns indices 2i
     * and 2i+1; the scroll code walks it in pairs and depends on this order.
     */
    private final List<Button> actionButtons = new ArrayList<>();

    /**
     * Set by a press on the scrollbar column and cleared on any mouse release; while set, drags
     * move the list.
     */
    private boolean draggingScrollbar = false;
    /**
     * Scrollbar geometry cached by the last render that drew a scrollbar; hit tests and
     * thumb-to-scroll mapping read these values rather than recomputing them.
     */
    private int scrollbarThumbY = 0;
    private int scrollbarThumbHeight = 0;
    private int scrollbarBarTop = 0;
    private int scrollbarBarBottom = 0;
    private int scrollbarClickOffset = 0;

    /**
     * IDs of completed bounties already auto-untracked by this screen, so the untrack packet goes
     * out once per bounty instead of every frame.
     */
    private final Set<UUID> clearedOnComplete = new HashSet<>();

    /**
     * Local mirror of the player's notification setting; the layout method reloads it from the
     * player capability when one is present.
     */
    private boolean notificationsEnabled = true;
    private Button bellButton;
    private int bellX;
    private int bellY;

    public BountyTrackerScreen(List<Bounty> bounties) {
        super(Component.m_237115_("gui.bountycraft.bounty_tracker.title"));
        // The list is copied, but the Bounty objects are shared, so setTracked calls here change
        // the caller's objects too.
        this.bounties = new ArrayList<>(bounties);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centres the 220x208 panel in the current screen size.
        leftPos = (this.f_96543_ - GUI_WIDTH) / 2;
        topPos = (this.f_96544_ - GUI_HEIGHT) / 2;
        // The list spans topPos+36 to topPos+182, a 146px viewport below the header and above the
        // bottom margin.
        listTop = topPos + 36;
        listBottom = topPos + GUI_HEIGHT - 26;
        viewportHeight = Math.max(0, listBottom - listTop);
        // Re-clamps the scroll offset because a resize or a removed row can shrink the content
        // below the previous offset.
        contentScroll = Math.max(0, Math.min(contentScroll, getMaxScroll()));

        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            f_96541_.f_91074_.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
                notificationsEnabled = data.isNotificationsEnabled();
            });
        }

        // Clears all widgets before adding new ones, so calling this again after an action never
        // leaves duplicate buttons.
        this.m_169413_();
        actionButtons.clear();
        for (int index = 0; index < bounties.size(); index++) {
            Bounty bounty = bounties.get(index);
            int yPos = getYPositionForBounty(index);
            int btnY = yPos + 4;
            Button primary;
            // Completed bounties get a narrower claim button in place of the track toggle; both
            // are followed by the remove button at the same height.
            if (bounty.isCompleted()) {
                primary = Button.m_253074_(Component.m_237115_("gui.bountycraft.bounty_tracker.claim"),
                        btn -> onClaimBounty(bounty))
                        .m_252987_(leftPos + GUI_WIDTH - 100, btnY, 54, 18)
                        .m_253136_();
            } else {
                Component trackText = bounty.isTracked()
                        ? Component.m_237115_("gui.bountycraft.bounty_tracker.untrack")
                        : Component.m_237115_("gui.bountycraft.bounty_tracker.track");
                // The handler rereads isTracked at click time, so it acts on the current flag even
                // if the label was built from an older one.
                primary = Button.m_253074_(trackText,
                        btn -> {
                            if (bounty.isTracked()) {
                                onUntrackBounty();
                            } else {
                                onTrackBounty(bounty);
                            }
                        })
                        .m_252987_(leftPos + GUI_WIDTH - 106, btnY, 60, 18)
                        .m_253136_();
            }
            actionButtons.add(primary);
            this.m_142416_(primary);

            Button remove = Button.m_253074_(Component.m_237113_("X"),
                    btn -> onRemoveBounty(bounty))
                    .m_252987_(leftPos + GUI_WIDTH - 40, btnY, 18, 18)
                    .m_253136_();
            actionButtons.add(remove);
            this.m_142416_(remove);

            // A row's buttons are shown only when the row's top edge lies at least 2px inside the
            // viewport and yPos+18 is at least 2px above its bottom; partly visible rows show text
            // but no buttons.
            boolean visible = yPos >= listTop + 2 && (yPos + 18) <= listBottom - 2;
            primary.f_93624_ = visible;
            remove.f_93624_ = visible;
        }

        Button close = Button.m_253074_(Component.m_237113_("Close"), btn -> this.m_7379_())
                .m_252987_(leftPos + GUI_WIDTH - 60, topPos + 6, 50, 18)
                .m_253136_();
        this.m_142416_(close);

        bellX = leftPos + GUI_WIDTH - 84;
        bellY = topPos + 6;
        // The label is blank because render draws the bell item over this button.
        bellButton = Button.m_253074_(Component.m_237113_(""), btn -> onToggleNotifications())
                .m_252987_(bellX, bellY, 18, 18)
                .m_253136_();
        this.m_142416_(bellButton);
    }

    /**
     * Content height minus viewport height, never negative. Example: 300px of rows in the 146px
     * viewport gives 154.
     */
    private int getMaxScroll() {
        int contentHeight = getTotalContentHeight();
        return Math.max(0, contentHeight - viewportHeight);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The panel is drawn in three layers: a translucent outer rectangle, then an opaque fill
        // inset 2px, then a translucent fill inset 3px.
        this.m_280273_(graphics);
        // Panel background with border
        graphics.m_280509_(leftPos, topPos, leftPos + GUI_WIDTH, topPos + GUI_HEIGHT, 0xAA000000);
        graphics.m_280509_(leftPos + 2, topPos + 2, leftPos + GUI_WIDTH - 2, topPos + GUI_HEIGHT - 2, 0xFF141A24);
        graphics.m_280509_(leftPos + 3, topPos + 3, leftPos + GUI_WIDTH - 3, topPos + GUI_HEIGHT - 3, 0x66141A24);
        // Header title
        graphics.m_280614_(this.f_96547_, this.f_96539_, leftPos + 10, topPos + 10, 0xFFFFFF, false);

        // With no bounties only a message is drawn, so no scrollbar geometry is cached.
        if (bounties.isEmpty()) {
            graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.bountycraft.bounty_tracker.no_bounties"), leftPos + 10, topPos + 40, 0xAAAAAA, false);
        } else {
            // Glass panel behind list
            graphics.m_280509_(leftPos + 6, listTop, leftPos + GUI_WIDTH - 6, listBottom, 0x44000000);
            graphics.m_280509_(leftPos + 6, listTop, leftPos + GUI_WIDTH - 6, listTop + 1, 0xFFFFFFFF);
            graphics.m_280509_(leftPos + 6, listBottom - 1, leftPos + GUI_WIDTH - 6, listBottom, 0xFFFFFFFF);
            graphics.m_280509_(leftPos + 6, listTop, leftPos + 7, listBottom, 0xFFFFFFFF);
            graphics.m_280509_(leftPos + GUI_WIDTH - 7, listTop, leftPos + GUI_WIDTH - 6, listBottom, 0xFFFFFFFF);
            // Clips row drawing to the inside of the 1px list border, so rows scrolled partly out
            // of view are cut at the edge.
            graphics.m_280588_(leftPos + 7, listTop + 1, leftPos + GUI_WIDTH - 7, listBottom - 1);
            for (int i = 0; i < bounties.size(); i++) {
                Bounty bounty = bounties.get(i);
                int yPos = getYPositionForBounty(i);
                int rowHeight = calculateRowHeight(bounty);
                int innerHeight = rowHeight - rowGap;
                // Skips rows lying wholly above or below the viewport; rows that overlap it are
                // drawn and clipped.
                if (yPos + innerHeight < listTop || yPos > listBottom) {
                    continue;
                }

                // A completed bounty that is still tracked is untracked on the server and locally
                // the first time its row is drawn, which happens only once it is inside the
                // viewport.
                if (bounty.isCompleted() && bounty.isTracked() && !clearedOnComplete.contains(bounty.getId())) {
                    PacketHandler.sendToServer(new SetTrackedBountyPacket((UUID) null));
                    bounty.setTracked(false);
                    clearedOnComplete.add(bounty.getId());
                }

                // Row background (semi-transparent)
                graphics.m_280509_(leftPos + 9, yPos, leftPos + GUI_WIDTH - 9, yPos + innerHeight - 2, 0x22000000);
                // Accent color based on difficulty or boss hunt
                int difficultyColor = difficultyColor(bounty.getDifficulty());
                // Boss hunts override the difficulty colour for both the title and the accent bar.
                if (bounty.getType() == BountyType.BOSS_HUNT) {
                    difficultyColor = 0xFFAA00FF; // purple-ish for boss hunt
                }

                // Bounty name wrapped within column width
                int textY = yPos;
                int textBottomY = yPos + 9;
                // The title wraps to at most two lines; text beyond the second line is dropped
                // without an ellipsis.
                List<String> nameLines = wrapToWidth(bounty.getDisplayName(), TEXT_WIDTH, 2);
                if (!nameLines.isEmpty()) {
                    graphics.m_280056_(this.f_96547_, nameLines.get(0), leftPos + 10, textY, difficultyColor, false);
                    textBottomY = textY + 9;
                    if (nameLines.size() > 1) {
                        // Lines are 10px apart, and textBottomY tracks the lowest text bottom
                        // (baseline plus 9) so the accent bar ends at the last line drawn.
                        textY += 10;
                        graphics.m_280056_(this.f_96547_, nameLines.get(1), leftPos + 10, textY, difficultyColor, false);
                        textBottomY = textY + 9;
                    }
                }

                // Progress and rewards under title
                textY += 12;
                // Progress sits 12px below the last title line. With a one-line title it is drawn
                // at yPos+12 and rewards start at yPos+22.
                String progress = String.format("%d/%d", bounty.getCurrentProgress(), bounty.getTargetCount());
                if (bounty.isCompleted()) {
                    progress += " (" + Component.m_237115_("gui.bountycraft.bounty_tracker.completed").getString() + ")";
                }
                graphics.m_280056_(this.f_96547_, progress, leftPos + 10, textY, 0xCCCCCC, false);
                textBottomY = Math.max(textBottomY, textY + 9);

                // Reward lines follow at 10px steps, using the same wrap that calculateRowHeight
                // counted so the row height matches what is drawn.
                textY += rewardLineHeight;
                List<String> rewardLines = formatRewardLines(bounty.getReward(), TEXT_WIDTH);
                if (!rewardLines.isEmpty()) {
                    for (int li = 0; li < rewardLines.size(); li++) {
                        graphics.m_280056_(this.f_96547_, rewardLines.get(li), leftPos + 10, textY + li * rewardLineHeight, 0xFFFFAA, false);
                        textBottomY = Math.max(textBottomY, textY + li * rewardLineHeight + 9);
                    }
                }

                // Left accent bar limited to row content height
                graphics.m_280509_(leftPos + 7, yPos, leftPos + 9, textBottomY, difficultyColor);
            }
            // Clipping ends before the scrollbar is drawn, since the bar sits outside the clipped
            // region at leftPos+212.
            graphics.m_280618_();

            // Draw scrollbar
            int maxScroll = getMaxScroll();
            if (maxScroll > 0) {
                int barX = leftPos + GUI_WIDTH - 8;
                int barTop = listTop;
                int barBottom = listBottom;
                int barHeight = barBottom - barTop;
                graphics.m_280509_(barX, barTop, barX + 4, barBottom, 0x66000000);
                int contentHeight = getTotalContentHeight();
                // The thumb size is proportional to the visible share, with a 20px minimum.
                // Example: viewport 146, content 300 and bar 146 give 146/300*146 = 71.
                int thumbHeight = Math.max(20, (int)((float)viewportHeight / contentHeight * barHeight));
                // The thumb offset scales scroll over max across the free track. Example: scroll
                // 77 of 154 with a 71px thumb gives barTop + 0.5*75 = barTop+37.
                int thumbY = barTop + (int)((float)contentScroll / maxScroll * (barHeight - thumbHeight));
                graphics.m_280509_(barX, thumbY, barX + 4, thumbY + thumbHeight, 0xFFAAAAAA);
                // store scrollbar metrics for interaction
                scrollbarBarTop = barTop;
                scrollbarBarBottom = barBottom;
                // Clicks and drags read these cached values, so they reflect the layout of the
                // last rendered frame.
                scrollbarThumbY = thumbY;
                scrollbarThumbHeight = thumbHeight;
            }
        }

        // Widgets are drawn after the panel so the buttons appear on top of it; the bell sprite
        // and tooltip come afterwards so they cover the blank bell button.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Draw compact bell with minecraft item sprite and simple tooltip
        if (bellButton != null) {
            ItemStack bell = new ItemStack(Items.f_42777_);
            // The item is inset 1px so its 16px sprite sits inside the 18px button.
            graphics.m_280480_(bell, bellX + 1, bellY + 1);
            // Tooltip on hover
            if (mouseX >= bellX && mouseX <= bellX + 18 && mouseY >= bellY && mouseY <= bellY + 18) {
                List<Component> tooltip = new ArrayList<>();
                tooltip.add(Component.m_237113_("Notifications").m_130940_(ChatFormatting.WHITE));
                Component state = notificationsEnabled
                        ? Component.m_237113_("On").m_130940_(ChatFormatting.GREEN)
                        : Component.m_237113_("Off").m_130940_(ChatFormatting.RED);
                tooltip.add(Component.m_237113_("Status: ").m_7220_(state));
                tooltip.add(Component.m_237113_("Toggle bounty chat and sounds").m_130940_(ChatFormatting.GRAY));
                graphics.m_280666_(this.f_96547_, tooltip, mouseX, mouseY);
            }
        }
    }

    /**
     * Flips the local flag first and then sends the new value to the server.
     */
    private void onToggleNotifications() {
        notificationsEnabled = !notificationsEnabled;
        PacketHandler.sendToServer(new ToggleNotificationsPacket(notificationsEnabled));
        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            // Also writes the client-side capability, so a later re-layout reads back the toggled
            // value instead of resetting it.
            f_96541_.f_91074_.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> data.setNotificationsEnabled(notificationsEnabled));
        }
    }

    /**
     * Maps difficulty to an opaque ARGB accent colour, with white for a null difficulty.
     */
    static int difficultyColor(MobDifficulty diff) {
        if (diff == null) return 0xFFFFFFFF;
        return switch (diff) {
            case VERY_EASY -> 0xFF55FF55;
            case EASY -> 0xFF99FF55;
            case MEDIUM -> 0xFFFFFF55;
            case HARD -> 0xFFFFAA00;
            case VERY_HARD -> 0xFFFF5555;
        };
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (mouseX >= leftPos && mouseX <= leftPos + GUI_WIDTH && mouseY >= listTop && mouseY <= listBottom) {
            int max = getMaxScroll();
            if (max > 0) {
                // Each scroll unit moves 20px; scrolling down (negative delta) raises the offset.
                // Example: offset 30 and delta 1 give 10, clamped to 0..max.
                contentScroll = (int) Math.max(0, Math.min(max, contentScroll - delta * 20));
                int idx = 0;
                // Moves the existing buttons to their new row positions instead of rebuilding
                // them, reading them in pairs per bounty and applying the same visibility rule as
                // the layout method.
                for (int i = 0; i < bounties.size(); i++) {
                    int yPos = getYPositionForBounty(i);
                    int btnY = yPos + 4;
                    Button primary = actionButtons.get(idx++);
                    Button remove = actionButtons.get(idx++);
                    primary.m_253211_(btnY);
                    remove.m_253211_(btnY);
                    boolean visible = yPos >= listTop + 2 && (yPos + 18) <= listBottom - 2;
                    primary.f_93624_ = visible;
                    remove.f_93624_ = visible;
                }
                return true;
            }
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Claims the click only when the list can scroll and the pointer is on the 4px bar column
        // within the cached bar span; any other click goes to the superclass and its buttons.
        int max = getMaxScroll();
        if (max > 0) {
            int barX = leftPos + GUI_WIDTH - 8;
            if (mouseX >= barX && mouseX <= barX + 4 && mouseY >= scrollbarBarTop && mouseY <= scrollbarBarBottom) {
                if (mouseY >= scrollbarThumbY && mouseY <= scrollbarThumbY + scrollbarThumbHeight) {
                    draggingScrollbar = true;
                    // Keeps the grab point, so dragging moves the thumb without a jump.
                    scrollbarClickOffset = (int)(mouseY - scrollbarThumbY);
                } else {
                    // Click in track, jump thumb center to click position
                    draggingScrollbar = true;
                    // A click on the track centres the thumb on the pointer right away and then
                    // continues as a drag from the thumb's middle.
                    scrollbarClickOffset = scrollbarThumbHeight / 2;
                    updateScrollFromThumb((int)mouseY - scrollbarClickOffset);
                }
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (draggingScrollbar) {
            // The pointer minus the grab offset gives the wanted thumb top, which
            // updateScrollFromThumb clamps and turns into a scroll offset.
            updateScrollFromThumb((int) mouseY - scrollbarClickOffset);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Cleared on any button release, before the superclass handles the release.
        draggingScrollbar = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * Maps a wanted thumb top back to a scroll offset using the cached bar metrics, then
     * repositions the row buttons the same way the scroll handler does.
     */
    private void updateScrollFromThumb(int desiredThumbY) {
        int barTop = scrollbarBarTop;
        int barBottom = scrollbarBarBottom;
        int barHeight = barBottom - barTop;
        int max = getMaxScroll();
        int minThumbY = barTop;
        int maxThumbY = barBottom - scrollbarThumbHeight;
        int clampedThumbY = Math.max(minThumbY, Math.min(maxThumbY, desiredThumbY));
        // Gives the thumb's position along the free track as 0..1. Example: bar 146, thumb 71 and
        // a thumb top at barTop+75 give ratio 1, which is scroll 154 when max is 154.
        float ratio = (float)(clampedThumbY - barTop) / (float)(barHeight - scrollbarThumbHeight);
        contentScroll = (int)(ratio * max);
        int idx = 0;
        for (int i = 0; i < bounties.size(); i++) {
            int yPos = getYPositionForBounty(i);
            int btnY = yPos + 4;
            Button primary = actionButtons.get(idx++);
            Button remove = actionButtons.get(idx++);
            primary.m_253211_(btnY);
            remove.m_253211_(btnY);
            boolean visible = yPos >= listTop + 2 && (yPos + 18) <= listBottom - 2;
            primary.f_93624_ = visible;
            remove.f_93624_ = visible;
        }
    }

    private void onTrackBounty(Bounty bounty) {
        // Clears every local tracked flag first, so at most one bounty stays tracked.
        for (Bounty b : bounties) {
            b.setTracked(false);
        }
        bounty.setTracked(true);
        PacketHandler.sendToServer(new SetTrackedBountyPacket(bounty.getId()));
        if (this.f_96541_ != null) {
            // Re-running the layout rebuilds the buttons so the toggle now reads untrack.
            this.m_6575_(this.f_96541_, this.f_96543_, this.f_96544_); // Refresh the GUI
        }
    }

    private void onUntrackBounty() {
        for (Bounty b : bounties) {
            b.setTracked(false);
        }
        // A null ID tells the server nothing is tracked; the cast fixes the argument's static type
        // as UUID.
        PacketHandler.sendToServer(new SetTrackedBountyPacket((UUID) null));
        if (this.f_96541_ != null) {
            this.m_6575_(this.f_96541_, this.f_96543_, this.f_96544_); // Refresh the GUI
        }
    }

    private void onClaimBounty(Bounty bounty) {
        PacketHandler.sendToServer(new ClaimBountyPacket(bounty.getId()));
        // The screen closes right after sending, so the local list is never updated for the claim.
        this.m_7379_(); // Close GUI after claiming
    }

    private void onRemoveBounty(Bounty bounty) {
        // For a completed bounty the X button claims it, which also closes the screen.
        if (bounty.isCompleted()) {
            onClaimBounty(bounty);
        } else {
            PacketHandler.sendToServer(new RemoveBountyPacket(bounty.getId()));
            // The row is removed locally and the layout rebuilt, so the button pairs match the
            // shortened list.
            bounties.remove(bounty);
            if (this.f_96541_ != null) {
                this.m_6575_(this.f_96541_, this.f_96543_, this.f_96544_); // Refresh the GUI
            }
        }
    }

    /**
     * The row height grows by rewardLineHeight for each wrapped reward line: 40 + lines * 10 + 4.
     * One line gives 54 and three give 74. The wrap here uses the width the reward text is drawn
     * at, TEXT_WIDTH.
     */
    private int calculateRowHeight(Bounty bounty) {
        int rewardLines = formatRewardLines(bounty.getReward(), TEXT_WIDTH).size();
        return baseRowHeight + rewardLines * rewardLineHeight + rowGap;
    }

    private int getYPositionForBounty(int bountyIndex) {
        // The first row starts rowGap below listTop. Each later row adds the full heights of the
        // rows before it, and the scroll offset is subtracted. Example: with 54px rows, row 2 sits
        // at listTop + 4 + 108 - scroll.
        int y = listTop + rowGap;
        for (int i = 0; i < bountyIndex; i++) {
            if (i < bounties.size()) {
                y += calculateRowHeight(bounties.get(i));
            }
        }
        return y - contentScroll;
    }

    private int getTotalContentHeight() {
        // Sums every row height, each including its trailing gap, and does not add the 4px offset
        // of the first row.
        int height = 0;
        for (Bounty bounty : bounties) {
            height += calculateRowHeight(bounty);
        }
        return height;
    }

    static String trimToWidth(Font font, String text, int maxWidth) {
        // Text that fits is returned unchanged; otherwise the longest prefix that fits with "..."
        // appended is returned.
        if (font.m_92895_(text) <= maxWidth) return text;
        String ellipsis = "...";
        // If the ellipsis alone is wider than maxWidth, no character fits and the result is just
        // "...".
        int target = maxWidth - font.m_92895_(ellipsis);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String next = sb.toString() + text.charAt(i);
            if (font.m_92895_(next) > target) break;
            sb.append(text.charAt(i));
        }
        return sb.append(ellipsis).toString();
    }

    /**
     * Builds reward tokens, emeralds first and then each item as "count name", and joins them
     * greedily with ", " into lines no wider than maxWidth when possible.
     */
    private List<String> formatRewardLines(BountyReward reward, int maxWidth) {
        List<String> lines = new ArrayList<>();
        List<String> tokens = new ArrayList<>();
        
        // Add emeralds
        int emeralds = reward.getEmeralds();
        if (emeralds > 0) {
            // Uses singular and plural forms: 1 gives "1 Emerald" and 3 gives "3 Emeralds".
            tokens.add(emeralds + " " + (emeralds == 1 ? "Emerald" : "Emeralds"));
        }
        
        // Add items with proper names
        System.out.println("[BountyCraft Tracker] Formatting rewards - Items count: " + reward.getItems().size());
        for (ItemStack st : reward.getItems()) {
            System.out.println("[BountyCraft Tracker] Item: " + st.m_41720_() + " x" + st.m_41613_());
            String name = st.m_41720_().m_41466_().getString();
            String t = st.m_41613_() + " " + name;
            tokens.add(t);
        }
        
        // An empty reward still yields one line, so every row is at least 54px tall.
        if (tokens.isEmpty()) { lines.add("No Reward"); return lines; }
        
        String current = "";
        for (int i = 0; i < tokens.size(); i++) {
            String sep = current.isEmpty() ? "" : ", ";
            String next = current + sep + tokens.get(i);
            // A token joins the current line only if the joined text still fits; otherwise the
            // current line is emitted and the token starts a new one.
            if (this.f_96547_.m_92895_(next) <= maxWidth) {
                current = next;
            } else {
                if (!current.isEmpty()) lines.add(current);
                current = tokens.get(i);
                // A new line's token that is too wide alone is shortened with an ellipsis only
                // when at least one line has already been emitted; otherwise it is kept whole.
                if (lines.size() >= 1 && this.f_96547_.m_92895_(current) > maxWidth) {
                    current = trimToWidth(this.f_96547_, current, maxWidth);
                }
            }
        }
        if (!current.isEmpty()) lines.add(current);
        return lines;
    }

    /**
     * Greedy word wrap on single spaces, returning at most maxLines lines; any text after the last
     * allowed line is dropped.
     */
    private List<String> wrapToWidth(String text, int maxWidth, int maxLines) {
        List<String> lines = new ArrayList<>();
        // Null or empty text gives an empty list, and the caller then draws no title.
        if (text == null || text.isEmpty()) return lines;
        String[] words = text.split(" ");
        String current = "";
        for (String word : words) {
            String candidate = current.isEmpty() ? word : current + " " + word;
            if (this.f_96547_.m_92895_(candidate) <= maxWidth) {
                current = candidate;
                continue;
            }
            if (!current.isEmpty()) {
                lines.add(current);
                // Once the line cap is reached, the remaining words are dropped.
                if (lines.size() >= maxLines) return lines;
                current = word;
                if (this.f_96547_.m_92895_(current) > maxWidth) {
                    // Hard split long single word
                    int start = 0;
                    while (start < word.length() && lines.size() < maxLines) {
                        int end = start + 1;
                        while (end <= word.length() && this.f_96547_.m_92895_(word.substring(start, end)) <= maxWidth) end++;
                        // The inner loop stops one index past the last substring that fits, so end
                        // steps back. The start+1 floor always takes at least one character, so a
                        // character wider than maxWidth cannot loop forever. Example: if 15
                        // characters of a 30-character word fit, the first piece is characters
                        // 0..15 and the next piece starts at 15.
                        end = Math.max(start + 1, end - 1);
                        lines.add(word.substring(start, end));
                        start = end;
                    }
                    current = "";
                }
            } else {
                // A word that does not fit on an empty line is split into character pieces the
                // same way, limited by maxLines.
                int start = 0;
                while (start < word.length() && lines.size() < maxLines) {
                    int end = start + 1;
                    while (end <= word.length() && this.f_96547_.m_92895_(word.substring(start, end)) <= maxWidth) end++;
                    end = Math.max(start + 1, end - 1);
                    lines.add(word.substring(start, end));
                    start = end;
                }
                current = "";
            }
        }
        // The last partial line is added only while below the line cap.
        if (!current.isEmpty() && lines.size() < maxLines) lines.add(current);
        return lines;
    }

    @Override
    public boolean m_7043_() {
        // Always returns false for the superclass query it overrides.
        return false;
    }
}
