/*
 * Holds a bounty's payout, an emerald count and a list of item stacks, and converts it to and from
 * a compound tag with an "emeralds" int and an "items" list; Bounty nests this tag under "reward".
 */
package com.yourname.bountycraft.bounty;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class BountyReward {
    private int emeralds;
    private List<ItemStack> items;

    public BountyReward(int emeralds, List<ItemStack> items) {
        this.emeralds = emeralds;
        // A null list becomes an empty one, so addItem and serializeNBT never meet a null list.
        this.items = items != null ? items : new ArrayList<>();
    }

    public BountyReward() {
        this(0, new ArrayList<>());
    }

    public int getEmeralds() {
        return emeralds;
    }

    public List<ItemStack> getItems() {
        // Returns the stored list itself, so changes made through it alter the reward.
        return items;
    }

    public void setEmeralds(int emeralds) {
        this.emeralds = emeralds;
    }

    public void addItem(ItemStack item) {
        this.items.add(item);
    }

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("emeralds", this.emeralds);
        
        ListTag itemsList = new ListTag();
        for (ItemStack item : this.items) {
            CompoundTag itemTag = new CompoundTag();
            // Each stack is written into its own fresh tag, and the list keeps the stacks in
            // order.
            item.m_41739_(itemTag);
            itemsList.add(itemTag);
        }
        tag.m_128365_("items", itemsList);
        
        return tag;
    }

    public static BountyReward deserializeNBT(CompoundTag tag) {
        int emeralds = tag.m_128451_("emeralds");
        List<ItemStack> items = new ArrayList<>();
        
        ListTag itemsList = tag.m_128437_("items", 10);
        for (int i = 0; i < itemsList.size(); i++) {
            CompoundTag itemTag = itemsList.m_128728_(i);
            // Stacks are rebuilt in saved order.
            items.add(ItemStack.m_41712_(itemTag));
        }
        
        return new BountyReward(emeralds, items);
    }
}
