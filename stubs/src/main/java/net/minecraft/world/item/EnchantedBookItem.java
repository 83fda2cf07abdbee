// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

/** A book holding enchantments under "StoredEnchantments" ({id, lvl} entries). */
public class EnchantedBookItem extends Item {
    public static final String TAG_STORED_ENCHANTMENTS = "StoredEnchantments";

    public EnchantedBookItem(int maxStackSize) { super(maxStackSize); }

    /** The stored enchantment list (empty when none). */
    public static ListTag getEnchantments(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        return tag != null ? tag.m_128437_(TAG_STORED_ENCHANTMENTS, Tag.TAG_COMPOUND) : new ListTag();
    }

    /** Adds the enchantment, or raises the level of the same enchantment already stored. */
    public static void m_41153_(ItemStack stack, EnchantmentInstance instance) {
        ListTag list = getEnchantments(stack);
        ResourceLocation id = BuiltInRegistries.f_256876_.getKey(instance.enchantment);
        boolean found = false;
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            if (new ResourceLocation(e.m_128461_("id")).equals(id)) {
                if (e.m_128451_("lvl") < instance.level) e.putShort("lvl", (short) instance.level);
                found = true;
                break;
            }
        }
        if (!found) list.add(ItemStack.storeEnchantment(id, instance.level));
        stack.m_41784_().m_128365_(TAG_STORED_ENCHANTMENTS, list);
    }
}
