// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;

/** An enchantment with its level range (from 1) and whether it is a curse. */
public class Enchantment {
    private final int maxLevel;
    private final boolean curse;

    public Enchantment(int maxLevel, boolean curse) {
        this.maxLevel = maxLevel;
        this.curse = curse;
    }

    public int m_44702_() { return 1; }
    public int m_6586_() { return maxLevel; }
    public boolean m_6589_() { return curse; }

    @Override public String toString() { return "Enchantment " + BuiltInRegistries.f_256876_.getKey(this); }
}
