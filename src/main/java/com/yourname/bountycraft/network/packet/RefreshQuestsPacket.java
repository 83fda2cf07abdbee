/*
 * Handles a client's request to reroll its daily quests on the server. The queued work resets the
 * day's refresh counter when needed and charges items from the inventory once the day's free
 * refreshes are used up. It then counts the refresh, awards advancements and builds a new quest
 * list. Quests that clash with active bounties are dropped, and the rest are stored in the
 * player's data and sent back in a SyncDailyQuestsPacket. calculateRefreshCost sets the price,
 * removeItemFromInventory takes it all or nothing, and getItemName formats the item id for chat
 * messages.
 */
package com.yourname.bountycraft.network.packet;

import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyType;
import com.yourname.bountycraft.bounty.DailyQuestPool;
import com.yourname.bountycraft.capability.PlayerBountyDataProvider;
import com.yourname.bountycraft.config.BountyCraftConfig;
import com.yourname.bountycraft.network.PacketHandler;
import com.yourname.bountycraft.util.AdvancementHelper;
import com.yourname.bountycraft.util.BountyRefreshSystem;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Packet sent from client to server to request quest refresh.
 * Handles paid vs free refreshes.
 */
public class RefreshQuestsPacket {

    public RefreshQuestsPacket() {}

    /**
     * Nothing is written because the packet has no payload; decode matches this by reading nothing
     * and building a new instance.
     */
    public static void encode(RefreshQuestsPacket msg, FriendlyByteBuf buf) {}

    public static RefreshQuestsPacket decode(FriendlyByteBuf buf) {
        return new RefreshQuestsPacket();
    }

    /**
     * The work is queued with enqueueWork and returns without action if there is no sender or the
     * player has no bounty capability.
     */
    public static void handle(RefreshQuestsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Get player capability
            player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
                // Reset the daily refresh count if a new day has started
                long actualDay = player.m_9236_().m_46468_() / BountyRefreshSystem.TICKS_PER_DAY;
                // This is done before the count is read, so the free-refresh check below uses
                // today's count and not the previous day's.
                data.checkAndResetRefreshCount(actualDay);
                int refreshCount = data.getDailyRefreshCount();

                // Check if this is a paid refresh
                boolean paid = false;
                int freeRefreshes = BountyCraftConfig.DAILY_FREE_REFRESHES.get();
                if (refreshCount >= freeRefreshes) {
                    // This is a paid refresh
                    int paidNumber = refreshCount - freeRefreshes + 1;
                    int cost = calculateRefreshCost(paidNumber);
                    String itemId = BountyCraftConfig.REFRESH_COST_ITEM.get();

                    // On failure the handler returns before the count is incremented or the quests
                    // change, so an unaffordable attempt takes nothing and does not use up a
                    // refresh.
                    if (!removeItemFromInventory(player, itemId, cost)) {
                        player.m_213846_(Component.m_237113_("§cNeed " + cost + " " + getItemName(itemId) + " to refresh!"));
                        return;
                    }
                    player.m_213846_(Component.m_237113_("§ePaid " + cost + " " + getItemName(itemId) + " to refresh quests"));
                    paid = true;
                }

                // Increment refresh count after cost is paid
                data.incrementRefreshCount();

                // Award advancements
                if (paid) {
                    AdvancementHelper.award(player, "first_paid_refresh");
                }
                // This is checked after the increment with ==, so it fires on the refresh that
                // brings the day's count to exactly 10 and not on later ones.
                if (data.getDailyRefreshCount() == 10) { // 10 refreshes in one day
                    AdvancementHelper.award(player, "ten_refreshes_one_day");
                }

                // Generate new quests
                long worldSeed = player.m_284548_().m_7328_();
                // A new nonce is taken on each refresh, so the seed key differs from the last
                // generation even when the player, position and world seed are unchanged.
                long seedKey = data.incrementAndGetRefreshNonce();
                List<Bounty> newQuests = DailyQuestPool.generateDailyQuests(
                        player.m_20148_(),
                        seedKey,
                        player.m_20183_(),
                        worldSeed,
                        0
                );

                // Filter out quests that duplicate currently active bounties
                Set<UUID> activeIds = data.getActiveBounties().stream()
                        .map(Bounty::getId)
                        .collect(Collectors.toSet());
                Set<String> activeKeys = data.getActiveBounties().stream()
                        .map(Bounty::getObjectiveKey)
                        .collect(Collectors.toSet());
                Set<String> activeBossTargets = data.getActiveBounties().stream()
                        .filter(b -> b.getType() == BountyType.BOSS_HUNT && b.getTargetEntity() != null)
                        .map(b -> ForgeRegistries.ENTITY_TYPES.getKey(b.getTargetEntity()))
                        .filter(Objects::nonNull)
                        .map(ResourceLocation::toString)
                        .collect(Collectors.toSet());
                // A generated quest is dropped if it has an active bounty's id or the same
                // objective key. It is also dropped if it is a boss hunt on an entity type that an
                // active boss hunt already targets; target types with no registry key never match.
                newQuests.removeIf(b -> activeIds.contains(b.getId())
                        || activeKeys.contains(b.getObjectiveKey())
                        || (b.getType() == BountyType.BOSS_HUNT
                        && b.getTargetEntity() != null
                        && (ForgeRegistries.ENTITY_TYPES.getKey(b.getTargetEntity()) != null
                        && activeBossTargets.contains(ForgeRegistries.ENTITY_TYPES.getKey(b.getTargetEntity()).toString()))));
                // The filtered list, not the raw generated one, is stored, so it may hold fewer
                // quests than were generated.
                data.setCurrentDailyQuests(newQuests);

                // Sync to client
                PacketHandler.sendToPlayer(new SyncDailyQuestsPacket(newQuests, data.getDailyRefreshCount()), player);
                player.m_213846_(Component.m_237113_("§aQuests refreshed!"));
            });
        });
        // The packet is marked handled as soon as the work is queued, before that work runs.
        ctx.get().setPacketHandled(true); }

    // Calculate the cost for a refresh based on (paid refresh number) and config settings.
    private static int calculateRefreshCost(int paidRefreshNumber) {
        int baseCost = BountyCraftConfig.REFRESH_BASE_COST.get();
        // With scaling on, a base cost of 5 gives 5, 10 and 15 for the first, second and third
        // paid refresh; with scaling off, every paid refresh costs 5.
        if (BountyCraftConfig.REFRESH_COST_SCALING.get()) return baseCost * paidRefreshNumber;
        return baseCost;
    }

    // Try to remove the specified amount and item id from the player's inventory. Return true if success.
    private static boolean removeItemFromInventory(ServerPlayer player, String itemId, int count) {
        ResourceLocation itemResourceLocation = new ResourceLocation(itemId);
        Item item = ForgeRegistries.ITEMS.getValue(itemResourceLocation);
        // An id not found in the item registry makes the refresh unaffordable, so the player sees
        // the "Need" message.
        if (item == null) return false;

        // Count how many items player has
        int found = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() == item) found += stack.m_41613_();
        }
        // The first pass only counts, so items are removed only when the full amount is present
        // across all slots and no partial payment is taken. A cost of 0 passes here, and the loop
        // below then removes nothing.
        if (found < count) return false;
        // Remove items
        int remaining = count;
        for (int i = 0; i < player.m_150109_().m_6643_() && remaining > 0; i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() == item) {
                int toRemove = Math.min(remaining, stack.m_41613_());
                // Matching stacks are drawn from in slot order until the cost is covered; with 4
                // in slot 0, 10 in slot 3 and a cost of 6, slot 0 gives 4 and slot 3 gives 2.
                stack.m_41774_(toRemove); remaining -= toRemove;
            }
        } return true;
    }

    // Convert an item id like "minecraft:diamond" to display name "diamond" for user messages.
    private static String getItemName(String itemId) {
        String[] parts = itemId.split(":");
        // "minecraft:gold_ingot" becomes "gold ingot"; an id without exactly one colon is returned
        // unchanged.
        if (parts.length == 2) return parts[1].replace("_", " ");
        return itemId;
    }
}
