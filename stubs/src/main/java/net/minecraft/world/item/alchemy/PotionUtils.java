// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.item.alchemy;

import net.minecraft.ResourceLocationException;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** A potion item's kind lives in its tag under "Potion" (the potion's id). */
public final class PotionUtils {
    private PotionUtils() {}

    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        ResourceLocation id = BuiltInRegistries.POTION.getKey(potion);
        if (potion == Potions.EMPTY) {
            if (stack.getTag() != null) stack.getTag().m_128473_("Potion");
        } else {
            stack.m_41784_().m_128359_("Potion", String.valueOf(id));
        }
        return stack;
    }

    /** The stack's potion (EMPTY when none or unknown). */
    public static Potion getPotion(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        if (tag == null || !tag.m_128441_("Potion")) return Potions.EMPTY;
        try {
            return BuiltInRegistries.POTION.get(new ResourceLocation(tag.m_128461_("Potion")));
        } catch (ResourceLocationException e) {
            return Potions.EMPTY;
        }
    }
}
