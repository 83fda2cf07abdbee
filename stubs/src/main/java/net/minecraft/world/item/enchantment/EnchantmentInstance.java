// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.item.enchantment;

public class EnchantmentInstance {
    public final Enchantment enchantment;
    public final int level;

    /**
     * No weight here; in Minecraft the instance is weighted by its enchantment's rarity.
     */
    public EnchantmentInstance(Enchantment enchantment, int level) {
        this.enchantment = enchantment;
        this.level = level;
    }
}
