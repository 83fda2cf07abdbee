// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

/** A player's 36 slots; alike items stack up to 64 (or the item's smaller stack size). */
public class Inventory {
    public static final int SIZE = 36;
    private final ItemStack[] items = new ItemStack[SIZE];

    public Inventory() {
        java.util.Arrays.fill(items, ItemStack.EMPTY);
    }

    /**
     * Minecraft's Inventory reports 41 slots, counting 4 armour and 1 offhand; here only 36.
     */
    public int m_6643_() { return SIZE; }

    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < SIZE ? items[slot] : ItemStack.EMPTY; }

    /**
     * Moves the stack in: first onto alike stacks, then into empty slots. What does not fit stays in
     * the given stack; returns true when all of it went in.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int max = Math.min(64, stack.getMaxStackSize());
        for (int i = 0; i < SIZE && !stack.m_41619_(); i++) {
            ItemStack slot = items[i];
            if (!slot.m_41619_() && ItemStack.isSameItemSameTags(slot, stack) && slot.m_41613_() < max) {
                int moved = Math.min(max - slot.m_41613_(), stack.m_41613_());
                slot.m_41764_(slot.m_41613_() + moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < SIZE && !stack.m_41619_(); i++) {
            if (items[i].m_41619_()) {
                int moved = Math.min(max, stack.m_41613_());
                ItemStack placed = stack.m_41777_();
                placed.m_41764_(moved);
                items[i] = placed;
                stack.m_41774_(moved);
            }
        }
        return stack.m_41619_();
    }

}
