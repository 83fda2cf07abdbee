/*
 * Hands a bounty's reward to a player. A positive emerald count becomes one stack, then each
 * listed reward item is passed on. giveItemOrDrop tries the player's inventory first and falls
 * back to spawning an item entity in the player's level.
 */
package com.yourname.bountycraft.util;

import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyReward;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class RewardHelper {
    
    public static void giveReward(ServerPlayer player, Bounty bounty) {
        BountyReward reward = bounty.getReward();
        
        // Give emeralds
        int emeralds = reward.getEmeralds();
        // A zero or negative emerald count adds no stack at all.
        if (emeralds > 0) {
            ItemStack emeraldStack = new ItemStack(Items.f_42616_, emeralds);
            giveItemOrDrop(player, emeraldStack);
        }
        
        // Give items
        for (ItemStack item : reward.getItems()) {
            giveItemOrDrop(player, item.m_41777_());
        }
    }
    
    /**
     * If the inventory call reports failure, the player is notified first and the stack is then
     * spawned at the player's position, raised by 1.0 on the middle coordinate. On success nothing
     * else happens.
     */
    private static void giveItemOrDrop(ServerPlayer player, ItemStack stack) {
        // Try to add to inventory
        if (!player.m_150109_().m_36054_(stack)) {
            // Inventory full - notify and drop item
            NotificationHelper.notifyInventoryFull(player);
            
            // Drop item at player's location
            ItemEntity itemEntity = new ItemEntity(
                player.m_9236_(),
                player.m_20185_(),
                player.m_20186_() + 1.0,
                player.m_20189_(),
                stack
            );
            itemEntity.m_32060_();
            player.m_9236_().m_7967_(itemEntity);
        }
    }
}
